/*
 * Declares a small sound icon view with the same ENABLE, DISABLE and OFF indices as the full-size
 * one, drawing from a table of small drawables passed to IndexIconView.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * サウンド小アイコン.
 */
public class SoundResourceSmallIconView extends IndexIconView {
	/** イネーブル. */
	public static final int ENABLE = 0;
	/** ディスイネーブル. */
	public static final int DISABLE = 1;
	/** オフ. */
	public static final int OFF = 2;
	/** 数. */
	public static final int COUNT = 3;

	/** アイコンリソース. */
	private static final int[] RESOURCES = new int[COUNT];

	static {
		// Keeps the same index-to-state order as the full-size sound icon, so one index value
		// selects the same state in either view.
		RESOURCES[ENABLE] = R.drawable.icon_view_sound_small_on;
		RESOURCES[DISABLE] = R.drawable.icon_view_sound_small_x;
		RESOURCES[OFF] = R.drawable.icon_view_sound_small_dis;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public SoundResourceSmallIconView(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}
}
