/*
 * Declares an icon view with four recording-mode entries, UXP, XP, SP and EP, whose drawables sit
 * in a static table sized by COUNT; the constructor passes the table to IndexIconView and then
 * selects XP.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/**
 * 録画モードアイコン.
 */
public class RecmodeIconView extends IndexIconView {
	/** UXP. */
	public static final int UXP = 0;
	/** XP. */
	public static final int XP = 1;
	/** SP. */
	public static final int SP = 2;
	/** EP. */
	public static final int EP = 3;
	/** 数. */
	public static final int COUNT = 4;

	/** アイコンリソース. */
	private static final int[] RESOURCES = new int[COUNT];

	static {
		// Each constant is its own array index, so the order of the constants is the table order.
		RESOURCES[UXP] = R.drawable.icon_indi_recmode_uxp;
		RESOURCES[XP] = R.drawable.icon_indi_recmode_xp;
		RESOURCES[SP] = R.drawable.icon_indi_recmode_sp;
		RESOURCES[EP] = R.drawable.icon_indi_recmode_ep;
	}

	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param attrs アトリビュートセット
	 */
	public RecmodeIconView(final Context context, final AttributeSet attrs) {
		super(context, attrs, RESOURCES);
		
		// Runs after super so the table is in place; the view starts on XP, index 1, rather than
		// on index 0.
		setIndex(XP);
	}

}
