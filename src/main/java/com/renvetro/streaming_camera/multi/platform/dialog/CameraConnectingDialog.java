/*
 * Shows a progress dialog while connecting to a camera, which back press and outside touches
 * cannot dismiss. The user can end it only through its cancel button. setStartup stores the camera
 * name from a Bundle, and a cancel press returns that name to the listener so the caller knows
 * which connection to abandon.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.renvetro.streaming_camera.multi.R;

public class CameraConnectingDialog extends ProgressDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N CameraDeleteDialog";
	private static final boolean D = false;

	public final OnCameraConnectingDialogListener listener;
	/**
	 * Null until setStartup receives a non-null Bundle with a NAME entry.
	 */
	private String name;

	public interface Data
	{
		final String NAME = "name";
	}


	public CameraConnectingDialog(Context context, OnCameraConnectingDialogListener dialogListener)
	{
		super(context);

		this.listener = dialogListener;
		this.name = null;

		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		setTitle(context.getString(R.string.c2n_string_0019));
		setMessage(context.getString(R.string.ss0152));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}


	public void setStartup(Bundle data)
	{
		// A null Bundle leaves the earlier name in place.
		if (data != null) {
			this.name = data.getString(Data.NAME);
		}
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which) {
		case BUTTON_NEGATIVE:
			callOnClickCancel(this.name);
			break;
		default:
			break;
		}
	}

	private void callOnClickCancel(String name)
	{
		if (this.listener != null) {
			this.listener.onClickCancel(name);
		}
	}


	/* Inner Class */
	public interface OnCameraConnectingDialogListener {
		void onClickCancel(String name);
	}
}
