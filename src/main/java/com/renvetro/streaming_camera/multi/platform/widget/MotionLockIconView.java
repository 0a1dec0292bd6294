/*
 * Motion-lock indicator showing a lock-on or lock-off drawable by index through IndexIconView,
 * starting at UNLOCK.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * モーションロック表示です。.
 */
public class MotionLockIconView extends IndexIconView {

    /** LOCK. = 0 */
    public static final int LOCK  = 0;
    /** UNLOCK. = 1 */
    public static final int UNLOCK   = 1;
    /** COUNT. = 2 */
    public static final int COUNT   = 2;
    private static final int[] RESOURCES;
    static {
        RESOURCES = new int[COUNT];
        RESOURCES[LOCK]  = R.drawable.icon_motion_lock_on;
        RESOURCES[UNLOCK] = R.drawable.icon_motion_lock_off;
    }
    /**
     * コンストラクタ.
     * @param context Context
     * @param attrs   AttributSet
     */
    public MotionLockIconView(Context context, AttributeSet attrs) {
        super(context, attrs, RESOURCES);
        // The base constructor has already shown index 0, LOCK; this second call switches the
        // initial display to UNLOCK.
        setIndex(UNLOCK);
    }
}
