/*
 * Base AlertDialog for this package's dialogs. It turns off cancelling by the back key and by
 * outside touch and sets icon resource 0. It also keeps an item-click listener behind synchronized
 * accessors, which this class stores but never invokes.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class CustomAlertDialog extends AlertDialog {

    public static interface OnClickItemListener {
        public abstract void onClickItem(int position);
    }

    private OnClickItemListener listener;

    public CustomAlertDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setIcon(0);
    }

    public CustomAlertDialog(Context context, int theme) {
        this(context);
    }

    public synchronized void setOnClickListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public synchronized OnClickItemListener getOnClickListener() {
        return this.listener;
    }
}
