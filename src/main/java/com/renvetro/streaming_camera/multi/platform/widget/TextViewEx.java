/*
 * A TextView whose text, visibility and enabled state may be set from any thread: on the main
 * looper's thread a change is applied at once, and on any other it is posted to a Handler on that
 * looper and applied later. The constructor takes the handler and thread from the context's main
 * looper, and isUiThread compares the calling thread with that thread.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/******************************************************************************/
/**
 * Text View Extended for Handler and Visibility.
 **/
/******************************************************************************/
public class TextViewEx extends TextView {

	private final Handler uiHandler;
	private final Thread uiThread;

	/***************************************************************************/
	/**
	 * Constructor.
	 **/
	/***************************************************************************/
	public TextViewEx(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		final Looper looper = context.getMainLooper();
		// Built on the main looper, so posted changes run on the main thread whichever thread
		// creates the view.
		uiHandler = new Handler(looper);
		uiThread = looper.getThread();
	}

	/***************************************************************************/
	/**
	 * Set Text.
	 * 
	 * @param text
	 **/
	/***************************************************************************/
	public void setTextEx(final CharSequence text) {
		// setText itself is not overridden and does no thread handling, so background threads
		// should use this method; queued texts are applied in post order.
		if (isUiThread()) {
			super.setText(text);
		}
		else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					TextViewEx.this.setText(text);
				}
			});
		}
	}

	/***************************************************************************/
	/**
	 * Visibility.
	 * 
	 * @param visibility
	 **/
	/***************************************************************************/
	@Override
	public void setVisibility(final int visibility) {
		// From other threads the change is queued, so getVisibility still returns the old value
		// right after this call.
		if (isUiThread()) {
			super.setVisibility(visibility);
		}
		else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					TextViewEx.this.setVisibility(visibility);
				}
			});
		}
	}
	
	/***************************************************************************/
	/**
	 * Enable.
	 * 
	 * @param enabled
	 **/
	/***************************************************************************/
	@Override
	public void setEnabled(final boolean enabled) {
		// Same rule as setVisibility: state changes only on the UI thread, and later when called
		// from another thread. Before the constructor has set the handler, it is applied directly.
		if (uiHandler == null || isUiThread()) {
			super.setEnabled(enabled);
		}
		else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					TextViewEx.this.setEnabled(enabled);
				}
			});
		}
	}

	/***************************************************************************/
	/**
	 * UIスレッド判定.
	 **/
	/***************************************************************************/
	private boolean isUiThread() {
		// Identity check against the thread saved from the main looper.
		boolean ret = false;
		final Thread t = Thread.currentThread();
		if (t.equals(this.uiThread)) {
			ret = true;
		}
		return ret;
	}
}
