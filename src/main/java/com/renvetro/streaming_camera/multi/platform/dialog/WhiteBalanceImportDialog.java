/*
 * Shows a progress message that the back key and outside touches cannot close, so the code that
 * shows it must dismiss it once its work ends.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvetro.streaming_camera.multi.R;

public class WhiteBalanceImportDialog extends ProgressDialog {

    private static final String  TAG = "C2N WhiteBalanceImportDialog";
    private static final boolean D   = false;

    public WhiteBalanceImportDialog(Context context) {
        super(context);

        this.setTitle(context.getString(R.string.c2n_string_0036));
        this.setMessage(context.getString(R.string.ss0152));
        this.setCancelable(false); // 戻るキーでダイアログが閉じない
        this.setCanceledOnTouchOutside(false); // ダイアログ外をタッチしたときダイアログが閉じない
    }
}
