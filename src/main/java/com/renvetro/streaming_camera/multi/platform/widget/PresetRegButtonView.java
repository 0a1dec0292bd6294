/*
 * Declares a button whose icon and background drawables come from two static tables indexed by
 * EXEC and REG; the constructor hands both tables to IndexIconButton.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * プリセット登録ボタン.
 */
public class PresetRegButtonView extends IndexIconButton {
	/** 実行. */
	public static final int EXEC = 0;
	/** 登録. */
	public static final int REG = 1;
	/** 数. */
	public static final int COUNT = 2;

	/** アイコンリソース. */
	private static final int[] RESOURCES = new int[COUNT];
	/** 背景リソース. */
	private static final int[] BG_RESOURCES = new int[COUNT];

	static {
		// Unlike the numbered preset buttons, REG uses the "_on" icon and background, so the
		// registration state looks different from EXEC.
		RESOURCES[EXEC] = R.drawable.ic_icon_preset_reg;
		RESOURCES[REG] = R.drawable.ic_icon_preset_reg_on;

		BG_RESOURCES[EXEC] = R.drawable.btn_preset_reg;
		BG_RESOURCES[REG] = R.drawable.btn_preset_reg_on;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public PresetRegButtonView(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}

}
