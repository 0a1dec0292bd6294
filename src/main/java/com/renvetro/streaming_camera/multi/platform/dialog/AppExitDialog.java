/*
 * Asks the user to confirm leaving the app with positive and negative buttons. Each press is
 * forwarded to the listener's onClickOk or onClickCancel, and presses are dropped when the
 * listener is null.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class AppExitDialog extends CustomAlertDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N AppExitDialog";
	private static final boolean D = false;
	public final OnAppExitDialogListener listener;

	public AppExitDialog(Context context, OnAppExitDialogListener dialogListener)
	{
		super(context);
		this.listener = dialogListener;
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		setMessage(context.getString(R.string.ss0201));
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Other button codes, such as the neutral button, which is never set here, fall to the
		// default case and are ignored.
		switch (which) {
		case BUTTON_POSITIVE:
			callOnClickOk();
			break;
		case BUTTON_NEGATIVE:
			callOnClickCancel();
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

	private void callOnClickCancel()
	{
		if (this.listener != null) {
			this.listener.onClickCancel();
		}
	}


	/* Inner Class */
	public interface OnAppExitDialogListener {
		/**
		 * Called on the positive button; onClickCancel below is called on the negative one.
		 */
		void onClickOk();
		void onClickCancel();
	}

}
