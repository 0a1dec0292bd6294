/*
 * Displays a title and message with a single positive button, and on a press of that button calls
 * onClickOk on the listener passed to the constructor. The base class keeps the back key and
 * outside touches from cancelling it.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class CameraVersionErrorDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final String TAG = "C2N CameraVersionErrorDialog";
    private static final boolean D = false;

    public static interface OnCameraVersionErrorDialogListener {

        public void onClickOk();
    }

    public final OnCameraVersionErrorDialogListener listener;

    public CameraVersionErrorDialog(Context context, OnCameraVersionErrorDialogListener listener) {
        super(context);
        this.listener = listener;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setTitle(R.string.ss0062);
        setMessage(context.getString(R.string.ss0036));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No negative button is added, so only the positive case reaches the listener.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickOk();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        }
    }

    private void callOnClickOk() {
        // A null listener turns the press into a no-op.
        if (listener != null) {
            listener.onClickOk();
        }
    }
}
