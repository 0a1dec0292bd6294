/*
 * Polls a PTZStatusAdapter on its own HandlerThread, alternating between position queries and DIS
 * queries. startMonitoring sends the first position request. Each position response notifies
 * listeners, stores the reading and schedules a DIS query 500 ms later. Each DIS response
 * schedules the next position query 500 ms later, so one full cycle takes about a second plus the
 * response times. A rejected request is retried after 100 ms. A counter of valid position readings
 * lets updatePTZ copy values into a PTZModel only when fresh data exists. Most methods synchronize
 * on the instance.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.monitor;

import android.os.Handler;
import android.os.HandlerThread;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.DISStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PTZStatusNotifiable;

public class PTZMonitorImpl implements PTZMonitor {
	private static final String TAG = "PTZMonitorImpl";

	private static final String THREAD_TAG = "PTZMonitorThread";

	private final static boolean D = false;

	private HandlerThread mMonitorThread = null;
	private Handler mMonitorHandler = null;
	/**
	 * Delay between a response and the next query of the other kind.
	 */
	private static final int POLLING_PERIOD_MS = 500;
	/**
	 * Delay before reissuing a request that the adapter did not accept.
	 */
	private static final int RETRY_PERIOD_MS = 100;
	private PTZStatusAdapter mPTZStatusAdapter = null;
	private PTZStatusNotifiable mPTZStatusNotifier = null;
	private PTZStatusNotifiable mOneTimeNotifier = null;
	private DISStatusNotifiable mDISStatusNotifier = null;
	private int mLatestPan = 0;
	private int mLatestTilt = 0;
	private int mLatestDeciZoom = 0;
	/**
	 * Counts valid position responses since the last start or updatePTZ call.
	 */
	private int mCounter = 0;

	public PTZMonitorImpl(PTZStatusAdapter ptzStatusAdapter) {
		super();
		mPTZStatusAdapter = ptzStatusAdapter;
	}
	
	@Override
	public synchronized boolean startMonitoring() {
		boolean ret = false;

		// A second call while running returns false and keeps the current thread and readings.
		if (mMonitorThread == null) {
			// Reset so that getLatestPTZ returns zeros until the first valid response arrives.
			mLatestPan = 0;
			mLatestTilt = 0;
			mLatestDeciZoom = 0;
			clearCounter();
			mMonitorThread = new HandlerThread(THREAD_TAG);
			mMonitorThread.start();
			mMonitorHandler = new Handler(mMonitorThread.getLooper());
			// The first request runs on the calling thread. Later requests run from runnables
			// posted to the monitor thread.
			getPTZStatus();
			ret = true;
		}
		return ret;
	}

	@Override
	public synchronized boolean stopMonitoring() {
		boolean ret = true;

		if (mMonitorThread == null) {
			ret = false;
		} else {
			mMonitorThread.quit();
			// Clearing the handler means a response that arrives after stopping finds it null and
			// schedules nothing, which ends the cycle.
			mMonitorThread = null;
			mMonitorHandler.removeCallbacks(mMonitorRunnable);
			mMonitorHandler = null;
		}
		return ret;
	}

	public synchronized boolean isMonitoring() {
		return (mMonitorThread != null);
	}

	private synchronized int getCounter() {
		return mCounter;
	}

	private synchronized void incrCounter() {
		mCounter++;
	}

	private synchronized void clearCounter() {
		mCounter = 0;
	}

	private synchronized boolean shouldUpdatePTZ() {
		// Example: after start, one valid reading gives a counter of 1, so updatePTZ returns false
		// and resets it. Two more readings give 2, so the next call copies the values.
		return getCounter() >= 2;
	}

	@Override
	public synchronized boolean updatePTZ(PTZModel ptzModel) {
		boolean ret = false;
		try {
			if (true == shouldUpdatePTZ()) {
				int[] panTiltZoom = getLatestPTZ();
				ptzModel.setPanTiltZoom(panTiltZoom[0], panTiltZoom[1],
						panTiltZoom[2]);
				ret = true;
			} else {
				ret = false;
			}
		} finally {
			// The counter is reset whether or not the model was written, and also when
			// setPanTiltZoom throws.
			clearCounter();
		}
		return ret;
	}

	@Override
	public synchronized boolean request(PTZStatus.OnPTZStatusListener listener) {
		boolean ret = false;

		if (mPTZStatusAdapter != null) {
			// Forwards only when the adapter reports mecha status, and returns false otherwise.
			if (true == mPTZStatusAdapter.hasMechaPTZStatus()) {
				ret = mPTZStatusAdapter.request(listener);
			}
		}
		return ret;
	}

	@Override
	public boolean request(DigitalPTZStatus.OnDigitalPTZStatusListener listener) {
		boolean ret = false;
		if (mPTZStatusAdapter != null) {
			if (true == mPTZStatusAdapter.hasDigitalPTZStatus()) {
				ret = mPTZStatusAdapter.request(listener);
			}
		}
		return ret;
	}

	@Override
	public synchronized void setPTZStatusNotifier(PTZStatusNotifiable notifier) {
		mPTZStatusNotifier = notifier;
	}

	@Override
	public synchronized void setOneTimeNotifier(PTZStatusNotifiable notifier) {
		// This notifier gets only the next valid position reading and is then dropped.
		mOneTimeNotifier = notifier;
	}

	@Override
	public void setDISStatusNotifier(DISStatusNotifiable notifier) {
		mDISStatusNotifier = notifier;
	}

	@Override
	public synchronized void clearNotifiers() {
		mOneTimeNotifier = null;
		mPTZStatusNotifier = null;
		mDISStatusNotifier = null;
	}

	private final Runnable mMonitorRunnable = new Runnable() {
		@Override
		public void run() {
			getPTZStatus();
		}
	};

	private final Runnable mMonitorDISRunnable = new Runnable() {
		@Override
		public void run() {
			getDISStatus();
		}
	};

	/**
	 * Notifies only for valid DIS values but always schedules the next position poll while the
	 * handler exists.
	 */
	private synchronized void doResponseDIS(boolean isValid, int dis) {
		if (true == isValid) {
			if (null != mDISStatusNotifier) {
				mDISStatusNotifier.notify(dis);
			}
		}
		if (null != mMonitorHandler) {
			mMonitorHandler.postDelayed(mMonitorRunnable, POLLING_PERIOD_MS);
		}
	}

	/**
	 * The persistent notifier runs first, then the one-time notifier, then the reading is stored
	 * and counted. Invalid responses skip all three but still advance the cycle.
	 */
	private synchronized void doResponse(boolean isValid, int pan, int tilt,
			int deciZoom) {
		if (true == isValid) {
			if (null != mPTZStatusNotifier) {
				mPTZStatusNotifier.notify(pan, tilt, deciZoom);
			}
		}
		if (true == isValid) {
			if (null != mOneTimeNotifier) {
				mOneTimeNotifier.notify(pan, tilt, deciZoom);
				// Cleared after one use so later readings do not reach it.
				mOneTimeNotifier = null;
			}
		}
		if (true == isValid) {
			storeLatestPTZ(pan, tilt, deciZoom);
			incrCounter();
		}
		if (null != mMonitorHandler) {
			mMonitorHandler.postDelayed(mMonitorDISRunnable, POLLING_PERIOD_MS);
		}
	}

	private final PTZStatus.OnPTZStatusDISListener mDISStatusListener = new PTZStatus.OnPTZStatusDISListener() {
		@Override
		public void onResponse(boolean isValid, int dis) {
			doResponseDIS(isValid, dis);
		}
	};

	private final DigitalPTZStatus.OnDigitalPTZStatusDISListener mDigitalDISStatusListener = new DigitalPTZStatus.OnDigitalPTZStatusDISListener() {
		@Override
		public void onResponse(boolean isValid, int dis) {
			doResponseDIS(isValid, dis);
		}
	};

	/**
	 * Mirrors getPTZStatus for DIS. A rejected request reposts the DIS runnable, so the cycle
	 * resumes at the DIS step.
	 */
	synchronized void getDISStatus() {
		if (mPTZStatusAdapter != null) {
			if (true == mPTZStatusAdapter.hasMechaPTZStatus()) {
				if (false == mPTZStatusAdapter.request(mDISStatusListener)) {
					if (null != mMonitorHandler) {
						mMonitorHandler.postDelayed(mMonitorDISRunnable,
								RETRY_PERIOD_MS);
					}
				}
			} else {
				if (true == mPTZStatusAdapter.hasDigitalPTZStatus()) {
					boolean ret = mPTZStatusAdapter
							.request(mDigitalDISStatusListener);
					if (false == ret) {
						if (null != mMonitorHandler) {
							mMonitorHandler.postDelayed(mMonitorDISRunnable,
									RETRY_PERIOD_MS);
						}
					}
				}
			}
		}
	}

	private final PTZStatus.OnPTZStatusListener mStatusListener = new PTZStatus.OnPTZStatusListener() {
		@Override
		public void onResponse(boolean isValid, int pan, int tilt, int deciZoom) {
			doResponse(isValid, pan, tilt, deciZoom);
		}
	};

	private final DigitalPTZStatus.OnDigitalPTZStatusListener mDigitalStatusListener = new DigitalPTZStatus.OnDigitalPTZStatusListener() {
		@Override
		public void onResponse(boolean isValid, int x, int y, int deciZoom) {
			// Digital x and y are treated as pan and tilt from here on.
			doResponse(isValid, x, y, deciZoom);
		}
	};

	synchronized void getPTZStatus() {
		if (mPTZStatusAdapter != null) {
			// When mecha status is present only the mecha request is issued; a digital request
			// is issued only when mecha status is absent and digital status is available.
			if (true == mPTZStatusAdapter.hasMechaPTZStatus()) {
				// A false return means the request was not accepted. An accepted request's
				// response drives the next step instead. If the adapter offers neither status
				// type, nothing is scheduled and polling halts.
				if (false == mPTZStatusAdapter.request(mStatusListener)) {
					if (null != mMonitorHandler) {
						mMonitorHandler.postDelayed(mMonitorRunnable,
								RETRY_PERIOD_MS);
					}
				}
			} else {
				if (true == mPTZStatusAdapter.hasDigitalPTZStatus()) {
					boolean ret = mPTZStatusAdapter
							.request(mDigitalStatusListener);
					if (false == ret) {
						if (null != mMonitorHandler) {
							mMonitorHandler.postDelayed(mMonitorRunnable,
									RETRY_PERIOD_MS);
						}
					}
				}
			}
		}
	}

	private synchronized void storeLatestPTZ(int pan, int tilt, int deciZoom) {
		mLatestPan = pan;
		mLatestTilt = tilt;
		mLatestDeciZoom = deciZoom;
	}

	@Override
	public synchronized int[] getLatestPTZ() {
		// Builds a new array on each call in pan, tilt, deci-zoom order, so a caller cannot alter
		// the stored values.
		int[] ptz = { mLatestPan, mLatestTilt, mLatestDeciZoom };
		return ptz;
	}
}
