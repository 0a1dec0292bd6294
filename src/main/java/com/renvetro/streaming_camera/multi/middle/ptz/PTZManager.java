/*
 * Drives a PTZ camera from UI events, an orientation sensor and camera status polling. Each UI
 * event goes to the current PTZState, which calls back into the do* methods here. Those methods
 * mostly post controller commands to a manager thread. setCamera creates that thread, the adapters
 * and the monitor, and clearCamera tears them down, so most do* methods need setCamera to have run
 * first. A shared PTZModel holds pan, tilt, zoom, limits and touch data that commands and
 * listeners read and write. Notifier objects fan status changes out to registered listeners.
 */
package com.renvetro.streaming_camera.multi.middle.ptz;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.BasePTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZControllerAdapterImpl;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZPresetAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZPresetAdapterImpl;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZStatusAdapterImpl;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModelImpl;
import com.renvetro.streaming_camera.multi.middle.ptz.monitor.PTZMonitor;
import com.renvetro.streaming_camera.multi.middle.ptz.monitor.PTZMonitorImpl;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.CameraStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.CameraStatusNotifier;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.DISStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.DISStatusNotifier;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.FFZAreaVisiblityNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.FFZAreaVisiblityNotifier;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.LockStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.LockStatusNotifier;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PTZStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PTZStatusNotifier;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PanTiltSensorOrientationNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PanTiltSensorOrientationNotifier;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PanTiltSpeedNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PanTiltSpeedNotifier;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PresetStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PresetStatusNotifier;
import com.renvetro.streaming_camera.multi.middle.ptz.sensor.PTZSensor;
import com.renvetro.streaming_camera.multi.middle.ptz.sensor.Sensable;
import com.renvetro.streaming_camera.multi.middle.ptz.sensor.SensorAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.state.IdleState;
import com.renvetro.streaming_camera.multi.middle.ptz.state.MotionPanTiltState;
import com.renvetro.streaming_camera.multi.middle.ptz.state.MotionPanTiltZoomJudgeState;
import com.renvetro.streaming_camera.multi.middle.ptz.state.PTZState;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ViewConstants;

/**
 * Acts both as the PTZContext that state objects call back into and as the UIEventHandler that
 * views feed, so a state receives this manager and decides which do* method to run.
 */
public class PTZManager implements PTZContext, UIEventHandler {
	
	private static final String TAG = "PTZManager";
	private static final boolean D = false;
	
	/**
	 * The constructor branches on these init modes. Any other value is treated like the main-view
	 * mode, except that the model's FFZ enabled flag is left untouched.
	 */
	public static final int INIT_WITH_MOTION_PANTILT_MODE = 0x02;
	public static final int INIT_WITH_MAIN_VIEW_MODE = 0x01;
	public static final int INIT_WITH_MAIN_VIEW_IN_SINGLE_APP_MODE = 0x03;
	
	/**
	 * Zoom speed values; setZoomSpeed hands its argument to the model without checking it against
	 * these.
	 */
	public static final int ZOOM_SPEED_SLOW = 0;
	public static final int ZOOM_SPEED_MIDDLE = 1;
	public static final int ZOOM_SPEED_FAST = 2;
	
	/**
	 * Pan-tilt speed values; setPanTiltSpeed forwards its argument to the model unchecked.
	 */
	public static final int PANTILT_SPEED_SLOW = 0;
	public static final int PANTILT_SPEED_MIDDLE = 1;
	public static final int PANTILT_SPEED_FAST = 2;
	
	/**
	 * Image stabilizer values; setImageStabilizerMode forwards its argument to the model as given.
	 */
	public static final int IMAGE_STABILIZER_MODE_OFF = 0;
	public static final int IMAGE_STABILIZER_MODE_WEAK = 1;
	public static final int IMAGE_STABILIZER_MODE_MEDIUM = 2;
	public static final int IMAGE_STABILIZER_MODE_STRONG = 3;
	
	/**
	 * Every UI event is delegated to this state, and only changeState replaces it.
	 */
	private PTZState mState = IdleState.getState();
	
	/**
	 * The thread and handler exist only between setCamera and clearCamera. setCamera uses a null
	 * handler to mean that no camera is set up yet.
	 */
	private HandlerThread mManagerThread = null;
	private Handler mManagerHandler = null;
	private static final String THREAD_TAG = "PTZManagerThread";
	
	/**
	 * The camera and the three adapters are built from the camera in setCamera and set back to
	 * null in clearCamera.
	 */
	private PTZCamera mCamera = null;
	private PTZControllerAdapter mControllerAdapter = null;
	private PTZPresetAdapter mPTZPresetAdapter = null;
	private PTZStatusAdapter mPTZStatusAdapter = null;
	
	/**
	 * Preset registration mode flag; it is changed only through setPresetRegistStatus, which also
	 * notifies listeners.
	 */
	private boolean mIsPresetRegistMode = false;
	
	/**
	 * A new monitor is created on each successful setCamera. Preset registration and DIS handling
	 * read the latest pan, tilt and zoom from it.
	 */
	private PTZMonitor mPTZMonitor = null;
	
	private Sensable mSensor = null;
	private SensorAdapter mSensorAdapter = null;
	/**
	 * Starts true, so orientation readings are ignored until the user unlocks the sensor. It is
	 * volatile so the orientation listener sees a lock change made on another thread.
	 */
	private volatile boolean mSensorLock = true;
	/**
	 * These flags record that an axis has already been clamped to its limit, so that while the
	 * sensor stays out of range the model is clamped only once.
	 */
	private boolean mPanOutOfRange = false;
	private boolean mTiltOutOfRange = false;
	
	private final PTZModel mPTZModel;
	/**
	 * Fixed at construction from the init mode. It decides whether pan-tilt changes are also
	 * published as sensor orientation.
	 */
	private final boolean mIsInitializedWithMotionPanTiltMode;
	
	/**
	 * Listener types that the notifier fields below dispatch to. The add, remove and clear methods
	 * at the end of the class register them.
	 */
	public static interface OnCameraStatusChangedListener {
		public void onCameraStatusChanged(boolean isPanTiltControllable);
	}
	
	public static interface OnPresetStatusChangedListener {
		public void onPresetStatusChanged(boolean registering);
	}
	
	public static interface OnPanTiltSpeedChangedListener {
		public void onPanTiltSpeedChanged(int panTiltSpeed);
	}
	
	public static interface OnPTZStatusChangedListener {
		public void onPTZStatusChanged(int pan, int tilt, int zoom);
	}
	
	public static interface OnLockStatusChangedListener {
		public void onLockStatusChanged(boolean locked);
	}
	
	public static interface OnPanTiltSensorOrientationChangedListener {
		public void onPanTiltSensorOrientationChanged(int pan, int tilt);
	}
	
	public static interface OnFFZAreaVisiblityChangedListener {
		public void onFFZAreaVisiblityChanged(boolean visible);
	}
	
	/**
	 * Called once, synchronously, inside the constructor with the result of the sensor probe. It
	 * is not kept afterwards.
	 */
	public static interface OnSensorCheckListener {
		public void onSensorChecked(boolean enabled);
	}
	
	public static interface OnDISObtainedListener {
		public void onDISObtained(int dis);
	}
	
	/**
	 * Receives the monitor's one-time PTZ report, copies it into the model and, in motion mode,
	 * forwards pan and tilt to the orientation listeners.
	 */
	private final OnPTZStatusChangedListener mPTZStatusOneTimeListener = new OnPTZStatusChangedListener() {
		@Override
		public void onPTZStatusChanged(final int pan, final int tilt, final int deciZoom) {
			mPTZModel.setPanTiltZoom(pan, tilt, deciZoom);
			if (mIsInitializedWithMotionPanTiltMode)
				mPanTiltSensorOrientationNotifier.notify(pan, tilt);
			printCurrentPanTiltZoom();
		}
	};
	
	/**
	 * Registered on the public PTZ status notifier. While FFZ can run, the area is visible only at
	 * the minimum zoom. With a min of 10, a deciZoom of 10 shows the area and 11 hides it. When
	 * FFZ cannot run, visibility is left unchanged.
	 */
	private final OnPTZStatusChangedListener mPTZStatusForFFZListener = new OnPTZStatusChangedListener() {
		@Override
		public void onPTZStatusChanged(int pan, int tilt, int deciZoom) {
			if ((null != mPTZModel) && (true == mPTZModel.isFFZExecutable())) {
				if (deciZoom > mPTZModel.getDeciZoomMin()) {
					mPTZModel.setFFZAreaVisiblity(false);
				} else {
					mPTZModel.setFFZAreaVisiblity(true);
				}
			}
		}
	};
	
	/**
	 * Holds the caller's listener only for the single call in the constructor, then is cleared.
	 */
	private OnSensorCheckListener mOnSensorCheckListener = null;
	
	/**
	 * Reacts to DIS values from the monitor. The zoom limit update must run before setDIS because
	 * it compares the new value with the one still stored in the model.
	 */
	private OnDISObtainedListener mDISListener = new OnDISObtainedListener() {
		@Override
		public void onDISObtained(int dis) {
			if (null != mPTZModel) {
				updateZoomByDISStatusChange(dis, mPTZModel.getDIS());
				mPTZModel.setDIS(dis);
			}
		}
	};
	
	/**
	 * Turns sensor orientation into pan and tilt. Readings are ignored while locked, before the
	 * adapters exist, or while the state is the zoom judge state.
	 */
	private final Sensable.OnOrientationChangedListener mOrientationChangedListener = new Sensable.OnOrientationChangedListener() {
		@Override
		public void onOrientationChanged(int azimuthDeg, int pitchDeg, int rollDeg) {
			if (isMotionSensorLocked() == true ||
					mControllerAdapter == null || mSensorAdapter == null ||
					mState == MotionPanTiltZoomJudgeState.getState())
				return;
			
			boolean panUpdate = false;
			boolean tiltUpdate = false;
			
			// The sensor adapter maps the azimuth to a pan value. The limits checked next are the
			// motion limits, not the camera's pan limits.
			final int pan = mSensorAdapter.getPanFromAzimuth(azimuthDeg);
			
			// In range, the model takes the reading and the clamp flag resets. Out of range, the
			// model is clamped to the nearer limit only on the first reading. With limits
			// -100..100, readings 90, 120, 130 and 95 give pan 90, then 100 (updated), then no
			// update, then 95.
			if (mPTZModel.getMotionPanMin() <= pan && pan <= mPTZModel.getMotionPanMax()) {
				mPTZModel.setPan(pan);
				panUpdate = true;
				mPanOutOfRange = false;
			} else {
				// Clamp only once when leaving the range
				if (mPanOutOfRange == false) {
					if (pan < mPTZModel.getMotionPanMin()) {
						mPTZModel.setPan(mPTZModel.getMotionPanMin());
					} else if (mPTZModel.getMotionPanMax() < pan) {
						mPTZModel.setPan(mPTZModel.getMotionPanMax());
					}
					panUpdate = true;
					mPanOutOfRange = true;
				}
			}
			
			// Tilt is derived from both pitch and roll, and is then range-checked the same way as
			// pan.
			final int tilt = mSensorAdapter.getTilt(pitchDeg, rollDeg);
			
			if (mPTZModel.getMotionTiltMin() <= tilt && tilt <= mPTZModel.getMotionTiltMax()) {
				mPTZModel.setTilt(tilt);
				tiltUpdate = true;
				mTiltOutOfRange = false;
			} else {
				if (mTiltOutOfRange == false) {
					if (tilt < mPTZModel.getMotionTiltMin()) {
						mPTZModel.setTilt(mPTZModel.getMotionTiltMin());
					} else if (mPTZModel.getMotionTiltMax() < tilt) {
						mPTZModel.setTilt(mPTZModel.getMotionTiltMax());
					}
					tiltUpdate = true;
					mTiltOutOfRange = true;
				}
			}
			
			// A command and a notification follow only when both axes updated in this reading, so
			// if one axis stays clamped out of range nothing is sent. setCamera creates the
			// handler before the controller adapter that was null-checked above. While the model
			// is busy, the command is skipped but the notification still goes out.
			if (panUpdate && tiltUpdate) {
				if (mPTZModel.isBusy() == false) {
					mManagerHandler.post(new Runnable() {
						@Override
						public void run() {
							mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_MOTION_PAN_TILT);
						}
					});
				}
				// The notification reads the values back from the model, so listeners see the
				// clamped pan and tilt rather than the raw sensor values.
				int[] pt = mPTZModel.getPanTilt();
				mPanTiltSensorOrientationNotifier.notify(pt[0], pt[1]);
			}
		}
	};
	
	/**
	 * The model is given the speed, FFZ visibility and camera status notifiers. The monitor is
	 * given the PTZ status, one-time and DIS notifiers.
	 */
	private final PanTiltSpeedNotifiable mPanTiltSpeedNotifier = new PanTiltSpeedNotifier();
	private final PresetStatusNotifiable mPresetStatusNotifier = new PresetStatusNotifier();
	private final CameraStatusNotifiable mCameraStatusNotifier = new CameraStatusNotifier();
	private final PTZStatusNotifiable mPTZStatusNotifier = new PTZStatusNotifier();
	private final LockStatusNotifiable mLockStatusNotifier = new LockStatusNotifier();
	private final PanTiltSensorOrientationNotifiable mPanTiltSensorOrientationNotifier = new PanTiltSensorOrientationNotifier();
	private final FFZAreaVisiblityNotifiable mFFZAreaVisiblityNotifier = new FFZAreaVisiblityNotifier();
	private final DISStatusNotifiable mDISStatusNotifier;
	
	/**
	 * Separate from mPTZStatusNotifier, so the one-time listener is not exposed through the public
	 * listener methods.
	 */
	private PTZStatusNotifiable mPTZStatusOneTimeNotifier = new PTZStatusNotifier();
	
	public PTZManager(final Context ctx) {
		this(ctx, INIT_WITH_MAIN_VIEW_MODE);
	}
	
	public PTZManager(final Context ctx, final int initMode) {
		this(ctx, initMode, null);
	}
	
	/**
	 * Builds the model and its notifier wiring, probes the sensor, then sets the starting state
	 * from initMode. No thread or camera exists until setCamera.
	 */
	public PTZManager(final Context ctx, final int initMode, OnSensorCheckListener listener) {
		mPTZStatusOneTimeNotifier.addListener(mPTZStatusOneTimeListener);
		mPTZModel = new PTZModelImpl();
		mPTZModel.setPanTiltSpeedNotifier(mPanTiltSpeedNotifier);
		mPTZModel.setFFZAreaVisiblityNotifier(mFFZAreaVisiblityNotifier);
		mPTZModel.setCameraStatusNotifier(mCameraStatusNotifier);
		
		// The FFZ listener joins the public PTZ status notifier and runs alongside any external
		// listeners added later.
		addOnPTZStatusChangedListener(mPTZStatusForFFZListener);
		mDISStatusNotifier = new DISStatusNotifier();
		mDISStatusNotifier.addListener(mDISListener);

		// The sensor counts as enabled only if it is available and both init and deinit succeed.
		// The probe always leaves the sensor deinitialised.
		mSensor = new PTZSensor(ctx);
		boolean mSensorEnabled = false;
		if (mSensor.isAvailable()) {
			if (mSensor.init()) {
				if (mSensor.deinit())
					mSensorEnabled = true;
			}
		}
		if (listener != null) {
			mOnSensorCheckListener = listener;
			mOnSensorCheckListener.onSensorChecked(mSensorEnabled);
			mOnSensorCheckListener = null;
		}
		
		// The main view mode turns FFZ on, while the single-app variant turns it off. Both start
		// idle.
		if (INIT_WITH_MAIN_VIEW_MODE == initMode) {
			mIsInitializedWithMotionPanTiltMode = false;
			mPTZModel.setFFZEnabled(true);
			changeState(IdleState.getState());
		} else if (INIT_WITH_MAIN_VIEW_IN_SINGLE_APP_MODE == initMode) {
			mIsInitializedWithMotionPanTiltMode = false;
			mPTZModel.setFFZEnabled(false);
			changeState(IdleState.getState());
		} else if (INIT_WITH_MOTION_PANTILT_MODE == initMode) {
			mIsInitializedWithMotionPanTiltMode = true;
			if (mSensor.init() == true) {
				lockSensor();
				mSensor.setOnOrientationChangedListener(mOrientationChangedListener);
				mSensorAdapter = new SensorAdapter();
				mSensorAdapter.setTiltOffset(-45);
				mSensor.activate();
			}
			doEnterMotionPanTiltMode();
			changeState(MotionPanTiltState.getState());
		} else {
			mIsInitializedWithMotionPanTiltMode = false;
			changeState(IdleState.getState());
		}
	}
	
	// The maximum zoom of a mecha controller depends on whether DIS is in mode 3
	private void updateZoomByDISStatusChange(int newDis, int oldDis) {
		// Applies only to a mecha controller whose capacity reported a max deciZoom of 160. DIS
		// entering 3 from another value lowers the max to 100, and leaving 3 restores 160. Any
		// other transition, such as 3 to 3, changes nothing. After each change, the model is set
		// again from the monitor's latest pan, tilt and zoom.
		if ((true == mPTZModel.isMechaControllerEnabled()) && (160 == mPTZModel.getDeciZoomMaxByHello())) {
			
			if ((newDis == 3) && (oldDis != 3)) {
				
				mPTZModel.setDeciZoomMax(100);
				
				if (mPTZMonitor != null) {
					int[] ptz = mPTZMonitor.getLatestPTZ();
					
					mPTZModel.setPanTiltZoom(ptz[0], ptz[1], ptz[2]);
				}
			} else if ((oldDis == 3) && (newDis != 3)) {
				
				mPTZModel.setDeciZoomMax(160);
				
				if (mPTZMonitor != null) {
					final int[] ptz = mPTZMonitor.getLatestPTZ();
					
					mPTZModel.setPanTiltZoom(ptz[0], ptz[1], ptz[2]);
				}
			}
		}
	}
	
	/**
	 * Returns this manager; it is the same object that handles UI events.
	 */
	public UIEventHandler getUIEventHandler() {
		return this;
	}
	
	@Override
	public int getPanTiltControlType() {
		int type = 0;
		if (mControllerAdapter != null) {
			if (mControllerAdapter.hasMechaController() == true)
				type = 1;
			else if (mControllerAdapter.hasDigitalController() == true)
				type = 2;
		}
		return type;
	}
	
	@Override
	public void changeState(final PTZState state) {
		mState = state;
	}
	
	@Override
	public void doHomePosition() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mControllerAdapter != null)
					mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_SET_HOME_POSITION);
				if (mIsInitializedWithMotionPanTiltMode == true)
					mPanTiltSensorOrientationNotifier.notify(0, 0);
			}
		});
	}
	
	@Override
	public void doRecallPreset(final int presetIndex) {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				int[] values = mPTZPresetAdapter.getPTZ(presetIndex);
				if (values.length >= mPTZPresetAdapter.getValuesLength() &&
						values[mPTZPresetAdapter.getValidIndexInValues()] == mPTZPresetAdapter.getValidConstant()) {
					int pan = values[mPTZPresetAdapter.getPanIndexInValues()];
					int tilt = values[mPTZPresetAdapter.getTiltIndexInValues()];
					int deciZoom = values[mPTZPresetAdapter.getDeciZoomIndexInValues()];
					mPTZModel.setPresetPanTiltZoom(pan, tilt, deciZoom);
					if (mControllerAdapter != null) {
						// For a mecha controller, the pan-tilt recall is sent before the zoom recall.
						// A digital controller gets the whole-preset recall only.
						if (mControllerAdapter.hasMechaController() == true) {
							mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_RECALL_PRESET_PAN_TILT_POSITION);
							mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_RECALL_PRESET_ZOOM_POSITION);
						} else if (mControllerAdapter.hasDigitalController() == true) {
							mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_RECALL_PRESET);
						}
					}
				}
			}
		});
	}
	
	@Override
	public void doRegistPreset(final int presetIndex) {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				int[] ptz;
				if (mPTZMonitor != null)
					ptz = mPTZMonitor.getLatestPTZ();
				else
					ptz = mPTZModel.getPanTiltZoom();
				if (true == mPTZPresetAdapter.setPTZ(presetIndex, ptz[0], ptz[1], ptz[2])) {
					mPTZModel.setPanTiltZoom(ptz[0], ptz[1], ptz[2]);
				}
			}
		});
	}
	
	@Override
	public void doNotifyPresetStateChange(final boolean registering) {
		if (mManagerHandler != null) {
			mManagerHandler.post(new Runnable() {
				@Override
				public void run() {
					mPresetStatusNotifier.notify(registering);
				}
			});
		}
	}
	
	@Override
	public boolean doGetPresetRegistStatus() {
		return isPresetRegistStatus();
	}
	
	@Override
	public void doSetPresetRegistStatus(final boolean isPresetRegAct) {
		setPresetRegistStatus(isPresetRegAct);
	}
	
	@Override
	public void doShortPanRight() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_SHORT_PAN_RIGHT);
			}
		});
	}
	
	@Override
	public void doShortPanLeft() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_SHORT_PAN_LEFT);
			}
		});
	}
	
	@Override
	public void doShortTiltUp() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_SHORT_TILT_UP);
			}
		});
	}
	
	@Override
	public void doShortTiltDown() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_SHORT_TILT_DOWN);
			}
		});
	}
	
	@Override
	public void doStartLongPanRight() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_START_LONG_PAN_RIGHT);
			}
		});
	}
	
	/**
	 * All four long pan and tilt stop methods send the same stop command, and they skip the
	 * monitor update.
	 */
	@Override
	public void doStopLongPanRight() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT);
			}
		});
	}
	
	@Override
	public void doStartLongPanLeft() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_START_LONG_PAN_LEFT);
			}
		});
	}
	
	@Override
	public void doStopLongPanLeft() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT);
			}
		});
	}
	
	@Override
	public void doStartLongTiltUp() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_START_LONG_TILT_UP);
			}
		});
	}
	
	@Override
	public void doStopLongTiltUp() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT);
			}
		});
	}
	
	@Override
	public void doStartLongTiltDown() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_START_LONG_TILT_DOWN);
			}
		});
	}
	
	@Override
	public void doStopLongTiltDown() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT);
			}
		});
	}
	
	/**
	 * The zoom methods quietly do nothing when no handler exists, unlike the pan and tilt methods.
	 */
	@Override
	public void doShortTele() {
		if (mManagerHandler == null)
			return;
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_SHORT_TELE);
			}
		});
	}
	
	@Override
	public void doShortWide() {
		if (mManagerHandler == null)
			return;
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_SHORT_WIDE);
			}
		});
	}
	
	private synchronized void printCurrentPanTiltZoom() {
		mPTZModel.getPanTiltZoom();
	}
	
	@Override
	public void doStartLongTele() {
		if (mManagerHandler == null)
			return;
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				
				int cmd = mPTZModel.getLongTeleCommand();
				mPTZModel.setDigitalTeleBeginSpeedByTeleBeginCommand(cmd);
				mControllerAdapter.execCommand(cmd);
			}
		});
	}
	
	@Override
	public void doStopLongTele() {
		if (mManagerHandler == null)
			return;
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_END);
			}
		});
	}
	
	@Override
	public void doStartLongWide() {
		if (mManagerHandler == null)
			return;
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPTZMonitor != null)
					mPTZMonitor.updatePTZ(mPTZModel);
				
				int cmd = mPTZModel.getLongWideCommand();
				mPTZModel.setDigitalWideBeginSpeedByWideBeginCommand(cmd);
				mControllerAdapter.execCommand(cmd);
			}
		});
	}
	
	@Override
	public void doStopLongWide() {
		if (mManagerHandler == null)
			return;
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_END);
			}
		});
	}
	
	@Override
	public void doToggleSensorLockMode() {
		if (mSensor.isInitialized() == false)
			return;
		
		if (isMotionSensorLocked() == true) {
			if (mSensorAdapter != null)
				mSensorAdapter.latchAzimuthBaseWithPanOffset(mPTZModel.getPan());
			unlockSensor();
		} else {
			lockSensor();
		}
	}
	
	@Override
	public void doEnterMotionPanTiltMode() {
		if (mSensor.isInitialized() == false) {
			mSensor.init();
			mSensor.setOnOrientationChangedListener(mOrientationChangedListener);
			mSensor.activate();
		}
	}
	
	@Override
	public void doExitMotionPanTiltMode() {
		if (mSensor.isActive())
			mSensor.deactivate();
		mSensor.deinit();
	}
	
	/**
	 * Listeners are notified on every call, even when the lock value does not change.
	 */
	private void lockSensor() {
		mSensorLock = true;
		mLockStatusNotifier.notify(true);
	}
	
	private void unlockSensor() {
		mSensorLock = false;
		mLockStatusNotifier.notify(false);
	}
	
	@Override
	public boolean isMotionSensorLocked() {
		return mSensorLock;
	}
	
	@Override
	public void doMotionPTHomePosition() {
		if ((mSensorAdapter != null) && (mSensor != null)) {
			mSensorAdapter.setOrientationAxisForTiltControl(
					mSensor.shouldUsePitchAsTilt());
		}
		if ((mSensorAdapter != null)) {
			mSensorAdapter.latchAzimuthBase();
			if (isMotionSensorLocked() == true && mManagerHandler != null) {
				mManagerHandler.post(new Runnable() {
					@Override
					public void run() {
						mPTZModel.setPan(0);
						int[] pt = mPTZModel.getPanTilt();
						mControllerAdapter.setPanTiltPosition(pt[0], pt[1],
								6, 4);
						mPanTiltSensorOrientationNotifier.notify(pt[0], pt[1]);
					}
				});
			}
		}
	}
	
	@Override
	public void doChangePanTiltSpeed() {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				mPTZModel.changeToNextPanTiltSpeed();
			}
		});
	}
	
	@Override
	public void doActionDownCoords(final int touchX, final int touchY) {
		if (mManagerHandler == null)
			return;
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				mPTZModel.setTouchBase(touchX, touchY);
			}
		});
	}
	
	@Override
	public void doFlickPanTilt(final int touchX, final int touchY) {
		if (mControllerAdapter == null)
			return;
		
		if (mPTZMonitor != null)
			mPTZMonitor.updatePTZ(mPTZModel);
		
		boolean update = false;
		
		int panRotation = mPTZModel.getPanRotationDegreesByTouchX(touchX);
		if (panRotation != 0) {
			mPTZModel.setPan(mPTZModel.getPan() + panRotation);
			mPTZModel.setPan(Math.max(mPTZModel.getPan(), mPTZModel.getPanMin()));
			mPTZModel.setPan(Math.min(mPTZModel.getPan(), mPTZModel.getPanMax()));
			mPTZModel.setTouchXBase(touchX);
			update = true;
		}
		
		int tiltRotation = mPTZModel.getTiltRotationDegreesByTouchY(touchY);
		if (tiltRotation != 0) {
			mPTZModel.setTilt(mPTZModel.getTilt() + tiltRotation);
			mPTZModel.setTilt(Math.max(mPTZModel.getTilt(), mPTZModel.getTiltMin()));
			mPTZModel.setTilt(Math.min(mPTZModel.getTilt(), mPTZModel.getTiltMax()));
			mPTZModel.setTouchYBase(touchY);
			update = true;
		}
		
		if (update == true && mPTZModel.isBusy() == false) {
			mManagerHandler.post(new Runnable() {
				@Override
				public void run() {
					mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_FLICK_PAN_TILT);
					if (mIsInitializedWithMotionPanTiltMode == true) {
						mPanTiltSensorOrientationNotifier.notify(mPTZModel.getPan(), mPTZModel.getTilt());
					}
				}
			});
		}
	}
	
	@Override
	public void doFreeFramingZoom(final int touchX, final int touchY) {
		mManagerHandler.post(new Runnable() {
			@Override
			public void run() {
				// The command is sent only when free-framing zoom can run, the touch point can be
				// normalised, and it lies inside the free-framing zoom area.
				if (mPTZModel.isFFZExecutable()) {
					if (mPTZMonitor != null)
						mPTZMonitor.updatePTZ(mPTZModel);
					mPTZModel.setTouchBase(touchX, touchY);
					if (mPTZModel.calculateNormalizedTouchBase() == true &&
							mPTZModel.isTouchPointsInFFZArea() == true) {
						mControllerAdapter.execCommand(PTZControllerAdapter.COMMAND_FREE_FRAMING_ZOOM);
					}
				}
			}
		});
	}
	
	@Override
	public boolean isFFZEnabled() {
		return mPTZModel.isFFZEnabled();
	}
	
	/**
	 * Acts only when no handler exists, so a second call is ignored until clearCamera. It sets the
	 * state, starts the manager thread, resets touch, clamp and preset status, then builds the
	 * adapters and the monitor from the camera.
	 */
	synchronized public void setCamera(final PTZCamera camera) {
		if (mManagerHandler == null) {
			if (mIsInitializedWithMotionPanTiltMode) {
				doEnterMotionPanTiltMode();
				mLockStatusNotifier.notify(isMotionSensorLocked());
				changeState(MotionPanTiltState.getState());
			} else {
				changeState(IdleState.getState());
			}
			
			mManagerThread = new HandlerThread(THREAD_TAG);
			mManagerThread.start();
			mManagerHandler = new Handler(mManagerThread.getLooper());
			
			// Preset status is sent through setPresetRegistStatus and then again directly, so
			// listeners receive false twice.
			mPTZModel.setTouchBase(0, 0);
			mTiltOutOfRange = false;
			mPanOutOfRange = false;
			setPresetRegistStatus(false);
			mPresetStatusNotifier.notify(false);
			
			mCamera = camera;
			
			// The monitor rect is applied only when the array length equals
			// INDEX_MONITOR_INFO_MAX, in the order top, left, right, bottom.
			int[] rect = mCamera.getMonitorInfo();
			if (rect.length == BasePTZCamera.INDEX_MONITOR_INFO_MAX) {
				if (mPTZModel.setMonitorRect(rect[BasePTZCamera.INDEX_MONITOR_TOP], rect[BasePTZCamera.INDEX_MONITOR_LEFT],
						rect[BasePTZCamera.INDEX_MONITOR_RIGHT], rect[BasePTZCamera.INDEX_MONITOR_BOTTOM]) == false) {
				}
			}
			
			mPTZStatusAdapter = new PTZStatusAdapterImpl(mCamera);
			mPTZPresetAdapter = new PTZPresetAdapterImpl(mCamera);
			mControllerAdapter = new PTZControllerAdapterImpl(mCamera, mPTZModel, mPTZStatusAdapter);
			
			// When the controller reports it is not available, no limits, monitor, speed or camera
			// status are set up.
			if (mControllerAdapter.available() == true) {
				int[] caps = mControllerAdapter.getCapacity();
				// Capacity order is pan max, pan min, tilt max, tilt min, zoom max and zoom min.
				// With fewer than 6 entries, pan and tilt get a zero range and zoom is fixed at
				// 10.
				if (caps.length >= 6) {
					mPTZModel.setPanMax(caps[0]);
					mPTZModel.setPanMin(caps[1]);
					mPTZModel.setTiltMax(caps[2]);
					mPTZModel.setTiltMin(caps[3]);
					mPTZModel.setDeciZoomMax(caps[4]);
					mPTZModel.setDeciZoomMaxByHello(caps[4]);
					mPTZModel.setDeciZoomMin(caps[5]);
					if (caps.length >= 8) {
					}
				} else {
					mPTZModel.setPanMax(0);
					mPTZModel.setPanMin(0);
					mPTZModel.setTiltMax(0);
					mPTZModel.setTiltMin(0);
					mPTZModel.setDeciZoomMax(10);
					mPTZModel.setDeciZoomMaxByHello(10);
					mPTZModel.setDeciZoomMin(10);
				}
				
				if (mControllerAdapter.hasDigitalController() == true)
					mPTZModel.createLimitRectTable();
				
				// Any previous monitor is stopped and detached before the new one starts, so only
				// one monitor feeds the notifiers.
				if (mPTZStatusAdapter != null) {
					if (mPTZMonitor != null) {
						mPTZMonitor.stopMonitoring();
						mPTZMonitor.clearNotifiers();
						mPTZMonitor = null;
					}
					mPTZMonitor = new PTZMonitorImpl(mPTZStatusAdapter);
					mPTZMonitor.setPTZStatusNotifier(mPTZStatusNotifier);
					mPTZMonitor.setOneTimeNotifier(mPTZStatusOneTimeNotifier);
					mPTZMonitor.setDISStatusNotifier(mDISStatusNotifier);
					mPTZMonitor.startMonitoring();
					
					if (mControllerAdapter != null) {
						mControllerAdapter.setMonitor(mPTZMonitor);
					}
				}
				
				mPTZModel.notifyPanTiltSpeed();
				
				// Camera status is announced only for a mecha controller.
				if (mControllerAdapter.hasMechaController() == true) {
					mCameraStatusNotifier.notify(mPTZModel.isPanTiltControllable());
				}
			}
			
		}
	}
	
	/**
	 * Motion mode is exited first, whether or not a camera is set. Pending posts are removed and
	 * the thread quits and is joined before the adapters are set to null, so queued commands never
	 * run against cleared state.
	 */
	synchronized public void clearCamera() {
		if (mIsInitializedWithMotionPanTiltMode) {
			doExitMotionPanTiltMode();
		}
		
		if (mManagerThread != null && mManagerHandler == null) {
		}
		
		if (mManagerHandler != null || mManagerThread != null) {
			
			mManagerHandler.removeCallbacksAndMessages(null);
			mManagerThread.quit();
			mManagerHandler.getLooper().getThread().interrupt();
			try {
				mManagerThread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag that InterruptedException cleared, then goes on
				// tearing down.
				Thread.currentThread().interrupt();
			}
			mManagerHandler = null;
			mManagerThread = null;
			
			if (mPTZMonitor != null) {
				mPTZMonitor.stopMonitoring();
				mPTZMonitor.clearNotifiers();
				mPTZMonitor = null;
			}
			// Listeners learn that preset registration is off and that pan-tilt is no longer
			// controllable before the model is cleared.
			setPresetRegistStatus(false);
			mPresetStatusNotifier.notify(false);
			mCameraStatusNotifier.notify(false);
			mCamera = null;
			mPTZPresetAdapter = null;
			mPTZStatusAdapter = null;
			mControllerAdapter = null;
			mPTZModel.clear();
		}
	}
	
	public boolean isPanTiltControllable() {
		return mPTZModel.isPanTiltControllable();
	}
	
	public void setPanTiltSpeed(final int panTiltSpeed) {
		mPTZModel.setPanTiltSpeedConfig(panTiltSpeed);
	}
	
	public void setZoomSpeed(final int zoomSpeed) {
		mPTZModel.setZoomSpeedConfig(zoomSpeed);
	}

	public boolean getMotionPanTiltMode() {
		return mIsInitializedWithMotionPanTiltMode;
	}
	/**
	 * Notifies on the caller's thread, unlike doNotifyPresetStateChange, which posts to the
	 * manager thread.
	 */
	public void setPresetRegistStatus(final boolean isPresetRegAct) {
		mIsPresetRegistMode = isPresetRegAct;
		mPresetStatusNotifier.notify(isPresetRegAct);
	}
	
	public boolean isPresetRegistStatus() {
		return mIsPresetRegistMode;
	}

	public int getZoomSpeed() {
		return mPTZModel.getZoomSpeedConfig();
	}
	
	public int getPanTiltSpeed() {
		return mPTZModel.getPanTiltSpeedConfig();
	}
	
	public void setImageStabilizerMode(int mode) {
		mPTZModel.setImageStabilizerMode(mode);
	}
	
	public int getImageStabilizerMode() {
		return mPTZModel.getImageStabilizerMode();
	}
	
	@SuppressWarnings("unused")
	private String buttonIdToString(final int buttonId) {
		switch (buttonId) {
		case ViewConstants.BUTTON_PAN_RIGHT:
			return "Right";
		case ViewConstants.BUTTON_PAN_LEFT:
			return "Left";
		case ViewConstants.BUTTON_TILT_UP:
			return "Up";
		case ViewConstants.BUTTON_TILT_DOWN:
			return "Down";
		case ViewConstants.BUTTON_ZOOM_TELE:
			return "Tele";
		case ViewConstants.BUTTON_ZOOM_WIDE:
			return "Wide";
		default:
			return "??";
		}
	}
	
	@Override
	public void onPanTiltButtonPressed(final int buttonId) {
		mState.onPanTiltButtonPressed(this, buttonId);
	}
	
	@Override
	public void onPanTiltButtonLongPressed(final int buttonId) {
		mState.onPanTiltButtonLongPressed(this, buttonId);
	}
	
	@Override
	public void onPanTiltButtonReleased(final int buttonId) {
		mState.onPanTiltButtonReleased(this, buttonId);
	}
	
	@Override
	public void onZoomButtonPressed(final int buttonId) {
		mState.onZoomButtonPressed(this, buttonId);
	}
	
	@Override
	public void onZoomButtonLongPressed(final int buttonId) {
		mState.onZoomButtonLongPressed(this, buttonId);
	}
	
	@Override
	public void onZoomButtonReleased(final int buttonId) {
		mState.onZoomButtonReleased(this, buttonId);
	}
	
	@Override
	public void onPanTiltSpeedButtonClicked() {
		mState.onPanTiltSpeedButtonClicked(this);
	}
	
	/**
	 * Preset buttons 1 to 4 map to preset indexes 0 to 3. Home and regist have their own
	 * callbacks, and any other id is ignored.
	 */
	@Override
	public void onPresetButtonClicked(final int buttonId) {
		if (buttonId == ViewConstants.BUTTON_HOME) {
			mState.onHomeButtonClicked(this);
		} else if (buttonId == ViewConstants.BUTTON_PRESET_1) {
			mState.onPresetButtonClicked(this, 0);
		} else if (buttonId == ViewConstants.BUTTON_PRESET_2) {
			mState.onPresetButtonClicked(this, 1);
		} else if (buttonId == ViewConstants.BUTTON_PRESET_3) {
			mState.onPresetButtonClicked(this, 2);
		} else if (buttonId == ViewConstants.BUTTON_PRESET_4) {
			mState.onPresetButtonClicked(this, 3);
		} else if (buttonId == ViewConstants.BUTTON_REGIST) {
			mState.onRegistButtonClicked(this);
		}
	}
	
	@Override
	public void onSensorLockButtonClicked() {
		mState.onSensorLockButtonClicked(this);
	}
	
	@Override
	public void onMotionPTHomeButtonClicked() {
		mState.onMotionPTHomeButtonClicked(this);
	}
	
	@Override
	public void onMonitorViewTouchActionDown(final int touchX, final int touchY) {
		mState.onMonitorViewTouchActionDown(this, touchX, touchY);
	}
	
	@Override
	public void onMonitorViewTouchActionMove(final int touchX, final int touchY) {
		mState.onMonitorViewTouchActionMove(this, touchX, touchY);
	}
	
	@Override
	public void onMonitorViewTouchActionUp(final int touchX, final int touchY) {
		mState.onMonitorViewTouchActionUp(this, touchX, touchY);
	}
	
	@Override
	public void onMonitorViewDoubleTapped(final int touchX, final int touchY) {
		mState.onMonitorViewDoubleTapped(this, touchX, touchY);
	}
	
	@Override
	public void onMonitorViewLongPressed(final int touchX, final int touchY) {
		mState.onMonitorViewLongPressed(this, touchX, touchY);		
	}
	
	@Override
	public void onMonitorViewScrolled(final int touchX, final int touchY) {
		mState.onMonitorViewScrolled(this, touchX, touchY);
	}
	
	@Override
	public void onMonitorViewSingleTapConfirmed(final int touchX, final int touchY) {
		mState.onMonitorViewSingleTapConfirmed(this, touchX, touchY);
	}
	
	/**
	 * The camera status, preset and speed listener methods are synchronized on the manager, the
	 * same lock that setCamera and clearCamera hold. The others are not synchronized.
	 */
	synchronized public boolean addOnCameraStatusChangedListener(final OnCameraStatusChangedListener listener) {
		return mCameraStatusNotifier.addListener(listener);
	}
	
	synchronized public boolean removeOnCameraStatusChangedListener(final OnCameraStatusChangedListener listener) {
		return mCameraStatusNotifier.removeListener(listener); 
	}
	
	synchronized public void clearOnCameraStatusChangedListener() {
		mCameraStatusNotifier.clearAllListeners();
	}
	
	synchronized public boolean addOnPresetStatusChangedListener(final OnPresetStatusChangedListener listener) {
		return mPresetStatusNotifier.addListener(listener);
	}
	
	synchronized public boolean removeOnPresetStatusChangedListener(final OnPresetStatusChangedListener listener) {
		return mPresetStatusNotifier.removeListener(listener);
	}
	
	synchronized public void clearOnPresetStatusChangedListener() {
		mPresetStatusNotifier.clearAllListeners();
	}
	
	synchronized public boolean addOnPanTiltSpeedChangedListener(final OnPanTiltSpeedChangedListener listener) {
		return mPanTiltSpeedNotifier.addListener(listener);
	}
	
	synchronized public boolean removeOnPanTiltSpeedChangedListener(final OnPanTiltSpeedChangedListener listener) {
		return mPanTiltSpeedNotifier.removeListener(listener);
	}
	
	synchronized public void clearOnPanTiltSpeedChangedListener() {
		mPanTiltSpeedNotifier.clearAllListeners();
	}
	
	/**
	 * External listeners share this notifier with the FFZ listener added in the constructor, so
	 * clearing it also removes that internal listener.
	 */
	public boolean addOnPTZStatusChangedListener(final OnPTZStatusChangedListener listener) {
		return mPTZStatusNotifier.addListener(listener);
	}
	
	public boolean removeOnPTZStatusChangedListener(final OnPTZStatusChangedListener listener) {
		return mPTZStatusNotifier.removeListener(listener);
	}
	
	public void clearOnPTZStatusChangedListener() {
		mPTZStatusNotifier.clearAllListeners();
	}
	
	public boolean addOnLockStatusChangedListener(final OnLockStatusChangedListener listener) {
		return mLockStatusNotifier.addListener(listener);
	}
	
	public boolean removeOnLockStatusChangedListener(final OnLockStatusChangedListener listener) {
		return mLockStatusNotifier.removeListener(listener);
	}
	
	public void clearOnLockStatusChangedListener() {
		mLockStatusNotifier.clearAllListeners();
	}
	
	public boolean addOnPanTiltSensorOrientationChangedListener(final OnPanTiltSensorOrientationChangedListener listener) {
		return mPanTiltSensorOrientationNotifier.addListener(listener);
	}
	
	public boolean removeOnPanTiltSensorOrientationChangedListener(final OnPanTiltSensorOrientationChangedListener listener) {
		return mPanTiltSensorOrientationNotifier.removeListener(listener);
	}
	
	public void clearOnPanTiltSensorOrientationChangedListener() {
		mPanTiltSensorOrientationNotifier.clearAllListeners();
	}
	
	public boolean addOnFFZAreaVisiblityChangedListener(final OnFFZAreaVisiblityChangedListener listener) {
		return mFFZAreaVisiblityNotifier.addListener(listener);
	}
	
	public boolean removeOnFFZAreaVisiblityChangedListener(final OnFFZAreaVisiblityChangedListener listener) {
		return mFFZAreaVisiblityNotifier.removeListener(listener);
	}
	
	/**
	 * Removes every FFZ visibility listener.
	 */
	public void clearOnFFZAreaVisiblityChangedListener(final OnFFZAreaVisiblityChangedListener listener) {
		mFFZAreaVisiblityNotifier.clearAllListeners();
	}
	
	/**
	 * Reads the visibility last set by the FFZ listener or by the model.
	 */
	public boolean isFFZAreaVisible() {
		return mPTZModel.isFFZAreaVisible();
	}
}
