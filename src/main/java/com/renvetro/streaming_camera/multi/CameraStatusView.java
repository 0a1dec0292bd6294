/*
 * Shows a camera's battery, SD card, remaining-capacity, recording-mode and recording-state
 * indicators, but only while an admin camera is connected. On setConnected it registers a listener
 * on the camera's periodic status, so each update refreshes the indicators, and it sends one
 * auto-status request whose reply sets the recording-mode icon. setDisconnected hides everything
 * and detaches the same listener instance that was registered. The views array and the typed
 * fields refer to the same widgets, so hiding through the array also hides the typed ones.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.camera.CameraAutoStatus;
import com.renvetro.streaming_camera.multi.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.multi.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.multi.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.widget.BatteryIconView;
import com.renvetro.streaming_camera.multi.platform.widget.RecStatusIconView;
import com.renvetro.streaming_camera.multi.platform.widget.RecmodeIconView;
import com.renvetro.streaming_camera.multi.platform.widget.SdcardIconView;
import com.renvetro.streaming_camera.multi.platform.widget.TextViewEx;

public class CameraStatusView extends CameraBaseView {
	private final static String TAG = "C2N CameraStatusView";
	private final static boolean D = false;

	/**
	 * Widgets in ViewId order; any slot may be null, and every access checks for that.
	 */
	private final View[] views = new View[ViewId.MAX];

	private final BatteryIconView batteryView;
	private final SdcardIconView sdcardView;
	private final TextViewEx sdcardRemainsView;
	private final RecmodeIconView recmodeView;
	private final RecStatusIconView recstatusView;

	private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;

	private CameraStatus cameraStatus;
	private CameraAutoStatus cameraAutoStatus;

	/**
	 * Indices into the constructor's array. The array must hold at least MAX entries, or the copy
	 * loop throws ArrayIndexOutOfBoundsException, and each slot must be null or the widget type it
	 * is cast to.
	 */
	public interface ViewId {
		final int BATTERY     = 0;
		final int SDCARD      = 1;
		final int SDCARD_REM  = 2;
		final int REC_MODE    = 3;
		final int REC_STATUS  = 4;

		final int MAX         = 5; // 0～4
	}

	public CameraStatusView(View[] v) {
		for (int i = 0; i < ViewId.MAX; i++) {
			views[i] = v[i];
		}

		batteryView     = (BatteryIconView)views[ViewId.BATTERY];
		sdcardView      = (SdcardIconView)views[ViewId.SDCARD];
		sdcardRemainsView  = (TextViewEx)views[ViewId.SDCARD_REM];
		recmodeView     = (RecmodeIconView)views[ViewId.REC_MODE];
		recstatusView   = (RecStatusIconView)views[ViewId.REC_STATUS];

		// Indicators start hidden until a connected admin camera has a successful status to show.
		invisibleViews();

		onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
	}

	@Override
	public void setCamera(Camera c) {
		super.setCamera(c);
	}

	@Override
	public void clearCamera(Camera c) {
		super.clearCamera(c);
	}

	@Override
	public void setConnected() {
		super.setConnected();

		Camera c = getCamera();
		// Non-admin cameras never show indicators. getCamera() is dereferenced here, so a camera
		// must already be set.
		if (c.isAdmin()) {
			// ステータス更新受付.
			cameraStatus = c.getCameraStatus();
			if (cameraStatus != null) {
				cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);

				DataBundle current = cameraStatus.getCurrent();
				// Shows the cached status at once instead of waiting for the next periodic update;
				// an absent or unsuccessful reading hides all indicators.
				if (current != null && StatusParser.isSuccess(current)) {
					updateStatus(current);
				} else {
					invisibleViews();
				}
			} else {
				invisibleViews();
			}

			// オート制御ステータス取得.
			cameraAutoStatus = c.getCameraAutoStatus();
			if (cameraAutoStatus != null) {
				// A new listener is passed for each request; its reply, error or request failure
				// all clear cameraAutoStatus, which marks the request as finished.
				cameraAutoStatus.request(new OnCameraAutoStatusUpdateListenerImpl());
			}
		} else {
			invisibleViews();
		}
	}

	@Override
	public void setDisconnected() {
		super.setDisconnected();

		invisibleViews();

		// Must pass the same listener object registered in setConnected so that exactly that
		// registration is removed.
		if (cameraStatus != null) {
			cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
			cameraStatus = null;
		}

		cameraAutoStatus = null;
	}

	@Override
	public void changeResource(boolean isVideoOn, boolean isAudioOn, boolean isControlOn) {
		super.changeResource(isVideoOn, isAudioOn, isControlOn);
	}

	/**
	 * Re-reads the camera's last auto-status data without sending a request and updates only the
	 * recording-mode icon, leaving visibility as it is; does nothing for non-admin cameras.
	 */
	public void updateAutoStatus() {
		Camera c = getCamera();
		if (c.isAdmin()) {
			cameraAutoStatus = c.getCameraAutoStatus();
			if (cameraAutoStatus != null) {
				updateVideoMode(cameraAutoStatus.getLastData());
			}
		}
	}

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

	private void updateVideoMode(DataBundle data) {
		if (recmodeView != null) {
			recmodeView.setIndex(AutoStatusParser.getVideoQuality(data));
		}
	}

	/**
	 * Each indicator gets its index from the parsed status and is made visible. recmodeView is
	 * only made visible, because its index comes from auto status through updateVideoMode.
	 */
	private void updateStatus(DataBundle data) {
		if (batteryView != null) {
			batteryView.setIndex(StatusParser.getBatteryLevel(data));
			batteryView.setVisibility(View.VISIBLE);
		}

		if (sdcardRemainsView != null) {
			sdcardRemainsView.setTextEx(StatusParser.getSdcardRemains(data));
			sdcardRemainsView.setVisibility(View.VISIBLE);
		}

		if (sdcardView != null) {
			sdcardView.setIndex(StatusParser.getSdcardState(data));
			sdcardView.setVisibility(View.VISIBLE);
		}

		if (recstatusView != null) {
			recstatusView.setIndex(StatusParser.getCamMotion(data));
			recstatusView.setVisibility(View.VISIBLE);
		}

		if (recmodeView != null) {
			recmodeView.setVisibility(View.VISIBLE);
		}
	}

	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {
		@Override
		public void onUpdate(Object object) {
			// The payload is cast to DataBundle; any other type would throw ClassCastException.
			updateStatus((DataBundle)object);
		}
	}

	private class OnCameraAutoStatusUpdateListenerImpl implements Status.OnResponseListener {
		@Override
		public void onResponsed(Object object) {
			// A null reply leaves the recording-mode icon unchanged.
			if (object != null) {
				updateVideoMode((DataBundle)object);
			}
			cameraAutoStatus = null;
		}

		@Override
		public void onResponseError(int tag) {
			cameraAutoStatus = null;
		}

		@Override
		public void onRequestError() {
			cameraAutoStatus = null;
		}
	}
}
