/*
 * Declares an SD card icon view with DEFAULT, LOCK and NONE entries whose drawables sit in a
 * static table sized by COUNT and passed to IndexIconView.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * SDカードアイコン.
 */
public class SdcardIconView extends IndexIconView {
	/** 通常. */
	public static final int DEFAULT = 0;
	/** ロック. */
	public static final int LOCK = 1;
	/** なし. */
	public static final int NONE = 2;
	/** 数. */
	public static final int COUNT = 3;

	/** アイコンリソース. */
	private static final int[] RESOURCES = new int[COUNT];

	static {
		// Index 0 is the normal card, index 1 the locked card and index 2 the no-card icon.
		RESOURCES[DEFAULT] = R.drawable.icon_indi_sd;
		RESOURCES[LOCK] = R.drawable.icon_indi_sd_lock;
		RESOURCES[NONE] = R.drawable.icon_indi_sd_no;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public SdcardIconView(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES);
	}

}
