/*
 * Shows one camera's resource state (connection, video, audio, control, recording, frame-in-rec)
 * in a list and turns row taps into calls on the button listener. The camera's periodic status,
 * registered in setConnected, drives updateStatus, which keeps the recording flag current and
 * advances a stream-change sequence. changeStream requests setting mode; once status reports
 * SETTING, setStream is sent. On success all resources are released and a user kick follows, then
 * monitor mode is requested. When status reports MONITOR, the stored OnStreamChangedListener gets
 * the result. The wait flags carry the sequence between these asynchronous callbacks.
 */
package com.renvetro.streaming_camera.multi;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.camera.CameraAutoStatus;
import com.renvetro.streaming_camera.multi.middle.camera.CameraController;
import com.renvetro.streaming_camera.multi.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.multi.middle.camera.ResourceRelease;
import com.renvetro.streaming_camera.multi.middle.camera.SettingMenu;
import com.renvetro.streaming_camera.multi.middle.camera.UserKick;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.multi.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.multi.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.multi.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.widget.ResourceInfoAdapter;

/**
 * リソース画面の画面表示・更新を行うクラス.
 */
public class ResourceInfoView extends CameraBaseView {
	// **********************************************
	// Constants
	// **********************************************
	private static final boolean D = false;
	private static final String TAG = "C2N ResourceInfoView";

	// **********************************************
	// Member Variables
	// **********************************************
	private final View[]	views = new View[1];
	private final ResourceInfoAdapter	adapter;
	private final ListView				listView;

	/**
	 * Used only when setConnected finds no cached auto status and has to request it.
	 */
	private final OnCameraAutoStatusUpdateListenerImpl 	onCameraAutoStatusUpdateListener;
	
	private final OnCameraStatusUpdateListenerImpl		onCameraStatusUpdateListener;
	private final OnCameraControllerResponsedListenerImpl	onCameraControllerResponseListener;
	private final OnSettingMenuResponsedListenerImpl		onSettingMenuResponseListener;
	private final OnUserKickResponseListenerImpl			onUserKickResponseListenerImpl;

	private final OnButtonClickListener		buttonListener;

	private CameraAutoStatus			cameraAutoStatus;
	private CameraStatus				cameraStatus;
	private CameraController			cameraController;
	private SettingMenu					settingMenu;
	private UserKick					userKick;
	private ResourceRelease				resourceRelease;
	
	/**
	 * Stored only when changeStream's setting-mode request is accepted, and notified when status
	 * later reports MONITOR.
	 */
	private OnStreamChangedListener	streamListener;
	
	/**
	 * Set in changeStream and sent in updateStatus when the camera reaches setting mode, together
	 * with frameRateId.
	 */
	private int		streamId;
	private int		frameRateId;
	private boolean	isConnected;
	/**
	 * waitModeSetting is set by changeStream and cleared on the first SETTING update.
	 * waitModeMonitor is set when a monitor-mode request is accepted and cleared on the first
	 * MONITOR update.
	 */
	private boolean	waitModeSetting;
	private boolean	waitModeMonitor;
	/**
	 * Set only when setStream is accepted. The setting-menu response counts as success only while
	 * this is still set.
	 */
	private boolean	waitStreamChanged;
	private boolean	isStreamChangeSuccess;

	/**
	 * Defaults to true until a camera auto status says otherwise.
	 */
	private boolean	isFrameInRec;
	
	// **********************************************
	// Constructors
	// **********************************************
	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param v　View
	 * @param listener ボタンクリックリスナ
	 */
	public ResourceInfoView(final Context context, final View[] v, final OnButtonClickListener listener) {
		super();
		// Each supplied view starts disabled; null entries are skipped.
		for(int i=0; i<ViewId.MAX; i++) {
			views[i] = v[i];
			if(views[i] != null)	views[i].setEnabled(false);
		}
		adapter = new ResourceInfoAdapter(context);
		listView = (ListView)views[ViewId.LIST_RESOURCE];

		onCameraAutoStatusUpdateListener			= new OnCameraAutoStatusUpdateListenerImpl();
		
		onCameraStatusUpdateListener				= new OnCameraStatusUpdateListenerImpl();
		onCameraControllerResponseListener			= new OnCameraControllerResponsedListenerImpl();
		onSettingMenuResponseListener				= new OnSettingMenuResponsedListenerImpl();
		onUserKickResponseListenerImpl				= new OnUserKickResponseListenerImpl();

		buttonListener	= listener;
		
		cameraAutoStatus			= null;
		cameraStatus	= null;
		cameraController= null;
		settingMenu		= null;
		resourceRelease	= null;
		isConnected		= false;
		waitModeSetting	= false;
		waitModeMonitor	= false;
		waitStreamChanged	= false;
		isStreamChangeSuccess = false;
		
		isFrameInRec	= true;

		// With no list view the adapter is never attached, so row taps can't occur.
		if(listView != null) {
			listView.setAdapter(adapter);
			listView.setEnabled(true);
			listView.setOnItemClickListener(new OnClickListItemImpl());
		}
	}

	// **********************************************
	// Public Methods
	// **********************************************
	/**
	 * カメラの選択.
	 * @param c カメラ
	 */
	@Override
	public void setCamera(final Camera c) {
		super.setCamera(c);
	}
	
	/**
	 * カメラの選択解除.
	 * @param c カメラ
	 */
	@Override
	public void clearCamera(final Camera c) {
		super.clearCamera(c);
		adapter.clear();
		adapter.notifyDataSetChangedEx();
	}
	
	/**
	 * 接続された状態に移行.
	 */
	@Override
	public void setConnected() {
		super.setConnected();
		
		Camera c = this.getCamera();
		if(c != null) {
			cameraAutoStatus = c.getCameraAutoStatus();
			cameraStatus	 = c.getCameraStatus();
			cameraController = c.getCameraController();
			resourceRelease	 = c.getResourceRelease();
			
			// If no current status exists yet, recording is shown as false until the first
			// periodic update.
			DataBundle data			= cameraStatus.getCurrent();
			DataBundle autoStatus	= cameraAutoStatus.getLastData();

			boolean camIsRec		= false;
			if(data != null) {
				// 1: 録画中
				if(StatusParser.Motion.RECORDING == StatusParser.getCamMotion(data)) {
					camIsRec = true;
				}
			}
			
			// From here on, each periodic status update runs updateStatus.
			cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
			// A cached auto status gives the frame-in-rec flag at once. Otherwise true is shown,
			// and the asynchronous response updates the adapter through
			// onCameraAutoStatusUpdateListener.
			if(autoStatus != null) {
				isFrameInRec = AutoStatusParser.isFrameInRec(autoStatus);
			} else {
				isFrameInRec = true;
				cameraAutoStatus.request(onCameraAutoStatusUpdateListener);
			}
			adapter.set(c.getName(), c.getConnectInfo().toStringUrl(),
					true, c.isAdmin(), c.isVideoOn(), c.isAudioOn(), c.isControlOn(), camIsRec, isFrameInRec);
			adapter.notifyDataSetChangedEx();
		}
		
		isConnected = true;
	}
	
	/**
	 * 接続されていない状態に移行.
	 */
	@Override
	public void setDisconnected() {
		super.setDisconnected();
		
		Camera c = this.getCamera();
		if(c != null) {
			// Recording is forced to false while disconnected, but the last frame-in-rec value is
			// kept.
			adapter.set(c.getName(), c.getConnectInfo().toStringUrl(),
					false, c.isAdmin(), c.isVideoOn(), c.isAudioOn(), c.isControlOn(), false, isFrameInRec);
			adapter.notifyDataSetChangedEx();
		}
		
		// Unregistering stops updateStatus from running for this camera after disconnect.
		if(cameraStatus != null) {
			cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
			cameraStatus = null;
		}
		
		isConnected = false;
	}

	/**
	 * リソース変更.
	 * @param isVideoOn 映像ON
	 * @param isAudioOn 音声ON
	 * @param isControlOn 撮影操作ON
	 */
	@Override
	public void changeResource(final boolean isVideoOn, final boolean isAudioOn, final boolean isControlOn) {
		super.changeResource(isVideoOn, isAudioOn, isControlOn);
	}
	
	/**
	 * ストリーム変更.
	 * @param id ストリームインデックス
	 * @param listener ストリーム変更リスナ
	 */
	public void changeStream(final int id, final OnStreamChangedListener listener) {
		streamId = id;
		Camera c = this.getCamera();
		DataBundle hello_data = c.getHelloInfo();
		// The frame rate index from the camera's hello info goes with the stream id in setStream.
		frameRateId = HelloParser.getFrameRateIndex(hello_data);

		if(cameraController != null) {
			// modeSetting returns whether the request was accepted. If it was, the sequence waits
			// for a SETTING status. If it wasn't, or there is no controller, the listener is told
			// false at once and the stored listener stays unchanged.
			if(cameraController.modeSetting(onCameraControllerResponseListener)) {
				streamListener = listener;
				waitModeSetting = true;
			} else {
				if(listener != null)	listener.onStreamChanged(false);
			}
		} else {
			if(listener != null)	listener.onStreamChanged(false);
		}
	}
	
	
	// **********************************************
	// Private Methods
	// **********************************************
	private void updateStatus(final DataBundle data) {
		Camera c = this.getCamera();
		
		int camMode	= StatusParser.getCamMode(data);

		if(c != null) {
			switch(camMode) {
			// Acts only while waitModeSetting is set, and clears it first. Repeated periodic
			// updates in SETTING therefore send setStream at most once per changeStream.
			case StatusParser.Mode.SETTING:	// 設定モード
				if(waitModeSetting) {
					waitModeSetting = false;
					settingMenu = c.getSettingMenu();
					if(settingMenu != null) {
						// If setStream is accepted, the sequence waits for
						// OnSettingMenuResponsedListenerImpl. Otherwise the menu is released,
						// failure is recorded, and monitor mode is requested so the MONITOR branch
						// reports false.
						if(settingMenu.setStream(streamId, frameRateId, onSettingMenuResponseListener)) {
							waitStreamChanged = true;
						} else {
							c.releaseSettingMenu();
							isStreamChangeSuccess = false;
							if(cameraController != null) {
								if(cameraController.modeMonitor(onCameraControllerResponseListener)) {
									waitModeMonitor = true;
								}
							}
						}
					} else {
						isStreamChangeSuccess = false;
						if(cameraController != null) {
							if(cameraController.modeMonitor(onCameraControllerResponseListener)) {
								waitModeMonitor = true;
							}
						}
					}
				}
				break;
			case StatusParser.Mode.MONITOR:	// モニターモード
				// A MONITOR update ends the sequence only if a monitor request is pending. The
				// listener receives whatever isStreamChangeSuccess holds by then.
				if(waitModeMonitor) {
					waitModeMonitor = false;
					if(streamListener != null) {
						streamListener.onStreamChanged(isStreamChangeSuccess);
					}
				}
				break;
			default:
				break;
			}
		}
		// The recording flag is refreshed on every status update, even with no camera selected.
		boolean camIsRec = false;

		int camMotion	= StatusParser.getCamMotion(data);
		// 1: 録画中
		if(StatusParser.Motion.RECORDING == camMotion) {
			camIsRec = true;
		}
		adapter.setRecording(camIsRec);
		adapter.notifyDataSetChangedEx();

	}
	
	private class OnClickListItemImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View v, final int pos, final long id) {
			Camera c = ResourceInfoView.this.getCamera();
			if(c != null) {
				// Rows 1 to 5 and 7 react to taps; any other position, and any tap with no camera,
				// is ignored.
				switch(pos) {
				case 1:	// 接続
					if(buttonListener != null) {
						if(c.isConnected()) {
							buttonListener.onClickCameraDisconnect();
						} else {
							buttonListener.onClickCameraConnect();
						}
					}
					break;
				case 2:	// 映像
					// The adapter is toggled first so that the listener receives the full new
					// video/audio/control combination, e.g. video on→off with audio on and control
					// off reports (false, true, false).
					adapter.setVideo(!adapter.isVideoOn());
					adapter.notifyDataSetChangedEx();
					if(buttonListener != null) {
						buttonListener.onClickResourceChange(
								adapter.isVideoOn(), adapter.isAudioOn(), adapter.isControlOn() );
					}
					break;
				case 3:	// 音声
					adapter.setAudio(!adapter.isAudioOn());
					adapter.notifyDataSetChangedEx();
					if(buttonListener != null) {
						buttonListener.onClickResourceChange(
								adapter.isVideoOn(), adapter.isAudioOn(), adapter.isControlOn() );
					}
					break;
				case 4:	// 撮影操作
					adapter.setControl(!adapter.isControlOn());
					adapter.notifyDataSetChangedEx();
					if(buttonListener != null) {
						buttonListener.onClickResourceChange(
								adapter.isVideoOn(), adapter.isAudioOn(), adapter.isControlOn() );
					}
					break;
				case 5:	// ストリーム
					// The stream row responds only if it is enabled and the camera is connected.
					if( (v.isEnabled()) && (c.isConnected() ) ) {
						if(buttonListener != null) {
							buttonListener.onClickStreamChange();
						}
					}
					break;
				case 7:	// カメラ解除
					if(v.isEnabled()) {
						if(buttonListener != null) {
							buttonListener.onClickCameraRelease();
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {
		@Override
		public void onUpdate(final Object data) {
			// The periodic status payload is cast to DataBundle without a check.
			ResourceInfoView.this.updateStatus((DataBundle)data);
		}
	}
	
	private class OnCameraAutoStatusUpdateListenerImpl implements Status.OnResponseListener {
		@Override
		public void onResponsed(final Object data) {
			// Only a successful response changes the flag; both error callbacks leave the current
			// value displayed.
			isFrameInRec = AutoStatusParser.isFrameInRec((DataBundle)data);
			adapter.setFrameInRec(isFrameInRec);
			adapter.notifyDataSetChangedEx();
		}
		@Override
		public void onResponseError(final int errorCode) {
			// 何もしない
		}
		@Override
		public void onRequestError() {
			// 何もしない
		}
	}
	
	/**
	 * ストリーム設定の応答リスナ.
	 * 成功時はリソースを解放してユーザーキックを行い、失敗時はモニターモードへ戻す.
	 */
	private class OnSettingMenuResponsedListenerImpl implements  Controller.OnResponseListener {
		@Override
		public void onResponse(final boolean success) {
			// The setting menu is released first, whatever the outcome.
			Camera c = ResourceInfoView.this.getCamera();
			if(c != null) c.releaseSettingMenu();
			settingMenu = null;

			// Success requires success == true, a selected camera and a pending waitStreamChanged.
			// Every other case records failure and requests monitor mode.
			if( (success == true) && (c != null) ) {
				isStreamChangeSuccess = true;
				if(waitStreamChanged) {
					waitStreamChanged = false;
					if(resourceRelease != null) {
						// Every resource is released before the user kick is sent.
						resourceRelease.all(null);
					}
					userKick = c.getUserKick();
					if(userKick != null) {
						// If the kick is accepted, OnUserKickResponseListenerImpl requests monitor
						// mode. If it is refused, monitor mode is requested here, and
						// isStreamChangeSuccess stays true because setStream already succeeded.
						if(userKick.kick(onUserKickResponseListenerImpl)) {
							// 要求成功
						} else {
							c.releaseUserKick();
							userKick = null;
							if(cameraController != null) {
								if(cameraController.modeMonitor(onCameraControllerResponseListener)) {
									waitModeMonitor = true;
								}
							}
						}
					} else {
						// No user-kick object means the change is reported as failed.
						isStreamChangeSuccess = false;
						if(cameraController != null) {
							if(cameraController.modeMonitor(onCameraControllerResponseListener)) {
								waitModeMonitor = true;
							}
						}
					}
				} else {
					isStreamChangeSuccess = false;
					if(cameraController != null) {
						if(cameraController.modeMonitor(onCameraControllerResponseListener)) {
							waitModeMonitor = true;
						}
					}
				}
			} else {
				isStreamChangeSuccess = false;
				if(cameraController != null) {
					if(cameraController.modeMonitor(onCameraControllerResponseListener)) {
						waitModeMonitor = true;
					}
				}
			}
		}

		@Override
		public void onRequestError() {
			// Only the menu is released. No monitor-mode request follows on this path.
			Camera c = ResourceInfoView.this.getCamera();
			if(c != null) c.releaseSettingMenu();
			settingMenu = null;
		}
		
	}
	
	private class OnUserKickResponseListenerImpl implements Controller.OnResponseListener {
		@Override
		public void onResponse(final boolean success) {
			// The kick result isn't inspected; either outcome releases the kick object and
			// requests monitor mode.
			Camera c = ResourceInfoView.this.getCamera();
			if(c != null) c.releaseUserKick();
			userKick = null;
			if(cameraController != null) {
				if(cameraController.modeMonitor(onCameraControllerResponseListener)) {
					waitModeMonitor = true;
				}
			}
		}

		@Override
		public void onRequestError() {
			Camera c = ResourceInfoView.this.getCamera();
			if(c != null) c.releaseUserKick();
			userKick = null;
		}
		
		
	}
	
	private class OnCameraControllerResponsedListenerImpl implements Controller.OnResponseListener {
		@Override
		public void onResponse(final boolean success) {
			// A rejected controller request while setting mode is pending is reported to the
			// stream listener as a failure.
			if(!success) {
				if(waitModeSetting) {
					if(streamListener != null) {
						streamListener.onStreamChanged(false);
					}
				} else if(waitModeMonitor) {
					// TODO 何か処理必要?
				}
			}
		}

		@Override
		public void onRequestError() {
		}
	}
	
	// **********************************************
	// Public Interfaces
	// **********************************************
	/**
	 * リソース画面のボタンクリックインタフェース.
	 */
	public interface OnButtonClickListener {
		/**
		 * カメラ接続ボタンがクリックされた.
		 */
		void onClickCameraConnect();
		/**
		 * カメラ切断ボタンがクリックされた.
		 */
		void onClickCameraDisconnect();
		/**
		 * カメラ解除ボタンがクリックされた.
		 */
		void onClickCameraRelease();
		/**
		 * リソース変更ボタンがクリックされた.
		 * @param isVideoOn 映像ON
		 * @param isAudioOn 音声ON
		 * @param isControlOn 撮影操作ON
		 */
		void onClickResourceChange(final boolean isVideoOn, final boolean isAudioOn, final boolean isControlOn);
		/**
		 * ストリーム変更ボタンがクリックされた.
		 */
		void onClickStreamChange();
	}
	
	/**
	 * ストリーム変更結果リスナ.
	 */
	public interface OnStreamChangedListener {
		/**
		 * ストリーム変更完了を通知.
		 * @param isSuccess 成功／失敗
		 */
		void onStreamChanged(final boolean isSuccess);
	}
	
	/**
	 * ViewID.
	 */
	public interface ViewId {
		/** リスト. */
		int LIST_RESOURCE	= 0;
		/** 最大数. */
		int MAX				= LIST_RESOURCE + 1;
	}

	/**
	 * StreamID.
	 */
	public interface StreamId {
		/** SD. */
		int SD			= 1;
		/** HD. */
		int HD			= 0;
		/** OFF. */
		int OFF			= 2;
	}
	
}
