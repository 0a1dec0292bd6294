package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Motion PT control view.
 * 
 */
public class MotionPanTiltControlView extends LinearLayout {

	private static final String TAG = "MotionPanTiltControlView";
	private static final boolean D = false; // for
											// Debug

	// Button resources.
	private Button mLockButton;
	private Button mHomeButton;

	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public MotionPanTiltControlView(final Context context) {
		super(context);

		// Horizontal orientation puts the Lock button left of the home button, following the
		// addView order below.
		this.setOrientation(LinearLayout.HORIZONTAL);

		// [Lock]
		mLockButton = new Button(context);
		mLockButton.setText("Lock");

		// [-> <-]
		mHomeButton = new Button(context);
		mHomeButton.setText("-> <-");

		// Layout
		this.addView(mLockButton);
		this.addView(mHomeButton);
	}

	/*
	 * Set the lock button listener.
	 * @param l The callback.
	 * @return None.
	 */
	public void setOnSensorLockButtonListener(final OnSensorLockButtonListener l) {
		// Only one click listener is kept per button, so a second call replaces the first
		// listener.
		mLockButton.setOnClickListener(l);
	}

	/*
	 * Set the home button listener.
	 * @param l The callback.
	 * @return None.
	 */
	public void setOnMotionPTHomeButtonListener(
			final OnMotionPTHomeButtonClickListener l) {
		// The home button has only a click listener here, with no touch or long-click handling.
		mHomeButton.setOnClickListener(l);
	}
}
