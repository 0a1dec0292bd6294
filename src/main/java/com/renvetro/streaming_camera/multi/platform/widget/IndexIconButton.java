/*
 * Image button that shows one of a fixed set of icon and background pairs, chosen by index.
 * Subclasses pass two parallel id arrays, and setIndex clamps the index into range and applies
 * both drawables, directly on the UI thread or through handlerPost from other threads. The
 * constructor shows index 0.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * インデックスにより 一部のImageButtonのアイコンを表示します。.
 */
public abstract class IndexIconButton extends ImageButtonEx {

    private final int[] RESOURCE_IDS;
    private final int[] BG_RESOURCE_IDS;
    private final int INDEX_COUNT;

    /**
     * コンストラクタ.
     * @param context Context
     * @param attrs AttributeSet
     * @param resIds Resource Ids
     * @param bgResIds Resource Ids for Background
     */
    public IndexIconButton(Context context, AttributeSet attrs, int[] resIds, int[] bgResIds) {
        super(context, attrs);
        // The arrays are kept by reference, not copied; bgResIds must be at least as long as
        // resIds because the same index reads both.
        RESOURCE_IDS    = resIds;
        BG_RESOURCE_IDS = bgResIds;
        if(RESOURCE_IDS != null) {
            INDEX_COUNT = RESOURCE_IDS.length;
        } else {
            INDEX_COUNT = 0;
        }
        context.getMainLooper();
        setIndex(0);
    }

    /**
     * Indexをセットします.
     * @param index [value] 0 <= value < INDEX_COUNT
     */
    public void setIndex(int index) {
        // Out-of-range values are clamped rather than rejected: with two entries, -3 becomes 0 and
        // 5 becomes 1.
        if(index < 0) {
            index = 0;
        } else if(index >= INDEX_COUNT) {
            index = INDEX_COUNT - 1;
        }
        // Copied into a final local so the posted Runnable can capture it.
        final int id = index;
        if(isUiThread()) {
            setImageResource(RESOURCE_IDS[id]);
            setBackgroundResource(BG_RESOURCE_IDS[id]);
        } else {
            handlerPost(new Runnable() {
                @Override
                public void run() {
                    setImageResource(RESOURCE_IDS[id]);
                    setBackgroundResource(BG_RESOURCE_IDS[id]);
                }
            });
        }
    }
}
