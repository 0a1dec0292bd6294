/*
 * LinearLayout whose visibility, enabled state and background can be changed from any thread. Each
 * setter compares the current thread with the main looper's thread captured in the constructor. On
 * that thread the change applies at once; on any other thread, a Runnable repeating the same call
 * is posted to the main looper, so the change lands later and in posting order.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 再描画をUIスレッドではなくともできるようにしたLinearLayoutです。.
 */
public class LinearLayoutEx extends LinearLayout {
    private final Handler         uiHandler;
    private final Thread          uiThread;

    /**
     * コンストラクタ.
     * @param context Context
     * @param attrs AttributeSet
     */
    public LinearLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The main looper comes from the context, so a layout built on any thread still targets
        // the UI thread.
        Looper uiLoop = context.getMainLooper();
        uiHandler = new Handler(uiLoop);
        uiThread = uiLoop.getThread();
    }

    /** {@inheritDoc} */
    @Override
    public void setVisibility(final int v) {
        if(isUiThread()) {
            super.setVisibility(v);
        } else {
            // The posted task re-enters this override on the UI thread, where it takes the direct
            // branch.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(v);
                }
            });
        }
    }

   /** {@inheritDoc} */
    @Override
    public void setEnabled(final boolean enabled) {
        if(isUiThread()) {
            super.setEnabled(enabled);
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setEnabled(enabled);
                }
            });
        }
    }

    /**
     * backgrundを変更します。.
     * @param resId リソースID
     */
    public void setBackgroundResourceEx(final int resId) {
        // This is a separate method name, so plain setBackgroundResource keeps the platform
        // behaviour and still belongs on the UI thread.
        if(isUiThread()) {
            setBackgroundResource(resId);
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setBackgroundResource(resId);
                }
            });
        }
    }

    /**
     * Identity comparison with the captured thread, the same check ImageViewEx makes.
     */
    private boolean isUiThread() {
        boolean ret = false;

        if(Thread.currentThread().equals(uiThread)) {
            ret = true;
        }
        return ret;
    }
}
