/*
 * Focus indicator that shows an on or off drawable through IndexIconView, starting at ON because
 * the base constructor shows index 0.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * フォーカス指示表示 を表示します。.
 */
public class FocusIndiIconView extends IndexIconView {
  /** ON. = 0 */
  public static final int ON    = 0;
  /** OFF. = 1 */
  public static final int OFF   = 1;
  /** COUNT. = 2 */
  public static final int COUNT = 2;

  private static final int[] RESOURCES;
  static {
      RESOURCES = new int[COUNT];
      RESOURCES[ON]  = R.drawable.bt_indi_on;
      RESOURCES[OFF] = R.drawable.bt_indi_off;
  }
  /**
   * コンストラクタ.
   * @param context Context
   * @param attrs   AttributSet
   */
  public FocusIndiIconView(Context context, AttributeSet attrs) {
	  super(context, attrs, RESOURCES);
  }
}
