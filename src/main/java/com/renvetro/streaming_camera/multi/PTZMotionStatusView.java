/*
 * Rotates two image views to follow the pan and tilt orientation reported by the PTZ manager. The
 * constructor copies the views and casts them to RotateImageView. When a manager is given, it
 * registers a listener that passes each reported angle pair straight to setRotate on the matching
 * view, skipping any missing view.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.platform.widget.RotateImageView;

public class PTZMotionStatusView extends PTZBaseView {
	private static final String TAG = "C2N PTZMotionStatusView";
	private static final boolean D = false;
	public interface ViewId {
		public static final int PAN = 0;
		public static final int TILT = 1;
		public static final int MAX = 2;
	}
	/**
	 * Filled from the caller's array, which must have at least MAX entries.
	 */
	private final View[] views = new View[ViewId.MAX];
	private final RotateImageView panView;
	private final RotateImageView tiltView;
	
	public PTZMotionStatusView(View[] views, PTZManager manager) {
		super(manager);
		
		// View
		for (int index = 0; index < ViewId.MAX; index++) {
			this.views[index] = views[index];
		}
        panView = (RotateImageView) this.views[ViewId.PAN];
        tiltView = (RotateImageView) this.views[ViewId.TILT];
        
        // Handler & Listener
		if ( manager != null) {
			manager.addOnPanTiltSensorOrientationChangedListener(new OnStatusListenerImpl());
		}
	}
	
	/**
	 * Both visibility helpers walk the whole array and skip null slots.
	 */
	private void visibleViews() {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void invisibleViews() {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}
	
    private class OnStatusListenerImpl implements PTZManager.OnPanTiltSensorOrientationChangedListener {
		@Override
		public void onPanTiltSensorOrientationChanged(int panRotate, int tiltRotate) {
			if (panView != null) {
				panView.setRotate(panRotate);
			}
			if (tiltView != null) {
				tiltView.setRotate(tiltRotate);
			}
		}
    }

}
