/*
 * Tells the user that changing the stream did not succeed, showing a title, a plain message and a
 * single positive button.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.renvetro.streaming_camera.multi.R;

/**
 * ストリームの変更
 */
public class StreamChangeFailedDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final String  TAG = "C2N StreamChangeFailedDialog";
    private static final boolean D   = false;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public StreamChangeFailedDialog(Context context) {
        super(context);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);

        // メッセージ
        this.setTitle(context.getString(R.string.c2n_string_0023));
        this.setMessage(context.getString(R.string.c2n_string_0025)); // setView()無効
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button is registered, so BUTTON_POSITIVE is the only case this switch
        // handles.
        switch (which) {
        case BUTTON_POSITIVE:
            callOnClickOk();
            break;
        }
    }

    // **********************************************************************
    // クラス定義
    // **********************************************************************

    private void callOnClickOk() {
    }

}
