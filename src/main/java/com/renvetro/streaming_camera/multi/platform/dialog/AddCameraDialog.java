/*
 * Collects a camera name and a URL from an inflated form. On the positive button, the URL text
 * goes through urlUtil, so input without a scheme still yields a host. The parsed scheme, host and
 * port then go to the listener, with a missing port reported as 80.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.R;

public class AddCameraDialog extends AlertDialog implements DialogInterface.OnClickListener
{
	/**
	 * May be null; the check in onClick then drops the entered values.
	 */
	private final OnAddCameraDialogListener listener;
	private final TextView nameTextView;
	private final TextView urlTextView;

	public AddCameraDialog(Context context, OnAddCameraDialogListener onAddCameraListener)
	{
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.add_camera_dialog, null);
		this.nameTextView = (TextView)view.findViewById(R.id.add_camera_dialog_name);
		this.urlTextView = (TextView)view.findViewById(R.id.add_camera_dialog_url);
		this.listener = onAddCameraListener;

		// Both buttons route to this class's onClick, which acts on the positive one only.
		setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		setView(view);
		setTitle(R.string.c2n_string_0011);
		// A resource id of 0 means the title shows no icon.
		setIcon(0);
	}

	// The theme argument is ignored.
	public AddCameraDialog(Context context, int theme, OnAddCameraDialogListener onAddCameraListener)
	{
		this(context, onAddCameraListener);
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			final String name = nameTextView.getText().toString();
			Uri uri = urlUtil(urlTextView.getText().toString());
			int port = uri.getPort();
			String host = uri.getHost();
			String scheme = uri.getScheme();
			if (port < 0) {
				port = 80;
			}
			if (this.listener != null) {
				this.listener.onAddCamera(name, uri.getScheme(), uri.getHost(), port);
			}
			break;
		}
	}


	// Prefixes "http://" when the entered text has no host part.
	private Uri urlUtil(String url)
	{
		Uri temp = Uri.parse(url);
		if (temp.getHost() == null) {
			String newUrl = "http://" + url;
			temp = Uri.parse(newUrl);
		}
		return temp;
	}

	/**
	 * Implemented by the caller to receive the confirmed name, scheme, host and port.
	 */
	public interface OnAddCameraDialogListener {
		public abstract void onAddCamera(String name, String scheme, String host, int port);
	}
}
