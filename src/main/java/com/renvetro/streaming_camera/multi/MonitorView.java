/*
 * Shows one camera's live picture with its name, admin badge and video, audio and control icons,
 * and feeds it MJPEG frames and LPCM sound. The owner sets a camera and then reports connect and
 * disconnect. On connect the view subscribes to the camera's periodic status, and each status
 * result starts or stops the video and audio push streams according to the camera's rights and
 * whether its image sensor sleeps. Video frames pass through a queue of up to 30 JPEG streams, so
 * drawing can wait until the first audio packet arrives or the buffer fills. Stream references,
 * the queue and the started flag are shared with the push callbacks through synchronized
 * accessors.
 */
package com.renvetro.streaming_camera.multi;

import android.graphics.Color;
import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.camera.CameraStatus;
import com.renvetro.streaming_camera.multi.middle.camera.LpcmServerPush;
import com.renvetro.streaming_camera.multi.middle.camera.MJpegServerPush;
import com.renvetro.streaming_camera.multi.middle.camera.ResourceRelease;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicFunction;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnMonitorViewTouchListener;
import com.renvetro.streaming_camera.multi.middle.webapi.StatusParser;
import com.renvetro.streaming_camera.multi.platform.audio.LPCMPlayer;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.widget.AuthIconView;
import com.renvetro.streaming_camera.multi.platform.widget.ControlResourceIconView;
import com.renvetro.streaming_camera.multi.platform.widget.ImageViewEx;
import com.renvetro.streaming_camera.multi.platform.widget.SoundResourceIconView;
import com.renvetro.streaming_camera.multi.platform.widget.SurfaceImageView;
import com.renvetro.streaming_camera.multi.platform.widget.TextViewEx;
import com.renvetro.streaming_camera.multi.platform.widget.VideoResourceIconView;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * モニタービュー
 */
public class MonitorView extends PTZBaseView {        // {{{
	private final static String TAG = "C2N MonitorView";
	private static final boolean D = false;

	/**
	 * ビュー ID 列挙
	 */
	public interface ViewId {	// {{{
		/** イメージ [0]*/
		int IMAGE = 0;
		/** 名前 [1]*/
		int NAME = 1;
		/** 操作権 [2]*/
		int CONTROL = 2;
		/** 映像権 [3]*/
		int VIDEO = 3;
		/** 音声権 [4]*/
		int AUDIO = 4;
		/** 認証 [5]*/
		int AUTH = 5;
		/** エリア [6]*/
		int AREA = 6;
		/** 切断表示 [7]*/
		int IMAGE_DISC = 7;
		/** 画像上のタッチ制御 [8]*/
		int IMAGE_TOUCH = 8;
		/** 最大数 [9]*/
		int MAX = 9;
	};	// }}}

	/** カメラステータス	*/
	private CameraStatus cameraStatus;
	/** 映像	*/
	private MJpegServerPush mjpeg;
	/** 音声	*/
	private LpcmServerPush lpcm;

	/**
	 * Widgets indexed by ViewId. Any slot may be null, so the typed fields cast from these slots
	 * may be null too.
	 */
	private final View[] views = new View[ViewId.MAX];

	/**
	 * Frames held back before drawing, at most JPEG_BUFFERING_COUNT entries, read and written only
	 * through the synchronized queue helpers below.
	 */
	private final LinkedList<InputStream> jpegQueue;
	/**
	 * Player that receives each LPCM packet; it is started in startLPCM and stopped in stopLPCM.
	 */
	private final LPCMPlayer audio;

	/** 映像状態	*/
	private final MJpegState mjpegState;

	private final SurfaceImageView imageView;
	private final TextViewEx nameView;
	private final VideoResourceIconView videoResView;
	private final SoundResourceIconView soundResView;
	private final ControlResourceIconView controlResView;
	private final AuthIconView authView;
	private final ImageViewEx imageViewDisc;
	private final View touchView;

	private final OnCameraStatusUpdateListenerImpl onCameraStatusUpdateListener;
	private final OnMJpegUpdateListenerImpl onMjpegListener;
	private final OnLpcmUpdateListenerImpl onLpcmListener;
	private final OnResourceReleaseListenerImpl onResourceReleaseListener;
	private final OnFFZAreaVisiblityChangedListenerImpl onFFZAreaVisiblityChangedListenerImpl;

	/**
	 * Taken from the camera on connect, then used to hand back the audio resource and, in refresh,
	 * to release all resources.
	 */
	private ResourceRelease resourceRelease;
	/**
	 * Set only after the MJPEG push starts successfully and cleared on stop; frames that arrive
	 * while it is false are ignored.
	 */
	private boolean isStarted;
	/**
	 * True while FFZ setting mode is on; only then do area visibility changes from the manager
	 * reach the image.
	 */
	private boolean isFFZSetting;

	private OnMonitorViewTouchListener mMonitorViewTouchListener;

	/**
	 * カメラの映像音声状態
	 */
	private class MJpegState {			// {{{
		/** 待機	*/
		public static final int IDLE = 0;
		/** 音声待ち	*/
		public static final int WAIT_AUDIO = 1;
		/** 開始済み	*/
		public static final int STARTED = 2;

		/** 状態	*/
		private int state;

		/**
		 * コンストラクタ
		 */
		public MJpegState() {	// {{{
			// Guarded by this object's own lock, separate from the view's lock that guards the
			// queue and stream references.
			state = IDLE;
		}	// }}}

		/**
		 * 状態設定
		 * @param s 状態
		 */
		public synchronized void set(int s) {	// {{{
			state = s;
		}	// }}}

		/**
		 * 状態取得
		 * @return 状態
		 */
		public synchronized int get() {	// {{{
			return state;
		}	// }}}
	}	// }}}

	/**
	 * JPEG バッファリング枚数
	 */
	private static final int JPEG_BUFFERING_COUNT = 30;

	/**
	 * コンストラクタ
	 * @param v ビュー配列
	 * @param lpcmPlayer 音声プレイヤー
	 */
	public MonitorView(View[] v, LPCMPlayer lpcmPlayer, PTZManager manager) {	// {{{
		super(manager);

		// Copies the first MAX entries, so a non-null array needs at least MAX elements; with a
		// null array every slot stays null.
		for (int i = 0; i < ViewId.MAX; i++) {	// {{{
			if (v != null) {	// {{{
				views[i] = v[i];
			}	// }}}
		}	// }}}

		audio = lpcmPlayer;
		jpegQueue = new LinkedList<InputStream>();
		mjpegState = new MJpegState();

		// Each cast fails if its slot holds a view of a different widget type.
		imageView = (SurfaceImageView)views[ViewId.IMAGE];
		nameView = (TextViewEx)views[ViewId.NAME];

		videoResView = (VideoResourceIconView)views[ViewId.VIDEO];
		soundResView = (SoundResourceIconView)views[ViewId.AUDIO];
		controlResView = (ControlResourceIconView) views[ViewId.CONTROL];

		authView = (AuthIconView)views[ViewId.AUTH];

		imageViewDisc = (ImageViewEx)views[ViewId.IMAGE_DISC];

		touchView = views[ViewId.IMAGE_TOUCH];

		onCameraStatusUpdateListener = new OnCameraStatusUpdateListenerImpl();
		onMjpegListener = new OnMJpegUpdateListenerImpl();
		onLpcmListener = new OnLpcmUpdateListenerImpl();
		onResourceReleaseListener = new OnResourceReleaseListenerImpl();
		onFFZAreaVisiblityChangedListenerImpl = new OnFFZAreaVisiblityChangedListenerImpl();
		resourceRelease = null;
		isStarted = false;
		isFFZSetting = false;

		// Touches on the overlay view go to the manager's UI event handler; without a manager
		// there is no touch handling and no FFZ visibility listener.
		if (manager != null) {	// {{{
			UIEventHandler mHandler = manager.getUIEventHandler();
			if (mHandler != null) {	// {{{
				mMonitorViewTouchListener = new OnMonitorViewTouchListener(mHandler);
				if (touchView != null) {
					touchView.setOnTouchListener(mMonitorViewTouchListener);
				}
			}	// }}}

			manager.addOnFFZAreaVisiblityChangedListener(onFFZAreaVisiblityChangedListenerImpl);

		} else {	// {{{
			mMonitorViewTouchListener = null;
		}	// }}}

		// The view starts disabled until setConnected decides whether control is allowed.
		disabled(views);

		if (imageView != null) {
			imageView.setDebug(D);
		}
	}	// }}}

	@Override
	public void setCamera(Camera c) {	// {{{
		super.setCamera(c);

		if (c != null) {	// {{{
			if (authView != null) {	// {{{
				// Index 0 marks an admin user, index 1 any other user.
				if (c.isAdmin()) {
					authView.setIndex(0);
				} else {
					authView.setIndex(1);
				}
			}	// }}}
			if (nameView != null) {
				nameView.setTextEx(c.getName());
			}
		}	// }}}

		if (imageViewDisc != null) {
			imageViewDisc.setVisibility(View.INVISIBLE);
		}
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
		}
		if (nameView != null) {
			nameView.setVisibility(View.VISIBLE);
		}
		if (authView != null) {
			authView.setVisibility(View.VISIBLE);
		}
		// Each resource icon is shown only for a right the camera holds; video and audio take
		// index 1 and control takes index 2 until streaming or connection updates them.
		if (c.isVideoOn()) {	// {{{
			if (videoResView != null) {	// {{{
				videoResView.setVisibility(View.VISIBLE);
				videoResView.setIndex(1);
			}	// }}}
		} else {	// {{{
			if (videoResView != null) {	// {{{
				videoResView.setVisibility(View.INVISIBLE);
			}	// }}}
		}	// }}}
		if (c.isAudioOn()) {	// {{{
			if (soundResView != null) {	// {{{
				soundResView.setVisibility(View.VISIBLE);
				soundResView.setIndex(1);
			}	// }}}
		} else {	// {{{
			if (soundResView != null) {	// {{{
				soundResView.setVisibility(View.INVISIBLE);
			}	// }}}
		}	// }}}
		if (c.isControlOn()) {		// {{{
			if (controlResView != null) {		// {{{
				controlResView.setVisibility(View.VISIBLE);
				controlResView.setIndex(2);
			}		// }}}
		} else {	// {{{
			if (controlResView != null) {		// {{{
				controlResView.setVisibility(View.INVISIBLE);
			}		// }}}
		}			// }}}
		// The area view is shown whether or not a camera is set, and clearCamera shows it as well.
		if (views[ViewId.AREA] != null) {
			views[ViewId.AREA].setVisibility(View.VISIBLE);
		}
	}			// }}}

	@Override
	public void clearCamera(Camera c) {	// {{{
		super.clearCamera(c);

		// The disconnected image replaces the live picture, and the name, badge and resource icons
		// are hidden.
		if (imageViewDisc != null) {
			imageViewDisc.setVisibility(View.VISIBLE);
		}
		if (imageView != null) {
			imageView.setVisibility(View.INVISIBLE);
		}
		if (nameView != null) {
			nameView.setVisibility(View.INVISIBLE);
		}
		if (authView != null) {
			authView.setVisibility(View.INVISIBLE);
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

		if (views[ViewId.AREA] != null) {
			views[ViewId.AREA].setVisibility(View.VISIBLE);
		}
	}	// }}}

	@Override
	public void setConnected() {	// {{{
		super.setConnected();

		DataBundle data = null;
		Camera c = getCamera();

		PTZManager manager = getManager();

		if (c != null) {	// {{{

			cameraStatus = c.getCameraStatus();
			resourceRelease = c.getResourceRelease();
			// The listener is registered first, and the current bundle is then applied, so
			// streaming can begin at once instead of waiting for the next periodic result.
			if (cameraStatus != null) {	// {{{
				cameraStatus.setOnUpdateListener(onCameraStatusUpdateListener);
				data = cameraStatus.getCurrent();
			}	// }}}

			// Only a bundle that StatusParser reports as successful drives the streams.
			if (data != null && StatusParser.isSuccess(data)) {	// {{{
				updateStatus(data);
			}	// }}}

			// 制御権が付与されていなければ制御不可にする
			if (c.isControlOn() && manager.isPanTiltControllable()) {	// {{{
				enabled(views);
			}	// }}}
			else {	// {{{
				disabled(views);
			}	// }}}
		}	// }}}
		// Index 0 is set on the control icon every time this runs, even when there is no camera.
		if (controlResView != null) {	// {{{
			controlResView.setIndex(0);
		}	// }}}
	}	// }}}

	@Override
	public void setDisconnected() {	// {{{
		super.setDisconnected();

		stopMJpeg();
		stopLPCM(true);// 音声リソースを返却する

		// Once the status listener is removed, later status results no longer start streams for
		// this view.
		if (cameraStatus != null) {
			cameraStatus.clearOnUpdateListener(onCameraStatusUpdateListener);
			cameraStatus = null;
		}
		// Video and audio icons take index 2 as well, matching the control icon below.
		if (videoResView != null) {
			videoResView.setIndex(2);
		}
		if (soundResView != null) {
			soundResView.setIndex(2);
		}

		// 切断ビューに更新
		if (controlResView != null) {
			controlResView.setIndex(2);
		}

		disabled(views);
	}	// }}}

	/**
	 * カメラリソース状態を変更する
	 *
	 * @param isVideoOn 映像リソース
	 * @param isAudioOn 音声リソース
	 * @param isControlOn 操作権
	 */
	@Override
	public void changeResource(boolean isVideoOn, boolean isAudioOn, boolean isControlOn) {	// {{{
		super.changeResource(isVideoOn, isAudioOn, isControlOn);
	}	// }}}

	/**
	 * 一時的に UI を非表示にします
	 */
	public void invisibleTemp() {	// {{{
		// Hides every slot, including the area and disconnected views, without touching the
		// streams.
		for (View v : views) {
			if (v != null) {
				v.setVisibility(View.INVISIBLE);
			}
		}
	}	// }}}

	/**
	 * 一時的に非表示にした UI を再び表示します
	 */
	public void visibleTemp() {	// {{{
		Camera c = getCamera();
		// Restores visibility from the camera's current rights, while the area and disconnected
		// views stay hidden. A disconnected camera keeps the picture hidden, and with no camera
		// everything stays hidden.
		if (c != null) {	// {{{
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
			}
			if (nameView != null) {
				nameView.setVisibility(View.VISIBLE);
			}
			if (authView != null) {
				authView.setVisibility(View.VISIBLE);
			}
			if (c.isVideoOn() && videoResView != null) {
				videoResView.setVisibility(View.VISIBLE);
			}
			if (c.isAudioOn() && soundResView != null) {
				soundResView.setVisibility(View.VISIBLE);
			}
			if (c.isControlOn() && controlResView != null) {
				controlResView.setVisibility(View.VISIBLE);
			}

			if (c.isConnected() == false) {
				imageView.setVisibility(View.INVISIBLE);
			} else if (cameraStatus != null) {
				cameraStatus.getCurrent();
			}
		} else {
			invisibleTemp();
		}
	}	// }}}

	public void setFFZSetting(boolean ffz) {	// {{{
		// The outline is drawn only when FFZ mode is on and the manager reports the area visible,
		// and turning the mode off always clears it. For example, ffz true with the area hidden
		// draws nothing until the listener reports the area visible.
		boolean isFFZDraw = false;
		isFFZSetting = ffz;
		if (isFFZSetting == true) {
			PTZManager manager = getManager();
			if (manager != null) {
				if (manager.isFFZAreaVisible() == true) {
					isFFZDraw = true;
				}
			}
		}

		if (imageView != null) {
			imageView.setFFZ(isFFZDraw);
		}
	}	// }}}

	public void refresh() {
		DataBundle data = null;
		Camera c = getCamera();

		if (c != null) {	// {{{
			cameraStatus = c.getCameraStatus();
			if (cameraStatus != null) {	// {{{
				data = cameraStatus.getCurrent();
			}	// }}}

			if (data != null && StatusParser.isSuccess(data)) {	// {{{
				// With the audio right and a sleeping image sensor, all resources are released,
				// and the response listener then restarts the streams the camera still holds
				// rights for. Without the audio right, the audio stream stops and its resource is
				// returned.
				if (c.isAudioOn() == true) {
					if(StatusParser.isSleepImageSensor(data)) {
						resourceRelease.all(onResourceReleaseListener);
					}
				} else {
					stopLPCM(true);// 音声リソースを返却する
				}
			}	// }}}
		}	// }}}
	}

	@Override
	protected void actionCameraEnabled() {	// {{{
		getManager();

		enabled(views);
	}	// }}}

	@Override
	protected void actionCameraDisabled() {	// {{{
		getManager();

		disabled(views);
	}	// }}}

	private void startMJpeg(Camera c) {	// {{{
		// The queue is emptied even when a stream already exists, which drops any buffered frames.
		clearJpegQueue();

		// A stream that is already held is kept, so repeated status results do not restart it.
		if (c != null && getMJpegObj() == null) {	// {{{
			setMJpegObj(c.getMJpegServerPush());

			MJpegServerPush mjpegObj = getMJpegObj();
			if (mjpegObj != null) {	// {{{
				mjpegObj.setOnUpdateListener(onMjpegListener);
				// Only a successful start sets the started flag. With the audio right, frames wait
				// for audio; otherwise drawing begins at once.
				if (true == mjpegObj.start(-1, 2000)) {	// {{{

					setStarted(true);
					if (true == c.isAudioOn()) {	// {{{
						mjpegState.set(MJpegState.WAIT_AUDIO);
					}	// }}}
					else {	// {{{
						mjpegState.set(MJpegState.STARTED);
					}	// }}}
				}	// }}}
			}	// }}}
		}	// }}}
	}	// }}}

	private void stopMJpeg() {	// {{{
		MJpegServerPush mjpegObj = getMJpegObj();
		if (mjpegObj != null) {	// {{{
			setStarted(false);

			mjpegObj.clearOnUpdateListener(onMjpegListener);
			mjpegObj.stop();
			// Clearing the reference lets the next startMJpeg fetch a new stream from the camera.
			clearMJpegObj();
		}	// }}}
		if (imageView != null) {
			imageView.setColor(Color.BLACK);
		}
		// The picture is painted black and the state returns to IDLE, so any frame that still
		// arrives is dropped.
		mjpegState.set(MJpegState.IDLE);
	}	// }}}

	private void clearMJpeg() {	// {{{
		// Used after an error stop: the listener and the reference are dropped without calling
		// stop, and isStarted and the state keep their values.
		MJpegServerPush mjpegObj = getMJpegObj();
		if (mjpegObj != null) {			// {{{
			mjpegObj.clearOnUpdateListener(onMjpegListener);
			clearMJpegObj();
		}			// }}}
	}	// }}}

	private void startLPCM(Camera c) {	// {{{
		// Like startMJpeg, this does nothing while an audio stream is held; the player is started
		// before the push so it is ready for the first packet.
		if (c != null && getLpcmObj() == null) {	// {{{
			setLpcmObj(c.getLpcmServerPush());
			LpcmServerPush lpcmObj = getLpcmObj();

			if (lpcmObj != null) {	// {{{
				audio.start();	// 音声再生

				lpcmObj.setOnUpdateListener(onLpcmListener);
				lpcmObj.start(-1, 2000);
			}	// }}}
		}	// }}}
	}	// }}}

	private void stopLPCM(boolean isResourceRelease) {	// {{{
		// Nothing happens if no audio stream is held. With isResourceRelease false the audio
		// resource is kept, which is the sleeping-sensor case; with true it is handed back through
		// resourceRelease.
		LpcmServerPush lpcmObj = getLpcmObj();

		if (lpcmObj != null) {	// {{{
			lpcmObj.clearOnUpdateListener(onLpcmListener);
			lpcmObj.stop();
			clearLpcmObj();

			audio.stop();	// 音声再生の終了

			if (true == isResourceRelease) {	// {{{
				resourceRelease.lpcm(null);
			}	// }}}
		}	// }}}
	}	// }}}

	private void clearLPCM() {	// {{{
		// Error path: detaches and forgets the stream and returns the resource, without calling
		// stop on either the push or the player.
		LpcmServerPush lpcmObj = getLpcmObj();

		if (lpcmObj != null) {	// {{{
			lpcmObj.clearOnUpdateListener(onLpcmListener);
			clearLpcmObj();

			resourceRelease.lpcm(null);		// 音声リソースを返却する
		}	// }}}
	}	// }}}

	private class OnCameraStatusUpdateListenerImpl implements PeriodicStatus.OnUpdateListener {	// {{{

		@Override
		public void onUpdate(Object data) {	// {{{
			// Periodic status results arrive as untyped data and are cast to a DataBundle.
			updateStatus((DataBundle)data);
		}	// }}}
	}	// }}}

	/**
	 * ステータス取得結果解析処理
	 * @param data ステータス
	 */
	private void updateStatus(DataBundle data) {
		// Decides both streams from one bundle. For video, with the right and a sleeping sensor
		// the icon shows index 1 and the stream stops; with the right and an awake sensor it
		// starts; without the right it stops. The video branch runs only when an image view
		// exists. Audio follows the same pattern, except that a sleeping sensor keeps the audio
		// resource while a missing right returns it.
		Camera c = getCamera();

		if (imageView != null) {	// {{{

			if (c.isVideoOn()) {	// {{{
				if (StatusParser.isSleepImageSensor(data)) {	// {{{
					if (videoResView != null) {	// {{{
						videoResView.setIndex(1);
					}	// }}}
					stopMJpeg();
				}	// }}}
				else {	// {{{
					// mjpeg 開始
					startMJpeg(c);
				}	// }}}
			}	// }}}
			// 映像権がない場合は
			else {	// {{{
				stopMJpeg();
			}	// }}}
		}	// }}}

		if (c.isAudioOn()) {	// {{{
			// イメージセンサー === OFF
			if (StatusParser.isSleepImageSensor(data)) {	// {{{
				if (soundResView != null) {	// {{{
					soundResView.setIndex(1);
				}	// }}}
				stopLPCM(false);
			}	// }}}
			else {	// {{{
				startLPCM(c);
			}	// }}}
		}	// }}}
		else {	// {{{
			stopLPCM(true);
		}	// }}}
	}

	private class OnMJpegUpdateListenerImpl implements PeriodicFunction.OnUpdateListener {	// {{{
		@Override
		public void onStopped() {	// {{{
		}	// }}}

		@Override
		public void onErrorStopped(int code) {	// {{{
			// Drops the failed stream so a later status result can start a new one. The icon shows
			// index 1 while still connected and 2 when disconnected, and it is hidden with no
			// camera.
			clearMJpeg();

			Camera c = getCamera();

			if (videoResView != null) {	// {{{
				if (c != null) {	// {{{
					if (c.isConnected()) {	// {{{
						videoResView.setIndex(1);
					}	// }}}
					else {	// {{{
						videoResView.setIndex(2);
					}	// }}}
				}	// }}}
				else {	// {{{
					videoResView.setVisibility(View.INVISIBLE);
				}	// }}}
			}	// }}}
		}	// }}}

		@Override
		public void onUpdate(InputStream data) {	// {{{
			// Frames are ignored unless the stream started successfully; index 0 marks video as
			// receiving.
			if (isStarted()) {	// {{{
				if (videoResView != null) {	// {{{
					videoResView.setIndex(0);
				}	// }}}

				updateJpeg(data);
			}	// }}}
		}	// }}}
	}	// }}}

	private void updateJpeg(InputStream in) {	// {{{
		// Frames in IDLE are dropped. In WAIT_AUDIO they are queued until the queue holds 30; the
		// 31st frame switches to STARTED, draws the oldest queued frame and queues itself, leaving
		// 30. In STARTED each frame draws the oldest queued one and then joins the queue, so the
		// depth reached when leaving WAIT_AUDIO is kept. With 12 frames queued when audio arrives,
		// each later frame draws one (11 left) and adds one (12 again).
		switch (mjpegState.get()) {

		case MJpegState.IDLE:
			// nop
			break;

		case MJpegState.WAIT_AUDIO:
			if (JPEG_BUFFERING_COUNT > sizeJpegQueue()) {	// {{{
				offerJpegQueue(in);
			}	// }}}
			else {	// {{{

				// 内部バッファがいっぱいであれば、処理を移行
				// 同期させるため、最初のパケットのみ描画
				mjpegState.set(MJpegState.STARTED);

				if (imageView != null) {
					imageView.setStream(pollJpegQueue());
					offerJpegQueue(in);
				}
			}	// }}}
			break;

		case MJpegState.STARTED:

			if (0 < sizeJpegQueue() && imageView != null) {	// {{{
				imageView.setStream(pollJpegQueue());
			}	// }}}

			// Drawing first keeps the queue below the limit, so the incoming frame is normally
			// queued; a full queue with no image view drops it.
			if (JPEG_BUFFERING_COUNT > sizeJpegQueue()) {	// {{{
				offerJpegQueue(in);
			}	// }}}

			break;
		}
	}		// }}}

	private class OnLpcmUpdateListenerImpl implements PeriodicFunction.OnUpdateListener {	// {{{
		@Override
		public void onStopped() {	// {{{
		}	// }}}

		@Override
		public void onErrorStopped(int code) {	// {{{
			// The icon follows the same rule as the video error path.
			clearLPCM();

			Camera c = getCamera();
			if (soundResView != null) {	// {{{
				if (c != null) {	// {{{
					if (c.isConnected()) {	// {{{
						soundResView.setIndex(1);
					}	// }}}
					else {	// {{{
						soundResView.setIndex(2);
					}	// }}}
				}	// }}}
				else {	// {{{
					soundResView.setVisibility(View.INVISIBLE);
				}	// }}}
			}	// }}}
		}	// }}}

		@Override
		public void onUpdate(InputStream data) {	// {{{
			// Every audio packet marks sound as receiving with index 0.
			if (soundResView != null) {
				soundResView.setIndex(0);
			}

			updateLpcm(data);
		}	// }}}
	}	// }}}

	private void updateLpcm(InputStream in) {	// {{{

		// 前段が WAIT_AUDIO 状態であれば、処理を移行
		if (MJpegState.WAIT_AUDIO == mjpegState.get()) {
			mjpegState.set(MJpegState.STARTED);
		}
		audio.writeStream(in);
	}	// }}}

	private class OnFFZAreaVisiblityChangedListenerImpl implements PTZManager.OnFFZAreaVisiblityChangedListener {	// {{{
		@Override
		public void onFFZAreaVisiblityChanged(boolean isVisible) {
			// Changes are passed on only while FFZ setting mode is on; setFFZSetting applies the
			// current value whenever the mode changes.
			if (isFFZSetting == true) {
				if (imageView != null) {
					imageView.setFFZ(isVisible);
				}
			}
		}
	}	// }}}

	/**
	 * 操作権等の権限解放レスポンスリスナ
	 *
	 */
	private class OnResourceReleaseListenerImpl implements Controller.OnResponseListener {		// {{{

		@Override
		public void onResponse(boolean isSuccess) {	// {{{
			// Runs after refresh releases all resources. Whatever isSuccess says, a
			// still-connected camera restarts video and audio for the rights it holds, and the
			// start methods do nothing for a stream that is still held.
			Camera c = getCamera();

			if (c != null) {
				if (true == c.isConnected()) {
					// mjpeg 再開
					if (true == c.isVideoOn()) {
						startMJpeg(c);
					}

					// lpcm 再開
					if (true == c.isAudioOn()) {
						startLPCM(c);
					}
				}
			}
		}	// }}}

		@Override
		public void onRequestError() {	// {{{
		}	// }}}
	}		// }}}

	/**
	 * These helpers lock on the view itself, so the queue is consistent between the status, video
	 * and audio callbacks.
	 */
	private synchronized void clearJpegQueue() {	// {{{
		jpegQueue.clear();
	}	// }}}

	private synchronized int sizeJpegQueue() {	// {{{
		return jpegQueue.size();
	}	// }}}

	private synchronized InputStream pollJpegQueue() {	// {{{
		return jpegQueue.poll();
	}	// }}}

	private synchronized void offerJpegQueue(InputStream in) {
		jpegQueue.offer(in);
	}

	private synchronized MJpegServerPush getMJpegObj() {	// {{{
		return mjpeg;
	}	// }}}

	private synchronized void setMJpegObj(MJpegServerPush obj) {	// {{{
		mjpeg = obj;
	}	// }}}

	private synchronized void clearMJpegObj() {	// {{{
		mjpeg = null;
	}	// }}}

	private synchronized LpcmServerPush getLpcmObj() {	// {{{
		return lpcm;
	}	// }}}

	private synchronized void setLpcmObj(LpcmServerPush obj) {	// {{{
		lpcm = obj;
	}	// }}}

	private synchronized void clearLpcmObj() {	// {{{
		lpcm = null;
	}	// }}}

	/**
	 * Shares the view's lock with the stream reference helpers, so the flag and the stream
	 * references are set and read under the same lock.
	 */
	private synchronized void setStarted(boolean started) {	// {{{
		isStarted = started;
	}	// }}}

	private synchronized boolean isStarted() {	// {{{
		return isStarted;
	}	// }}}
}	// }}}

// vim: set foldmethod=marker :
