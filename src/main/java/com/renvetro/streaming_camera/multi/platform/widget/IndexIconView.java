/*
 * Image view that shows one drawable out of a fixed id array, chosen by index; subclasses pass the
 * array and call setIndex with their own constants. The index is clamped into range, and the image
 * is set directly on the UI thread or posted through handlerPost otherwise, starting at index 0.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * インデックスにより 一部のImageViewのアイコンを表示します。.
 */
public abstract class IndexIconView extends ImageViewEx {

    private final int[] RESOURCE_IDS;
    private final int INDEX_COUNT;

    /**
     * コンストラクタ.
     * @param context Context
     * @param attrs        AttributeSet
     * @param resIds Resource Ids
     */
    public IndexIconView(Context context, AttributeSet attrs, int[] resIds) {
        super(context, attrs);
        RESOURCE_IDS = resIds;
        // INDEX_COUNT is fixed from the array length at construction and bounds every later
        // setIndex.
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
        // Example: with three ids, setIndex(7) shows index 2 and setIndex(-1) shows index 0.
        if(index < 0) {
            index = 0;
        } else if(index >= INDEX_COUNT) {
            index = INDEX_COUNT - 1;
        }
        final int id = index;
        if(isUiThread()) {
           setImageResource(RESOURCE_IDS[id]);
        } else {
            handlerPost(new Runnable() {
                @Override
                public void run() {
                    setImageResource(RESOURCE_IDS[id]);
                }
            });
        }
    }
}
