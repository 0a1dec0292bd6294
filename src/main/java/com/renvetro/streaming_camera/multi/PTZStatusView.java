/*
 * Shows the camera's pan, tilt and zoom as direction icons and numeric text. All six views start
 * invisible. setConnected reveals the zoom pair always, and the pan/tilt pairs only when
 * hasMechaPTZ is true; setDisconnected hides everything again. Values arrive through the manager's
 * PTZ-status listener, which picks each direction icon from the sign of the value and writes the
 * magnitude as text.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.platform.widget.ImageViewEx;
import com.renvetro.streaming_camera.multi.platform.widget.PanIconView;
import com.renvetro.streaming_camera.multi.platform.widget.TextViewEx;
import com.renvetro.streaming_camera.multi.platform.widget.TiltIconView;

public class PTZStatusView extends PTZBaseView {
	private static final String TAG = "C2N PTZStatusView";
	private static final boolean D = false;
	public interface ViewId {
		public static final int PAN_DIR = 0;
		public static final int PAN = 1;
		public static final int TILT_DIR = 2;
		public static final int TILT = 3;
		public static final int ZOOM_ICON = 4;
		public static final int ZOOM = 5;
		public static final int MAX = 6;
	}
	private final View[] views = new View[ViewId.MAX];
    private final PanIconView panIconView;
    private final TextViewEx panTextView;
    private final TiltIconView tiltIconView;
    private final TextViewEx tiltTextView;
    private final ImageViewEx zoomIconView;
    private final TextViewEx zoomTextView;
	public PTZStatusView(View[] views, PTZManager manager) {
		super(manager);
		// The caller's array must hold at least MAX entries, each matching the cast applied below,
		// or construction throws.
		for (int index = 0; index < ViewId.MAX; index++) {
			this.views[index] = views[index];
		}
        panIconView = (PanIconView)this.views[ViewId.PAN_DIR];
        panTextView = (TextViewEx)this.views[ViewId.PAN];
        tiltIconView = (TiltIconView)this.views[ViewId.TILT_DIR];
        tiltTextView = (TextViewEx)this.views[ViewId.TILT];
        zoomIconView = (ImageViewEx)this.views[ViewId.ZOOM_ICON];
        zoomTextView = (TextViewEx)this.views[ViewId.ZOOM];
        if ( manager != null) {
	        manager.addOnPTZStatusChangedListener(new OnPTZStatusListenerImpl());
        }
        // Visibility is handled separately from the values: the listener may fill in text and
        // icons while the views are still hidden.
        invisibleAll();
	}
    
	@Override
	public void setConnected() {
		super.setConnected();
		final Camera cur = getCamera();
		if (cur != null) {
			if (cur.hasMechaPTZ()) {
				visiblePanTilt();
			}
		}
		// Zoom is shown on any connect, even when there is no current camera.
		visibleZoom();
	}

	@Override
	public void setDisconnected() {
		// After the base class runs, all six views are hidden; their text and icon indexes are
		// left unchanged.
		super.setDisconnected();
		invisibleAll();
	}

	@Override
	public void changeResource(boolean isLive, boolean isListen, boolean isOperable) {
		super.changeResource(isLive, isListen, isOperable);
	}

	public void visibleZoom() {
		if (zoomIconView != null) {
			zoomIconView.setVisibility(View.VISIBLE);
		}
		if (zoomTextView != null) {
			zoomTextView.setVisibility(View.VISIBLE);
		}
	}
	public void invisibleZoom() {
		if (zoomIconView != null) {
			zoomIconView.setVisibility(View.INVISIBLE);
		}
		if (zoomTextView != null) {
			zoomTextView.setVisibility(View.INVISIBLE);
		}
	}
	public void visiblePanTilt() {
		if (panIconView != null) {
			panIconView.setVisibility(View.VISIBLE);
		}
		if (panTextView != null) {
			panTextView.setVisibility(View.VISIBLE);
		}
		if (tiltIconView != null) {
			tiltIconView.setVisibility(View.VISIBLE);
		}
		if (tiltTextView != null) {
			tiltTextView.setVisibility(View.VISIBLE);
		}
	}
	public void invisiblePanTilt() {
		if (panIconView != null) {
			panIconView.setVisibility(View.INVISIBLE);
		}
		if (panTextView != null) {
			panTextView.setVisibility(View.INVISIBLE);
		}
		if (tiltIconView != null) {
			tiltIconView.setVisibility(View.INVISIBLE);
		}
		if (tiltTextView != null) {
			tiltTextView.setVisibility(View.INVISIBLE);
		}
	}
	public void invisibleAll() {
		invisibleZoom();
		invisiblePanTilt();
	}
    
    private class OnPTZStatusListenerImpl implements PTZManager.OnPTZStatusChangedListener{

		@Override
		public void onPTZStatusChanged(int pan, int tilt, int zoom) {
			// Pan
			if (pan == 0) {
				if (panIconView != null) {
					panIconView.setIndex(2);
				}
			} else if (pan > 0) {
				if (panIconView != null) {
					panIconView.setIndex(1);
				}
			} else {
				if (panIconView != null) {
					panIconView.setIndex(0);
				}
				pan = pan * -1;
			}
			if (panTextView != null) {
				panTextView.setTextEx(String.format("%3d",pan));
			}
			// Tilt
			if (tilt == 0) {
				if (tiltIconView != null) {
					tiltIconView.setIndex(2);
				}
			} else if (tilt > 0) {
				if (tiltIconView != null) {
					tiltIconView.setIndex(0);
				}
			} else {
				if (tiltIconView != null) {
					tiltIconView.setIndex(1);
				}
				tilt = tilt * -1;
			}
			if (tiltTextView != null) {
				tiltTextView.setTextEx(String.format("%3d",tilt));
			}
			// Zoom
			double fzoom = zoom / 10.0;
			if (zoomTextView != null) {
				zoomTextView.setTextEx(String.format("%2.1f",fzoom));
			}
		}
    	
    }

}
