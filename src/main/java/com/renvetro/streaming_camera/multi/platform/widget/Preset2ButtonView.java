/*
 * Declares a button whose icon and background drawables come from two static tables indexed by the
 * EXEC and REG constants, with COUNT as the table size; the constructor hands both tables to
 * IndexIconButton.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * プリセット2ボタン.
 */
public class Preset2ButtonView extends IndexIconButton {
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
		// Both states map to the same preset 2 icon and background, so switching between EXEC and
		// REG leaves the look unchanged.
		RESOURCES[EXEC] = R.drawable.ic_icon_preset_2;
		RESOURCES[REG] = R.drawable.ic_icon_preset_2;

		BG_RESOURCES[EXEC] = R.drawable.btn_preset;
		BG_RESOURCES[REG] = R.drawable.btn_preset;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public Preset2ButtonView(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}

}
