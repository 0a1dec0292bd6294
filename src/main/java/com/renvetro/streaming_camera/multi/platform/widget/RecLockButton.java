/*
 * Declares a button with LOCK and UNLOCK states, each pairing an icon with a background from two
 * static tables sized by COUNT and passed to IndexIconButton.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * 録画ロックボタン.
 */
public class RecLockButton extends IndexIconButton {
	/** ロック. */
	public static final int LOCK = 0;
	/** アンロック. */
	public static final int UNLOCK = 1;
	/** 数. */
	public static final int COUNT = 2;

	/** アイコンリソース. */
	private static final int[] RESOURCES = new int[COUNT];
	/** 背景リソース. */
	private static final int[] BG_RESOURCES = new int[COUNT];

	static {
		// Both tables are filled per state, so a state added later needs an entry in each table
		// and a larger COUNT.
		RESOURCES[LOCK] = R.drawable.ic_icon_rec_lock_lock;	
		RESOURCES[UNLOCK] = R.drawable.ic_icon_rec_lock_unlock;
		BG_RESOURCES[LOCK] = R.drawable.btn_rec_lock_lock;
		BG_RESOURCES[UNLOCK] = R.drawable.btn_rec_lock_unlock;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public RecLockButton(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES, BG_RESOURCES);
	}

}
