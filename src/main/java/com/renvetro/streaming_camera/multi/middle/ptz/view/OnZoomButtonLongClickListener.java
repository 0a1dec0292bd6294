package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * On zoom button has been long clicked.
 * 
 */
public class OnZoomButtonLongClickListener extends OnButtonListenerBase
		implements View.OnLongClickListener {

	private static final String TAG = "OnZoomButtonLongClickListener";
	
	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 * @param buttonId
	 *            The target zoom button id.
	 */
	public OnZoomButtonLongClickListener(final UIEventHandler handler,
			final int buttonId) {
		// Set the handler in the base class.
		super(handler);

		// Remember the zoom button id we are interested in.
		mButtonId = buttonId;
	}

	/**
	 * The zoom button has been long clicked.
	 * @param v The touched view.
	 * @return Always FALSE.
	 */
	public boolean onLongClick(final View v) {
		if (mEventHandler != null) {
			// The id is reported as given, with no check that it is a zoom id.
			mEventHandler.onZoomButtonLongPressed(mButtonId);
		}

		// Returning false leaves the event unconsumed, so touch release handling still runs.
		return false;
	}

	// The target zoom object id.
	private final int mButtonId;
}
