/*
 * Tells the user that a camera was disconnected, with one positive button. When a listener is set,
 * that press reaches its onClickOk.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class CameraDisconnectedDialog extends CustomAlertDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N CameraDisconnectedDialog";
	private static final boolean D = false;
	public final OnCameraDisconnectedDialogListener listener;

	public CameraDisconnectedDialog(Context context, OnCameraDisconnectedDialogListener dialogListener)
	{
		super(context);
		this.listener = dialogListener;
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setMessage(context.getString(R.string.c2n_string_0034));
	}


	/**
	 * Implemented by the caller to react once the user has acknowledged the disconnection.
	 */
	public interface OnCameraDisconnectedDialogListener {
		void onClickOk();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only the positive button is set, so other codes are ignored.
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
