/*
 * Shows a progress dialog with a fixed message that the back key and outside touches cannot
 * cancel, so it stays until code dismisses it.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvetro.streaming_camera.multi.R;

public class SettingProgressDialog extends ProgressDialog {

    private static final String TAG = "C2N SettingProgressDialo";
    private static final boolean D = false;

    public SettingProgressDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.ss0152));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
