package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * On preset button have clicked.
 * 
 */
public class OnPresetButtonClickListener extends OnButtonListenerBase
		implements View.OnClickListener {

	private static final String TAG = "OnPresetButtonClickListener";

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 * @param buttonId
	 *            The target preset button id.
	 */
	public OnPresetButtonClickListener(final UIEventHandler handler,
			final int buttonId) {
		super(handler);
		// One listener instance is created per button id, and that id is reported on every click.
		mButtonId = buttonId;
	}

	/*
	 * User has clicked the button.
	 * @param v The target view;
	 * @return None.
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(final View v) {
		if (mEventHandler != null) {
			// Clicks are ignored while no handler is set.
			mEventHandler.onPresetButtonClicked(mButtonId);
		}
	}

	private int mButtonId;
}
