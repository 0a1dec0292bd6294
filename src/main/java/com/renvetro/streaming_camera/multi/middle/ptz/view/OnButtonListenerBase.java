package com.renvetro.streaming_camera.multi.middle.ptz.view;

import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;

/**
 * Base class for button listener.
 */
public class OnButtonListenerBase {

	/**
	 * Constructor.
	 * 
	 * @param handler
	 *            The UI event handler.
	 */
	public OnButtonListenerBase(final UIEventHandler handler) {
		// The handler may be null; every subclass checks for null before calling it, so a null
		// handler makes the listener a no-op.
		mEventHandler = handler;
	}

	/*
	 * Set the event handler.
	 * @param handler The event handler.
	 * @return None.
	 */
	public void setHandler(final UIEventHandler handler) {
		// Replacing the handler takes effect on the next event, since subclasses read this field
		// at event time.
		mEventHandler = handler;
	}

	// The event handler.
	protected UIEventHandler mEventHandler;

}
