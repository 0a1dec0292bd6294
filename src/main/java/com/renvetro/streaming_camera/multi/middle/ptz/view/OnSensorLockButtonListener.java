package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * Lock button have clicked.
 * 
 */
public class OnSensorLockButtonListener extends OnButtonListenerBase implements
		View.OnClickListener {

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 */
	public OnSensorLockButtonListener(final UIEventHandler handler) {
		// Clicks reach the handler only after setOnSensorLockButtonListener attaches this listener
		// to the Lock button.
		super(handler);
	}

	/*
	 * User have clicked on the button.
	 * @param v the target view.
	 * @return None.
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(final View v) {
		if (mEventHandler != null) {
			// The handler is called with no arguments; it tracks the lock state itself.
			mEventHandler.onSensorLockButtonClicked();
		}
	}

	private static final String TAG = "OnSensorLockButtonListener";
}
