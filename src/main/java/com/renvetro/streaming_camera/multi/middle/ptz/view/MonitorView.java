package com.renvetro.streaming_camera.multi.middle.ptz.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Monitor view.
 * 
 */
public class MonitorView extends LinearLayout {

	private static final String TAG = "MonitorView";
	private static final boolean D = false; // for
											// Debug

	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public MonitorView(final Context context) {
		// Touch handling is supplied only through setOnMonitorViewTouchListener, which replaces
		// any earlier touch listener.
		super(context);
	}

	/*
	 * Set the callback for on monitor view touched.
	 * @param l The touch listener.
	 * @return None.
	 */
	public void setOnMonitorViewTouchListener(
			final OnMonitorViewTouchListener l) {
		// A null argument clears the listener, so touches on this view then reach no handler.
		setOnTouchListener(l);
	}
}
