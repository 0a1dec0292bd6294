/*
 * Asks the user to confirm removing a camera, showing its name and address. setStartup loads both
 * from a Bundle keyed by Data and keeps the name. Each button then passes that name to the
 * listener, so the caller knows which camera was confirmed or kept.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.R;

public class CameraDeleteDialog extends CustomAlertDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N CameraDeleteDialog";
	private static final boolean D = false;

	public final OnCameraDeleteDialogListener listener;
	private final TextView nameTextView;
	private final TextView urlTextView;
	/**
	 * Null until setStartup runs; both callbacks receive this value.
	 */
	private String name;

	public interface Data
	{
		final String NAME   = "name";
		final String SCHEME = "scheme";
		final String HOST   = "host";
		final String PORT   = "port";
	}


	public CameraDeleteDialog(Context context, OnCameraDeleteDialogListener dialogListener)
	{
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.camera_delete_dialog, null);
		this.nameTextView = (TextView)view.findViewById(R.id.camera_delete_dialog_name);
		this.urlTextView  = (TextView)view.findViewById(R.id.camera_delete_dialog_url);
		this.listener     = dialogListener;
		this.name         = null;

		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		setView(view);
		setTitle(R.string.c2n_string_0017);
	}


	public void setStartup(Bundle data)
	{
		// data must not be null, since getString is called on it directly.
		this.name = data.getString(Data.NAME);
		final String url = toStringUrl(data);

		this.nameTextView.setText(this.name);
		this.urlTextView.setText(url);
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which) {
		case BUTTON_POSITIVE:
			callOnClickOk(this.name);
			break;
		case BUTTON_NEGATIVE:
			callOnClickCancel(this.name);
			break;
		default:
			break;
		}
	}
	
	private void callOnClickOk(String name)
	{
		if (this.listener != null) {
			this.listener.onClickOk(name);
		}
	}
	
	private void callOnClickCancel(String name)
	{
		if (this.listener != null) {
			this.listener.onClickCancel(name);
		}
	}

	private String toStringUrl(Bundle bundle)
	{
		String url = "http://" + bundle.getString(Data.HOST) + ":" + bundle.getInt(Data.PORT);
		return url;
	}

	
	/* Inner Class */
	public interface OnCameraDeleteDialogListener {
		/**
		 * Called when the delete is confirmed, while onClickCancel is called when it is declined;
		 * each receives the name kept by setStartup.
		 */
		void onClickOk(String name);
		void onClickCancel(String name);
	}
}
