/*
 * Activity for one camera's pan/tilt motion screen, which shows zoom controls, camera and PTZ
 * status, a home button, a motion lock and the live monitor. onCreate builds an audio player and a
 * PTZManager, then initViews looks up the layout views by index and groups them into component
 * objects that share that manager. When the selector service connects, the active port's camera is
 * attached to the components and to the manager. A disconnect or deinit on that port, or onPause,
 * detaches it again. onResume pushes the saved zoom speed into the manager.
 */
package com.renvetro.streaming_camera.multi;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.platform.audio.LPCMPlayer;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.multi.platform.widget.FocusIndiIconView;

/**
 * マルチ画面＞各カメラ＞モーション＞パンとチルトView
 */
public class MultiMotionPanTiltView
        extends BaseActivity
        implements MultiMotionPanTiltViewIds {

    private static final boolean D = false;
    private static final String TAG = "C2N MultiMotionPanTiltView";
    /** ZOOMコントローラView */
    private ZoomControlView zoomView;
	/** カメラ状態View */
    private CameraStatusView cameraStatusView;
    /** PTZ状態Vuew */
    private PTZStatusView ptzStatusView;
    /** PTZ HOMEView */
    private PTZMotionHomeView ptzMotionHomeView;
    /** PTZモーションLOCKView */
    private PTZMotionLockView ptzMotionLockView;
    /** PTZモシュンステイタスView */
    private PTZMotionStatusView ptzMotionStatusView;
    /** モニターView */
    private MonitorView monitorView;
    /** ベースView */
    private View baseView;
    /** LPCM再生クラス */
    private LPCMPlayer lpcmPlayer;
    /** PTZManager */
    private PTZManager mManager;
    
    private FocusIndiIconView lockIcon;
    /** カメラディスコネクトダイアログをリスナーImpl */
    private OnCameraDisconnectedDialogListenerImpl onCameraDisconnectedDialogListenerImpl;
    
    /**
     * Dialog ids for this screen, extending the base activity's ids; DISCONNECTED is the id passed
     * to showDialogEx and matched in onCreateDialog.
     */
    public interface DialogId extends BaseActivity.DialogId {
        /** カメラ切断成功ダイアログ */
        int DISCONNECTED = 1;
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById returns null for views
        // that are not yet inflated.
        setContentView(R.layout.multi_motion_pan_tilt_view);

        // LPCM再生クラス初期化
        lpcmPlayer = new LPCMPlayer();
        // The player is created here, before initViews, because MonitorView receives it in its
        // constructor; it is released in onDestroy.
        lpcmPlayer.init(2);

        // PTZ
        mManager = new PTZManager(this.getApplicationContext(),
                PTZManager.INIT_WITH_MOTION_PANTILT_MODE);
        
        // カメラディスコネクトダイアログをリスナー
        onCameraDisconnectedDialogListenerImpl = new OnCameraDisconnectedDialogListenerImpl();
        // Runs last, because the component constructors take lpcmPlayer and mManager, which must
        // already exist.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so a zoom speed changed in the settings screen takes effect
        // when the user returns here.
        setZoomSpeedToManager();
    }

    @Override
    public void onPause() {
        // Components are cleared first and the manager second, so no component keeps a camera
        // while the activity is paused; actionServiceConnected attaches them again.
        clearCameraFromView();
        clearCameraFromPTZManager();
        super.onPause();
    }
    
    @Override
    public Dialog onCreateDialog(int id, Bundle data) {
        // Any id other than DISCONNECTED yields null.
        Dialog ret = null;
        switch (id) {
            case DialogId.DISCONNECTED:
                // カメラディスコネクトダイアログを生成
                ret = new CameraDisconnectedDialog(this, onCameraDisconnectedDialogListenerImpl);
                break;
        }
        return ret;
    }
    
    public void onClickBack(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        lpcmPlayer.deinit();
        super.onDestroy();
    }

    @Override
    protected void actionMessageConnectStateChanged(int what, int port) {
        super.actionMessageConnectStateChanged(what, port);
        // Only events for the currently active port are handled; changes on other ports only reach
        // the base class handling above.
        int current = getActivePort();
        Camera c = getCamera(current);
        if (port == current) {
            switch (what) {
                // A disconnect detaches the camera and tells the user with a dialog, while
                // CONNECT_DEINIT detaches it silently.
                case SelectorService.CONNECT_DISCONNECTED:
                    clearCameraFromPTZManager();
                    clearCameraFromView();
                    showDialogEx(DialogId.DISCONNECTED, null);
                    break;
                case SelectorService.CONNECT_DEINIT:
                    clearCameraFromPTZManager();
                    clearCameraFromView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void actionServiceConnected() {
        super.actionServiceConnected();
        int current = getActivePort();
        // Stays false if the binder call throws, so any service error leads to clearCameraFromView
        // below.
        boolean camera = false;
        Camera c = getCamera(current);
        try {
            IBindSelector s = getServiceBinder();
            camera = s.hasCamera(current);
        } catch (Exception e) {
        }
        // The views and the manager are gated by different checks: the views follow the service's
        // hasCamera answer, but the manager gets the camera only when it is non-null and
        // connected.
        if (true == camera) {
            setCameraToView(c);
        } else {
            clearCameraFromView();
        }
        if (c != null && c.isConnected()) {
            setCameraToPTZManager(c);
        } else {
            clearCameraFromPTZManager();
        }
    }

    /**
     * 各Viewを初期化する
     */
    private void initViews() {
        // The array has 28 slots, indexed by the MultiMotionPanTiltViewIds constants, and the temp
        // arrays below are built from it.
        View[] views = new View[VIEW_MAX];
        View[] temp;
        // 各Buttonを取得
        views[BTN_ZOOM_TELE] = findViewById(R.id.multi_motion_pan_tilt_view_zoom_t);
        views[BTN_ZOOM_WIDE] = findViewById(R.id.multi_motion_pan_tilt_view_zoom_w);
        views[BTN_RETURN] = findViewById(R.id.multi_motion_pan_tilt_view_back_button);
        views[BTN_HOME] = findViewById(R.id.multi_motion_pan_tilt_view_home_button);
        views[BTN_LOCK] = findViewById(R.id.multi_motion_pan_tilt_view_motion_lock);
        // 各項目の文字・矢印表示を取得
        views[ICON_BATTERY_STATUS] = findViewById(R.id.multi_motion_pan_tilt_view_battery_icon);
        views[TEXT_SDCARD_REMAINS] = findViewById(R.id.multi_motion_pan_tilt_view_sdcard_remains);
        views[ICON_SDCARD_STATUS] = findViewById(R.id.multi_motion_pan_tilt_view_sdcard_icon);
        views[ICON_VIDEO_MODE] = findViewById(R.id.multi_motion_pan_tilt_view_video_mode);
        views[ICON_REC_STATUS] = findViewById(R.id.multi_motion_pan_tilt_view_rec_status);
        views[ICON_PAN_DIRECTION] = findViewById(R.id.multi_motion_pan_tilt_view_pan_direction);
        views[ICON_TILT_DIRECTION] = findViewById(R.id.multi_motion_pan_tilt_view_tilt_direction);
        views[ICON_ZOOM] = findViewById(R.id.multi_motion_pan_tilt_view_zoom_icon);
        views[ICON_MONITOR_AUTH] = findViewById(R.id.multi_motion_pan_tilt_view_monitor_auth);
        views[ICON_MONITOR_VIDEO] = findViewById(R.id.multi_motion_pan_tilt_view_monitor_video_resource);
        views[ICON_MONITOR_AUDIO] = findViewById(R.id.multi_motion_pan_tilt_view_monitor_sound_resource);
        views[ICON_MONITOR_CONTROL] = findViewById(R.id.multi_motion_pan_tilt_view_monitor_control_resource);

        views[TEXT_ZOOM_POSITION] = findViewById(R.id.multi_motion_pan_tilt_view_zoom_position);
		views[TEXT_TILT_POSITION] = findViewById(R.id.multi_motion_pan_tilt_view_tilt_position);
		views[TEXT_PAN_POSITION] = findViewById(R.id.multi_motion_pan_tilt_view_pan_position);
        // 番号・カメラ名表示を取得
        views[TEXT_MONITOR_NAME] = findViewById(R.id.multi_motion_pan_tilt_view_monitor_name);
        // その他
        views[MONITOR] = findViewById(R.id.multi_motion_pan_tilt_view_monitor);
        views[BASE] = findViewById(R.id.multi_motion_pan_tilt_view_base);
        views[ICON_LOCK] = findViewById(R.id.multi_motion_pan_tilt_view_motion_lock_indi);
        views[MONITOR_DISC] = findViewById(R.id.multi_motion_pan_tilt_view_monitor_disc);
        views[MONITOR_TOUCH] = findViewById(R.id.multi_motion_pan_tilt_view_monitor_touch);
        views[ICON_PAN_MOTION] = findViewById(R.id.multi_motion_pan_tilt_view_pan_motion);
        views[ICON_TILT_MOTION] = findViewById(R.id.multi_motion_pan_tilt_view_tilt_motion);


        // ベース
        setBaseView(views[BASE]);
        // ZOOMコントローラView
        temp = new View[] {
                views[BTN_ZOOM_TELE],
                views[BTN_ZOOM_WIDE]
        };
        // Each component reads its array by position, so the order of entries in every temp array
        // is part of that component's contract.
        zoomView = new ZoomControlView(temp, mManager);
        // カメラ状態View
        temp = new View[] {
				views[ICON_BATTERY_STATUS],
				views[ICON_SDCARD_STATUS],
				views[TEXT_SDCARD_REMAINS],
				views[ICON_VIDEO_MODE],
				views[ICON_REC_STATUS]
        };
		cameraStatusView = new CameraStatusView(temp);
		// PTZ状態Vuew
        temp = new View[] {
				views[ICON_PAN_DIRECTION],
				views[TEXT_PAN_POSITION],
				views[ICON_TILT_DIRECTION],
				views[TEXT_TILT_POSITION],
				views[ICON_ZOOM],
				views[TEXT_ZOOM_POSITION]
        };
        ptzStatusView = new PTZStatusView(temp, mManager);
        // PTZホームView
        temp = new View[] {
                views[BTN_HOME]
        };
        // PTZMotionHomeView reads position 0 as its HOME button and attaches the click listener
        // from the manager's UIEventHandler.
        ptzMotionHomeView = new PTZMotionHomeView(temp, mManager);
		// PTZモーションロックView
        temp = new View[] {
                views[BTN_LOCK],
                views[ICON_LOCK]
        };
		ptzMotionLockView = new PTZMotionLockView(temp, mManager);

        // モニターView
        temp = new View[] {
                views[MONITOR],
                views[TEXT_MONITOR_NAME],
				views[ICON_MONITOR_CONTROL],
				views[ICON_MONITOR_VIDEO],
				views[ICON_MONITOR_AUDIO],
				views[ICON_MONITOR_AUTH],
                null,
				views[MONITOR_DISC],
				views[MONITOR_TOUCH]
        };
        // The null at position 6 leaves that slot of MonitorView empty, while MONITOR_DISC and
        // MONITOR_TOUCH stay at positions 7 and 8.
        monitorView = new MonitorView(temp, lpcmPlayer,mManager);

        //パンとチルトView
        temp = new View[] {
        		views[ICON_PAN_MOTION],
        		views[ICON_TILT_MOTION],
        		null,
        		null,
        		null,
        		null
        };
        // Only the first two slots are filled. Unlike the other components, this one is never
        // passed to setCameraToView or clearCameraFromView; it depends on the shared manager
        // alone.
        ptzMotionStatusView = new PTZMotionStatusView(temp,mManager);
        
      
    }
      
    

    /**
     * 各ViewにCameraを設定する
     * @param c
     */
    private void setCameraToView(Camera c) {
        // A null camera changes nothing. Otherwise each component gets the camera first, then a
        // connected or disconnected state according to c.isConnected().
        if (c != null) {
            zoomView.setCamera(c);
            cameraStatusView.setCamera(c);
            ptzStatusView.setCamera(c);
            ptzMotionHomeView.setCamera(c);
            ptzMotionLockView.setCamera(c);
            monitorView.setCamera(c);
            if (c.isConnected()) {
                zoomView.setConnected();
                cameraStatusView.setConnected();
                ptzStatusView.setConnected();
                ptzMotionHomeView.setConnected();
                ptzMotionLockView.setConnected();
                monitorView.setConnected();
            } else {
                zoomView.setDisconnected();
                cameraStatusView.setDisconnected();
                ptzStatusView.setDisconnected();
                ptzMotionHomeView.setDisconnected();
                ptzMotionLockView.setDisconnected();
                monitorView.setDisconnected();
            }
        }
    }

    /**
     * 各ViewのCameraをクリアする
     */
    private void clearCameraFromView() {
        // Every component that received a camera in setCameraToView is cleared here, with null as
        // the argument.
        monitorView.clearCamera(null);
        zoomView.clearCamera(null);
        cameraStatusView.clearCamera(null);
        ptzStatusView.clearCamera(null);
        ptzMotionHomeView.clearCamera(null);
        ptzMotionLockView.clearCamera(null);
    }

    private void setCameraToPTZManager(Camera c) {
        mManager.setCamera(c);
    }

    private void clearCameraFromPTZManager() {
        mManager.clearCamera();
    }

    /**
     * 設定のズーム速度をPTZManagerに反映する
     */
    private void setZoomSpeedToManager() {
        SharedPreferences pref = getPreferences();
        // The stored value defaults to 0, and only 0, 1 and 2 are mapped. For example, a stored 5
        // leaves value at -1, so setZoomSpeed is not called and the manager keeps its previous
        // speed.
        int key = pref.getInt(getString(R.string.pref_key_zoom), 0);
        int value = -1;
        switch (key) {
            case 0:
                value = 0;
                break;
            case 1:
                value = 1;
                break;
            case 2:
                value = 2;
                break;
        }
        if (value >= 0) {
            mManager.setZoomSpeed(value);
        }
    }

    /**
     * カメラディスコネクトダイアログをリスナー
     */
    private class OnCameraDisconnectedDialogListenerImpl
    implements CameraDisconnectedDialog.OnCameraDisconnectedDialogListener {

        /** OKボタン押下機能 */
        @Override
        public void onClickOk() {
        }
    }
}
