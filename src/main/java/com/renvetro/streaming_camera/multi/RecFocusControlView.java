/*
 * Drives one camera's recording and focus controls: it enables or disables the rec, stop, lock,
 * auto/manual focus and near/far buttons from connection state and periodic status data, and sends
 * focus and recording commands through the camera controller. Status data reaches updateStatus
 * through a listener registered in setEnabled, and updateStatus sets icon indices and button
 * enablement. Button presses go through ControlState, a small synchronized state machine: new
 * requests start only from IDLE, and the response listener chains further requests. Recording
 * buttons are gated by a lock flag that starts locked and is locked again on connect and on
 * disconnect.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.camera.CameraController;
import com.renvetro.streaming_camera.multi.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.widget.FocusAutoButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.FocusIndiIconView;
import com.renvetro.streaming_camera.multi.platform.widget.FocusManualButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.ImageButtonEx;
import com.renvetro.streaming_camera.multi.platform.widget.LinearLayoutEx;
import com.renvetro.streaming_camera.multi.platform.widget.RecIndiIconView;
import com.renvetro.streaming_camera.multi.platform.widget.RecLockButton;

public class RecFocusControlView extends CameraBaseView {

	private static final String TAG = "C2N RecFocusControlView";
	private static final boolean D = false;

	/**
	 * Indices into the view array given to the constructor; MAX is the array length, so it must
	 * stay one above the highest index.
	 */
	public interface ViewId {
		public static final int REC = 0;
		public static final int STOP = 1;
		public static final int LOCK = 2;
		public static final int AUTO = 3;
		public static final int MANUAL = 4;
		public static final int NEAR = 5;
		public static final int FAR = 6;
		public static final int AUTO_ICON = 7;
		public static final int MANUAL_ICON = 8;
		public static final int AREA = 9;
		public static final int REC_ICON = 10;
		public static final int MAX = 11;
	}

	/**
	 * Holds the caller's views by ViewId index; any entry may be null, and every later use of a
	 * widget checks for null first.
	 */
	private final View[] views = new View[ViewId.MAX];
	private final FocusIndiIconView autoIcon;
	private final FocusIndiIconView manualIcon;
	private final RecIndiIconView recIcon;
	private final ImageButtonEx recButton;
	private final ImageButtonEx stopButton;
	private final RecLockButton lockButton;
	private final FocusAutoButtonView autoButton;
	private final FocusManualButtonView manualButton;
	private final ImageButtonEx nearButton;
	private final ImageButtonEx farButton;
	private final LinearLayoutEx areaView;

	private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;
	private final OnClickListenerImpl onClickListener;
	private final OnUpDownListenerImpl onUpDownListener;
	private final OnCameraControllerResponsedListenerImpl onResponseListener;

	private final ControlState controlState;

	private CameraStatus cameraStatus;
	private CameraController cameraController;

	/**
	 * True while the last status reported auto focus; the auto button then sends refocus instead
	 * of focusAuto.
	 */
	private boolean isFocusAuto;
	/**
	 * Read and written only through the synchronized setRecLock and isRecLock.
	 */
	private boolean isRecLock;
	/**
	 * Copied from the camera in setEnabled; only when true does the SD card state decide whether
	 * recording can be enabled.
	 */
	private boolean isMpeg2tsOff;

	/**
	 * viewArray must have at least ViewId.MAX entries, or the copy loop throws
	 * ArrayIndexOutOfBoundsException. Each non-null entry is cast to the widget type its index
	 * implies, so a wrong type at an index throws ClassCastException.
	 */
	public RecFocusControlView(View[] viewArray) {
		int i;
		for (i = 0; i < ViewId.MAX; i++) {
			views[i] = viewArray[i];
			if (views[i] != null) {
				views[i].setEnabled(false);
			}
		}
		autoIcon = (FocusIndiIconView) views[ViewId.AUTO_ICON];
		manualIcon = (FocusIndiIconView) views[ViewId.MANUAL_ICON];
		recIcon = (RecIndiIconView) views[ViewId.REC_ICON];
		recButton = (ImageButtonEx) views[ViewId.REC];
		stopButton = (ImageButtonEx) views[ViewId.STOP];
		lockButton = (RecLockButton) views[ViewId.LOCK];
		autoButton = (FocusAutoButtonView) views[ViewId.AUTO];
		manualButton = (FocusManualButtonView) views[ViewId.MANUAL];
		nearButton = (ImageButtonEx) views[ViewId.NEAR];
		farButton = (ImageButtonEx) views[ViewId.FAR];
		areaView = (LinearLayoutEx) views[ViewId.AREA];
		if (areaView != null) {
			areaView.setVisibility(View.INVISIBLE);
		}

		onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
		onClickListener = new OnClickListenerImpl();
		onUpDownListener = new OnUpDownListenerImpl();
		onResponseListener = new OnCameraControllerResponsedListenerImpl();

		if (recButton != null)
			recButton.setOnClickListener(onClickListener);
		if (stopButton != null)
			stopButton.setOnClickListener(onClickListener);
		if (lockButton != null)
			lockButton.setOnClickListener(onClickListener);
		if (autoButton != null)
			autoButton.setOnClickListener(onClickListener);
		if (manualButton != null)
			manualButton.setOnClickListener(onClickListener);
		if (nearButton != null)
			nearButton.setOnUpDownListener(onUpDownListener);
		if (farButton != null)
			farButton.setOnUpDownListener(onUpDownListener);

		controlState = new ControlState();

		cameraStatus = null;
		cameraController = null;

		isFocusAuto = false;
		// Starts locked, matching lock button index 0; recLock uses index 0 and recUnlock uses
		// index 1.
		isRecLock = true;
		isMpeg2tsOff = false;

		if (lockButton != null) {
			lockButton.setIndex(0);
		}
		if (recButton != null) {
			recButton.setEnabled(false);
		}
		if (stopButton != null) {
			stopButton.setEnabled(false);
		}
		if (lockButton != null) {
			lockButton.setEnabled(false);
		}
		if (autoButton != null) {
			autoButton.setEnabled(false);
		}
		if (manualButton != null) {
			manualButton.setEnabled(false);
		}
		if (nearButton != null) {
			nearButton.setEnabled(false);
		}
		if (farButton != null) {
			farButton.setEnabled(false);
		}
		if (areaView != null) {
			areaView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setCamera(Camera camera) {
		super.setCamera(camera);
	}

	@Override
	public void clearCamera(Camera camera) {
		super.clearCamera(camera);
	}

	/**
	 * Resets every mode icon and focus button to index 1, the index updateStatus gives the
	 * inactive mode. Only an admin camera shows the control area and re-locks recording, and
	 * status wiring through setEnabled happens only when its control resource is on.
	 */
	@Override
	public void setConnected() {
		super.setConnected();
		Camera camera = getCamera();
		if (autoIcon != null) {
			autoIcon.setIndex(1);
		}
		if (manualIcon != null) {
			manualIcon.setIndex(1);
		}
		if (autoButton != null) {
			autoButton.setIndex(1);
		}
		if (manualButton != null) {
			manualButton.setIndex(1);
		}
		if (recIcon != null) {
			recIcon.setIndex(1);
		}
		if (camera != null) {
			if (camera.isAdmin()) {
				recLock();
				if (areaView != null) {
					areaView.setVisibility(View.VISIBLE);
				}
				if (camera.isControlOn()) {
					setEnabled(camera);
				}
			} else {
				if (areaView != null) {
					areaView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void setDisconnected() {
		// The status listener is removed before the reference is dropped, so updateStatus is not
		// called again from that status source. Clearing cameraController stops the listeners from
		// sending requests, and makes any pending response move the state machine back to IDLE.
		super.setDisconnected();
		if (cameraStatus != null) {
			cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
			cameraStatus = null;
		}
		cameraController = null;
		if (areaView != null) {
			areaView.setVisibility(View.INVISIBLE);
		}

		if (recButton != null) {
			recButton.setEnabled(false);
		}
		if (stopButton != null) {
			stopButton.setEnabled(false);
		}
		if (lockButton != null) {
			lockButton.setEnabled(false);
		}
		if (autoButton != null) {
			autoButton.setEnabled(false);
		}
		if (manualButton != null) {
			manualButton.setEnabled(false);
		}
		if (nearButton != null) {
			nearButton.setEnabled(false);
		}
		if (farButton != null) {
			farButton.setEnabled(false);
		}
		// Clears the auto flag so a first click after reconnecting sends focusAuto rather than
		// refocus, unless a status update sets it again first.
		isFocusAuto = false;
		recLock();
	}

	@Override
	public void changeResource(boolean isVideoOn, boolean isAudioOn, boolean isControlOn) {
		super.changeResource(isVideoOn, isAudioOn, isControlOn);
	}

	/**
	 * Not the View enable setter: it takes the camera's status source and controller, registers
	 * for status updates, and applies the current data at once if it parsed as a success, so the
	 * buttons do not wait for the next periodic update.
	 */
	private void setEnabled(Camera camera) {
		cameraStatus = camera.getCameraStatus();
		cameraController = camera.getCameraController();
		isMpeg2tsOff = camera.isMpeg2tsOff();
		if (cameraStatus != null) {
			cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
			DataBundle data = cameraStatus.getCurrent();
			if (data != null && StatusParser.isSuccess(data)) {
				updateStatus(data);
			}
		}
	}

	public synchronized void setRecLock(boolean lock) {
		isRecLock = lock;
	}

	public synchronized boolean isRecLock() {
		return isRecLock;
	}

	/**
	 * The lock button is always enabled here, while rec and stop follow the lock flag.
	 */
	public void recEnable() {
		if (lockButton != null) {
			lockButton.setEnabled(true);
		}
		if (isRecLock()) {
			if (recButton != null) {
				recButton.setEnabled(false);
			}
			if (stopButton != null) {
				stopButton.setEnabled(false);
			}
		} else {
			if (recButton != null) {
				recButton.setEnabled(true);
			}
			if (stopButton != null) {
				stopButton.setEnabled(true);
			}
		}
	}

	public void recDisable() {
		if (lockButton != null) {
			lockButton.setEnabled(false);
		}
		if (recButton != null) {
			recButton.setEnabled(false);
		}
		if (stopButton != null) {
			stopButton.setEnabled(false);
		}
	}

	/**
	 * Changes only the flag, the rec and stop buttons and the lock button's index; whether the
	 * lock button itself is enabled is left as it was.
	 */
	public void recLock() {
		setRecLock(true);
		if (recButton != null) {
			recButton.setEnabled(false);
		}
		if (stopButton != null) {
			stopButton.setEnabled(false);
		}
		if (lockButton != null) {
			lockButton.setIndex(0);
		}
	}

	public void recUnlock() {
		setRecLock(false);
		if (recButton != null) {
			recButton.setEnabled(true);
		}
		if (stopButton != null) {
			stopButton.setEnabled(true);
		}
		if (lockButton != null) {
			lockButton.setIndex(1);
		}
	}

	/**
	 * Bound to the lock button; it flips the flag locally and sends nothing to the camera.
	 */
	public void recLockToggle() {
		if (isRecLock()) {
			recUnlock();
		} else {
			recLock();
		}
	}

	/**
	 * Index 0 marks the active focus mode on both icons and buttons. Near and far are enabled only
	 * in manual focus, because they drive manual focus.
	 */
	private void updateStatus(DataBundle data) {
		if (autoButton != null) {
			autoButton.setEnabled(true);
		}
		if (manualButton != null) {
			manualButton.setEnabled(true);
		}
		if (StatusParser.isFocusAuto(data)) {
			isFocusAuto = true;
			if (autoIcon != null) {
				autoIcon.setIndex(0);
			}
			if (manualIcon != null) {
				manualIcon.setIndex(1);
			}
			if (autoButton != null) {
				autoButton.setIndex(0);
			}
			if (manualButton != null) {
				manualButton.setIndex(1);
			}
			if (nearButton != null) {
				nearButton.setEnabled(false);
			}
			if (farButton != null) {
				farButton.setEnabled(false);
			}
		} else {
			isFocusAuto = false;
			if (autoIcon != null) {
				autoIcon.setIndex(1);
			}
			if (manualIcon != null) {
				manualIcon.setIndex(0);
			}
			if (autoButton != null) {
				autoButton.setIndex(1);
			}
			if (manualButton != null) {
				manualButton.setIndex(0);
			}
			if (nearButton != null) {
				nearButton.setEnabled(true);

			}
			if (farButton != null) {
				farButton.setEnabled(true);
			}
		}
		// EXIST enables the recording controls, and WRITE_PROTECT, ERROR or NO_CARD disable them;
		// any other state leaves them as they were. When isMpeg2tsOff is false, only the lock
		// button is changed.
		if (isMpeg2tsOff) {
			switch (StatusParser.getSdcardState(data)) {
			case StatusParser.Sdcard.EXIST:
				recEnable();
				break;
			case StatusParser.Sdcard.WRITE_PROTECT:
				recDisable();
				break;
			case StatusParser.Sdcard.ERROR:
				recDisable();
				break;
			case StatusParser.Sdcard.NO_CARD:
				recDisable();
				break;
			}
		} else {
			if (lockButton != null) {
				lockButton.setEnabled(false);
			}
		}
		// The rec icon shows ON only when the camera motion equals RECORDING; any other motion
		// value shows OFF.
		if (StatusParser.Motion.RECORDING == StatusParser.getCamMotion(data)) {
			if (recIcon != null) {
				recIcon.setIndex(RecIndiIconView.ON);
			}
		} else {
			if (recIcon != null) {
				recIcon.setIndex(RecIndiIconView.OFF);
			}
		}
	}

	/**
	 * Tracks the single focus or record request cycle in progress. set and get are synchronized,
	 * and each is* check reads the state once.
	 */
	private class ControlState {

		public static final int IDLE = 0;
		public static final int FAR_PRESSED = 1;
		public static final int FAR_RELEASED = 2;
		public static final int NEAR_PRESSED = 3;
		public static final int NEAR_RELEASED = 4;
		public static final int CLICK = 5;
		public static final int DISABLED = 6;

		private int state;
		public ControlState() {
			state = IDLE;
		}

		public void setFarPressed() {
			set(FAR_PRESSED);
		}

		public void setFarReleased() {
			set(FAR_RELEASED);
		}

		public void setNearPressed() {
			set(NEAR_PRESSED);
		}

		public void setNearReleased() {
			set(NEAR_RELEASED);
		}

		public void setClick() {
			set(CLICK);
		}

		public void setIdle() {
			set(IDLE);
		}

		public boolean isIdle() {
			return get() == IDLE;
		}

		public boolean isClick() {
			return get() == CLICK;
		}

		public boolean isNearPressed() {
			return get() == NEAR_PRESSED;
		}

		public boolean isNearReleased() {
			return get() == NEAR_RELEASED;
		}

		public boolean isFarPressed() {
			return get() == FAR_PRESSED;
		}

		public boolean isFarReleased() {
			return get() == FAR_RELEASED;
		}

		private synchronized void set(int newState) {
			state = newState;
		}

		private synchronized int get() {
			return state;
		}
	}

	/**
	 * Press and release events for the near and far buttons.
	 */
	private class OnUpDownListenerImpl implements ImageButtonEx.OnUpDownListener {
		@Override
		public void onUp(View v) {
			// Releasing while a cycle is running records the release; the response listener then
			// sends the release request. In IDLE nothing was sent, so nothing is recorded.
			if (true != controlState.isIdle()) {
				if (nearButton != null && nearButton.equals(v)) {
					controlState.setNearReleased();
				} else if (farButton != null && farButton.equals(v)) {
					controlState.setFarReleased();
				} else {
					controlState.setIdle();
				}
			}
		}

		@Override
		public void onDown(View v) {
			// From IDLE the first focus request is sent, and if the send fails the state goes back
			// to IDLE. Otherwise only the state changes: for example, pressing near again while a
			// release request is pending sets NEAR_PRESSED, so that request's accepted response
			// sends focusNear and driving resumes.
			if (true == controlState.isIdle() && cameraController != null) {
				if (nearButton != null && nearButton.equals(v)) {
					controlState.setNearPressed();
					if (!cameraController.focusNear(onResponseListener)) {
						controlState.setIdle();
					}
				} else if (farButton != null && farButton.equals(v)) {
					controlState.setFarPressed();
					if (!cameraController.focusFar(onResponseListener)) {
						controlState.setIdle();
					}
				}
			} else {
				if (nearButton != null && nearButton.equals(v)) {
					controlState.setNearPressed();
				} else if (farButton != null && farButton.equals(v)) {
					controlState.setFarPressed();
				}
			}
		}
	}

	private class OnClickListenerImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The lock button works at any time. Every other button acts only from IDLE with a
			// controller present, sets CLICK before sending so the accepted response returns to
			// IDLE, and resets to IDLE if the send call returns false.
			if (lockButton != null && lockButton.equals(v)) {
				recLockToggle();
			} else if (controlState.isIdle() && cameraController != null) {
				if (autoButton != null && autoButton.equals(v)) {
					if (isFocusAuto) {
						controlState.setClick();
						if (!cameraController.refocus(onResponseListener)) {
							controlState.setIdle();
						}
					} else {
						controlState.setClick();
						if (!cameraController.focusAuto(onResponseListener)) {
							controlState.setIdle();
						}
					}
				} else if (manualButton != null && manualButton.equals(v)) {
						controlState.setClick();
						if (!cameraController.focusManual(onResponseListener)) {
							controlState.setIdle();
						}
				} else if (recButton != null && recButton.equals(v)) {
					// Rec and stop clicks are ignored while locked, even though the buttons are
					// also disabled then.
					if (!isRecLock()) {
						controlState.setClick();
						if (!cameraController.recStart(onResponseListener)) {
							controlState.setIdle();
						}
					}
				} else if (stopButton != null && stopButton.equals(v)) {
					if (!isRecLock()) {
						controlState.setClick();
						if (!cameraController.recStop(onResponseListener)) {
							controlState.setIdle();
						}
					}
				}
			}
		}
	}

	/**
	 * Casts the periodic status payload to DataBundle and applies it through updateStatus.
	 */
	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {
		@Override
		public void onUpdate(Object obj) {
			updateStatus((DataBundle) obj);
		}
	}

	/**
	 * Example of a near press: onDown sets NEAR_PRESSED and sends focusNear. Each accepted
	 * response sends focusNear again while the button is held. onUp sets NEAR_RELEASED, and the
	 * next accepted response sends focusNearRelease and sets CLICK. That request's accepted
	 * response returns the state to IDLE.
	 */
	private class OnCameraControllerResponsedListenerImpl implements Controller.OnResponseListener {
		@Override
		public void onResponse(boolean isRequestAccepted) {
			if (isRequestAccepted) {
				// Keep driving focus while a button is held; send the release request once it is let go
				if (!controlState.isIdle()) {
					if (cameraController == null) {
						controlState.setIdle();
					} else if (controlState.isClick()) {
						controlState.setIdle();
					} else if (controlState.isNearPressed()) {
						if (!cameraController.focusNear(onResponseListener)) {
							controlState.setIdle();
						}
					} else if (controlState.isFarPressed()) {
						if (!cameraController.focusFar(onResponseListener)) {
							controlState.setIdle();
						}
					} else if (controlState.isNearReleased()) {
						if (cameraController.focusNearRelease(onResponseListener)) {
							controlState.setClick();
						} else {
							controlState.setIdle();
						}
					} else if (controlState.isFarReleased()) {
						if (cameraController.focusFarRelease(onResponseListener)) {
							controlState.setClick();
						} else {
							controlState.setIdle();
						}
					}
				}
			} else {
				// A rejected request ends the cycle, whatever button is still held.
				controlState.setIdle();
			}
		}

		@Override
		public void onRequestError() {
			// A transport error also ends the cycle, so later presses can start a new one.
			controlState.setIdle();
		}
	}
}
