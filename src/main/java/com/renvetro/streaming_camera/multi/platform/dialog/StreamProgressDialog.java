/*
 * Shows a progress message under the same title as the stream change dialog; back-key and
 * outside-touch cancelling are turned off, so whoever shows it must call dismiss.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvetro.streaming_camera.multi.R;

public class StreamProgressDialog extends ProgressDialog {

    private static final String  TAG = "C2N StreamProgressDialog";
    private static final boolean D   = false;

    public StreamProgressDialog(Context context) {
        super(context);

        this.setTitle(context.getString(R.string.c2n_string_0023));
        this.setMessage(context.getString(R.string.ss0152));
        this.setCancelable(false); // 戻るキーでダイアログが閉じない
        this.setCanceledOnTouchOutside(false); // ダイアログ外をタッチしたときダイアログが閉じない
        // Resource id 0 means no icon.
        this.setIcon(0);
    }
}
