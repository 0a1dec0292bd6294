/*
 * Tells the user that a camera connection failed, under an error title with one positive button.
 * When a listener is set, that press is passed to its onClickOk.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class CameraConnectFailedDialog extends CustomAlertDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N CameraConnectFailedDialog";
	private static final boolean D = false;

	public final OnCameraConnectFailedDialogListener listener;
	private String name;

	public CameraConnectFailedDialog(Context context, OnCameraConnectFailedDialogListener dialogListener)
	{
		super(context);

		this.listener = dialogListener;

		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setTitle(R.string.ss0062);
		setMessage(context.getString(R.string.ss0058));
	}



	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only the positive button is set, so it is the only case that does anything.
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


	/* Inner Class */
	public interface OnCameraConnectFailedDialogListener {
		/**
		 * Implemented by the caller to continue once the failure has been acknowledged; a null
		 * listener is skipped.
		 */
		void onClickOk();
	}
}
