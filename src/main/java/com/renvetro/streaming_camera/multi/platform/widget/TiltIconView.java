/*
 * Icon view for tilt direction that passes its parent constructor a table of three drawable ids,
 * one each for up, down and centre.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/******************************************************************************/
/**
 * Original Widget for TiltIcon.
 **/
/******************************************************************************/
public class TiltIconView extends IndexIconView {

	/* Definitions */
	public static final int COUNT = 3;
	/**
	 * The state constants index RESOURCES and COUNT is its length; adding a state needs a constant
	 * below COUNT and an entry in the static block.
	 */
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int CENTER = 2;

	/* Resources */
	private static final int RESOURCES[] = new int[COUNT];
	static {
		RESOURCES[UP] = R.drawable.icon_indi_up;
		RESOURCES[DOWN] = R.drawable.icon_indi_down;
		RESOURCES[CENTER] = R.drawable.icon_indi_updown0;
	}

	/***************************************************************************/
	/**
	 * Constructor.
	 * 
	 * @param context
	 * 
	 * @param attrs
	 **/
	/***************************************************************************/
	public TiltIconView(final Context context, final AttributeSet attrs) {
		// The static block has already filled every slot when the array is passed.
		super(context, attrs, RESOURCES);
	}
}
