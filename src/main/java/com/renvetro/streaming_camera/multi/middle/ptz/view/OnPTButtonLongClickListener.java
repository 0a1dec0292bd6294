package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * On pan tilt button long clicked.
 * 
 */
public class OnPTButtonLongClickListener extends OnButtonListenerBase implements
		View.OnLongClickListener {

	private static final String TAG = "OnPTButtonLongClickListener";

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 * @param buttonId
	 *            The target pan tilt button id.
	 */
	public OnPTButtonLongClickListener(final UIEventHandler handler,
			final int buttonId) {
		super(handler);
		// The id is passed through unchecked; it is expected to be one of the pan/tilt ids in
		// ViewConstants.
		mButtonId = buttonId;
	}

	/*
	 * User has long clicked on the layer.
	 * @param v The long clicked view.
	 * @return Always FALSE.
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	public boolean onLongClick(final View v) {

		if (mEventHandler != null) {
			mEventHandler.onPanTiltButtonLongPressed(mButtonId);
		}

		// Returning false leaves the long press unconsumed, so a click may still follow on
		// release.
		return false;
	}

	// The target pan tilt button id.
	private int mButtonId;
}
