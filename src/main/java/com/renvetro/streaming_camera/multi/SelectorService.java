/*
 * Runs a bound Android service that keeps up to four camera connections in a fixed array of slots
 * and reports each change by broadcast. Clients use the binder stub to create, connect,
 * disconnect, clear or swap the camera in a slot, and to choose the active slot that the *Active
 * methods act on. Each slot has one status listener, made once in onCreate and tied to that slot's
 * index, which turns camera callbacks into ACTION broadcasts carrying KEY_MESSAGE and KEY_PORT.
 * Shutdown runs in steps: stop() sets stopFlag and deinitialises one camera, each onDeinit then
 * deinitialises the next, and when no slot is left it broadcasts MESSAGE_STOPPED and stops the
 * service.
 */
package com.renvetro.streaming_camera.multi;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.renvetro.streaming_camera.multi.middle.camera.CameraCore;
import com.renvetro.streaming_camera.multi.middle.webapi.WebApi;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.ConnectInfo;

public class SelectorService extends Service {
	private static final String TAG = "C2N SelectorService";
	private static final boolean D = false;

	public static final String BASE = SelectorService.class.getName();
	public static final String ACTION = BASE + ".ACTION";
	/** Signature permission (manifest) that a sender of ACTION must hold. */
	public static final String PERMISSION = BASE + ".PERMISSION";
	public static final String KEY_MESSAGE = BASE + ".KEY_MESSAGE";
	public static final String KEY_PORT = BASE + ".KEY_PORT";
	public static final String KEY_CONNECT = BASE + ".KEY_CONNECT";
	public static final String KEY_RES_VIDEO = BASE + ".KEY_RES_VIDEO";
	public static final String KEY_RES_AUDIO = BASE + ".KEY_RES_AUDIO";
	public static final String KEY_RES_CONTROL = BASE + ".KEY_RES_CONTROL";
	public static final String KEY_PORT_SWAP = BASE + ".KEY_PORT_SWAP";

	/**
	 * Values for KEY_MESSAGE. Each broadcast sent from this service carries one of them, and the
	 * other extras in the broadcast depend on which value it is.
	 */
	public static final int MESSAGE_ACTIVE_PORT_CHANGED = 1;
	public static final int MESSAGE_CONNECT_STATE_CHANGED = 2;
	public static final int MESSAGE_STOPPED = 3;
	public static final int MESSAGE_RESOURCE_CHANGED = 4;
	public static final int MESSAGE_HELLO_UPDATED = 5;
	public static final int MESSAGE_PORT_SWAPPED = 6;
	public static final int MESSAGE_WB_IMPORT_COMPLETED = 7;

	/**
	 * Values for KEY_CONNECT, sent with MESSAGE_CONNECT_STATE_CHANGED. onDisconnected and
	 * onStopped both send CONNECT_DISCONNECTED, and CONNECT_DEINIT goes out only when a camera is
	 * deinitialised while no stop is under way.
	 */
	public static final int CONNECT_CONNECTED = 0;
	public static final int CONNECT_AUTH_ERROR = 1;
	public static final int CONNECT_FAILED = 2;
	public static final int CONNECT_DISCONNECTED = 3;
	public static final int CONNECT_VERSION_ERROR = 4;
	public static final int CONNECT_LOGIN_FAILED = 5;
	public static final int CONNECT_DEINIT = 6;

	/**
	 * Slot indexes into cameraCore and onCameraStatusListener. PORT_MIN and PORT_MAX bound the
	 * clamp in setActivePort and the range check in swapPort.
	 */
	public static final int PORT_1 = 0;
	public static final int PORT_2 = 1;
	public static final int PORT_3 = 2;
	public static final int PORT_4 = 3;
	public static final int PORT_MIN = 0;
	public static final int PORT_MAX = 3;
	public static final int PORT_COUNT = 4;

	/**
	 * Returned to every client by onBind. Its methods read and change the outer service's fields
	 * directly.
	 */
	private final IBindSelector.Stub binder = new IBindStubImpl();
	/**
	 * One CameraCore per slot, null when the slot is empty. Both clearCamera and onDeinit null a
	 * slot.
	 */
	private CameraCore[] cameraCore;
	private CameraCore.OnStatusChangedListener[] onCameraStatusListener;
	/**
	 * Set only by the first stop() call. While it is true, each onDeinit continues the shutdown
	 * instead of broadcasting CONNECT_DEINIT.
	 */
	private boolean stopFlag;
	/**
	 * Guards startForeground, so the service is put in the foreground at most once.
	 */
	private boolean startedFlag;
	private int activePort;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		onBind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		super.onUnbind(intent);
		// Returning true makes the system call onRebind when a client binds again.
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		activePort = PORT_1;
		startedFlag = false;
		preferences =
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		cameraCore = new CameraCore[PORT_COUNT];
		onCameraStatusListener = new CameraCore.OnStatusChangedListener[PORT_COUNT];
		for (int i = 0; i < PORT_COUNT; i++) {
			// Listener i always reports port i. A camera that moves to another slot must therefore
			// be attached to that slot's listener.
			onCameraStatusListener[i] = new OnCameraListenerImpl(i);
		}
		stopFlag = false;
		// Resolved once here so that setCamera and setCameraWithAuth can read the video, audio and
		// control switches, each of which defaults to true when unset.
		PREF_KEY_VIDEO = getString(R.string.pref_key_video);
		PREF_KEY_AUDIO = getString(R.string.pref_key_audio);
		PREF_KEY_CONTROL = getString(R.string.pref_key_control);
		// Built once and reused by setStartedFlag. setNotifyIntent fills in its title and the
		// activity it opens.
		foregroundNotification = new Notification(R.drawable.icon_statusbar, getString(R.string.app_multi), System.currentTimeMillis());
		setNotifyIntent(getString(R.string.app_multi));
	}

	@Override
	public void onDestroy() {
		// The true argument removes the notification as well as leaving the foreground state.
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Returns the port unchanged. The slot methods, apart from swapPort and getCameraState, pass
	 * their argument through it before indexing cameraCore.
	 */
	private int portUtil(int port) {
		int ret = port;
		return ret;
	}

	private class IBindStubImpl extends IBindSelector.Stub {
		@Override
		public void stop() {
			// Only the first call acts. If any slot holds a camera, only the lowest occupied slot
			// is deinitialised here, and its onDeinit carries on with the next one. If every slot
			// is empty, the service stops at once.
			if (false == stopFlag) {
				stopFlag = true;
				CameraCore temp = null;
				for (int i = 0; i < PORT_COUNT; i++) {
					if (cameraCore[i] != null) {
						temp = cameraCore[i];
						break;
					}
				}
				if (temp != null) {
					temp.deinit();
				} else {
					Intent intent = new Intent(ACTION);
					intent.putExtra(KEY_MESSAGE, MESSAGE_STOPPED);
					sendBroadcast(intent);
					stopSelf();
				}
			}
		}

		@Override
		public void setStartedFlag() {
			if (false == startedFlag) {
				startedFlag = true;
				// Uses the fixed notification id 1. Later calls do nothing because startedFlag
				// stays true.
				startForeground(1, foregroundNotification);
			}
		}

		@Override
		public boolean getStartedFlag() {
			return startedFlag;
		}

		@Override
		public int getActivePort() {
			return activePort;
		}

		@Override
		public void setActivePort(int port) {
			// Out-of-range ports are clamped, so -2 becomes 0 and 7 becomes 3. The broadcast is
			// sent even when the port has not changed.
			if (port < PORT_MIN) {
				port = PORT_MIN;
			}
			if (port > PORT_MAX) {
				port = PORT_MAX;
			}
			activePort = port;
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_PORT, activePort);
			intent.putExtra(KEY_MESSAGE, MESSAGE_ACTIVE_PORT_CHANGED);
			sendBroadcast(intent);
		}

		@Override
		public boolean setCamera(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port) {
			boolean ret = false;
			port = portUtil(port);
			// An occupied slot is left as it is, and the new name and address are ignored. A new
			// camera gets the stored resource switches and its slot's listener before start(), so
			// the listener is in place for its first callbacks. The result is false in both cases.
			if (cameraCore[port] == null) {
				cameraCore[port] =
					new CameraCore(name, hostAddr, hostPort, isLan);
				boolean isVideoOn = preferences.getBoolean(PREF_KEY_VIDEO, true);
				boolean isAudioOn = preferences.getBoolean(PREF_KEY_AUDIO, true);
				boolean isControlOn = preferences.getBoolean(PREF_KEY_CONTROL, true);
				cameraCore[port].changeResource(isVideoOn, isAudioOn, isControlOn);
				cameraCore[port].setOnStatusChangedListener(onCameraStatusListener[port]);
				cameraCore[port].start();
			}
			return ret;
		}

		@Override
		public boolean setCameraWithAuth(String name, boolean isLan, String scheme, String hostAddr, int hostPort, int port, String user, String pass) {
			boolean ret = false;
			port = portUtil(port);
			// Same steps as setCamera, except that user and pass are handed to the new CameraCore.
			if (cameraCore[port] == null) {
				cameraCore[port] =
					new CameraCore(name, hostAddr, hostPort, user, pass, isLan);
				boolean isVideoOn = preferences.getBoolean(PREF_KEY_VIDEO, true);
				boolean isAudioOn = preferences.getBoolean(PREF_KEY_AUDIO, true);
				boolean isControlOn = preferences.getBoolean(PREF_KEY_CONTROL, true);
				cameraCore[port].changeResource(isVideoOn, isAudioOn, isControlOn);
				cameraCore[port].setOnStatusChangedListener(onCameraStatusListener[port]);
				cameraCore[port].start();
			}
			return ret;
		}

		@Override
		public boolean clearCameraActive() {
			// Acts on whichever slot is active at the time of the call.
			return clearCamera(activePort);
		}

		@Override
		public boolean clearCamera(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				// Deinitialises the camera and frees the slot. If onDeinit then runs for this
				// port, it finds the slot already null and, with stopFlag false, broadcasts
				// CONNECT_DEINIT.
				cameraCore[port].deinit();
				cameraCore[port] = null;
			}
			return ret;
		}

		@Override
		public boolean connectCameraActive() {
			return connectCamera(activePort);
		}

		@Override
		public boolean connectCamera(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				cameraCore[port].start();
			}
			return ret;
		}

		@Override
		public boolean disconnectCameraActive() {
			return disconnectCamera(activePort);
		}

		@Override
		public boolean disconnectCamera(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				// stop() leaves the camera in its slot, so connectCamera can start it again.
				// clearCamera is the call that frees the slot.
				cameraCore[port].stop();
			}
			return ret;
		}

		@Override
		public boolean isActive(int port) {
			boolean ret = false;
			// Compares only the index, so this holds even when the active slot is empty.
			if (portUtil(port) == activePort) {
				ret = true;
			}
			return ret;
		}

		@Override
		public boolean hasCamera(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				ret = true;
			}
			return ret;
		}

		@Override
		public boolean isConnected(int port) {
			boolean ret;
			port = portUtil(port);
			// An empty slot reads as not connected. The isLan and resource getters below also
			// return false for an empty slot.
			if (cameraCore[port] != null) {
				ret = cameraCore[port].isConnected();
			} else {
				ret = false;
			}
			return ret;
		}

		@Override
		public boolean isLan(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				ret = cameraCore[port].isLan();
			}
			return ret;
		}

		@Override
		public boolean isVideoOn(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				ret = cameraCore[port].isVideoResource();
			}
			return ret;
		}

		@Override
		public boolean isAudioOn(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				ret = cameraCore[port].isAudioResource();
			}
			return ret;
		}

		@Override
		public boolean isControlOn(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				ret = cameraCore[port].isControlResource();
			}
			return ret;
		}

		@Override
		public boolean setResource(int port, boolean video, boolean audio, boolean control) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				// The broadcast goes out only when the slot holds a camera. The new switches are
				// not written back to the preferences, so a camera created later still starts from
				// the stored values.
				cameraCore[port].changeResource(video, audio, control);

				Intent intent = new Intent(ACTION);
				intent.putExtra(KEY_MESSAGE, MESSAGE_RESOURCE_CHANGED);
				intent.putExtra(KEY_RES_VIDEO, video);
				intent.putExtra(KEY_RES_AUDIO, audio);
				intent.putExtra(KEY_RES_CONTROL, control);
				intent.putExtra(SelectorService.KEY_PORT, port);
				sendBroadcast(intent);
			}
			return ret;
		}

		@Override
		public String getCameraName(int port) {
			// Null for an empty slot, as in getConnectInfo and getHelloInfo.
			String ret = null;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				ret = cameraCore[port].getName();
			}
			return ret;
		}

		@Override
		public ConnectInfo getConnectInfo(int port) {
			ConnectInfo ret = null;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				ret = cameraCore[port].getConnectInfo();
			}
			return ret;
		}

		@Override
		public DataBundle getHelloInfo(int port) {
			DataBundle ret = null;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				ret = cameraCore[port].getHelloInfo();
			}
			return ret;
		}

		@Override
		public boolean updateHelloActive() {
			return updateHello(activePort);
		}

		@Override
		public boolean updateHello(int port) {
			boolean ret = false;
			port = portUtil(port);
			if (cameraCore[port] != null) {
				// Only starts the request. The slot's listener broadcasts MESSAGE_HELLO_UPDATED
				// from onHelloUpdated.
				cameraCore[port].startHello();
			}
			return ret;
		}

		@Override
		public boolean swapPort(int port_a, int port_b) {
			boolean ret = false;
			// Both ports must be in range. Otherwise nothing changes and false is returned.
			// Swapping a port with itself passes the check and still broadcasts.
			if (port_a >= PORT_MIN && port_a <= PORT_MAX &&
					port_b >= PORT_MIN && port_b <= PORT_MAX) {
				ret = true;

				// Listeners are detached before the swap and each slot's own listener is attached
				// after it, because every listener reports a fixed port. For example, when 0 and 2
				// are swapped, the camera moved from slot 0 to slot 2 then reports port 2.
				if (cameraCore[port_a] != null) {
					cameraCore[port_a].clearOnStatusChangedListener(onCameraStatusListener[port_a]);
				}
				if (cameraCore[port_b] != null) {
					cameraCore[port_b].clearOnStatusChangedListener(onCameraStatusListener[port_b]);
				}

				CameraCore temp = cameraCore[port_a];
				cameraCore[port_a] = cameraCore[port_b];
				cameraCore[port_b] = temp;

				if (cameraCore[port_a] != null) {
					cameraCore[port_a].setOnStatusChangedListener(onCameraStatusListener[port_a]);
				}
				if (cameraCore[port_b] != null) {
					cameraCore[port_b].setOnStatusChangedListener(onCameraStatusListener[port_b]);
				}

				Intent intent = new Intent(ACTION);
				intent.putExtra(KEY_PORT, port_b);				/* スワップ先 */
				intent.putExtra(KEY_PORT_SWAP, port_a);
				intent.putExtra(KEY_MESSAGE, MESSAGE_PORT_SWAPPED);
				sendBroadcast(intent);

				// The active slot follows its camera. If port 2 was active when 0 and 2 were
				// swapped, port 0 becomes active, and setActivePort sends its own broadcast after
				// MESSAGE_PORT_SWAPPED.
				if (activePort == port_b) {
					setActivePort(port_a);
				} else if (activePort == port_a) {
					setActivePort(port_b);
				}
			}
			return ret;
		}

		@Override
		public int getCameraState(int port) {
			// Returns -1 for an empty slot. Here the port is used as the index exactly as given.
			int ret = -1;
				if (cameraCore[port] != null) {
					ret = cameraCore[port].getState();
				}
			return ret;
		}

	}

	private class BroadcastReceiverImpl extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	private class OnCameraListenerImpl implements CameraCore.OnStatusChangedListener {
		/**
		 * Fixed slot index placed in every broadcast this listener sends.
		 */
		private final int PORT;

		public OnCameraListenerImpl(int port) {
			super();
			PORT = port;
		}

		@Override
		public void onConnected() {
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_MESSAGE, MESSAGE_CONNECT_STATE_CHANGED);
			intent.putExtra(KEY_CONNECT, CONNECT_CONNECTED);
			intent.putExtra(SelectorService.KEY_PORT, PORT);
			sendBroadcast(intent);
		}

		@Override
		public void onHelloUpdated() {
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_MESSAGE, MESSAGE_HELLO_UPDATED);
			intent.putExtra(SelectorService.KEY_PORT, PORT);
			sendBroadcast(intent);
		}

		@Override
		public void onDisconnected() {
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_MESSAGE, MESSAGE_CONNECT_STATE_CHANGED);
			intent.putExtra(KEY_CONNECT, CONNECT_DISCONNECTED);
			intent.putExtra(SelectorService.KEY_PORT, PORT);
			sendBroadcast(intent);
		}

		@Override
		public void onLoginFailed() {
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_MESSAGE, MESSAGE_CONNECT_STATE_CHANGED);
			intent.putExtra(KEY_CONNECT, CONNECT_LOGIN_FAILED);
			intent.putExtra(SelectorService.KEY_PORT, PORT);
			sendBroadcast(intent);
		}

		@Override
		public void onAuthError() {
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_MESSAGE, MESSAGE_CONNECT_STATE_CHANGED);
			intent.putExtra(KEY_CONNECT, CONNECT_AUTH_ERROR);
			intent.putExtra(SelectorService.KEY_PORT, PORT);
			sendBroadcast(intent);
		}

		@Override
		public void onConnectFailed() {
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_MESSAGE, MESSAGE_CONNECT_STATE_CHANGED);
			intent.putExtra(KEY_CONNECT, CONNECT_FAILED);
			intent.putExtra(SelectorService.KEY_PORT, PORT);
			sendBroadcast(intent);
		}

		@Override
		public void onVersionError() {
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_MESSAGE, MESSAGE_CONNECT_STATE_CHANGED);
			intent.putExtra(KEY_CONNECT, CONNECT_VERSION_ERROR);
			intent.putExtra(SelectorService.KEY_PORT, PORT);
			sendBroadcast(intent);
		}

		@Override
		public void onStopped() {
			Intent intent = new Intent(ACTION);
			intent.putExtra(KEY_MESSAGE, MESSAGE_CONNECT_STATE_CHANGED);
			intent.putExtra(KEY_CONNECT, CONNECT_DISCONNECTED);
			intent.putExtra(SelectorService.KEY_PORT, PORT);
			sendBroadcast(intent);
		}

		@Override
		public void onDeinit() {
			// Frees the slot first, so the scan below cannot pick the camera that just finished.
			cameraCore[PORT] = null;
			// During a stop, the next occupied slot is deinitialised, lowest first, until an
			// onDeinit finds every slot empty. That call broadcasts MESSAGE_STOPPED and stops the
			// service. For example, with cameras in ports 1 and 3, stop() deinitialises 1, its
			// onDeinit deinitialises 3, and the onDeinit for 3 stops the service.
			if (true == stopFlag) {
				CameraCore temp = null;
				for (int i = 0, size = cameraCore.length ; i < size; i++) {
					if (cameraCore[i] != null) {
						temp = cameraCore[i];
						break;
					}
				}
				if (temp != null) {
					temp.deinit();
				} else {
					Intent intent = new Intent(ACTION);
					intent.putExtra(KEY_MESSAGE, MESSAGE_STOPPED);
					sendBroadcast(intent);
					stopSelf();
				}
			} else {
				Intent intent = new Intent(ACTION);
				intent.putExtra(KEY_MESSAGE, MESSAGE_CONNECT_STATE_CHANGED);
				intent.putExtra(KEY_CONNECT, CONNECT_DEINIT);
				intent.putExtra(SelectorService.KEY_PORT, PORT);
				sendBroadcast(intent);
			}
		}

		@Override
		public void onErrorReceived(int errorCode) {
			// Only EC_WB_IMPORT_COMPLETED leads to a broadcast. Every other code is ignored here.
			switch (errorCode) {
			// White balance import completed
			case WebApi.EC_WB_IMPORT_COMPLETED:
				Intent intent = new Intent(ACTION);
				intent.putExtra(KEY_MESSAGE, MESSAGE_WB_IMPORT_COMPLETED);
				intent.putExtra(SelectorService.KEY_PORT, PORT);
				sendBroadcast(intent);
				break;
			}
		}
	};

	/**
	 * Set in onCreate. Read by setCamera, setCameraWithAuth and setStartedFlag.
	 */
	private SharedPreferences preferences;
	private String PREF_KEY_VIDEO;
	private String PREF_KEY_AUDIO;
	private String PREF_KEY_CONTROL;
	private Notification foregroundNotification;

	private void setNotifyIntent(CharSequence title) {
		Intent notificationIntent =
				new Intent(getApplicationContext(), MultiMainView.class);
		notificationIntent.addFlags(1048576);
		// FLAG_ACTIVITY_CLEAR_TOP makes a tap reuse an existing MultiMainView and drop the
		// activities above it, instead of stacking a new one.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent =
				PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
		// The text line is empty; only the title comes from the caller.
		foregroundNotification.setLatestEventInfo(getApplicationContext(), title, 
				"", contentIntent);
	}
}
