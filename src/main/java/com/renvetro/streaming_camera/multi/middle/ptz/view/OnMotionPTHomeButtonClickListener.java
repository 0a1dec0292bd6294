package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * On home button clicked.
 * 
 */
public class OnMotionPTHomeButtonClickListener extends OnButtonListenerBase
		implements View.OnClickListener {

	private static final String TAG = "OnMotionPTHomeButtonClickListener";

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 */
	public OnMotionPTHomeButtonClickListener(final UIEventHandler handler) {
		// The handler may be null, and then clicks do nothing.
		super(handler);
	}

	/*
	 * User have clicked the home button.
	 * @param v The target view.
	 * @return None.
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(final View v) {
		// The handler is read on each click, so setHandler can redirect it later.
		if (mEventHandler != null) {
			mEventHandler.onMotionPTHomeButtonClicked();
		}
	}
}
