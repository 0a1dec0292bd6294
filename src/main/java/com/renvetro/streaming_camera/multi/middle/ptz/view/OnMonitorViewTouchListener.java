package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * On monitor view touch event we will receive.
 * 
 */
public class OnMonitorViewTouchListener implements View.OnTouchListener {

	private static final String TAG = "OnMonitorViewTouchListener";
	private static final boolean D = false; // for
											// Debug

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The event handler.
	 */
	public OnMonitorViewTouchListener(final UIEventHandler handler) {
		// Set the event handler.
		mEventHandler = handler;

		// Create the gesture detector.
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {

					// Returning true marks the double tap consumed, so onTouch does not forward
					// that event as a raw action.
					public boolean onDoubleTap(final MotionEvent e) {
						if (mEventHandler != null) {
							mEventHandler.onMonitorViewDoubleTapped(
									(int) e.getX(), (int) e.getY());
						}

						return true;
					}

					// Long press returns nothing; the detector's own return value decides whether
					// onTouch also forwards the raw action.
					public void onLongPress(final MotionEvent e) {
						if (mEventHandler != null) {
							mEventHandler.onMonitorViewLongPressed(
									(int) e.getX(), (int) e.getY());
						}
					}

					// Only the current position from e2 is reported; the distances and the
					// starting event e1 are dropped.
					public boolean onScroll(final MotionEvent e1,
							final MotionEvent e2, final float distanceX,
							final float distanceY) {
						if (mEventHandler != null) {
							mEventHandler.onMonitorViewScrolled((int) e2.getX(),
									(int) e2.getY());
						}

						// Returning false lets the move event also reach
						// onMonitorViewTouchActionMove, so the handler gets both a scroll and a
						// move.
						return false;
					}

					// This fires only after the detector rules out a double tap, so it arrives
					// later than the down event.
					public boolean onSingleTapConfirmed(final MotionEvent e) {
						if (mEventHandler != null) {
							mEventHandler.onMonitorViewSingleTapConfirmed(
									(int) e.getX(), (int) e.getY());
						}

						return true;
					}
				});
	}

	/*
	 * User touched the monitor view.
	 * @param view The target view.
	 * @param event The actial touch event.
	 * @return Always TRUE.
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 *      android.view.MotionEvent)
	 */
	public boolean onTouch(final View view, final MotionEvent event) {
		// Let the gesture detector handle the event.
		if (!mGestureDetector.onTouchEvent(event)) {
			// The gesture detector did not handle the event.

			final int xpos = (int) event.getX();
			// Coordinates are cut to int by the cast, so 12.9 becomes 12.
			final int ypos = (int) event.getY();

			// Proess the touch event.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// The action mask removes the pointer index bits, so a second finger's down event
			// reads as ACTION_POINTER_DOWN and is ignored here.
			case MotionEvent.ACTION_DOWN:
				if (mEventHandler != null) {
					mEventHandler.onMonitorViewTouchActionDown(xpos, ypos);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (mEventHandler != null) {
					mEventHandler.onMonitorViewTouchActionMove(xpos, ypos);
				}
				break;

			case MotionEvent.ACTION_UP:
				if (mEventHandler != null) {
					mEventHandler.onMonitorViewTouchActionUp(xpos, ypos);
				}
				break;
			}
		}
		// Returning true is needed to keep receiving the rest of the gesture after ACTION_DOWN.
		return true;
	}

	// The gesture detector:
	// (Used to support onDoubleTap, onScroll... events.)
	private GestureDetector mGestureDetector;

	// The event handler.
	private UIEventHandler mEventHandler;

}
