/*
 * Control-resource indicator that maps ENABLE, DISABLE and OFF to three drawables and lets
 * IndexIconView pick the image by index, starting at ENABLE.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * コントロールリソースのイメージを表示します。.
 */
public class ControlResourceIconView extends IndexIconView {

    /** ENABLE. = 0 */
    public static final int ENABLE  = 0;
    /** DISABLE. = 1 */
    public static final int DISABLE = 1;
    /** OFF. = 2 */
    public static final int OFF = 2;
    /** COUNT. = 3 */
    public static final int COUNT   = 3;
    private static final int[] RESOURCES;
    static {
        // The array length comes from COUNT, so a new state needs both a constant below COUNT and
        // a slot assignment here; a slot left unassigned stays 0.
        RESOURCES = new int[COUNT];
        RESOURCES[ENABLE]  = R.drawable.icon_view_control_on;
        RESOURCES[DISABLE] = R.drawable.icon_view_control_x;
        RESOURCES[OFF]     = R.drawable.icon_view_control_dis;
    }
    /**
     * コンストラクタ.
     * @param context Context
     * @param attrs   AttributSet
     */
    public ControlResourceIconView(Context context, AttributeSet attrs) {
        super(context, attrs, RESOURCES);
    }
}
