/*
 * Wires the tele and wide zoom buttons to the PTZ manager's UI event handler, and enables them
 * only while a connected camera has control switched on. The constructor copies the caller's views
 * by ViewId index and disables them, so the buttons stay inert until setConnected runs, and
 * setDisconnected disables them again.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnZoomButtonLongClickListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnZoomButtonTouchListener;
import com.renvetro.streaming_camera.multi.platform.widget.ImageButtonEx;

public class ZoomControlView extends CameraBaseView {
	private static final String TAG = "C2N ZoomControlView";
	private static final boolean D = false;

	public interface ViewId {
		int TELE = 0;
		int WIDE = 1;
		int MAX = 2;
	}

	/**
	 * Indexed by ViewId. Null entries are skipped everywhere.
	 */
	private final View[] views = new View[ViewId.MAX];

	/**
	 * views needs at least ViewId.MAX entries. If ptzManager or its handler is null, the buttons
	 * get no listeners but are still enabled and disabled with the connection state.
	 */
	public ZoomControlView(View[] views, PTZManager ptzManager) {
		// ViewIdから復元
		for (int index = 0; index < ViewId.MAX; index++) {
			this.views[index] = views[index];
			if (this.views[index] != null) {
				this.views[index].setEnabled(false);
			}
		}

		// Both entries are cast to ImageButtonEx, so a view of any other type in these slots
		// throws ClassCastException.
		View mTeleButton = (ImageButtonEx) this.views[ViewId.TELE];
		View mWideButton = (ImageButtonEx) this.views[ViewId.WIDE];
		if (ptzManager != null) {
			UIEventHandler mHandler = ptzManager.getUIEventHandler();
			if (mHandler !=  null) {
				// 4: tele event, 5: wide event
				if (mTeleButton != null) {
					mTeleButton.setOnTouchListener(new OnZoomButtonTouchListener(mHandler, 4));
					mTeleButton.setOnLongClickListener(new OnZoomButtonLongClickListener(mHandler, 4));
				}
		
				if (mWideButton != null) {
					mWideButton.setOnTouchListener(new OnZoomButtonTouchListener(mHandler, 5));
					mWideButton.setOnLongClickListener(new OnZoomButtonLongClickListener(mHandler, 5));
				}
			}
		}
	}

	@Override
	public void setConnected() {
		// With no camera set, the buttons keep whatever state they already have.
		Camera c = getCamera();
		if (c != null) {
			boolean controlEnabled = c.isControlOn();
			if (controlEnabled) {
				enabled();
			} else {
				disabled();
			}
		}
	}

	@Override
	public void setDisconnected() {
		disabled();
	}

	private void enabled() {
		for (int index = 0; index < ViewId.MAX; index++) {
			if (views[index] != null) {
				views[index].setEnabled(true);
			}
		}
	}

	private void disabled() {
		for (int index = 0; index < ViewId.MAX; index++) {
			if (views[index] != null) {
				views[index].setEnabled(false);
			}
		}
	}
}
