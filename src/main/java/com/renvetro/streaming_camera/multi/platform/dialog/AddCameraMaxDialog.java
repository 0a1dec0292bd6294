/*
 * Shows a fixed message under the add-camera title with a single positive button. Pressing it only
 * closes the dialog, since onClick does nothing for that button and no listener is held.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class AddCameraMaxDialog extends CustomAlertDialog implements DialogInterface.OnClickListener
{
	private static final String TAG = "C2N AddCameraMaxDialog";
	private static final boolean D = false;


	public AddCameraMaxDialog(Context context)
	{
		super(context);

		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
		setTitle(R.string.c2n_string_0011);
		setMessage(context.getString(R.string.c2n_string_0046));
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which) {
		case BUTTON_POSITIVE:
			break;
		}
	}
}
