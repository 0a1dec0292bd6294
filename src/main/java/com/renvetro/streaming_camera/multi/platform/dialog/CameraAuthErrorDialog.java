/*
 * Asks for a camera's user name and password and hands the entered credentials back to a listener.
 * The caller fills the form through setStartup with a Bundle keyed by Data. The camera name kept
 * from that Bundle is echoed in both callbacks so the caller can tell which camera they concern.
 * Confirming passes the name, user, password and save-checkbox state; cancelling passes only the
 * name.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.R;

public class CameraAuthErrorDialog extends CustomAlertDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N CameraAuthErrorDialog";
	private static final boolean D = false;

	public final OnCameraAuthErrorDialogListener listener;
	private final CheckBox saveCheckbox;
	private final TextView userText;
	private final TextView passwordText;
	private final TextView retryText1;
	private final TextView retryText2;
	/**
	 * Set only by setStartup; it stays null if the dialog is answered before setStartup runs.
	 */
	private String name;

	/**
	 * Bundle keys read by setStartup. IS_FIRST and IS_SAVE are booleans that read as false when
	 * absent.
	 */
	public interface Data
	{
		final String NAME = "name";
		final String USER = "user";
		final String PASSWORD = "password";
		final String IS_FIRST = "is_first";
		final String IS_SAVE = "is_save";
	}


	public CameraAuthErrorDialog(Context context, OnCameraAuthErrorDialogListener dialogListener)
	{
		super(context);
		this.listener = dialogListener;

		View view = LayoutInflater.from(context).inflate(R.layout.camera_auth_error_dialog, null);
		saveCheckbox = (CheckBox)view.findViewById(R.id.camera_auth_error_dialog_save_checkbox);
		userText      = (TextView)view.findViewById(R.id.camera_auth_error_dialog_user);
		passwordText = (TextView)view.findViewById(R.id.camera_auth_error_dialog_password);
		retryText1 = (TextView)view.findViewById(R.id.camera_auth_error_dialog_auth_message_1);
		retryText2 = (TextView)view.findViewById(R.id.camera_auth_error_dialog_auth_message_2);
		name = null;

		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
		setTitle(R.string.c2n_string_0020);
		setView(view);
	}


	public void setStartup(Bundle data)
	{
		// Puts the cursor in the user field so typing can start at once.
		userText.requestFocus();
		// data must not be null, since its getters are called without a check.
		name = data.getString(Data.NAME);
		String user = data.getString(Data.USER);
		String password = data.getString(Data.PASSWORD);

		// A missing user or password clears the field, so values left from an earlier showing do
		// not carry over.
		if (user != null) {
			userText.setText(user);
		}
		else {
			userText.setText("");
		}

		if (password != null) {
			passwordText.setText(password);
		}
		else {
			passwordText.setText("");
		}

		// A missing IS_SAVE key reads as false, which leaves the checkbox unchecked.
		if(data.getBoolean(Data.IS_SAVE)){
			saveCheckbox.setChecked(true);
		}
		else {
			saveCheckbox.setChecked(false);
		}

		// The retry messages are only shown after a failed attempt.
		if(data.getBoolean(Data.IS_FIRST)){
			retryText1.setVisibility(View.INVISIBLE);
			retryText2.setVisibility(View.INVISIBLE);
		}
		else {
			retryText1.setVisibility(View.VISIBLE);
			retryText2.setVisibility(View.VISIBLE);
		}
	}



	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which) {
		case BUTTON_POSITIVE:
			final String user = userText.getText().toString();
			final String password = passwordText.getText().toString();
			// Autoboxed to Boolean here and unboxed again by the boolean parameter of
			// callOnClickOk.
			final Boolean isSave =  saveCheckbox.isChecked();
			callOnClickOk(this.name, user, password, isSave);
			break;
		case BUTTON_NEGATIVE:
			callOnClickCancel(this.name);
			break;
		default:
			break;
		}
	}

	private void callOnClickOk(String name, String user, String password, boolean isSave)
	{
		if (this.listener != null) {
			this.listener.onClickOk(name, user, password, isSave);
		}
	}

	private void callOnClickCancel(String name)
	{
		if (this.listener != null) {
			this.listener.onClickCancel(name);
		}
	}


	/* Inner Class */
	public interface OnCameraAuthErrorDialogListener {
		void onClickOk(String name, String user, String password, boolean isSave);
		void onClickCancel(String name);
	}

}
