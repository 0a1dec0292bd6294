package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * View for pan tilt control buttons.
 * 
 */
public class PanTiltControlView extends LinearLayout {

	private static final String TAG = "PanTiltControlView";
	private static final boolean D = false; // for
											// Debug

	// Button resources:
	private Button mUpButton;
	private Button mDownButton;
	private Button mLeftButton;
	private Button mRightButton;
	private Button mPanTiltSpeedButton;

	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public PanTiltControlView(final Context context) {
		super(context);

		// All five buttons sit in one horizontal row in addView order, not in a cross shape.
		this.setOrientation(LinearLayout.HORIZONTAL);

		// [up]
		mUpButton = new Button(context);
		mUpButton.setText("Up");

		// [down]
		mDownButton = new Button(context);
		mDownButton.setText("Down");

		// [Left]
		mLeftButton = new Button(context);
		mLeftButton.setText("Left");

		// [Right]
		mRightButton = new Button(context);
		mRightButton.setText("Right");

		// [>>>]
		mPanTiltSpeedButton = new Button(context);
		mPanTiltSpeedButton.setText(">>>");

		// Layout
		this.addView(mUpButton);
		this.addView(mDownButton);
		this.addView(mLeftButton);
		this.addView(mRightButton);
		this.addView(mPanTiltSpeedButton);
	}

	/*
	 * Set the pan tilt up/down/left/right buttons.
	 * @param buttonId The target button id which need to handle.
	 * @return None.
	 */
	public void setPTButtonListener(final int buttonId,
			final OnPTButtonLongClickListener longClickListener,
			final OnPTButtonTouchListener touchListener) {
		// View to work with.
		Button button = null;

		// Determine which button to work with.
		switch (buttonId) {
		// Each id maps to exactly one button; the same listener pair could be set on several
		// buttons by calling once per id.
		case ViewConstants.BUTTON_TILT_UP:
			button = mUpButton;
			break;
		case ViewConstants.BUTTON_TILT_DOWN:
			button = mDownButton;
			break;
		case ViewConstants.BUTTON_PAN_LEFT:
			button = mLeftButton;
			break;
		case ViewConstants.BUTTON_PAN_RIGHT:
			button = mRightButton;
			break;
		// Unknown ids, including zoom and preset ids, are ignored without any error.
		default:
			return;
		}
		// Both listeners are needed: the touch listener reports press and release, and the
		// long-click listener reports a hold.
		button.setOnLongClickListener(longClickListener);
		button.setOnTouchListener(touchListener);
	}

	/*
	 * Set the pan/tilt ssed button listener.
	 * @param l The pan tilt speed button click callback.
	 * @return None.
	 */
	public void setOnPanTiltSpeedButtonClickListener(
			final OnPanTiltSpeedButtonClickListener l) {
		// The speed button has a click listener only and is not reached through
		// setPTButtonListener.
		mPanTiltSpeedButton.setOnClickListener(l);
	}

}
