/*
 * Shows a progress spinner with a fixed message that back press and outside touches cannot
 * dismiss, so the code that shows it must also dismiss it.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvetro.streaming_camera.multi.R;

public class AppExitProgressDialog extends ProgressDialog
{
	private static final String TAG = "C2N AppExitProgressDialog";
	private static final boolean D = false;

	public AppExitProgressDialog(Context context)
	{
		super(context);
		setMessage(context.getString(R.string.ss0152));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
