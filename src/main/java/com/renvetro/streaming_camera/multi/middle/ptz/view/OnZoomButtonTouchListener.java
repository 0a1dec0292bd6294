package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.MotionEvent;
import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * On zoom button event listener.
 * 
 */
public class OnZoomButtonTouchListener extends OnButtonListenerBase implements
		View.OnTouchListener {

	private static final String TAG = "OnZoomButtonTouchListener";

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 * @param buttonId
	 *            The target zoom button id.
	 */
	public OnZoomButtonTouchListener(final UIEventHandler handler,
			final int buttonId) {
		super(handler);
		// The id is fixed at construction and is reported on both press and release.
		mButtonId = buttonId;
	}

	/**
	 * On touch event listener.
	 * 
	 * @param v
	 *            The target button view.
	 * @param event
	 *            The touch event.
	 * @return Always FALSE.
	 */
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {

		// Pressed.
		case MotionEvent.ACTION_DOWN:
			if (mEventHandler != null) {
				mEventHandler.onZoomButtonPressed(mButtonId);
			}
			break;

		// Released or cancelled.
		case MotionEvent.ACTION_UP:
		// Cancel also counts as a release, so a zoom that has started stops when the gesture is
		// lost.
		case MotionEvent.ACTION_CANCEL:
			if (mEventHandler != null) {
				mEventHandler.onZoomButtonReleased(mButtonId);
			}
			break;
		}

		// For these events we are not interested.
		return false;
	}

	// The target zoom button id:
	private int mButtonId;
}
