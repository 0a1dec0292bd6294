/*
 * Shows a progress message while a camera disconnects, which back press and outside touches cannot
 * dismiss. It has a cancel button and a setStartup that records the camera name from a Bundle.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renvetro.streaming_camera.multi.R;

public class CameraDisconnectingDialog extends ProgressDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N CameraDisconnectingDialog";
	private static final boolean D = false;

	public final OnCameraDisconnectingDialogListener listener;
	/**
	 * Null until setStartup receives a non-null Bundle holding a NAME entry.
	 */
	private String name;

	public interface Data
	{
		final String NAME = "name";
	}


	public CameraDisconnectingDialog(Context context, OnCameraDisconnectingDialogListener dialogListener)
	{
		super(context);

		this.listener = dialogListener;
		this.name = null;

		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		setMessage(context.getString(R.string.ss0152));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}


	public void setStartup(Bundle data)
	{
		// A null Bundle leaves any earlier name unchanged.
		if (data != null) {
			this.name = data.getString(Data.NAME);
		}
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}


	/* Inner Class */
	public interface OnCameraDisconnectingDialogListener {
		void onClickCancel(String name);
	}
}
