/*
 * Represents one networked camera as a small state machine plus a set of HTTP channels opened on
 * demand. init must run first: it moves a new camera from START to DISCONNECTED and records which
 * resources are wanted. setConnected then resets the nested Connection table and starts the status
 * object, while setDisconnected or deinit stop or disable the streams, status and controllers they
 * hold and drop them. Every other getter builds its wrapper on first use from a per-purpose HTTP
 * client kept in Connection, and the matching release method nulls the wrapper and closes that
 * client. Registered listeners receive the current state after each successful transition.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZControllerImpl;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZPreset;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZPresetImpl;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZStatusImpl;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZControllerImpl;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZPreset;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZPresetImpl;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZStatusImpl;
import com.renvetro.streaming_camera.multi.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.database.BaseCameraDatabase;
import com.renvetro.streaming_camera.multi.platform.http.ConnectInfo;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientCommunication;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientInputStream;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientMultipart;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One instance serves both PTZ interfaces, and the mechanical and digital controllers draw on the
 * same PTZ controller and PTZ status slots of the Connection table.
 */
public class Camera implements PTZCamera, DigitalPTZCamera {
	private static final String TAG = "C2N Camera";
	private static final boolean D = false;

	/**
	 * Changed only by init, setConnected, setDisconnected and deinit; callOnStateChangedListener
	 * reads it when it notifies listeners.
	 */
	private final StateMachine state = new StateMachine(State.START);

	private final String name;
	private final ConnectInfo connectInfo;
	private final DataBundle helloInfo;
	private final Connection connection;
	private final boolean isLan;
	/**
	 * Guarded by this object's monitor in the three synchronized listener methods;
	 * setOnStateChangedListener keeps duplicates out.
	 */
	private final ArrayList<OnStateChangedListener> listenerList;

	private final BaseCameraDatabase db;

	/**
	 * Registered on the status object in setConnected and removed before that object is dropped,
	 * so the same instance must be passed to both calls.
	 */
	private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;
	private final OnCameraStatusStoppedListenerImpl onCameraStatusStoppedListener;

	private CameraStatus status;
	private CameraAutoStatus autostatus;
	private CameraController controller;
	private MJpegClientPull jpeg;
	private MJpegServerPush mjpeg;
	private LpcmServerPush lpcm;
	private PTZControllerImpl ptzControllerImpl;
	private PTZStatusImpl ptzStatusImpl;
	private PTZPresetImpl ptzPresetImpl;
	private DigitalPTZControllerImpl digitalPtzControllerImpl;
	private DigitalPTZStatusImpl digitalPtzStatusImpl;
	private DigitalPTZPresetImpl digitalPtzPresetImpl;
	private SettingMenu settingMenu;
	private ResourceRelease resourceRelease;
	private UserKick userKick;

	/**
	 * Set by init and replaced by changeResource; isControlOn decides whether the PTZ and digital
	 * PTZ getters may create their objects.
	 */
	private boolean isVideoOn;
	private boolean isAudioOn;
	private boolean isControlOn;

	// index 0: top, 1: left, 2: right, 3: bottom
	private int[] monitorInfo;

	/**
	 * Builds new name, ConnectInfo and DataBundle instances from the arguments, while the database
	 * reference is stored as given and later handed to both preset objects.
	 */
	public Camera(final String name, final ConnectInfo connectInfo, final DataBundle helloInfo, final boolean isLan,
			final BaseCameraDatabase cameraDb) {
		this.name = new String(name);
		this.connectInfo = new ConnectInfo(connectInfo);
		this.helloInfo = new DataBundle(helloInfo);
		this.connection = new Connection();
		this.isLan = isLan;
		this.listenerList = new ArrayList<OnStateChangedListener>(1);
		this.db = cameraDb;

		this.onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
		this.onCameraStatusStoppedListener = new OnCameraStatusStoppedListenerImpl();

		this.status = null;
		this.autostatus = null;
		this.controller = null;
		this.jpeg = null;
		this.mjpeg = null;
		this.lpcm = null;
		this.ptzControllerImpl = null;
		this.ptzStatusImpl = null;
		this.ptzPresetImpl = null;
		this.digitalPtzControllerImpl = null;
		this.digitalPtzStatusImpl = null;
		this.digitalPtzPresetImpl = null;

		this.isVideoOn = false;
		this.isAudioOn = false;
		this.isControlOn = false;

		// All four edges hold -1 until setMonitorInfo runs.
		this.monitorInfo = new int[4];
		monitorInfo[0] = -1;
		monitorInfo[3] = -1;
		monitorInfo[1] = -1;
		monitorInfo[2] = -1;
	}

	public boolean init(boolean isVideo, boolean isAudio, boolean isControl) {
		boolean ret = false;

		// Succeeds only on the guarded move out of START, so a second init returns false and
		// leaves the flags alone. The state then goes straight on to DISCONNECTED before listeners
		// run, so they are told DISCONNECTED rather than INIT. The flags are assigned after the
		// callback, so a listener reading isVideoOn inside it still sees the previous value.
		if (state.set(State.INIT, State.START)) {
			ret = true;
			state.set(State.DISCONNECTED);
			callOnStateChangedListener();

			this.isVideoOn = isVideo;
			this.isAudioOn = isAudio;
			this.isControlOn = isControl;
		}

		return ret;
	}

	public void deinit() {
		// Moves to DEINIT from any state; setConnected accepts DEINIT as a starting state, so a
		// camera torn down here can be connected again.
		state.set(State.DEINIT);

		// stop comes before the listener is cleared, and nulling the field makes getCameraStatus
		// build a fresh object on the next connection.
		if (status != null) {
			status.stop();
			status.clearOnUpdateListener(onCameraStatusUpdateListener);
			status = null;
		}

		if (autostatus != null)
		{
			autostatus = null;
		}

		if (controller != null) {
			controller.setDisable();
			controller = null;
		}

		if (jpeg != null) {
			jpeg.stop();
			jpeg = null;
		}

		if (mjpeg != null) {
			mjpeg.stop();
			mjpeg = null;
		}

		if (lpcm != null) {
			lpcm.stop();
			lpcm = null;
		}

		if (ptzControllerImpl != null) {
			ptzControllerImpl.setDisable();
			ptzControllerImpl = null;
		}

		if (ptzStatusImpl != null) {
			ptzStatusImpl = null;
		}

		if (ptzPresetImpl != null) {
			ptzPresetImpl = null;
		}

		if (digitalPtzControllerImpl != null) {
			digitalPtzControllerImpl.setDisable();
			digitalPtzControllerImpl = null;
		}

		if (digitalPtzStatusImpl != null) {
			digitalPtzStatusImpl = null;
		}

		if (digitalPtzPresetImpl != null) {
			digitalPtzPresetImpl = null;
		}

		// Closes the HTTP clients behind the wrappers dropped above, which were themselves only
		// stopped or disabled.
		connection.deinit();

		// Runs on every call, so listeners are notified even when deinit is repeated.
		callOnStateChangedListener();
	}

	public boolean setConnected() {
		boolean ret = false;

		// Accepted from DISCONNECTED (reached through init) or DEINIT; from START or CONNECTED it
		// returns false and opens nothing.
		if (state.set(State.CONNECTED, State.DISCONNECTED)
				|| state.set(State.CONNECTED, State.DEINIT)) {
			ret = true;

			// Clears the client table first so the status wrapper built next gets a newly opened
			// client.
			connection.init();

			// The status object is the only wrapper opened here; every other channel waits for its
			// own getter.
			status = getCameraStatus();
			status.setOnUpdateListener(onCameraStatusUpdateListener);
			status.start();

			callOnStateChangedListener();
		}

		return ret;
	}

	public void setIdle() {
	}

	public boolean setDisconnected() {
		boolean ret = false;

		// Only a connected camera can be disconnected; in any other state nothing is torn down and
		// false is returned.
		if (state.set(State.DISCONNECTED, State.CONNECTED)) {
			ret = true;

			if (status != null) {
				status.stop();
				status.clearOnUpdateListener(onCameraStatusUpdateListener);
				status = null;
			}

			if (autostatus != null)
			{
				autostatus = null;
			}

			if (controller != null) {
				controller.setDisable();
				controller = null;
			}

			if (jpeg != null) {
				jpeg.stop();
				jpeg = null;
			}

			if (mjpeg != null) {
				mjpeg.stop();
				mjpeg = null;
			}

			if (lpcm != null) {
				lpcm.stop();
				lpcm = null;
			}

			if (ptzControllerImpl != null) {
				ptzControllerImpl.setDisable();
				ptzControllerImpl = null;
			}

			if (ptzStatusImpl != null) {
				ptzStatusImpl = null;
			}

			if (ptzPresetImpl != null) {
				ptzPresetImpl = null;
			}

			if (digitalPtzControllerImpl != null) {
				digitalPtzControllerImpl.setDisable();
				digitalPtzControllerImpl = null;
			}

			if (digitalPtzStatusImpl != null) {
				digitalPtzStatusImpl = null;
			}

			if (digitalPtzPresetImpl != null) {
				digitalPtzPresetImpl = null;
			}

			// These three have no stop or disable step, so dropping the references and closing
			// their clients below is their whole teardown.
			settingMenu = null;
			resourceRelease = null;
			userKick = null;

			connection.deinit();

			callOnStateChangedListener();
		}

		return ret;
	}

	public synchronized void setOnStateChangedListener(OnStateChangedListener listener) {
		// contains compares with equals, so a listener equal to one already registered is not
		// added a second time.
		if (!listenerList.contains(listener)) {
			listenerList.add(listener);
		}
	}

	public synchronized void clearOnStateChangedListener(OnStateChangedListener listener) {
		try {
			// indexOf gives -1 for an unknown listener and remove(-1) throws, which is how a
			// missing listener is ignored; removal is by position, so only the first match goes.
			listenerList.remove(listenerList.indexOf(listener));
		} catch (IndexOutOfBoundsException e) {
			// IGNORE
		}
	}

	public synchronized ArrayList<OnStateChangedListener> getOnStateChangedListener() {
		// Shallow copy taken under the lock, so callers iterate a snapshot while other threads add
		// or remove listeners.
		return ((ArrayList<OnStateChangedListener>) listenerList.clone());
	}

	public void updateHelloInfo(final DataBundle helloData) {
		// helloInfo is final, so its contents are replaced in place; isAdmin, isMpeg2tsOff and the
		// PTZ capability checks read the new contents from then on.
		helloInfo.clear();
		helloInfo.putAll(helloData);
	}

	public DataBundle getHelloInfo() {
		// Returns a new bundle filled from the stored one, so adding or removing keys on it leaves
		// the camera's own bundle unchanged.
		DataBundle ret = new DataBundle();
		ret.putAll(helloInfo);

		return ret;
	}

	public boolean isAdmin() {
		return HelloParser.isAdmin(helloInfo);
	}

	public boolean isLan() {
		return isLan;
	}

	public String getName() {
		String ret = new String(name);
		return ret;
	}

	public ConnectInfo getConnectInfo() {
		ConnectInfo ret = new ConnectInfo(connectInfo);
		return ret;
	}

	public boolean isMpeg2tsOff() {
		return HelloParser.isMpeg2tsOff(helloInfo);
	}

	public CameraStatus getCameraStatus() {
		// Built once and reused until setDisconnected or deinit nulls it; setConnected registers
		// the listener and starts it.
		if (status == null) {
			status = new CameraStatus(connection.getStatus(connectInfo));
		}
		return status;
	}

	public CameraAutoStatus getCameraAutoStatus() {
		if (autostatus == null) {
			autostatus = new CameraAutoStatus(connection.getAutoStatus(connectInfo));
		}

		return autostatus;
	}

	public void releaseCameraAutoStatus() {
		// The reference is dropped before the client slot is closed, so the next getter builds
		// both the wrapper and its client anew; calling it with nothing open does nothing.
		if (autostatus != null) {
			autostatus = null;
			connection.release(Connection.AUTO_STATUS);
		}
	}

	public CameraController getCameraController() {
		if (controller == null) {
			controller = new CameraController(connection.getController(connectInfo));
			// setEnable runs only when the wrapper is created; a reused controller is returned as
			// it is.
			controller.setEnable();
		}

		return controller;
	}

	public void releaseCameraController() {
		if (controller != null) {
			controller = null;
			connection.release(Connection.CONTROLLER);
		}
	}

	public SettingMenu getSettingMenu() {
		if (settingMenu == null) {
			// Connection.getSettingMenu targets a copy of connectInfo with its port set to 8000,
			// not the camera's own address and port.
			settingMenu = new SettingMenu(connection.getSettingMenu(connectInfo));
			settingMenu.setEnable();
		}

		return settingMenu;
	}

	public void releaseSettingMenu() {
		if (settingMenu != null) {
			settingMenu = null;
			connection.release(Connection.SETTING_MENU);
		}
	}

	public ResourceRelease getResourceRelease() {
		if (resourceRelease == null) {
			resourceRelease = new ResourceRelease(connection.getResourceRelease(connectInfo));
			resourceRelease.setEnable();
		}

		return resourceRelease;
	}

	public void releaseResourceRelease() {
		if (resourceRelease != null) {
			resourceRelease = null;
			connection.release(Connection.RESOURCE_RELEASE);
		}
	}

	public UserKick getUserKick() {
		if (userKick == null) {
			userKick = new UserKick(connection.getUserKick(connectInfo));
			userKick.setEnable();
		}

		return userKick;
	}

	public void releaseUserKick() {
		if (userKick != null) {
			userKick = null;
			connection.release(Connection.USER_KICK);
		}
	}

	//----PTZCameraのメソッド

	@Override
	public boolean hasMechaPTZ() {
		return HelloParser.hasMechaPanTilt(helloInfo);
	}

	@Override
	public boolean hasDigitalPTZ() {
		return HelloParser.hasDigitalPanTilt(helloInfo);
	}

	@Override
	public int[] getMonitorInfo() {
		return monitorInfo;
	}

	@Override
	public PTZController getPTZController() {
		// Returns null while isControlOn is false and no controller exists yet; one created
		// earlier is still returned after changeResource turns control off.
		if (isControlOn && ptzControllerImpl == null) {
			ptzControllerImpl = new PTZControllerImpl(connection.getPTZController(connectInfo), helloInfo);
			ptzControllerImpl.setEnable();
		}

		return ptzControllerImpl;
	}

	@Override
	public void releasePTZController() {
		if (ptzControllerImpl != null) {
			ptzControllerImpl = null;
			connection.release(Connection.PTZ_CONTROLLER);
		}
	}

	@Override
	public PTZStatus getPTZStatus() {
		if (isControlOn && ptzStatusImpl == null) {
			ptzStatusImpl = new PTZStatusImpl(connection.getPTZStatus(connectInfo));
		}

		return ptzStatusImpl;
	}

	@Override
	public void releasePTZStatus() {
		if (ptzStatusImpl != null) {
			ptzStatusImpl = null;
			connection.release(Connection.PTZ_STATUS);
		}
	}

	@Override
	public PTZPreset getPTZPreset() {
		if (isControlOn && ptzPresetImpl == null) {
			// Built from the camera name and the database rather than an HTTP client, which is why
			// releasePTZPreset closes no connection.
			ptzPresetImpl = new PTZPresetImpl(name, db);
		}

		return ptzPresetImpl;
	}

	@Override
	public void releasePTZPreset() {
		if (ptzPresetImpl != null) {
			ptzPresetImpl = null;
		}
	}

	//----DigitalPTZCameraのメソッド
	@Override
	public DigitalPTZController getDigitalPTZController() {
		if (isControlOn && digitalPtzControllerImpl == null) {
			// Takes the same PTZ_CONTROLLER client as the mechanical controller, so when both
			// exist they send through one connection.
			digitalPtzControllerImpl = new DigitalPTZControllerImpl(connection.getPTZController(connectInfo), helloInfo);
			digitalPtzControllerImpl.setEnable();
		}

		return digitalPtzControllerImpl;
	}

	@Override
	public void releaseDigitalPTZController() {
		if (digitalPtzControllerImpl != null) {
			digitalPtzControllerImpl = null;
			// Closes the PTZ_CONTROLLER slot, which the mechanical controller also draws from.
			connection.release(Connection.PTZ_CONTROLLER);
		}
	}

	@Override
	public DigitalPTZStatus getDigitalPTZStatus() {
		if (isControlOn && digitalPtzStatusImpl == null) {
			// Shares the PTZ_STATUS client with getPTZStatus in the same way the controllers share
			// theirs.
			digitalPtzStatusImpl = new DigitalPTZStatusImpl(connection.getPTZStatus(connectInfo));
		}

		return digitalPtzStatusImpl;
	}

	@Override
	public void releaseDigitalPTZStatus() {
		if (digitalPtzStatusImpl != null) {
			digitalPtzStatusImpl = null;
			connection.release(Connection.PTZ_STATUS);
		}
	}

	@Override
	public DigitalPTZPreset getDigitalPTZPreset() {
		if (isControlOn && digitalPtzPresetImpl == null) {
			digitalPtzPresetImpl = new DigitalPTZPresetImpl(name, db);
		}

		return digitalPtzPresetImpl;
	}

	@Override
	public void releaseDigitalPTZPreset() {
		if (digitalPtzPresetImpl != null) {
			digitalPtzPresetImpl = null;
		}
	}

	public MJpegServerPush getMJpegServerPush() {
		if (mjpeg == null) {
			// Opened only on demand; setConnected does not start any stream.
			mjpeg = new MJpegServerPush(connection.getMJpegServerPush(connectInfo));
		}
		return mjpeg;
	}

	public void releaseMJpegServerPush() {
		if (mjpeg != null) {
			mjpeg = null;
			connection.release(Connection.MJPEG_SERVER_PUSH);
		}
	}

	public LpcmServerPush getLpcmServerPush() {
		if(lpcm == null) {
			lpcm = new LpcmServerPush(connection.getLpcmServerPush(connectInfo));
		}
		return lpcm;
	}

	public void releaseLpcmServerPush() {
		if(lpcm != null) {
			lpcm = null;
			connection.release(Connection.LPCM_SERVER_PUSH);
		}
	}

	public MJpegClientPull getMJpegClientPull() {
		if (jpeg == null) {
			jpeg = new MJpegClientPull(connection.getMJpegClientPull(connectInfo));
		}
		return jpeg;
	}

	public void releaseMJpegClientPull() {
		if (jpeg != null) {
			jpeg = null;
			connection.release(Connection.MJPEG_CLIENT_PULL);
		}
	}


	public boolean isConnected() {
		boolean ret = false;
		// Only CONNECTED counts; in START, INIT or DEINIT both isConnected and isDisconnected
		// return false.
		if (state.isThisState(State.CONNECTED)) {
			ret = true;
		}
		return ret;
	}

	public boolean isDisconnected() {
		boolean ret = false;
		if (state.isThisState(State.DISCONNECTED)) {
			ret = true;
		}
		return ret;
	}

	public boolean isControlOn() {
		return isControlOn;
	}

	public boolean isVideoOn() {
		return isVideoOn;
	}

	public boolean isAudioOn() {
		return isAudioOn;
	}

	/**
	 * Only the flags change: wrappers already created stay in place, and the new isControlOn only
	 * affects PTZ getters that still have to create their object.
	 */
	public void changeResource(final boolean isVideoOn, final boolean isAudioOn, final boolean isControlOn) {
		this.isVideoOn = isVideoOn;
		this.isAudioOn = isAudioOn;
		this.isControlOn = isControlOn;
	}

	/**
	 * Parameters arrive as top, left, bottom, right but are stored by index as top, left, right,
	 * bottom; for example setMonitorInfo(10, 20, 30, 40) leaves the array as [10, 20, 40, 30].
	 */
	public void setMonitorInfo(final int top, final int left, final int bottom, final int right) {
		monitorInfo[0] = top;
		monitorInfo[1] = left;
		monitorInfo[3] = bottom;
		monitorInfo[2] = right;
	}

	// -----------------------------------------------------------------------------------------------------------------
	// inner class

	private static class Connection {
		/**
		 * Slot indexes into the client array; each getter fills only its own slot, with the client
		 * type its cast expects, and MAX is the array length.
		 */
		public static final int STATUS = 0;
		public static final int MJPEG_SERVER_PUSH = 1;
		public static final int LPCM_SERVER_PUSH = 2;
		public static final int MJPEG_CLIENT_PULL = 3;
		public static final int PTZ_CONTROLLER = 4;
		public static final int PTZ_STATUS = 5;
		public static final int CONTROLLER = 6;
		public static final int AUTO_STATUS = 7;
		public static final int SETTING_MENU = 8;
		public static final int RESOURCE_RELEASE = 9;
		public static final int USER_KICK = 10;
		public static final int MAX = 11;

		/**
		 * One HTTP client per purpose, null until its getter runs; every access goes through a
		 * synchronized method of this class.
		 */
		private final HttpClientCommunication[] connection;

		public Connection() {
			connection = new HttpClientCommunication[MAX];
		}

		/**
		 * Closes and clears open client slots; setConnected calls it before opening the status
		 * client, and deinit simply delegates here.
		 */
		public synchronized void init() {
			for (int i = 0; i < MAX; ++i) {
				if (connection[i] != null && !(PTZ_CONTROLLER == i && PTZ_STATUS == i)) {
					connection[i].deinit();
					connection[i] = null;
				}
			}
		}

		public synchronized void deinit() {
			init();
		}

		public synchronized void release(final int index) {
			// Out-of-range indexes and empty slots are ignored, so releasing the same slot twice
			// has no further effect.
			if (index < MAX && index >= 0) {
				if (connection[index] != null) {
					connection[index].deinit();
					connection[index] = null;
				}
			}
		}

		public synchronized HttpClientString getStatus(final ConnectInfo connectInfo) {
			// As in every getter below, the client is created, initialised and targeted only when
			// the slot is empty; later calls return that client and ignore the connectInfo passed
			// in.
			if (connection[STATUS] == null) {
				connection[STATUS] = new HttpClientString();
				connection[STATUS].init();
				connection[STATUS].setTarget(connectInfo);
			}
			HttpClientString ret = (HttpClientString)connection[STATUS];
			return ret;
		}

		public synchronized HttpClientMultipart getMJpegServerPush(final ConnectInfo connectInfo) {
			if (connection[MJPEG_SERVER_PUSH] == null) {
				connection[MJPEG_SERVER_PUSH] = new HttpClientMultipart();
				connection[MJPEG_SERVER_PUSH].init();
				connection[MJPEG_SERVER_PUSH].setTarget(connectInfo);
			}
			HttpClientMultipart ret = (HttpClientMultipart)connection[MJPEG_SERVER_PUSH];
			return ret;
		}

		public synchronized HttpClientMultipart getLpcmServerPush(final ConnectInfo connectInfo) {
			if (connection[LPCM_SERVER_PUSH] == null) {
				connection[LPCM_SERVER_PUSH] = new HttpClientMultipart();
				connection[LPCM_SERVER_PUSH].init();
				connection[LPCM_SERVER_PUSH].setTarget(connectInfo);
			}
			HttpClientMultipart ret = (HttpClientMultipart)connection[LPCM_SERVER_PUSH];
			return ret;
		}

		public synchronized HttpClientInputStream getMJpegClientPull(final ConnectInfo connectInfo) {
			if (connection[MJPEG_CLIENT_PULL] == null) {
				connection[MJPEG_CLIENT_PULL] = new HttpClientInputStream();
				connection[MJPEG_CLIENT_PULL].init();
				connection[MJPEG_CLIENT_PULL].setTarget(connectInfo);
			}
			HttpClientInputStream ret = (HttpClientInputStream)connection[MJPEG_CLIENT_PULL];
			return ret;
		}

		public synchronized HttpClientString getPTZController(final ConnectInfo connectInfo) {
			if (connection[PTZ_CONTROLLER] == null) {
				connection[PTZ_CONTROLLER] = new HttpClientString();
				connection[PTZ_CONTROLLER].init();
				connection[PTZ_CONTROLLER].setTarget(connectInfo);
			}
			HttpClientString ret = (HttpClientString)connection[PTZ_CONTROLLER];
			return ret;
		}

		public synchronized HttpClientString getPTZStatus(final ConnectInfo connectInfo) {
			if (connection[PTZ_STATUS] == null) {
				connection[PTZ_STATUS] = new HttpClientString();
				connection[PTZ_STATUS].init();
				connection[PTZ_STATUS].setTarget(connectInfo);
			}
			HttpClientString ret = (HttpClientString)connection[PTZ_STATUS];
			return ret;
		}

		public synchronized HttpClientString getAutoStatus(final ConnectInfo connectInfo) {
			if (connection[AUTO_STATUS] == null) {
				connection[AUTO_STATUS] = new HttpClientString();
				connection[AUTO_STATUS].init();
				connection[AUTO_STATUS].setTarget(connectInfo);
			}
			HttpClientString ret = (HttpClientString)connection[AUTO_STATUS];
			return ret;
		}

		public synchronized HttpClientString getController(final ConnectInfo connectInfo) {
			if (connection[CONTROLLER] == null) {
				connection[CONTROLLER] = new HttpClientString();
				connection[CONTROLLER].init();
				connection[CONTROLLER].setTarget(connectInfo);
			}
			HttpClientString ret = (HttpClientString)connection[CONTROLLER];
			return ret;
		}

		public synchronized HttpClientString getSettingMenu(final ConnectInfo connectInfo) {
			// The port is changed on a copy so the caller's connectInfo keeps its own port; the
			// override only takes effect when the slot is first filled.
			ConnectInfo temp = new ConnectInfo(connectInfo);
			temp.port = 8000;

			if (connection[SETTING_MENU] == null) {
				connection[SETTING_MENU] = new HttpClientString();
				connection[SETTING_MENU].init();
				connection[SETTING_MENU].setTarget(temp);
			}
			HttpClientString ret = (HttpClientString)connection[SETTING_MENU];
			return ret;
		}

		public synchronized HttpClientString getResourceRelease(final ConnectInfo connectInfo) {
			// The copy, not the camera's own ConnectInfo instance, is handed to the client as its
			// target.
			ConnectInfo temp = new ConnectInfo(connectInfo);

			if (connection[RESOURCE_RELEASE] == null) {
				connection[RESOURCE_RELEASE] = new HttpClientString();
				connection[RESOURCE_RELEASE].init();
				connection[RESOURCE_RELEASE].setTarget(temp);
			}
			HttpClientString ret = (HttpClientString)connection[RESOURCE_RELEASE];
			return ret;
		}

		public synchronized HttpClientString getUserKick(final ConnectInfo connectInfo) {
			ConnectInfo temp = new ConnectInfo(connectInfo);

			if (connection[USER_KICK] == null) {
				connection[USER_KICK] = new HttpClientString();
				connection[USER_KICK].init();
				connection[USER_KICK].setTarget(temp);
			}
			HttpClientString ret = (HttpClientString)connection[USER_KICK];
			return ret;
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	// inner interface

	public static interface State {
		/**
		 * Values reported through OnStateChangedListener; INIT is passed through inside init and
		 * is never reported.
		 */
		public static final int START = 0;
		public static final int INIT = 1;
		public static final int CONNECTED = 2;
		public static final int DISCONNECTED = 3;
		public static final int DEINIT = 4;
	}

	public static interface OnStateChangedListener {
		/**
		 * Called on the thread that made the transition, with the state as read at the moment of
		 * notification.
		 */
		public void onStateChanged(final int state);
	}

	// -----------------------------------------------------------------------------------------------------------------
	// private

	private void callOnStateChangedListener() {
		// The loop runs over a snapshot outside the lock, so a listener may register or remove
		// listeners from inside its callback; null entries are skipped, and the state is read once
		// per listener.
		ArrayList<OnStateChangedListener> temp = getOnStateChangedListener();

		Iterator<OnStateChangedListener> itr = temp.iterator();
		while (itr.hasNext()) {
			OnStateChangedListener listener = itr.next();
			if (listener != null) {
				listener.onStateChanged(state.get());
			}
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	// inner class

	public class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {
		@Override
		public void onUpdate(final Object data) {
		}
	}

	public class OnCameraStatusStoppedListenerImpl implements PeriodicStatus.OnStoppedListener {
		@Override
		public void onStopped() {
		}

		@Override
		public void onErrorStopped(int errorResult) {
		}
	}
}
