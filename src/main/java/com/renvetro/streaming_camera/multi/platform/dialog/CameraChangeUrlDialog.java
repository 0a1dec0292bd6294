/*
 * Lets the user edit an existing camera's name and URL. setStartup fills the form from a Bundle
 * keyed by Data, joining scheme, host and port into one URL string. On confirm, the edited URL is
 * parsed back into its parts, with a scheme-less entry treated as http and a missing port as 80.
 * Both buttons report the current name text to the listener.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.R;

public class CameraChangeUrlDialog extends CustomAlertDialog implements DialogInterface.OnClickListener
{
	private final OnCameraChangeUrlDialogListener listener;
	private final TextView nameTextView;
	private final TextView urlTextView;

	public interface Data
	{
		final String NAME   = "name";
		final String SCHEME = "scheme";
		final String HOST   = "host";
		final String PORT   = "port";
	}


	public CameraChangeUrlDialog(Context context, OnCameraChangeUrlDialogListener dialogListener) 
	{
		super(context);

		View view = LayoutInflater.from(context).inflate(R.layout.camera_change_url_dialog, null);
		this.nameTextView = (TextView)view.findViewById(R.id.camera_change_url_dialog_name);
		this.urlTextView  = (TextView)view.findViewById(R.id.camera_change_url_dialog_url);
		this.listener     = dialogListener;

		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		setView(view);
		setTitle(R.string.c2n_string_0018);		
	}


	public void setStartup(Bundle data)
	{
		final String name = data.getString(Data.NAME);
		final String url = toStringUrl(data);

		this.nameTextView.setText(name);
		this.urlTextView.setText(url);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Read before the switch, so the cancel callback also receives whatever the name field
		// holds at that moment, edited or not.
		final String name = this.nameTextView.getText().toString();
		switch (which) {
		case BUTTON_POSITIVE:
			final Uri uri = urlUtil(this.urlTextView.getText().toString());
			int port      = uri.getPort();
			final String host   = uri.getHost();
			final String scheme = uri.getScheme();

			if (port < 0) {
				port = 80;
			}
			callOnClickOk(name, scheme, host, port);
			break;
		case BUTTON_NEGATIVE:
			callOnClickCancel(name);
			break;
		default:
			break;
		}
	}

	// Prefixes "http://" when the entered text has no host part.
	private Uri urlUtil(String url)
	{
		Uri temp = Uri.parse(url);
		if (temp.getHost() == null) {
			final String newUrl = "http://" + url;
			temp = Uri.parse(newUrl);
		}
		return temp;
	}

	private void callOnClickOk(String name, String scheme, String host, int port)
	{
		if (this.listener != null) {
			this.listener.onClickOk(name, scheme, host, port);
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
		String url = bundle.getString(Data.SCHEME, "http") + "://" + bundle.getString(Data.HOST) + ":" + bundle.getInt(Data.PORT);
		return url;
	}

	public interface OnCameraChangeUrlDialogListener {
		public abstract void onClickOk(String name, String scheme, String host, int port);
		public abstract void onClickCancel(String name);
	}
}
