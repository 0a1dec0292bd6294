/*
 * Manual-focus counterpart of the auto-focus button: ON and OFF each pair an icon with a
 * background, applied together by IndexIconButton and starting at ON.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * マニュアルフォーカス時ボタンです。.
 */
public class FocusManualButtonView extends IndexIconButton {
  /** ON. = 0 */
  public static final int ON    = 0;
  /** OFF. = 1 */
  public static final int OFF   = 1;
  /** COUNT. = 2 */
  public static final int COUNT = 2;

  private static final int[] RESOURCES;
  private static final int[] BG_RESOURCES;
  static {
      RESOURCES = new int[COUNT];
      RESOURCES[ON]  = R.drawable.ic_icon_focus_manual_select;
      RESOURCES[OFF] = R.drawable.ic_icon_focus_manual;

      // ON and OFF use the same background drawables as the auto-focus button, so selecting either
      // shows the same frame.
      BG_RESOURCES = new int[COUNT];
      BG_RESOURCES[ON]  = R.drawable.btn_focus_select;
      BG_RESOURCES[OFF] = R.drawable.btn_focus;
  }
  /**
   * コンストラクタ.
   * @param context Context
   * @param attrs   AttributSet
   */
  public FocusManualButtonView(Context context, AttributeSet attrs) {
      super(context, attrs, RESOURCES, BG_RESOURCES);
  }
}
