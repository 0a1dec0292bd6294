/*
 * Base adapter whose notifyDataSetChanged may be called from any thread: on the main looper's
 * thread it notifies directly, and on any other thread it posts a task that repeats the call on
 * that thread.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

/**
 * 別スレッドから通知可能なAdapterです。
 * このためUIスレッド上ではないのにnotifyDataSetChangedを通知すると
 * Runnableを一時的に作成してHandler経由でUIスレッドに通知します。.
 */
public abstract class CustomBaseAdapter extends BaseAdapter {
    private static final String TAG = "C2N CustomBaseAdapter";
    private static final boolean D = false;

    private final Handler uiHandler;
    private final Thread  uiThread;

    /**
     * コンストラクタ.
     * @param cont コンテキスト
     */
    public CustomBaseAdapter(Context cont) {
        // The UI thread is taken as the thread of the context's main looper, captured once at
        // construction.
        Looper looper = cont.getMainLooper();
        this.uiHandler = new Handler(looper);
        this.uiThread  = looper.getThread();
    }

    /** {@inheritDoc} */
    @Override
    public void notifyDataSetChanged() {
        if(isUiThread()) {
            super.notifyDataSetChanged();
        } else {
            // The posted task calls this override again; it then runs on the UI thread, so it
            // takes the direct branch instead of posting again.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    private boolean isUiThread() {
        boolean ret = false;
        if(Thread.currentThread().equals(uiThread)) {
            ret = true;
        }
        return ret;
    }
}
