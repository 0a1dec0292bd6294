/*
 * Builds the camera pan/tilt/zoom control screen in code and connects every on-screen control to a
 * PTZManager. onCreate creates the manager, takes its UIEventHandler, and gives that one handler
 * to every button and touch listener, so all user input flows into the manager. The zoom,
 * pan/tilt, preset, motion pan/tilt and monitor-preview groups are stacked vertically in the order
 * they are added. onResume registers six status listeners on the manager, whose callbacks are
 * empty. onPause records the current speeds and mode into fields and then calls clearCamera.
 */
package com.renvetro.streaming_camera.multi.middle.ptz;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvetro.streaming_camera.multi.middle.ptz.view.MonitorView;
import com.renvetro.streaming_camera.multi.middle.ptz.view.MotionPanTiltControlView;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnMonitorViewTouchListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnMotionPTHomeButtonClickListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnPTButtonLongClickListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnPTButtonTouchListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnPanTiltSpeedButtonClickListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnPresetButtonClickListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnSensorLockButtonListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnZoomButtonLongClickListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnZoomButtonTouchListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.PTZPresetView;
import com.renvetro.streaming_camera.multi.middle.ptz.view.PanTiltControlView;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ZoomControlView;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ViewConstants;

public class C2NPTZActivity extends Activity {
	
	@SuppressWarnings("unused")
	private static final String TAG = "C2NPTZActivity";
	@SuppressWarnings("unused")
	private static final boolean D = false;
	
    /**
     * Shorthand for the fill-the-parent size, used for the root layout and for the monitor view,
     * so the preview takes the space left below the control rows.
     */
    private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	
    /**
     * Shorthand for the wrap-content size, used for every control group so each takes only the
     * height it needs.
     */
    private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    
    /**
     * Created in onCreate and used again in onResume and onPause, which the Activity lifecycle
     * always calls after onCreate, so it is set by then.
     */
    private PTZManager mManager;
    
    /**
     * Set in onPause from the manager, together with the two speeds below, just before the camera
     * is cleared.
     */
    private boolean mSavedMotionPanTiltMode;
    
    private int mSavedPanTiltSpeed;
    
    private int mSavedZoomSpeed;
    
    private ZoomControlView mZoomControlView;
    
    /**
     * Each button's listeners are kept in fields for the life of the activity; a long-click and a
     * touch listener are paired per zoom or pan/tilt button.
     */
    private OnZoomButtonLongClickListener mOnTeleButtonLongClickListener;
    
    private OnZoomButtonTouchListener mOnTeleButtonTouchListener;
    
    private OnZoomButtonLongClickListener mOnWideButtonLongClickListener;
    
    private OnZoomButtonTouchListener mOnWideButtonTouchListener;
    
    private PanTiltControlView mPanTiltControlView;
    
    private OnPTButtonLongClickListener mOnPTUpButtonLongClickListener;
    
    private OnPTButtonTouchListener mOnPTUpButtonTouchListener;
    
    private OnPTButtonLongClickListener mOnPTDownButtonLongClickListener;
    
    private OnPTButtonTouchListener mOnPTDownButtonTouchListener;

    private OnPTButtonLongClickListener mOnPTLeftButtonLongClickListener;
    
    private OnPTButtonTouchListener mOnPTLeftButtonTouchListener;
    
    private OnPTButtonLongClickListener mOnPTRightButtonLongClickListener;
    
    private OnPTButtonTouchListener mOnPTRightButtonTouchListener;
    
    private OnPanTiltSpeedButtonClickListener mPanTiltSpeedButtonClickListener;
    
    private PTZPresetView mPresetControlView;
    
    private OnPresetButtonClickListener mHomeButtonClickListener;
    
    private OnPresetButtonClickListener mPreset1ButtonClickListener;
    
    private OnPresetButtonClickListener mPreset2ButtonClickListener;
    
    private OnPresetButtonClickListener mPreset3ButtonClickListener;
    
    private OnPresetButtonClickListener mPreset4ButtonClickListener;
    
    private OnPresetButtonClickListener mPreset5ButtonClickListener;
    
    private OnPresetButtonClickListener mRegistButtonClickListener;
    
    private MotionPanTiltControlView mMotionPanTiltControlView;
    
    private OnSensorLockButtonListener mSensorLockButtonClickListener;
    
    private OnMotionPTHomeButtonClickListener mMotionPTHomeButtonClickListener;
    
    private MonitorView mMonitorView;
    
    private OnMonitorViewTouchListener mMonitorViewTouchListener;
    

    /**
     * The one handler shared by every listener below, so each must be created after the manager
     * exists.
     */
    private UIEventHandler mHandler;
    

    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass call before any other setup.
        super.onCreate(savedInstanceState);
        
        // Vertical orientation stacks the groups top to bottom in the order addView is called:
        // zoom, pan/tilt, presets, motion pan/tilt, then the monitor.
        LinearLayout contentsLayout = new LinearLayout(getApplicationContext());
        contentsLayout.setLayoutParams(new ViewGroup.LayoutParams(FP, FP));
        contentsLayout.setOrientation(LinearLayout.VERTICAL);
        
        /* PTZ Managerのインスタンスを生成する */
		mManager = new PTZManager(getApplicationContext(), PTZManager.INIT_WITH_MOTION_PANTILT_MODE);
		
		/* PTZ Managerのメッセージイベントからハンドラーインターフェイスを取得する */
		mHandler = mManager.getUIEventHandler();
		
		/* ズームボタン */
		LinearLayout zoomLayout = new LinearLayout(getApplicationContext());
		zoomLayout.setLayoutParams(new ViewGroup.LayoutParams(WC, WC));
		zoomLayout.setOrientation(LinearLayout.VERTICAL);
		
		mZoomControlView = new ZoomControlView(getApplicationContext());
		
		// Both listeners get the same handler and the same BUTTON_ZOOM_TELE constant;
		// setZoomButtonListener uses that constant to pick which button they attach to.
		mOnTeleButtonLongClickListener = new OnZoomButtonLongClickListener(mHandler, ViewConstants.BUTTON_ZOOM_TELE);
		mOnTeleButtonTouchListener = new OnZoomButtonTouchListener(mHandler, ViewConstants.BUTTON_ZOOM_TELE);
		mZoomControlView.setZoomButtonListener(ViewConstants.BUTTON_ZOOM_TELE, mOnTeleButtonLongClickListener, mOnTeleButtonTouchListener);
		mOnWideButtonLongClickListener = new OnZoomButtonLongClickListener(mHandler, ViewConstants.BUTTON_ZOOM_WIDE);
		mOnWideButtonTouchListener = new OnZoomButtonTouchListener(mHandler, ViewConstants.BUTTON_ZOOM_WIDE);
		mZoomControlView.setZoomButtonListener(ViewConstants.BUTTON_ZOOM_WIDE, mOnWideButtonLongClickListener, mOnWideButtonTouchListener);
		// The zoom view sits inside its own zoomLayout, and that wrapper is what joins the root
		// layout.
		zoomLayout.addView(mZoomControlView, createParam(WC, WC));
		
		
		contentsLayout.addView(zoomLayout, createParam(WC, WC));
		
		
		/* パンチルトボタン */
		mPanTiltControlView = new PanTiltControlView(getApplicationContext());
		// Same pattern as zoom: each of the four directions gets a long-click and a touch listener
		// tagged with its own button constant.
		mOnPTUpButtonLongClickListener = new OnPTButtonLongClickListener(mHandler, ViewConstants.BUTTON_TILT_UP);
		mOnPTUpButtonTouchListener = new OnPTButtonTouchListener(mHandler, ViewConstants.BUTTON_TILT_UP);
		mPanTiltControlView.setPTButtonListener(ViewConstants.BUTTON_TILT_UP, mOnPTUpButtonLongClickListener, mOnPTUpButtonTouchListener);
		mOnPTDownButtonLongClickListener = new OnPTButtonLongClickListener(mHandler, ViewConstants.BUTTON_TILT_DOWN);
		mOnPTDownButtonTouchListener = new OnPTButtonTouchListener(mHandler, ViewConstants.BUTTON_TILT_DOWN);
		mPanTiltControlView.setPTButtonListener(ViewConstants.BUTTON_TILT_DOWN, mOnPTDownButtonLongClickListener, mOnPTDownButtonTouchListener);
		mOnPTLeftButtonLongClickListener = new OnPTButtonLongClickListener(mHandler, ViewConstants.BUTTON_PAN_LEFT);
		mOnPTLeftButtonTouchListener = new OnPTButtonTouchListener(mHandler, ViewConstants.BUTTON_PAN_LEFT);
		mPanTiltControlView.setPTButtonListener(ViewConstants.BUTTON_PAN_LEFT, mOnPTLeftButtonLongClickListener, mOnPTLeftButtonTouchListener);
		mOnPTRightButtonLongClickListener = new OnPTButtonLongClickListener(mHandler, ViewConstants.BUTTON_PAN_RIGHT);
		mOnPTRightButtonTouchListener = new OnPTButtonTouchListener(mHandler, ViewConstants.BUTTON_PAN_RIGHT);
		mPanTiltControlView.setPTButtonListener(ViewConstants.BUTTON_PAN_RIGHT, mOnPTRightButtonLongClickListener, mOnPTRightButtonTouchListener);
		// Takes only the handler, with no button constant, because the speed control has a single
		// button.
		mPanTiltSpeedButtonClickListener = new OnPanTiltSpeedButtonClickListener(mHandler);
		mPanTiltControlView.setOnPanTiltSpeedButtonClickListener(mPanTiltSpeedButtonClickListener);
		contentsLayout.addView(mPanTiltControlView, createParam(WC, WC));
		
		/* プリセットボタン */
		mPresetControlView = new PTZPresetView(getApplicationContext());
		// Seven preset-view buttons (home, presets 1 to 5, register) all use
		// OnPresetButtonClickListener and are told apart only by the constant each is given.
		mHomeButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_HOME);
		mPresetControlView.setOnHomeButtonClickListener(mHomeButtonClickListener);
		mPreset1ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_1);
		mPresetControlView.setOnPreset1ButtonClickListener(mPreset1ButtonClickListener);
		mPreset2ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_2);
		mPresetControlView.setOnPreset2ButtonClickListener(mPreset2ButtonClickListener);
		mPreset3ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_3);
		mPresetControlView.setOnPreset3ButtonClickListener(mPreset3ButtonClickListener);
		mPreset4ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_4);
		mPresetControlView.setOnPreset4ButtonClickListener(mPreset4ButtonClickListener);
		mPreset5ButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_PRESET_5);
		mPresetControlView.setOnPreset5ButtonClickListener(mPreset5ButtonClickListener);
		mRegistButtonClickListener = new OnPresetButtonClickListener(mHandler, ViewConstants.BUTTON_REGIST);
		mPresetControlView.setOnRegistButtonClickListener(mRegistButtonClickListener);
		contentsLayout.addView(mPresetControlView, createParam(WC, WC));
		
		/* モーションパンチルトボタン */
		mMotionPanTiltControlView = new MotionPanTiltControlView(getApplicationContext());
		// Both motion pan/tilt listeners take just the handler, since each serves one fixed
		// button.
		mSensorLockButtonClickListener = new OnSensorLockButtonListener(mHandler);
		mMotionPanTiltControlView.setOnSensorLockButtonListener(mSensorLockButtonClickListener);
		mMotionPTHomeButtonClickListener = new OnMotionPTHomeButtonClickListener(mHandler);
		mMotionPanTiltControlView.setOnMotionPTHomeButtonListener(mMotionPTHomeButtonClickListener);		
		contentsLayout.addView(mMotionPanTiltControlView, createParam(WC, WC));
		
		/* 外部表示範囲のプレビュー */
		mMonitorView = new MonitorView(getApplicationContext());
		mMonitorViewTouchListener = new OnMonitorViewTouchListener(mHandler);
		mMonitorView.setOnMonitorViewTouchListener(mMonitorViewTouchListener);
		// As the last child, with fill-parent height, the monitor view takes the remaining
		// vertical space.
		contentsLayout.addView(mMonitorView, createParam(FP, FP));
		
		/* 画面にレイアウトを設定する */
        setContentView(contentsLayout);
		
    }
    
    
    /**
     * Produces LinearLayout-specific parameters, because every view here is added to a
     * LinearLayout parent.
     */
    private LinearLayout.LayoutParams createParam(int width, int height) {
    	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
    	return param;
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Runs on every return to the foreground, so the same six listener objects are passed to
    	// the manager each time.
    	mManager.addOnCameraStatusChangedListener(mCameraStatusListener);
    	mManager.addOnPanTiltSpeedChangedListener(mSpeedChangedListener);
    	mManager.addOnPTZStatusChangedListener(mPTZStatusListener);
    	mManager.addOnPresetStatusChangedListener(mPresetStateListener);
    	mManager.addOnLockStatusChangedListener(mLockStatusListener);
    	mManager.addOnPanTiltSensorOrientationChangedListener(mPanTiltSensorOrientationListener);
    	
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// Read before clearCamera so the saved values are those in use up to the pause.
    	mSavedPanTiltSpeed = mManager.getPanTiltSpeed();
    	mSavedZoomSpeed = mManager.getZoomSpeed();
    	mSavedMotionPanTiltMode = mManager.getMotionPanTiltMode();
    	
    	mManager.clearCamera();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    }
    
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Not passed to the manager anywhere in this class; its callback is empty.
	 */
	@SuppressWarnings("unused")
	private final PTZManager.OnSensorCheckListener mSensorCheckListener = new PTZManager.OnSensorCheckListener() {

		@Override
		public void onSensorChecked(boolean isEnabled) {
			/* センサの検査結果の通知(第一引数：センサ存在有無) */
		}
    	
    };
    
    /**
     * The listener fields are initialised when the activity object is constructed, before
     * onCreate, so they already exist when onResume registers them.
     */
    private final PTZManager.OnCameraStatusChangedListener mCameraStatusListener = new PTZManager.OnCameraStatusChangedListener() {

		@Override
		public void onCameraStatusChanged(boolean isEnabled) {
			/* カメラ接続状態の通知(第一引数：カメラ有効有無) */
		}
    	
    };
    
    private final PTZManager.OnPTZStatusChangedListener mPTZStatusListener = new PTZManager.OnPTZStatusChangedListener() {

		@Override
		public void onPTZStatusChanged(int pan, int tilt, int zoom) {
			/* PTZステータス通知(第１引数：Panステップ値、第２引数：Tiltステップ値、第３引数:Zoomステップ値) */
		}
    	
    };
    
    
    /**
     * Receives a single speed value; the body is empty, so the screen does not react to it.
     */
    private final PTZManager.OnPanTiltSpeedChangedListener mSpeedChangedListener = new PTZManager.OnPanTiltSpeedChangedListener() {

		@Override
		public void onPanTiltSpeedChanged(int speed) {
			/* パンチルト速度通知 */
		}
    	
    };
    
    private final PTZManager.OnPresetStatusChangedListener mPresetStateListener = new PTZManager.OnPresetStatusChangedListener() {

		@Override
		public void onPresetStatusChanged(boolean isEnabled) {
			/* プリセット登録モード状態通知（第１引数：モード） */
		}
    	
    };
    
    private final PTZManager.OnLockStatusChangedListener mLockStatusListener = new PTZManager.OnLockStatusChangedListener() {

		@Override
		public void onLockStatusChanged(boolean isLocked) {
			/* 固定有効状態通知(第一引数：有効有無) */
		}
    	
    };

    /**
     * Receives pan and tilt values; like the other callbacks, the body is empty.
     */
    private final PTZManager.OnPanTiltSensorOrientationChangedListener mPanTiltSensorOrientationListener = new PTZManager.OnPanTiltSensorOrientationChangedListener() {

		@Override
		public void onPanTiltSensorOrientationChanged(int pan, int tilt) {
			/* モーションパンチルトの方位通知 */
		}
    	
    };
    
    
}
