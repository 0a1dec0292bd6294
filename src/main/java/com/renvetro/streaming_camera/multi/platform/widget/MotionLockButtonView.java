/*
 * Motion-lock toggle button mapping LOCK and UNLOCK to an icon and a matching background;
 * IndexIconButton swaps both together on setIndex and starts at LOCK.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * モーションロックボタンです。.
 */
public class MotionLockButtonView extends IndexIconButton {
  /** LOCK. = 0 */
  public static final int LOCK = 0;
  /** UNLOCK. = 1 */
  public static final int UNLOCK = 1;
  /** COUNT. = 2 */
  public static final int COUNT = 2;

  private static final int[] RESOURCES;
  private static final int[] BG_RESOURCES;
  static {
      // RESOURCES and BG_RESOURCES are parallel: one constant indexes both, so each state needs an
      // entry in each.
      RESOURCES = new int[COUNT];
      RESOURCES[LOCK]  = R.drawable.ic_icon_motion_lock_lock;
      RESOURCES[UNLOCK] = R.drawable.ic_icon_motion_lock_unlock;

      BG_RESOURCES = new int[COUNT];
      BG_RESOURCES[LOCK]  = R.drawable.btn_motion_lock_lock;
      BG_RESOURCES[UNLOCK] = R.drawable.btn_motion_lock_unlock;
  }
  /**
   * コンストラクタ.
   * @param context Context
   * @param attrs   AttributSet
   */
  public MotionLockButtonView(Context context, AttributeSet attrs) {
      super(context, attrs, RESOURCES, BG_RESOURCES);
  }
}
