/*
 * Thumbnail-position marker that maps four states, blank or filled and each unselected or
 * selected, to drawables and hands them to IndexIconView, which draws the image for the index
 * given to setIndex.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * サムネイル表示位置表示用のImageViewです。.
 */
public class CameraViewIconView extends IndexIconView {
    /** BLANK_OFF = 0. */
    public static final int BLANK_OFF = 0;
    /** BLANK_ON = 1. */
    public static final int BLANK_ON  = 1;
    /** OFF = 2. */
    public static final int OFF       = 2;
    /** ON = 3. */
    public static final int ON        = 3;
    /** COUNT = 4. */
    public static final int COUNT     = 4;

    private static final int[] RESOURCES;
    static
    {
        // Each slot is filled by its public constant, so the constant's value is the index to pass
        // to setIndex; the base constructor first shows index 0, BLANK_OFF.
        RESOURCES = new int[COUNT];
        RESOURCES[BLANK_OFF] = R.drawable.bt_thumbnail_blank;
        RESOURCES[BLANK_ON ] = R.drawable.bt_thumbnail_blank_select;
        RESOURCES[OFF]       = R.drawable.bt_thumbnail_off;
        RESOURCES[ON ]       = R.drawable.bt_thumbnail_select;
    }

    /**
     * Context.
     * @param context コンテキスト
     * @param attrs アトリビュート
     */
    public CameraViewIconView(Context context, AttributeSet attrs) {
        super(context, attrs, RESOURCES);
        setFocusable(true);
    }
}
