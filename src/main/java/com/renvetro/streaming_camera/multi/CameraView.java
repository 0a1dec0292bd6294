/*
 * Drives one camera tile: a thumbnail or live image, a name, an admin badge, video/audio/control
 * resource icons and a selection-area icon. setCamera and clearCamera fill or hide the tile, and
 * setConnected registers for periodic status. Each status update decides whether to start or stop
 * the MJPEG pull that streams frames into the image view, or to show a reload thumbnail while the
 * camera's image sensor sleeps. setActive records selection, and when the sensor was last reported
 * asleep it sends a resource release whose reply restarts the stream. The pull object and the
 * started flag are reached only through synchronized accessors, so the frame check shares a lock
 * with stopping.
 */
package com.renvetro.streaming_camera.multi;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.multi.middle.camera.MJpegClientPull;
import com.renvetro.streaming_camera.multi.middle.camera.ResourceRelease;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicFunction;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.widget.AuthSmallIconView;
import com.renvetro.streaming_camera.multi.platform.widget.CameraViewIconView;
import com.renvetro.streaming_camera.multi.platform.widget.ControlResourceSmallIconView;
import com.renvetro.streaming_camera.multi.platform.widget.ImageViewEx;
import com.renvetro.streaming_camera.multi.platform.widget.SoundResourceSmallIconView;
import com.renvetro.streaming_camera.multi.platform.widget.TextViewEx;
import com.renvetro.streaming_camera.multi.platform.widget.VideoResourceSmallIconView;

import java.io.InputStream;

public class CameraView extends CameraBaseView {
	private final static String TAG = "C2N CameraView";
	private final static boolean D = false;

	/**
	 * The caller's array must have at least MAX elements; the typed fields below refer to these
	 * same entries.
	 */
	private final View[] views = new View[ViewId.MAX];

	private final ImageViewEx imageView;
	private final TextViewEx nameView;
	private final AuthSmallIconView authView;
	private final VideoResourceSmallIconView videoResView;
	private final SoundResourceSmallIconView soundResView;
	private final ControlResourceSmallIconView controlResView;
	private final CameraViewIconView areaView;

	private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;
	private final OnMJpegClientPullUpdateListenerImpl onMJpegClientPullListener;
	private final OnResourceReleaseListenerImpl onResourceReleaseListener;
	private final OnCameraViewClickListener listener;

	private CameraStatus cameraStatus;
	private MJpegClientPull mjpegClientPull;
	private ResourceRelease resourceRelease;
	private boolean isActive;
	/**
	 * True when the latest status reported a sleeping image sensor; it decides whether returning
	 * to monitor mode wakes the camera or starts the stream directly.
	 */
	private boolean isSleepImageSensor;
	/**
	 * Set on connect and cleared at the end of the next updateStatus, so only the first status
	 * after connecting gets the start-anyway behaviour.
	 */
	private boolean isConnectFirstUpdateStatus;
	/**
	 * Gates frame delivery in updateJpeg; true only between a successful start and the next stop.
	 */
	private boolean isStarted;

	public interface ViewId {
		final int IMAGE        = 0;
		final int NAME         = 1;
		final int CONTROL      = 2;
		final int VIDEO        = 3;
		final int AUDIO        = 4;
		final int AUTH         = 5;
		final int AREA         = 7;

		final int MAX          = 8;
	}

	public interface OnCameraViewClickListener {
		public void onClick();
		public void onLongClick();
	}

	public CameraView(View[] v, OnCameraViewClickListener listener) {
		for (int i = 0; i < ViewId.MAX; i++) {
			views[i] = v[i];
		}

		imageView      = (ImageViewEx)views[ViewId.IMAGE];
		nameView       = (TextViewEx)views[ViewId.NAME];
		authView       = (AuthSmallIconView)views[ViewId.AUTH];
		videoResView   = (VideoResourceSmallIconView)views[ViewId.VIDEO];
		soundResView   = (SoundResourceSmallIconView)views[ViewId.AUDIO];
		controlResView = (ControlResourceSmallIconView)views[ViewId.CONTROL];
		areaView       = (CameraViewIconView)views[ViewId.AREA];

		onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
		onMJpegClientPullListener    = new OnMJpegClientPullUpdateListenerImpl();
		onResourceReleaseListener    = new OnResourceReleaseListenerImpl(); // sleep解除.

		this.listener = listener;
		this.cameraStatus = null;
		this.mjpegClientPull = null;
		this.resourceRelease = null;
		this.isActive = false;
		this.isSleepImageSensor = false;
		this.isConnectFirstUpdateStatus = false;
		this.isStarted = false;

		if (imageView != null) {
			// Shown black until a camera or stream supplies an image.
			imageView.setImageDrawableEx(new ColorDrawable(Color.BLACK));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick();
					}
				}
			});

			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (listener != null) {
						listener.onLongClick();
					}
					// Returning true consumes the long press, so Android does not also deliver a
					// click for it.
					return true;
				}
			});
		}

		if (areaView != null) {
			areaView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick();
					}
				}
			});

			areaView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (listener != null) {
						listener.onLongClick();
					}
					return true;
				}
			});

			// Index 0 is the inactive, no-camera state in the mapping setActive uses.
			areaView.setIndex(0);
			areaView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setCamera(Camera c) {
		super.setCamera(c);

		if (c != null) {
			if (authView != null) {
				// Badge index 0 for admin cameras, 1 otherwise.
				if (c.isAdmin()) {
					authView.setIndex(0);
				} else {
					authView.setIndex(1);
				}
			}

			if (nameView != null) {
				nameView.setTextEx(c.getName());
			}

			if (videoResView != null) {
				if (c.isVideoOn()) {
					videoResView.setVisibility(View.VISIBLE);
	
					// Each resource icon uses index 0 when connected and 2 when disconnected; this
					// method never sets index 1.
					if (c.isConnected()) {
						videoResView.setIndex(0); // 接続済み.
					} else {
						videoResView.setIndex(2); // 切断済み.
					}
				} else {
					videoResView.setVisibility(View.INVISIBLE);
				}
			}

			if (soundResView != null) {
				if (c.isAudioOn()) {
					soundResView.setVisibility(View.VISIBLE);
	
					if (c.isConnected()) {
						soundResView.setIndex(0); // 接続済み.
					} else {
						soundResView.setIndex(2); // 切断済み.
					}
				} else {
					soundResView.setVisibility(View.INVISIBLE);
				}
			}

			if (controlResView != null) {
				if (c.isControlOn()) {
					controlResView.setVisibility(View.VISIBLE);
	
					if (c.isConnected()) {
						controlResView.setIndex(0); // 接続済み.
					} else {
						controlResView.setIndex(2); // 切断済み.
					}
				} else {
					controlResView.setVisibility(View.INVISIBLE);
				}
			}

			// A connected camera shows black until frames arrive; otherwise the disconnected
			// thumbnail is shown.
			if (c.isConnected()) {
				if (imageView != null) {
					imageView.setImageDrawableEx(new ColorDrawable(Color.BLACK));
				}
			} else {
				if (imageView != null) {
					imageView.setImageResourceEx(R.drawable.bt_thumbnail_x);
				}
			}
		}

		// These three become visible even when c is null.
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
		}

		if (nameView != null) {
			nameView.setVisibility(View.VISIBLE);
		}

		if (authView != null) {
			authView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void clearCamera(Camera c) {
		super.clearCamera(c);

		if (imageView != null) {
			imageView.setVisibility(View.INVISIBLE);
		}

		if (nameView != null) {
			nameView.setVisibility(View.INVISIBLE);
		}

		if (videoResView != null) {
			videoResView.setVisibility(View.INVISIBLE);
		}

		if (soundResView != null) {
			soundResView.setVisibility(View.INVISIBLE);
		}

		if (controlResView != null) {
			controlResView.setVisibility(View.INVISIBLE);
		}

		if (authView != null) {
			authView.setVisibility(View.INVISIBLE);
		}

		// Uses the same no-camera indices as setActive: 1 if selected, 0 if not.
		if (areaView != null) {
			if (isActive) {
				areaView.setIndex(1);
			} else {
				areaView.setIndex(0);
			}
		}
	}

	@Override
	public void setConnected() {
		super.setConnected();

		// The first status after connecting starts the stream even if the sensor reports sleep.
		isConnectFirstUpdateStatus = true;
		// Reapplies the current selection so the area icon reflects the new connection state.
		setActive(isActive);

		Camera c = getCamera();
		if (c != null) {
			cameraStatus = c.getCameraStatus();
			resourceRelease = c.getResourceRelease();

			DataBundle current = null;

			if (cameraStatus != null) {
				cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
				current = cameraStatus.getCurrent();
			}

			// Applies the cached status at once rather than waiting for the next periodic update.
			if (current != null && StatusParser.isSuccess(current)) {
				updateStatus(current);
			}
		}
	}

	@Override
	public void setDisconnected() {
		super.setDisconnected();

		setActive(isActive);

		if (cameraStatus != null) {
			cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
			cameraStatus = null;
		}

		Camera c = getCamera();
		if (c != null) {
			// The X thumbnail appears only when the camera reports it is disconnected; the stream
			// is stopped and its pull released either way.
			if (c.isDisconnected()) {
				if (imageView != null) {
					imageView.setImageResourceEx(R.drawable.bt_thumbnail_x);
				}
			}
			stopMJpegClientPull(c);

			if (c.isVideoOn()) {
				if (videoResView != null) {
					videoResView.setIndex(2); // 切断済み.
				}
			}
			if (c.isAudioOn()) {
				if (soundResView != null) {
					soundResView.setIndex(2); // 切断済み.
				}
			}
			if (c.isControlOn()) {
				if (controlResView != null) {
					controlResView.setIndex(2); // 切断済み.
				}
			}
		}
	}

	@Override
	public void changeResource(boolean isVideoOn, boolean isAudioOn, boolean isControlOn) {
		super.changeResource(isVideoOn, isAudioOn, isControlOn);

		// Re-evaluates the stream against the cached status before the resource icons are shown or
		// hidden for the new flags.
		DataBundle current = null;
		if (cameraStatus != null) {
			current = cameraStatus.getCurrent();
		}

		if (current != null && StatusParser.isSuccess(current)) {
			updateStatus(current);
		}

		if (videoResView != null) {
			if (isVideoOn) {
				videoResView.setVisibility(View.VISIBLE);
			} else {
				videoResView.setVisibility(View.INVISIBLE);
			}
		}

		if (soundResView != null) {
			if (isAudioOn) {
				soundResView.setVisibility(View.VISIBLE);
			} else {
				soundResView.setVisibility(View.INVISIBLE);
			}
		}

		if (controlResView != null) {
			if (isControlOn) {
				controlResView.setVisibility(View.VISIBLE);
			} else {
				controlResView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Area index mapping: selected with a camera is 3, selected without one is 1, not selected
	 * with a camera is 2, and not selected without one is 0. When selected, connected, the sensor
	 * was last reported asleep and video or audio is on, a release-all request wakes it; the reply
	 * handler restarts the stream only if video is on.
	 */
	public void setActive(boolean active) {
		isActive = active;

		Camera c = getCamera();
		if (isActive) {
			if (c != null) {
				if (areaView != null) {
					areaView.setIndex(3);
				}
				if (c.isConnected()) {
					if (isSleepImageSensor) {
						if (c.isVideoOn()) {
							resourceRelease.all(onResourceReleaseListener); // sleep解除.
						} else if (c.isAudioOn()) {
							resourceRelease.all(onResourceReleaseListener); // sleep解除.
						}
					}
				}
			} else {
				if (areaView != null) {
					areaView.setIndex(1);
				}
			}
		} else {
			if (areaView != null) {
				if (c != null) {
					areaView.setIndex(2);
				} else {
					areaView.setIndex(0);
				}
			}
		}
	}

	/**
	 * Requires a camera to be set, since getCamera() is dereferenced. With video on and the sensor
	 * asleep, the first update after connecting starts the stream; later updates stop it and show
	 * the reload thumbnail.
	 */
	private void updateStatus(DataBundle data) {
		Camera c = getCamera();
		if (imageView != null) {
			if (c.isVideoOn()) {
				if (StatusParser.isSleepImageSensor(data)) {
					if (isConnectFirstUpdateStatus) {
						startMJpegClientPull(c);
					} else {
						stopMJpegClientPull(c);
						imageView.setImageResourceEx(R.drawable.bt_thumbnail_reload);
					}
					isSleepImageSensor = true;
				} else {
					int camMode = StatusParser.getCamMode(data);
					// SETTING mode stops the stream. In MONITOR mode, a camera that was asleep is
					// woken by a release request whose reply starts the stream; otherwise the
					// stream starts directly. Other modes leave the stream unchanged.
					if (StatusParser.Mode.SETTING == camMode) {
						stopMJpegClientPull(c);
					} else if (StatusParser.Mode.MONITOR == camMode) {
						if (true == isSleepImageSensor) {
							resourceRelease.all(onResourceReleaseListener);
						} else {
							startMJpegClientPull(c);
						}
					}
					isSleepImageSensor = false;
				}
			} else {
				// Without video the stream is always stopped; an audio-only camera shows the
				// reload thumbnail while the sensor sleeps and black otherwise.
				stopMJpegClientPull(c);

				if (c.isAudioOn()) {
					if (StatusParser.isSleepImageSensor(data)) {
						imageView.setImageResourceEx(R.drawable.bt_thumbnail_reload);
					} else {
						imageView.setImageDrawableEx(new ColorDrawable(Color.BLACK));
					}
				} else {
					imageView.setImageDrawableEx(new ColorDrawable(Color.BLACK));
				}
			}
		}
		// Cleared even when imageView is null, so the first-update behaviour lasts for only one
		// status.
		isConnectFirstUpdateStatus = false;
	}

	private void updateJpeg(InputStream in) {
		// 停止していたら無視する.
		if (imageView != null && isStarted()) {
			imageView.setStream(in);
		}
	}

	private void startMJpegClientPull(Camera c) {
		// Does nothing while a pull is held, so repeated MONITOR updates do not restart the
		// stream.
		if (c != null && getMJpegObj() == null) {
			setMJpegObj(c.getMJpegClientPull());
			if (getMJpegObj() != null) {
				getMJpegObj().setOnUpdateListener(onMJpegClientPullListener);
				// The started flag, which gates frame delivery, is set only when start returns
				// true.
				if (true == getMJpegObj().start(-1, 2000)) {
					imageView.setImageDrawableEx(new ColorDrawable(Color.BLACK));
					setStarted(true);
				}
			}
		}
	}

	/**
	 * The started flag is cleared before stop so that frames in flight are ignored; then the
	 * listener is detached, the reference dropped and the pull handed back to the camera. Does
	 * nothing when no pull is held.
	 */
	private void stopMJpegClientPull(Camera c) {
		if (getMJpegObj() != null) {
			setStarted(false);
			getMJpegObj().stop();
			getMJpegObj().clearOnUpdateListener(onMJpegClientPullListener);
			clearMJpegObj();
			if (c != null) {
				c.releaseMJpegClientPull();
			}
		}
	}

	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {
		@Override
		public void onUpdate(Object data) {
			updateStatus((DataBundle)data);
		}
	}

	private class OnMJpegClientPullUpdateListenerImpl implements PeriodicFunction.OnUpdateListener {
		@Override
		public void onUpdate(InputStream in) {
			updateJpeg(in);
		}

		@Override
		public void onStopped() {
			// When the stream stops, the last frame is replaced with black.
			if (imageView != null) {
				imageView.setImageDrawableEx(new ColorDrawable(Color.BLACK));
			}
		}

		@Override
		public void onErrorStopped(int reason) {
		}
	}

	private class OnResourceReleaseListenerImpl implements Controller.OnResponseListener {
		@Override
		public void onResponse(boolean success) {
			Camera c = getCamera();
			if (c != null) {
				if (c.isVideoOn()) {
					startMJpegClientPull(c);
				}
			}
		}

		@Override
		public void onRequestError() {
			// Ignore.
		}
	}

	/**
	 * These synchronized accessors share the instance lock with the started-flag accessors.
	 */
	private synchronized void setMJpegObj(MJpegClientPull object) {
		mjpegClientPull = object;
	}

	private synchronized MJpegClientPull getMJpegObj() {
		return mjpegClientPull;
	}

	private synchronized void clearMJpegObj() {
		mjpegClientPull = null;
	}

	private synchronized void setStarted(boolean flg) {
		isStarted = flg;
	}

	private synchronized boolean isStarted() {
		return isStarted;
	}
}
