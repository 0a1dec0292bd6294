/*
 * Declares an icon view with two entries, ON and OFF, whose drawables sit in a static table sized
 * by COUNT and passed to IndexIconView.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * 録画スタンバイアイコン.
 */
public class RecIndiIconView extends IndexIconView {
	/** オン. */
	public static final int ON = 0;
	/** オフ. */
	public static final int OFF = 1;
	/** 数. */
	public static final int COUNT = 2;

	/** アイコンリソース. */
	private static final int[] RESOURCES = new int[COUNT];

	static {
		// Index 0 shows the recording indicator and index 1 the plain off indicator.
		RESOURCES[ON] = R.drawable.bt_indi_rec_on;
		RESOURCES[OFF] = R.drawable.bt_indi_off;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public RecIndiIconView(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}

}
