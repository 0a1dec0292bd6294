package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.MotionEvent;
import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * On pan tilt button touch listener.
 * 
 */
public class OnPTButtonTouchListener extends OnButtonListenerBase implements
		View.OnTouchListener {
	private static final String TAG = "OnPTButtonTouchListener";

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 * @param buttonId
	 *            The target pan tilt button id.
	 */
	public OnPTButtonTouchListener(final UIEventHandler handler,
			final int buttonId) {
		super(handler);
		mButtonId = buttonId;
	}

	/*
	 * User have touched the pan-tilt button.
	 * @param v The touched view.
	 * @param event The touch event.
	 * @return Always FALSE.
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 *      android.view.MotionEvent)
	 */
	public boolean onTouch(final View v, final MotionEvent event) {
		// Raw getAction is compared without masking, which is enough for single-touch events on a
		// button.
		switch (event.getAction()) {

		// Pressed.
		case MotionEvent.ACTION_DOWN:
			if (mEventHandler != null) {
				mEventHandler.onPanTiltButtonPressed(mButtonId);
			}
			break;

		// Released.
		case MotionEvent.ACTION_UP:
		// Cancel is treated as a release so that movement does not continue when the gesture is
		// taken away.
		case MotionEvent.ACTION_CANCEL:
			if (mEventHandler != null) {
				mEventHandler.onPanTiltButtonReleased(mButtonId);
			}
			break;
		}

		// For these events we are not interested.
		return false;
	}

	// The target pan/tilt button id.
	private int mButtonId;
}
