/*
 * Counterpart of VideoResourceIconView with the same three states and index values, whose slots
 * hold the small drawable ids passed to the parent constructor.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvetro.streaming_camera.multi.R;

/******************************************************************************/
/**
 * Original Widget (包含.VideoResourceIconViewと重複)
 **/
/******************************************************************************/
public class VideoResourceSmallIconView extends IndexIconView {

	/* Definitions */
	public static final int COUNT = 3;
	/**
	 * The values equal those in VideoResourceIconView, and each must stay between 0 and COUNT - 1
	 * to have a slot in RESOURCES.
	 */
	public static final int ENABLE = 0;
	public static final int DISABLE = 1;
	public static final int OFF = 2;
	/* Resources */
	private static final int RESOURCES[] = new int[COUNT];
	static {
		RESOURCES[ENABLE] = R.drawable.icon_view_video_small_on;
		RESOURCES[DISABLE] = R.drawable.icon_view_video_small_x;
		RESOURCES[OFF] = R.drawable.icon_view_video_small_dis;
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
	public VideoResourceSmallIconView(final Context context, final AttributeSet attrs) {
		// The static block has run before this constructor, so the array is complete when passed.
		super(context, attrs, RESOURCES);
	}
}
