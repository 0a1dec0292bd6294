/*
 * Image view that reports press and release to an up/down listener. Every touch event goes to
 * ImageViewEx first; then single-pointer DOWN and UP become onDown and onUp, and a cancel always
 * becomes onUp, so a listener that saw onDown also gets a release. The listener field and
 * interface here are separate from the ones declared in ImageViewEx.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * プレス状態のONとOFF操作をイベントとして受け取ります。.
 */
public class ImageButtonEx extends ImageViewEx {
    private static final String TAG = "C2N ImageButtonEx";
    private static final boolean D = false;

    /**
     * プレス状態のイベントを受け取るリスナーです。.
     */
    public static interface OnUpDownListener {
        /**
         * DOWNイベントを処理します。.
         * @param button DOWNしたiamgeButtonEx
         */
        void onDown(View button);
        /**
         * UPイベントを処理します。.
         * @param button UPしたiamgeButtonEx
         */
        void onUp(View button);
    }

    /** UP/DOWNイベントのリスナー. */
    private OnUpDownListener onUpDownListener;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs   アトリビュート
     */
    public ImageButtonEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getMainLooper();
        setFocusable(true);
    }

    /**
     * リスナーを登録します。.
     * @param listener リスナー
     */
    public synchronized void setOnUpDownListener(OnUpDownListener listener) {
        onUpDownListener = listener;
    }

    /**
     * リスナーをクリアします。.
     */
    @Override
    public synchronized void clearOnUpDownListener() {
        // Overrides the parent's clear but resets only this class's field; a listener given
        // through the ImageViewEx setter stays registered.
        onUpDownListener = null;
    }

    /**
     * The listener is called while this object's lock is held, so the callback runs under the same
     * lock as set and clear.
     */
    private synchronized void callOnUp() {
        if(onUpDownListener != null) {
            onUpDownListener.onUp(this);
        }
    }

    private synchronized void callOnDown() {
        if(onUpDownListener != null) {
            onUpDownListener.onDown(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int count = event.getPointerCount();

        switch(event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
              if(count == 1) {
                  callOnDown();
              }
              break;
          case MotionEvent.ACTION_UP:
              if(count == 1) {
                  callOnUp();
              }
              break;
          // Cancel fires onUp without checking the pointer count.
          case MotionEvent.ACTION_CANCEL:
              callOnUp();
              break;
        }
        // Returns true for every action so this view keeps receiving the rest of the gesture.
        return true;
    }
}
