/*
 * Pan direction indicator that shows a left, right or centered drawable, chosen through
 * IndexIconView.setIndex with the constants below.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * PanIndiIcon を表示します。.
 */
public class PanIconView extends IndexIconView {
  /** LEFT. = 0 */
  public static final int LEFT    = 0;
  /** RIGHT. = 1 */
  public static final int RIGHT   = 1;
  /** CENTER. = 2 */
  public static final int CENTER  = 2;
  /** COUNT. = 3 */
  public static final int COUNT   = 3;
  private static final int[] RESOURCES;
  static {
      // The base constructor shows index 0, so a new view starts on LEFT rather than CENTER.
      RESOURCES = new int[COUNT];
      RESOURCES[LEFT]   = R.drawable.icon_indi_left;
      RESOURCES[RIGHT]  = R.drawable.icon_indi_right;
      RESOURCES[CENTER] = R.drawable.icon_indi_rightleft0;
  }
  /**
   * コンストラクタ.
   * @param context Context
   * @param attrs   AttributSet
   */
  public PanIconView(Context context, AttributeSet attrs) {
	  super(context, attrs, RESOURCES);
  }
}
