/*
 * Declares an icon view with PAUSE and REC entries whose drawables sit in a static table sized by
 * COUNT and passed to IndexIconView.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * 録画状態アイコン.
 */
public class RecStatusIconView extends IndexIconView {
	/** ポーズ. */
	public static final int PAUSE = 0;
	/** 録画. */
	public static final int REC = 1;
	/** 数. */
	public static final int COUNT = 2;

	/** アイコンリソース. */
	private static final int[] RESOURCES = new int[COUNT];

	static {
		// PAUSE uses the stopped-recording drawable and REC the recording drawable.
		RESOURCES[PAUSE] = R.drawable.icon_indi_recstop;
		RESOURCES[REC] = R.drawable.icon_indi_rec;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public RecStatusIconView(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}

}
