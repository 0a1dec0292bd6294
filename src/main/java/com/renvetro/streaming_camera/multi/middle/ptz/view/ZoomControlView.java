package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Zoom control view.
 * 
 */
public class ZoomControlView extends LinearLayout {

	private static final String TAG = "ZoomControlView";
	private static final boolean D = false; // for
											// Debug

	// Button resources:
	private Button mTeleButton;
	private Button mWideButton;

	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public ZoomControlView(final Context context) {
		super(context);

		this.setOrientation(LinearLayout.HORIZONTAL);

		// [Tele]
		mTeleButton = new Button(context);
		mTeleButton.setText("Tele");

		// [Wide]
		mWideButton = new Button(context);
		mWideButton.setText("Wide");

		// Layout
		this.addView(mTeleButton);
		this.addView(mWideButton);
	}

	/*
	 * Set the zoom button listener.
	 * @param buttonId The zoom button id.
	 * @return None.
	 */
	public void setZoomButtonListener(final int buttonId,
			final OnZoomButtonLongClickListener longClickListener,
			final OnZoomButtonTouchListener touchListener) {
		// View to work with.
		Button button = null;

		// Determine which view to work with.
		switch (buttonId) {
		// Only the two zoom ids are accepted here.
		case ViewConstants.BUTTON_ZOOM_TELE:
			button = mTeleButton;
			break;

		case ViewConstants.BUTTON_ZOOM_WIDE:
			button = mWideButton;
			break;

		// Any other id leaves both buttons unchanged.
		default:
			// Just return.
			return;
		}
		// A null listener clears that listener from the button.
		button.setOnLongClickListener(longClickListener);
		button.setOnTouchListener(touchListener);
	}

}
