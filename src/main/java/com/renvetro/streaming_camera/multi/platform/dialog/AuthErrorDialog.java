/*
 * Reports an authentication error with a title, a fixed message and a single positive button. That
 * press is passed to the listener's onClickOk.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class AuthErrorDialog extends CustomAlertDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N AuthErrorDialog";
	private static final boolean D = false;
	public final OnAuthErrorDialogListener listener;

	public AuthErrorDialog(Context context, OnAuthErrorDialogListener dialogListener)
	{
		super(context);
		this.listener = dialogListener;
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setTitle(R.string.ss0062);
		setMessage(context.getString(R.string.ss0034));
	}


	/**
	 * Implemented by the caller to learn that the user acknowledged the error; a null listener is
	 * allowed and skipped.
	 */
	public interface OnAuthErrorDialogListener {
		void onClickOk();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which) {
		case BUTTON_POSITIVE:
			callOnClickOk();
			break;
		default:
			break;
		}
	}

	private void callOnClickOk()
	{
		if (this.listener != null) {
			this.listener.onClickOk();
		}
	}

}
