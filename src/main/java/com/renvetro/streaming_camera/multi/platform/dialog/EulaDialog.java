/*
 * Shows the eula string resource as the message, with a positive button reported to the listener
 * as onClickOk and a negative one reported as onClickCancel. As with the other CustomAlertDialog
 * subclasses, the back key and outside touches do not cancel it, so the user's choice reaches the
 * listener through a button press.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class EulaDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final String TAG = "C2N AppExitDialog";
    private static final boolean D = false;

    public static interface OnEulaDialogListener {

        public void onClickOk();

        public void onClickCancel();
    }

    public final OnEulaDialogListener listener;

    public EulaDialog(Context context, OnEulaDialogListener listener) {
        super(context);
        this.listener = listener;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0029), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0030), this);
        setTitle(context.getString(R.string.ss0024));
        setMessage(context.getString(R.string.eula));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the two buttons added in the constructor are handled, and any other value of which
        // is ignored.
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
