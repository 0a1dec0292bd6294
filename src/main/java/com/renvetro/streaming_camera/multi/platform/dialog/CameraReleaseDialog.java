/*
 * Asks for confirmation with a message and a positive and a negative button, turning the positive
 * press into onClickOk and the negative press into onClickCancel on the listener given at
 * construction. The base class makes it non-cancelable, so the back key and outside touches do not
 * dismiss it and the buttons carry the user's answer.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class CameraReleaseDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final String TAG = "C2N CameraReleaseDialog";
    private static final boolean D = false;

    public static interface OnCameraReleaseDialogListener {

        public void onClickOk();

        public void onClickCancel();
    }

    public final OnCameraReleaseDialogListener listener;

    public CameraReleaseDialog(Context context, OnCameraReleaseDialogListener listener) {
        super(context);
        this.listener = listener;
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setMessage(context.getString(R.string.c2n_string_0022));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Values of which other than the two buttons added in the constructor are ignored.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickOk();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            callOnClickCancel();
            break;
        }
    }

    private void callOnClickOk() {
        // A null listener makes either press a no-op.
        if (listener != null) {
            listener.onClickOk();
        }
    }

    private void callOnClickCancel() {
        if (listener != null) {
            listener.onClickCancel();
        }
    }
}
