/*
 * Informs the user with a title, a message and one positive button. Pressing the button calls
 * onClickOk on the listener given at construction, and the base class keeps the back key and
 * outside touches from cancelling the dialog.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

public class InvalidDataEnteredDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final String TAG = "C2N InvalidDataEnteredDialog";
    private static final boolean D = false;

    public static interface OnInvalidDataEnteredDialogListener {

        public void onClickOk();
    }

    public final OnInvalidDataEnteredDialogListener listener;

    public InvalidDataEnteredDialog(Context context, OnInvalidDataEnteredDialogListener listener) {
        super(context);
        this.listener = listener;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setTitle(R.string.c2n_string_0011);
        setMessage(context.getString(R.string.ss0057));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button exists, so the negative case and any other value do nothing.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickOk();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        }
    }

    private void callOnClickOk() {
        // A null listener makes the press a no-op.
        if (listener != null) {
            listener.onClickOk();
        }
    }
}
