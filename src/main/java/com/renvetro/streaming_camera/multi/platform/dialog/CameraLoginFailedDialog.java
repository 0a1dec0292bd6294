/*
 * Shows a non-cancelable alert with a title, a message and a single positive button, and passes a
 * press of that button to the listener given at construction through onClickOk.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class CameraLoginFailedDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final String TAG = "C2N CameraLoginFailedDialog";
    private static final boolean D = false;

    public static interface OnCameraLoginFailedDialogListener {

        public void onClickOk();
    }

    public final OnCameraLoginFailedDialogListener listener;

    public CameraLoginFailedDialog(Context context, OnCameraLoginFailedDialogListener listener) {
        super(context);
        this.listener = listener;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setTitle(R.string.ss0062);
        setMessage(context.getString(R.string.ss0121));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button is added, so the negative case never calls the listener, and
        // any other value of which is ignored too.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickOk();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        }
    }

    private void callOnClickOk() {
        // A null listener is allowed and turns the press into a no-op.
        if (listener != null) {
            listener.onClickOk();
        }
    }
}
