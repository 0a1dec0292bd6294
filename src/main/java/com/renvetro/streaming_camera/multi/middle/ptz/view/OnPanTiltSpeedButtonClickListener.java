package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * On pan tilt speed button clicked.
 * 
 */
public class OnPanTiltSpeedButtonClickListener extends OnButtonListenerBase
		implements View.OnClickListener {
	private static final String TAG = "OnPanTiltSpeedButtonClickListener";

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 */
	public OnPanTiltSpeedButtonClickListener(final UIEventHandler handler) {
		// This listener carries no button id; the speed button has only one action.
		super(handler);
	}

	/*
	 * User have clicked on the pan-title speed button.
	 * @param v The target view.
	 * @return None.
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(final View v) {
		if (mEventHandler != null) {
			// The handler is called with no arguments, so any speed cycling is handled there.
			mEventHandler.onPanTiltSpeedButtonClicked();
		}
	}
}
