/*
 * Indicator view that maps an index to one of seven drawables through IndexIconView. Indices 0 to
 * 5 select the level drawables in table order, and AC (6) selects the ac drawable.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

public class BatteryIconView extends IndexIconView {
	public static final int AC = 6;
	public static final int COUNT = 7;
	private final static int[] RESOURCES = new int[COUNT];
	static {
		RESOURCES[0] = R.drawable.icon_indi_bat_r0;
		RESOURCES[1] = R.drawable.icon_indi_bat_r1;
		RESOURCES[2] = R.drawable.icon_indi_bat_y1;
		RESOURCES[3] = R.drawable.icon_indi_bat_y2;
		RESOURCES[4] = R.drawable.icon_indi_bat_g2;
		RESOURCES[5] = R.drawable.icon_indi_bat_g3;
		RESOURCES[6] = R.drawable.icon_indi_bat_ac;
	}

	public BatteryIconView(Context context, AttributeSet attrs) {
		super(context, attrs, RESOURCES);
		
		// It starts at AC - 1, which is 5, the last non-AC entry.
		setIndex(BatteryIconView.AC - 1);
	}
}
