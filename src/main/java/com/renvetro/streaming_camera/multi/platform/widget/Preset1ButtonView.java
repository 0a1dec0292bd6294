/*
 * Preset button one with EXEC and REG states handed to IndexIconButton, which swaps icon and
 * background together by index.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * プリセットボタン１ボタンです。.
 */
public class Preset1ButtonView extends IndexIconButton {
  /** EXEC. = 0 */
  public static final int EXEC    = 0;
  /** REG. = 1 */
  public static final int REG   = 1;
  /** COUNT. = 2 */
  public static final int COUNT = 2;

  private static final int[] RESOURCES;
  private static final int[] BG_RESOURCES;
  static {
      // Both states map to the same icon and the same background, so switching between EXEC and
      // REG leaves the button's look unchanged.
      RESOURCES = new int[COUNT];
      RESOURCES[EXEC]  = R.drawable.ic_icon_preset_1;
      RESOURCES[REG] = R.drawable.ic_icon_preset_1;

      BG_RESOURCES = new int[COUNT];
      BG_RESOURCES[EXEC]  = R.drawable.btn_preset;
      BG_RESOURCES[REG] = R.drawable.btn_preset;
  }
  /**
   * コンストラクタ.
   * @param context Context
   * @param attrs   AttributSet
   */
  public Preset1ButtonView(Context context, AttributeSet attrs) {
      super(context, attrs, RESOURCES, BG_RESOURCES);
  }
}
