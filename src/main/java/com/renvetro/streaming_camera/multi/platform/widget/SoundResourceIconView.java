/*
 * Declares a sound icon view with ENABLE, DISABLE and OFF entries whose drawables sit in a static
 * table sized by COUNT and passed to IndexIconView.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * サウンドアイコン.
 */
public class SoundResourceIconView extends IndexIconView {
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
		// Each state has its own drawable: on, crossed out and disabled.
		RESOURCES[ENABLE] = R.drawable.icon_view_sound_on;
		RESOURCES[DISABLE] = R.drawable.icon_view_sound_x;
		RESOURCES[OFF] = R.drawable.icon_view_sound_dis;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public SoundResourceIconView(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}

}
