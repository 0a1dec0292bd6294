/*
 * Runs the main operation screen of a multi-camera streaming client. It binds the active camera to
 * a PTZManager and to controller objects built from layout views, and it reacts to service
 * messages about ports, connection states and service stop. onCreate builds the manager, listeners
 * and controllers; onResume and onPause load and save the zoom and pan/tilt speeds and detach the
 * camera; actionServiceConnected chooses between the EULA, a start or error screen, launching the
 * selector, or the main screen. displayState (monitor, camera settings, app settings) decides what
 * back presses and list clicks do. Dialogs are built by id in onCreateDialog and adjusted in
 * onPrepareDialog, with a list position passed in a Bundle. swapCameraPort and disconnectFlag
 * carry state from dialog buttons to later service messages.
 */
package com.renvetro.streaming_camera.multi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.platform.audio.LPCMPlayer;
import com.renvetro.streaming_camera.multi.platform.database.BaseCameraDatabase;
import com.renvetro.streaming_camera.multi.platform.dialog.AppExitDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.AppExitProgressDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.AuthErrorDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.BackgroundSettingDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.BrightnessDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraConnectFailedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraConnectingDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDisconnectingDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraLoginFailedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraVersionErrorDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraViewDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.DISDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.DateRecPosDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.DateRecSecDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.EulaDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.InfoLampDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.LightDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingMenuDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingProgressDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.ShutterSpeedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.VideoQualityDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.WhiteBalanceDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.WhiteBalanceImportDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.ZoomSettingDialog;
import com.renvetro.streaming_camera.multi.platform.widget.SurfaceImageView;

/**
 * Operation screen
 * 
 */
public class MultiMainView extends MultiCameraViewActivity implements MultiMainViewIds {

    // Tag
    private static final String TAG = "C2N " + MultiMainView.class.getSimpleName();
    /**
     * When false, every log call guarded by it is skipped, since the guards test this constant.
     */
    private static final boolean D = false;

    /**
     * Bundle key under which onSaveInstanceState stores isDigital and onRestoreInstanceState reads
     * it back.
     */
    private static final String IS_DIGITAL = "is_digital"; 

    /**
     * Bundle key for the list position that onShowDialog packs and onPrepareDialog reads to
     * preselect an item; a missing key or a null Bundle gives position 0.
     */
    private static final String KEY_DIALOG_POSITION = "key_dialog_position";
    private static final String KEY_SAVE_DISPLAY_STATE = "key_save_display_state";
    
    /**
     * Set from the bound camera's hasDigitalPTZ in setCameraToView and kept across recreation;
     * onPrepareDialog uses it to switch the DIS dialog between its digital and mechanical forms.
     */
    private boolean isDigital;
    
    /**
     * Created in onCreate and handed to MonitorView inside initViews; init(2) is called just after
     * initViews, and deinit in onDestroy.
     */
    private LPCMPlayer lpcmPlayer;

    /**
     * Written by the PTZManager sensor-check callback. initViews passes its current value to
     * MotionPanTiltButtonView once, so the button gets false unless the callback has already run
     * by then.
     */
    private boolean isSensorAvailable;

    /**
     * Shared by the zoom, pan/tilt, preset, status and monitor controllers. It is given a camera
     * only through setCameraToPTZManager, and is cleared whenever the active camera is not
     * connected, the screen pauses or the service stops.
     */
    private PTZManager mManager;

    /**
     * REC and focus controller; onPause and onClickSettingMenu call recLock on it.
     */
    private RecFocusControlView controlView;

    private PTZControlView ptzControlView;

    private ZoomControlView zoomView;

    private PTZPresetView ptzPresetView;

    private CameraStatusView cameraStatusView;

    /**
     * Shows the active camera; it receives the LPCM player, the manager and, for a connected
     * camera, the FFZ preference.
     */
    private MonitorView monitorView;
    
    /**
     * Camera and app settings are built on the same list, list area, close button and title views;
     * displayState records which of them is shown and so which one receives list clicks.
     */
    private CameraSettingView cameraSettingView;
    private AppSettingView appSettingView;

    private MotionPanTiltButtonView mptButtonView;

    private PTZStatusView ptzStatusView;

    /**
     * The same view as slot 0 of the monitor group; its isReady gates setCameraFunction and its
     * default bounds become the camera's monitor info in setCameraToPTZManager.
     */
    private SurfaceImageView surfaceImageView;

	/**
	 * One of the DisplayState values; starts as MONITOR and changes through the setting menu, back
	 * presses, and a disconnect while camera settings are open.
	 */
	private int displayState;

	/**
	 * Set only when onCreateDialog builds the CAMERA_VIEW dialog; until then it is null and
	 * updateCameraViewDialog does nothing.
	 */
	private CameraViewDialog cameraViewDialog;

    /**
     * Port of the camera the camera view dialog acts on. It is set by a long click or a port swap
     * message and read by the dialog buttons and updateCameraViewDialog, which treat 0 and 3 as
     * the ends of the range.
     */
    private int swapCameraPort;

	/**
	 * Set when this screen itself asks the active camera to disconnect; the next
	 * CONNECT_DISCONNECTED on the active port clears it instead of showing the DISCONNECTED
	 * dialog.
	 */
	private boolean disconnectFlag;

	/**
	 * True between onResume and onPause; the retry loop in setCameraFunction continues only while
	 * it is true.
	 */
	private boolean isResume;

    // listeners
    private OnClickMPTListenerImpl onClickMPTListenerImpl;
    /**
     * Each listener is created once in onCreate and handed to the controllers or dialogs built
     * later, so all of them must exist before initViews runs and before any dialog is created.
     */
    private OnSettingMenuClickListener onSettingMenuListener;
    private OnCameraViewDialogListenerImpl onCameraViewDialogListener;
    private OnCameraSettingUpdateListenerImpl onCameraSettingUpdateListenerImpl;
    private OnCameraSettingDialogListenerImpl onCameraSettingDialogListenerImpl;
    private OnCameraSettingListCloseListenerImpl onCameraSettingListCloseListenerImpl;
    private OnAppSettingDialogListenerImpl onAppSettingDialogListenerImpl;
    private OnAppSettingListCloseListenerImpl onAppSettingListCloseListenerImpl;
    private OnAppSettingClickClearListenerImpl onAppSettingClickClearListenerImpl;
    private OnAppExitDialogListenerImpl onAppExitListenerImpl;
    private OnCameraConnectingDialogListenerImpl onCameraConnectingListenerImpl;
    private OnCameraDisconnectingDialogListenerImpl onCameraDisconnectingListenerImpl;
    private OnCameraConnectFailedDialogListenerImpl onCameraConnectFailedDialogListenerImpl;
    private OnCameraLoginFailedDialogListenerImpl onCameraLoginFailedDialogListenerImpl;
    private OnCameraVersionErrorDialogListenerImpl onCameraVersionErrorDialogListenerImpl;
    private OnAuthErrorDialogListenerImpl onAuthErrorDialogListenerImpl;
    private OnCameraDisconnectedDialogListenerImpl onCameraDisconnectedDialogListenerImpl;
    private OnEulaDialogListenerImpl onEulaDialogListenerImpl;

	/**
     * onCreate operation
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (D) {
            Log.d(TAG, "onCreate() Start");
        }
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, whose findViewById lookups depend on it.
        setContentView(R.layout.multi_main_view);
        
        // get sensor Manager presence or absence
        isSensorAvailable = false;
        // The manager is built before initViews because the zoom, pan/tilt, preset, status and
        // monitor controllers take it; the sensor callback only updates isSensorAvailable whenever
        // it arrives.
        mManager = new PTZManager(getApplicationContext(), PTZManager.INIT_WITH_MAIN_VIEW_MODE,
                new PTZManager.OnSensorCheckListener() {
                    @Override
                    public void onSensorChecked(boolean isAvailable) {
                        isSensorAvailable = isAvailable;
                    }
                });
        
        lpcmPlayer = new LPCMPlayer();

        // listener generation
        onClickMPTListenerImpl = new OnClickMPTListenerImpl();
      	onSettingMenuListener = new OnSettingMenuClickListener();
      	onCameraViewDialogListener = new OnCameraViewDialogListenerImpl();
        
        onCameraSettingUpdateListenerImpl = new OnCameraSettingUpdateListenerImpl();
        onCameraSettingDialogListenerImpl = new OnCameraSettingDialogListenerImpl();
        onCameraSettingListCloseListenerImpl = new OnCameraSettingListCloseListenerImpl();
        onAppSettingDialogListenerImpl = new OnAppSettingDialogListenerImpl();
        onAppSettingListCloseListenerImpl = new OnAppSettingListCloseListenerImpl();        
        onAppSettingClickClearListenerImpl = new OnAppSettingClickClearListenerImpl();
        onAppExitListenerImpl = new OnAppExitDialogListenerImpl();


        onCameraConnectingListenerImpl = new OnCameraConnectingDialogListenerImpl();
        onCameraDisconnectingListenerImpl = new OnCameraDisconnectingDialogListenerImpl();
        onCameraConnectFailedDialogListenerImpl = new OnCameraConnectFailedDialogListenerImpl();
        onCameraLoginFailedDialogListenerImpl = new OnCameraLoginFailedDialogListenerImpl();
        onCameraVersionErrorDialogListenerImpl = new OnCameraVersionErrorDialogListenerImpl();
        onAuthErrorDialogListenerImpl = new OnAuthErrorDialogListenerImpl();
        onCameraDisconnectedDialogListenerImpl = new OnCameraDisconnectedDialogListenerImpl();
        
        onEulaDialogListenerImpl = new OnEulaDialogListenerImpl();
        
		// Starting state: monitor mode, no camera view dialog yet, no pending user disconnect, not
		// resumed.
		displayState = DisplayState.MONITOR;
		cameraViewDialog = null;
		disconnectFlag = false;
		isResume = false;

        // define every view
		isDigital = false;
        // initViews needs mManager, lpcmPlayer and the listeners above, so it runs last; the
        // player is initialised right after it.
        initViews();
        lpcmPlayer.init(2);

        if (D) {
            Log.d(TAG, "onCreate() End");
        }
    }

    /**
     * Start operation
     */
    @Override
    public void onResume() {
        if (D) {
            Log.d(TAG, "onResume() Start");
        }

        super.onResume();
        // Set before the speeds are applied; any setCameraFunction retry posted later keeps going
        // only while this stays true.
        isResume = true;
        
        // register the zoom speed
        setZoomSpeedToManager();

        // Pan/tilt speed is read from preferences, default 0; onPause writes back whatever the
        // manager holds, so a speed changed on screen survives the next pause and resume.
        mManager.setPanTiltSpeed(getPreferences().getInt(
                getString(R.string.pref_key_pt_speed), 0));
        
        if (D) {
            Log.d(TAG, "onResume() End");
        }
    }

    /**
     * Stop operation
     */
    @Override
    public void onPause() {
        if (D) {
            Log.d(TAG, "onPause() Start");
        }
        // Cleared first, so a pending setCameraFunction retry stops instead of binding the camera
        // again after the pause.
        isResume = false;
        
        // register the zoom speed
        setZoomSpeedToManager();
        
        // The top dialog is dismissed, then the camera is detached from every controller and from
        // the manager, preset registration is switched off and recording controls are locked.
        dismissLastDialog();
        
        // clear your camera from all the views and manager 
        clearCameraFromView();
        clearCameraFromPTZManager();
        
        mManager.setPresetRegistStatus(false);
        controlView.recLock();
        
        // save pan/tilt speed recording 
        getPreferences().edit().putInt(getString(R.string.pref_key_pt_speed), mManager.getPanTiltSpeed()).commit();

        super.onPause();

        if (D) {
            Log.d(TAG, "onPause() End");
        }
    }
    
    @Override
    public void onDestroy() {
        // Releases the player that onCreate initialised with init(2).
        lpcmPlayer.deinit();
    	super.onDestroy();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (D) {
            Log.d(TAG, "onSaveInstanceState() Start");
        }
        super.onSaveInstanceState(outState);

        outState.putBoolean(IS_DIGITAL, isDigital);
        
        if (D) {
            Log.d(TAG, "onSaveInstanceState() End");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (D) {
            Log.d(TAG, "onRestoreInstanceState() Start");
        }
        super.onRestoreInstanceState(savedInstanceState);

        // Defaults to false when the key is absent; setCameraToView overwrites it as soon as a
        // camera is bound again.
        isDigital = savedInstanceState.getBoolean(IS_DIGITAL, false);
        
        if (D) {
            Log.d(TAG, "onRestoreInstanceState() End");
        }	
    }
    
    /**
     * onPrepareDialog operation
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (D) {
            Log.d(TAG, "onPrepareDialog() Start");
        }
        // pos is the list index to preselect, 0 without args. Example: onShowDialog(3, 2) puts 2
        // under KEY_DIALOG_POSITION, so the shutter speed dialog opens with item 2 checked.
        int pos = 0;
        if(null != args) {
            pos = args.getInt(KEY_DIALOG_POSITION, 0);    
        }
        switch (id) {
            case DialogId.SETTING_MENU:
                if (dialog instanceof SettingMenuDialog) {
                    Camera c = getActiveCamera();
                    boolean b = false;
                    SettingMenuDialog setDialog = (SettingMenuDialog) dialog;
                    
                    // enable it if have a camera the Detailed Settings menu is 
                    // setting,control,auth,Connect
                    if (null != c && c.isAdmin() && c.isControlOn() && c.isConnected()) {
                        b = true;
                    }
                    // Worked out each time the menu is prepared, so the detailed settings entry
                    // follows the current active camera; a null camera leaves b false and the
                    // entry disabled.
                    setDialog.setCameraSettingEnabled(b);
                }
                break;
            case DialogId.SETTING_DIS:
                // The same dialog is then cast to SettingSingleDialog, so this case relies on
                // DISDialog being one; its digital or mechanical form follows isDigital from the
                // last bound camera.
                if (dialog instanceof DISDialog) {
                    DISDialog tempDialog = (DISDialog) dialog;
                    if (isDigital) {
                        tempDialog.setDigital();
                    } else {
                        tempDialog.setMecha();
                    }
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.checkedIndex(pos);
                    setDialog.setOnItemClickListener(cameraSettingView.getDISListener());
                }
                break;
            case DialogId.SETTING_BRIGHTNESS:
                // The single-choice setting cases all check pos and attach the matching listener
                // from cameraSettingView, which initViews creates in onCreate, so it is present
                // here.
                if (dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.checkedIndex(pos);
                    setDialog.setOnItemClickListener(cameraSettingView.getBrightnessListener());
                }
                break;
            case DialogId.SETTING_SHUTTER_SPEED:
                if (dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.checkedIndex(pos);
                    setDialog.setOnItemClickListener(cameraSettingView.getShutterSpeedListener());
                }
                break;
            case DialogId.SETTING_WHITE_BALANCE:
                if (dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.setOnItemClickListener(cameraSettingView.getWhiteBalanceListener());
                    setDialog.checkedIndex(pos);
                }
                break;
            case DialogId.SETTING_VIDEO_QUALITY:
                if (dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.setOnItemClickListener(cameraSettingView.getVideoQualityListener());
                    setDialog.checkedIndex(pos);
                }
                break;
            case DialogId.SETTING_LIGHT:
                if (dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.setOnItemClickListener(cameraSettingView.getLightListener());
                    setDialog.checkedIndex(pos);
                }
                break;
            case DialogId.SETTING_INFO_LAMP:
                if (dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.setOnItemClickListener(cameraSettingView.getInfoLampListener());
                    setDialog.checkedIndex(pos);
                }
                break;
            case DialogId.SETTING_DATE_REC_POS:
                if (dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.checkedIndex(pos);
                    setDialog.setOnItemClickListener(cameraSettingView.getDateRecPosListener());
                }
                break;
            case DialogId.SETTING_DATE_REC_SEC:
                if (dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog setDialog = (SettingSingleDialog) dialog;
                    setDialog.setOnItemClickListener(cameraSettingView.getDateRecSecListener());
                    setDialog.checkedIndex(pos);
                }
                break;
            // Refreshes the dialog for the camera at swapCameraPort; getCamera may return null,
            // which leaves the move and connect buttons disabled.
            case DialogId.CAMERA_VIEW:
                if (dialog instanceof CameraViewDialog) {
                    Camera c = getCamera(swapCameraPort);
                    updateCameraViewDialog(c);
                }
                break;
            case DialogId.ZOOM_SETTING:
                // The app setting dialogs take their checked index from appSettingView, not from
                // args.
                if(dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog settingDialog = (SettingSingleDialog) dialog;
                    settingDialog.checkedIndex(appSettingView.getZoomIndex());
                    settingDialog.setOnItemClickListener(appSettingView.getZoomListenerImpl());
                }
                break;
            case DialogId.BACKGROUND_SETTING:
                if(dialog instanceof SettingSingleDialog) {
                    SettingSingleDialog settingDialog = (SettingSingleDialog) dialog;
                    settingDialog.checkedIndex(appSettingView.getBackgroundIndex());
                    settingDialog.setOnItemClickListener(appSettingView.getBackgroundListenerImpl());
                }
            	break;
        	// The connecting and disconnecting dialogs receive args unchanged, which is null when
        	// they were shown with null.
        	case DialogId.CAMERA_CONNECTING:
        	    if (dialog instanceof CameraConnectingDialog) {
            		CameraConnectingDialog connectingDialog = (CameraConnectingDialog)dialog;
            		connectingDialog.setStartup(args);
            	}
        		break;
        	case DialogId.CAMERA_DISCONNECTING:
        	    if (dialog instanceof CameraDisconnectingDialog) {
            		CameraDisconnectingDialog connectingDialog = (CameraDisconnectingDialog)dialog;
            		connectingDialog.setStartup(args);
            	}
        		break;
        }
        if (D) {
        Log.d(TAG, "onPrepareDialog() End");
        }
    }

    /**
     * onCreateDialog operation
     */
    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        if (D) {
            Log.d(TAG, "onCreateDialog() Start");
        }
        // An unknown id falls to default and null is returned.
        Dialog ret = null;
        
        switch (id) {
            case DialogId.SETTING_MENU:
                ret = new SettingMenuDialog(this, onSettingMenuListener);
            	// The menu is anchored top right, with verticalMargin 0.1, a fraction of the
            	// container height in WindowManager.LayoutParams.
            	WindowManager.LayoutParams lp = ret.getWindow().getAttributes();
                lp.gravity = Gravity.TOP|Gravity.RIGHT;
                lp.verticalMargin = 0.1f;
                ret.getWindow().setAttributes(lp);
                break;
            case DialogId.SETTING_DIS:
                ret = new DISDialog(this);
                break;
            case DialogId.SETTING_BRIGHTNESS:
                ret = new BrightnessDialog(this);
                break;
            case DialogId.SETTING_SHUTTER_SPEED:
                ret = new ShutterSpeedDialog(this);    
                break;
            case DialogId.SETTING_WHITE_BALANCE:
                ret = new WhiteBalanceDialog(this);    
                break;
            case DialogId.SETTING_VIDEO_QUALITY:
                ret = new VideoQualityDialog(this);    
                break;
            case DialogId.SETTING_LIGHT:
                ret = new LightDialog(this);    
                break;
            case DialogId.SETTING_INFO_LAMP:
                ret = new InfoLampDialog(this);    
                break;
            case DialogId.SETTING_DATE_REC_POS:
                ret = new DateRecPosDialog(this);    
                break;
            case DialogId.SETTING_DATE_REC_SEC:
                ret = new DateRecSecDialog(this);    
                break;
            case DialogId.SETTING_WB_IMPORT:
                ret = new WhiteBalanceImportDialog(this);
                break;
            case DialogId.CAMERA_VIEW:
                ret = new CameraViewDialog(this, onCameraViewDialogListener);
                // Kept so that port swap messages and onPrepareDialog update this same instance.
                cameraViewDialog = (CameraViewDialog)ret;
                break;
            case DialogId.ZOOM_SETTING:
                ret = new ZoomSettingDialog(this);
            	break;
            case DialogId.BACKGROUND_SETTING:
                ret = new BackgroundSettingDialog(this);
            	break;
            case DialogId.APP_EXIT:
                ret = new AppExitDialog(this, onAppExitListenerImpl);
                break;
            case DialogId.APP_EXIT_PROGRESS:
                ret = new AppExitProgressDialog(this);
                break;
        	case DialogId.CAMERA_CONNECTING:
        		ret = new CameraConnectingDialog(this, onCameraConnectingListenerImpl);
        		break;
        	case DialogId.CAMERA_DISCONNECTING:
        		ret = new CameraDisconnectingDialog(this, onCameraDisconnectingListenerImpl);
        		break;
        	case DialogId.SETTING_PROGRESS:
            	ret = new SettingProgressDialog(this);
            	break;
            case DialogId.CAMERA_CONNECT_FAILED:
                ret = new CameraConnectFailedDialog(this, onCameraConnectFailedDialogListenerImpl);
                break;
            case DialogId.CAMERA_LOGIN_FAILED:
                ret = new CameraLoginFailedDialog(this, onCameraLoginFailedDialogListenerImpl);
                break;
            case DialogId.CAMERA_VERSION_ERROR:
                ret = new CameraVersionErrorDialog(this, onCameraVersionErrorDialogListenerImpl);
                break;
            case DialogId.AUTH_ERROR:
                ret = new AuthErrorDialog(this, onAuthErrorDialogListenerImpl);
                break;
            case DialogId.DISCONNECTED:
                ret = new CameraDisconnectedDialog(this, onCameraDisconnectedDialogListenerImpl);
                break;
            case DialogId.EULA:
                ret = new EulaDialog(this, onEulaDialogListenerImpl);
                break;
            default:
                break;
        }
        if (D) {
            Log.d(TAG, "onCreateDialog() End");
        }
        return ret;
    }

	@Override
    public void onBackPressed() {
        if (D) {
            Log.d(TAG, "onBackPressed() Start");
			Log.d(TAG, "displayState=" + displayState);
        }
		// In monitor mode back asks whether to exit; in either settings mode it hides that list
		// and returns to monitor. The close buttons of both settings lists call this method too.
		switch (displayState) {
			case DisplayState.MONITOR :
				showDialogEx(DialogId.APP_EXIT, null);
				break;
			case DisplayState.CAMERA_SETTING :
				displayState = DisplayState.MONITOR;
				cameraSettingView.display(false);
				break;
			case DisplayState.APP_SETTING :
				displayState = DisplayState.MONITOR;
				appSettingView.display(false);
				break;
			default :
				break;
		}
        if (D) {
            Log.d(TAG, "onBackPressed() End");
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (D) {
            Log.d(TAG, "onListItemClick() Start");
        }
    	// Both settings views share one list, so a click goes to whichever view the current state
    	// shows; in monitor mode it is ignored.
    	switch (displayState) {
			case DisplayState.CAMERA_SETTING :
				cameraSettingView.clickItem(position);
				break;
			case DisplayState.APP_SETTING :
				appSettingView.clickItem(position);
				break;
			default :
				break;
        }

        if (D) {
            Log.d(TAG, "onListItemClick() End");
        }
    }
       
   @Override
    public void onActivityResult(int req, int res, Intent data) {
        if (D) {
            Log.d(TAG, "onActivityResult() Start");
        }
       // Request and result codes are not checked: returning from the selector or the demo always
       // shows the main base view and applies the background again.
       setMain();
       setBackground();
        if (D) {
            Log.d(TAG, "onActivityResult() end");
        }
    }
   
    // ----------------------------   View, button listener  ---------------------------------
    // *******************************************************************************************************************
	//	@brief Button operation when the setting menu button is pressed
	//	@param v [view]:View
	// *******************************************************************************************************************
    public void onClickSettingMenu(View v) {
        if (D) {
            Log.d(TAG, "onClickSettingMenu() Start");
        }
        
        // Opening the menu also locks recording and leaves preset registration mode, then
        // refreshes the preset buttons to match.
        showDialogEx(DialogId.SETTING_MENU, null);
        
        controlView.recLock();

        mManager.setPresetRegistStatus(false);
        ptzPresetView.updatePresetMode();

        if (D) {
            Log.d(TAG, "onClickSettingMenu() End");
        }
    }

	// *******************************************************************************************************************
	//	@brief Button operation when Demo Mode is Pressed
	//	@param v [view]:View
	// *******************************************************************************************************************
    public void onClickDemo(View v) {
        if (D) {
            Log.d(TAG, "onClickDemo() Start");
        }
        
        // The service is stopped before the demo starts; a null binder or a failing stop is
        // skipped, and the demo still opens with request code 0.
        IBindSelector s = getServiceBinder();
        if(null != s) { 
            try {
                s.stop();
            }catch(Exception e){
                
            }
        }
		startActivityForResult(new Intent(getApplicationContext(), MultiDemoActivity.class), 0);
        
        if (D) {
            Log.d(TAG, "onClickDemo() End");
        }
    }

	// *******************************************************************************************************************
	//	@brief Button operation when camera registration is pressed
	//	@param v [view]:View
	// *******************************************************************************************************************
    public void onClickCameraRegist(View v) {
        if (D) {
            Log.d(TAG, "onClickCameraRegist() Start");
        }

        // Sets the same started flag that actionServiceConnectedProc reads, then opens the
        // selector with request code 0, so its return goes through onActivityResult.
        IBindSelector s = getServiceBinder();
        if(null != s) {
            try {
                s.setStartedFlag();
            }catch(Exception e){

            }
        }
        startActivityForResult(new Intent(getApplicationContext(), MultiCameraSelectView.class), 0);

        if (D) {
            Log.d(TAG, "onClickCameraRegist() End");
        }
    }

    // --------------------------   MonitorService listener  ---------------------------------
    // *******************************************************************************************************************
	//	@brief Operation when camera hello message received 
	//	@param port [int]:port no.
	// *******************************************************************************************************************
    @Override
    protected void actionMessageHelloUpdated(int port) {
        if (D) {
            Log.d(TAG, "actionMessageHelloUpdated() port=" + port);
        }

        super.actionMessageHelloUpdated(port);
        if (D) {
            Log.d(TAG, "actionMessageHelloUpdated() End");
        }
    }	

    // *******************************************************************************************************************
	//	@brief Operation when port changed 
	//	@param port [int]:port No. 
	// *******************************************************************************************************************
    @Override
    protected void actionMessagePortChanged(int port) {
        if (D) {
            Log.d(TAG, "actionMessagePortChanged() port=" + port);
        }

        super.actionMessagePortChanged(port);
        // fetch camera, if active port connection
        int activePort = getActivePort();
        // c is null when no camera is registered at the active port.
        Camera c = getCamera(activePort);
        getServiceBinder();
        
        // The manager is cleared on both paths and rebound only to a connected camera, while the
        // views get any non-null camera, so a registered but disconnected camera is shown in its
        // disconnected state.
        if (null != c && c.isConnected()) {
            // disconnect the existing instance
            clearCameraFromPTZManager();

        	// fetch the active port instance
            setCameraToPTZManager(c);
        }
        else {
        	clearCameraFromPTZManager();
        }
        if (null != c) {
            setCameraToView(c);
        }
        else {
            clearCameraFromView();
        }

        if (D) {
            Log.d(TAG, "actionMessagePortChanged() End");
        }
    }		
    
    // ************************************************************
    // @brief       Operation when the service stopped
    // ************************************************************ 	
 	@Override
 	protected void actionMessageStopped() { 		
        if (D) {
            Log.d(TAG, "actionMessageStopped() Start");
        }
 		super.actionMessageStopped();
 		// The camera is detached from the manager before the activity finishes.
 		clearCameraFromPTZManager();
 		finish();
  		if (D) {
            Log.d(TAG, "actionMessageStopped() End");
        }
 	}

    // *******************************************************************************************************************
	//	@brief Operation when camera connection status changed
	//	@param status [int]:Camera connect status	portNo [int]: Port Number
	// *******************************************************************************************************************
    @Override
    protected void actionMessageConnectStateChanged(int status, int portNo) {

        if (D) {
            Log.d(TAG, "actionMessageConnectStateChanged() status=" + status);
        }

        super.actionMessageConnectStateChanged(status, portNo);

        // prior to deletion stop the dialog as its not required anymore
        dismissLastDialog();
        // The top dialog has already been dismissed at this point, for a change on any port. Only
        // a change on the active port goes further; c is read before that check but used only
        // after it.
        int activePort = getActivePort();
        Camera c = getCamera(activePort);
        if (portNo != activePort) {
            return ; 
        }
        switch (status) {
            // Same binding rule as in actionMessagePortChanged: the manager gets only a connected
            // camera, the views get any non-null camera.
            case SelectorService.CONNECT_CONNECTED:
                // connected
                if (null != c && c.isConnected()) {
                    setCameraToPTZManager(c);
                }
                else {
                	clearCameraFromPTZManager();
                }
                if (null != c) {
                    setCameraToView(c);
                }
                else {
                    clearCameraFromView();
                }
    	        break;
            case SelectorService.CONNECT_FAILED:
                showDialogEx(DialogId.CAMERA_CONNECT_FAILED, null);
                break;
            // A disconnect while camera settings are open first returns to monitor, in line with
            // the setting menu, which enables detailed settings only for a connected camera. The
            // views keep their camera but show it as disconnected.
            case SelectorService.CONNECT_DISCONNECTED:
                // disconnected
				if ( displayState == DisplayState.CAMERA_SETTING ) {
					displayState = DisplayState.MONITOR;
					cameraSettingView.display(false);
				}
				clearCameraFromPTZManager();
				setDisconnectToView();
				// The flag suppresses the dialog once. Example: disconnect pressed for the active
				// port sets it, this branch clears it without a dialog, and a later disconnect not
				// asked for here shows DISCONNECTED.
				if ( disconnectFlag ) {
					disconnectFlag = false;
				} else {
					showDialog(DialogId.DISCONNECTED, null);
				}
				break;
            case SelectorService.CONNECT_VERSION_ERROR:
                //Version Error
                showDialogEx(DialogId.CAMERA_VERSION_ERROR, null);
                break;
            case SelectorService.CONNECT_LOGIN_FAILED:
                showDialogEx(DialogId.CAMERA_LOGIN_FAILED, null);
                break;
            // DEINIT detaches the camera from both the manager and the views, instead of only
            // marking them disconnected.
            case SelectorService.CONNECT_DEINIT:
                clearCameraFromPTZManager();
                clearCameraFromView();
                break;
            default:
                // do nothing
                break;
        }

        if (D) {
            Log.d(TAG, "actionMessageConnectStateChanged() End");
        }
    }
    
    @Override
    protected void actionMessagePortSwapped(int port_a, int port_b) {
        if (D) Log.d(TAG, "actionMessagePortSwapped() Start");
        super.actionMessagePortSwapped(port_a, port_b);
        // The dialog follows port_a: swapCameraPort becomes port_a and the buttons are worked out
        // again for the camera now found there.
        swapCameraPort = port_a;
        Camera c = getCamera(swapCameraPort);
        updateCameraViewDialog(c);

        if (D) Log.d(TAG, "actionMessagePortSwapped() End");
    }
    
    @Override
    protected void actionServiceConnected() {
        if (D) {
            Log.d(TAG, "actionServiceConnected() Start");
        }
        super.actionServiceConnected();
        
        // EULA acceptance is read from preferences, default false. Until it is accepted the start
        // screens are hidden and the EULA dialog opens; its OK handler continues with
        // actionServiceConnectedProc.
        if (!getPreferences().getBoolean(getString(R.string.pref_key_eula), false)) {
            // eula is not accepted yet
            clearStartMenu();
            showDialogEx(DialogId.EULA, null);
        } else {
            actionServiceConnectedProc();
        }

        if (D) {
            Log.d(TAG, "actionServiceConnected() End");
        }       
    }

    @Override
    protected void actionCameraViewClick(int port) {
        if (D) Log.d(TAG, "actionCameraViewClick() Start");
        super.actionCameraViewClick(port);

        int activePort = getActivePort();
        if (port == activePort) {
            // the clicked camera is the active one, refresh the monitor view
            monitorView.refresh();
        }
        if (D) Log.d(TAG, "actionCameraViewClick() End");
    }

    @Override
    protected void actionCameraViewLongClick(int port) {
        if (D) Log.d(TAG, "actionCameraViewLongClick() Start");
        super.actionCameraViewLongClick(port);
        
        boolean b = false;
        // swapCameraPort is updated even when no dialog opens, so it holds the last long-clicked
        // port.
        swapCameraPort = port;
        IBindSelector s = getServiceBinder();
        
        // A null binder makes hasCamera throw, which is caught and leaves b false, so no dialog
        // opens for an empty port or when the service is not bound.
        try {
            b = s.hasCamera(port);
        }
        catch(Exception e) {
            
        }
        if (b) {
            showDialogEx(DialogId.CAMERA_VIEW, null);
        }

        if (D) Log.d(TAG, "actionCameraViewLongClick() End");
    }

	@Override
	protected void actionMessageWBImportCompleted() {
		// Hands the import completion on to the camera settings view.
		cameraSettingView.setWBImportCompleted();
	}
    
    /**
     * View operation
     */
    private void setConnectToView() {
        // Marks all nine controllers connected without changing the camera they hold;
        // setCameraToView does the same for a connected camera after setting it.
        monitorView.setConnected();
        controlView.setConnected();
        zoomView.setConnected();
        ptzControlView.setConnected();
        ptzPresetView.setConnected();
        ptzStatusView.setConnected();
        mptButtonView.setConnected();
        cameraSettingView.setConnected();
        cameraStatusView.setConnected();
    }

    /**
     * Used on CONNECT_DISCONNECTED: the controllers keep their camera but show it as disconnected,
     * unlike clearCameraFromView.
     */
    private void setDisconnectToView() {
        monitorView.setDisconnected();
        controlView.setDisconnected();
        zoomView.setDisconnected();
        ptzControlView.setDisconnected();
        ptzPresetView.setDisconnected();
        ptzStatusView.setDisconnected();
        mptButtonView.setDisconnected();
        cameraSettingView.setDisconnected();
        cameraStatusView.setDisconnected();
    }

    private void setCameraToView(Camera c) {
        if (null != c) {
            // A null camera changes nothing here; callers use clearCameraFromView for that case.
            // isDigital is refreshed first so the next DIS dialog matches this camera.
            isDigital = c.hasDigitalPTZ();
            
            cameraStatusView.setCamera(c);
            monitorView.setCamera(c);
            zoomView.setCamera(c);
            ptzControlView.setCamera(c);
            ptzPresetView.setCamera(c);
            ptzStatusView.setCamera(c);
            mptButtonView.setCamera(c);
            cameraSettingView.setCamera(c);
            controlView.setCamera(c);
        	
        	// The connection state is applied after every controller has the camera. FFZ is read
        	// from preferences, default true, only for a connected camera.
        	if (c.isConnected()) {
        		cameraStatusView.setConnected();
            	monitorView.setConnected();
        		zoomView.setConnected();
        		ptzControlView.setConnected();
        		ptzPresetView.setConnected();
        		ptzStatusView.setConnected();
        		mptButtonView.setConnected();
        		cameraSettingView.setConnected();
        		controlView.setConnected();
        		
        		// get FFZ details from preferences
        		monitorView.setFFZSetting(getPreferences().getBoolean(getString(R.string.pref_key_ffz), true));
        	}
        	else {
        		cameraStatusView.setDisconnected();
            	monitorView.setDisconnected();
        		zoomView.setDisconnected();
        		ptzControlView.setDisconnected();
        		ptzPresetView.setDisconnected();
        		ptzStatusView.setDisconnected();
        		mptButtonView.setDisconnected();
        		cameraSettingView.setDisconnected();
        		controlView.setDisconnected();
        	}
        }
    }

    private void clearCameraFromView() {
    	// The same nine controllers as setCameraToView are each given null.
    	monitorView.clearCamera(null);
    	controlView.clearCamera(null);
    	zoomView.clearCamera(null);
    	ptzControlView.clearCamera(null);
    	ptzPresetView.clearCamera(null);
    	ptzStatusView.clearCamera(null);
        mptButtonView.clearCamera(null);
        cameraSettingView.clearCamera(null);
    	cameraStatusView.clearCamera(null);
    }

    /**
     * c must be non-null, since its setMonitorInfo is called; callers pass only a connected
     * camera. The surface's default bounds go in the order top, left, bottom, right before the
     * manager receives the camera.
     */
    private void setCameraToPTZManager(Camera c) {
        // from surface details get the digital zoom range
        if (null != surfaceImageView) {
            c.setMonitorInfo(
                    surfaceImageView.getDefaultTop(),
                    surfaceImageView.getDefaultLeft(),
                    surfaceImageView.getDefaultBottom(),
                    surfaceImageView.getDefaultRight());
        }
        mManager.setCamera(c);
    }

    private void clearCameraFromPTZManager() {
    	mManager.clearCamera();
    }

    /**
     * dialog updation operation
     */
	private void updateCameraViewDialog(Camera c) {
	    if (D) Log.d(TAG, "updateCameraViewDialog() Start");
        if (null != cameraViewDialog) {
            // All three buttons start disabled, so with no camera only the remaining actions work;
            // a connected camera gets setConnectText(false), a disconnected one
            // setConnectText(true).
            cameraViewDialog.setConnectEnable(false);
            cameraViewDialog.setUpEnable(false);
            cameraViewDialog.setDownEnable(false);
            // Example of the move limits below: port 0 enables only down, port 3 only up, ports 1
            // and 2 both, so the swapPort target stays within 0 to 3.
            if (null != c) {
                cameraViewDialog.setConnectEnable(true);
                if (c.isConnected()) {
                    cameraViewDialog.setConnectText(false);
                }
                else {
                    cameraViewDialog.setConnectText(true);
                }
                // first camera cannot move up
                if (swapCameraPort != 0) {
                    cameraViewDialog.setUpEnable(true);
                }
                // last camera cannot move down
                if (swapCameraPort != 3) {
                    cameraViewDialog.setDownEnable(true);
                }
            }
        }
	    if (D) Log.d(TAG, "updateCameraViewDialog() End");
	}

	private void setZoomSpeedToManager() {
        if (D) Log.d(TAG, "setZoomSpeedToManager() Start");

	    final int def = -1;
	    
	    // A missing preference gives 0. Values 0, 1 and 2 pass through unchanged; any other maps
	    // to -1 and the manager is left as it is. Example: a stored 5 gives m = -1, so
	    // setZoomSpeed is not called.
	    int n = getPreferences().getInt(
	            getString(R.string.pref_key_zoom),
	            0);
	    int m = def;
	    switch(n) {
	        case 0:
	            m = 0;
	            break;
	        case 1:
	            m = 1;
	            break;
	        case 2:
	            m = 2;
	            break;
	        default:
	            m = def;
	            break;
	    }
	    if (m >= 0) {
	        mManager.setZoomSpeed(m);
	    }
        if (D) Log.d(TAG, "setZoomSpeedToManager() End");
	}
	
    /**
     * View definition operation
     */
    private void initViews() {
        if (D) {
            Log.d(TAG, "initViews() Start");
        }

        // Each layout view is looked up once into an 84-slot array and then handed out in groups.
        // The slot numbers are local to this method; what counts is which position of each temp
        // array a view goes into, since that is what the receiving controller gets.
        View[] views = new View[84];
        views[0] = findViewById(R.id.multi_main_view_zoom_t);
        views[1] = findViewById(R.id.multi_main_view_zoom_w);
        views[2] = findViewById(R.id.multi_main_view_ptz_control_tilt_up);
        views[3] = findViewById(R.id.multi_main_view_ptz_control_tilt_down);
        views[4] = findViewById(R.id.multi_main_view_ptz_control_pan_left);
        views[5] = findViewById(R.id.multi_main_view_ptz_control_pan_right);
        views[6] = findViewById(R.id.multi_main_view_ptz_control_pt_speed);
        views[7] = findViewById(R.id.multi_main_view_ptz_preset_home);
        views[8] = findViewById(R.id.multi_main_view_ptz_preset_1);
        views[9] = findViewById(R.id.multi_main_view_ptz_preset_2);
        views[10] = findViewById(R.id.multi_main_view_ptz_preset_3);
        views[11] = findViewById(R.id.multi_main_view_ptz_preset_4);
        views[12] = findViewById(R.id.multi_main_view_ptz_preset_reg);
        views[13] = findViewById(R.id.multi_main_view_rec_start);
        views[14] = findViewById(R.id.multi_main_view_rec_stop);
        views[15] = findViewById(R.id.multi_main_view_rec_lock);
        views[16] = findViewById(R.id.multi_main_view_focus_auto);
        views[17] = findViewById(R.id.multi_main_view_focus_manual);
        views[18] = findViewById(R.id.multi_main_view_focus_far);
        views[19] = findViewById(R.id.multi_main_view_focus_near);
        views[20] = findViewById(R.id.multi_main_view_settings);
        views[21] = findViewById(R.id.multi_main_view_motion_pan_tilt);
        views[22] = findViewById(R.id.multi_main_view_camera_1);
        views[23] = findViewById(R.id.multi_main_view_camera_2);
        views[24] = findViewById(R.id.multi_main_view_camera_3);
        views[25] = findViewById(R.id.multi_main_view_camera_4);
        views[26] = findViewById(R.id.multi_main_view_focus_auto_indi);
        views[27] = findViewById(R.id.multi_main_view_focus_manual_indi);
        views[28] = findViewById(R.id.multi_main_view_battery_status);
        views[30] = findViewById(R.id.multi_main_view_sdcard_status);
        views[31] = findViewById(R.id.multi_main_view_video_mode);
        views[32] = findViewById(R.id.multi_main_view_rec_status);
        views[34] = findViewById(R.id.multi_main_view_tilt_direction);
        views[33] = findViewById(R.id.multi_main_view_pan_direction);
        views[35] = findViewById(R.id.multi_main_view_zoom_icon);
        views[36] = findViewById(R.id.multi_main_view_monitor_auth);
        views[37] = findViewById(R.id.multi_main_view_monitor_video);
        views[38] = findViewById(R.id.multi_main_view_monitor_audio);
        views[39] = findViewById(R.id.multi_main_view_monitor_control);
        views[69] = findViewById(R.id.multi_main_view_ptz_preset_area);
        views[65] = findViewById(R.id.multi_main_view_camera_1_area);
        views[40] = findViewById(R.id.multi_main_view_camera_1_auth);
        views[41] = findViewById(R.id.multi_main_view_camera_1_video);
        views[42] = findViewById(R.id.multi_main_view_camera_1_sound);
        views[43] = findViewById(R.id.multi_main_view_camera_1_control);
        views[66] = findViewById(R.id.multi_main_view_camera_2_area);
        views[44] = findViewById(R.id.multi_main_view_camera_2_auth);
        views[45] = findViewById(R.id.multi_main_view_camera_2_video);
        views[46] = findViewById(R.id.multi_main_view_camera_2_sound);
        views[47] = findViewById(R.id.multi_main_view_camera_2_control);
        views[67] = findViewById(R.id.multi_main_view_camera_3_area);
        views[48] = findViewById(R.id.multi_main_view_camera_3_auth);
        views[49] = findViewById(R.id.multi_main_view_camera_3_video);
        views[50] = findViewById(R.id.multi_main_view_camera_3_sound);
        views[51] = findViewById(R.id.multi_main_view_camera_3_control);
        views[68] = findViewById(R.id.multi_main_view_camera_4_area);
        views[52] = findViewById(R.id.multi_main_view_camera_4_auth);
        views[53] = findViewById(R.id.multi_main_view_camera_4_video);
        views[54] = findViewById(R.id.multi_main_view_camera_4_sound);
        views[55] = findViewById(R.id.multi_main_view_camera_4_control);
        views[29] = findViewById(R.id.multi_main_view_sdcard_remains);
        views[56] = findViewById(R.id.multi_main_view_zoom_position);
        views[57] = findViewById(R.id.multi_main_view_tilt_position);
        views[58] = findViewById(R.id.multi_main_view_pan_position);
        views[60] = findViewById(R.id.multi_main_view_camera_1_name);
        views[61] = findViewById(R.id.multi_main_view_camera_2_name);
        views[62] = findViewById(R.id.multi_main_view_camera_3_name);
        views[63] = findViewById(R.id.multi_main_view_camera_4_name);
        views[59] = findViewById(R.id.multi_main_view_monitor_name);
        views[70] = findViewById(R.id.multi_main_view_control_area);
        views[71] = getListView();
        views[72] = findViewById(R.id.multi_main_view_setting_list_area);
        views[64] = findViewById(R.id.multi_main_view_monitor);
        views[74] = findViewById(R.id.multi_main_view_list_header_close_button);
        views[75] = findViewById(R.id.multi_main_view_list_header_title);
        views[76] = findViewById(R.id.multi_main_view_base);
        views[77] = findViewById(R.id.multi_main_view_rec_indi_icon);
        views[78] = findViewById(R.id.multi_main_view_monitor_area);
        views[79] = findViewById(R.id.multi_main_view_ptz_control_pt_speed_indi_1);
        views[80] = findViewById(R.id.multi_main_view_ptz_control_pt_speed_indi_2);
        views[81] = findViewById(R.id.multi_main_view_ptz_control_pt_speed_indi_3);
        views[82] = findViewById(R.id.multi_main_view_monitor_disc);
        views[83] = findViewById(R.id.multi_main_view_monitor_touch);
        // views[76] is the base layout, the same view that setMain makes visible.
        setBaseView(views[76]);

        // Zoom
        View[] temp = {views[0], views[1]};
        zoomView = new ZoomControlView(temp, mManager);
        
        // Control
        temp = new View[8];
        // Position in temp, not line order, decides each role: pan left goes to temp[3] and pan
        // right to temp[2], then the speed button and its three indicators.
        temp[0] = views[2];
        temp[1] = views[3];
        temp[3] = views[4];
        temp[2] = views[5];
        temp[4] = views[6];
        temp[5] = views[79];
        temp[6] = views[80];
        temp[7] = views[81];
        ptzControlView = new PTZControlView(temp, mManager);
        
        // Preset
        temp = new View[] {views[8], views[9], views[10], views[11], views[12], views[7], views[69]};
        ptzPresetView = new PTZPresetView(temp, mManager);

        // Status
        temp = new View[] {views[28], views[30], views[29], views[31], views[32]};
        cameraStatusView = new CameraStatusView(temp);
        
        // Monitor
        temp = new View[9];
        temp[1] = views[59];
        temp[3] = views[37];
        temp[4] = views[38];
        temp[5] = views[36];
        temp[2] = views[39];
        temp[0] = views[64];
        temp[7] = views[82];
        temp[8] = views[83];
        temp[6] = views[78];
        // Monitor slot 0 is the surface view, also kept as surfaceImageView at the end of this
        // method.
        monitorView = new MonitorView(temp, lpcmPlayer, mManager);
        
        // REC/Focus
        temp = new View[11];
        temp[3] = views[16];
        temp[4] = views[17];
        temp[5] = views[19];
        temp[6] = views[18];
        temp[7] = views[26];
        temp[8] = views[27];
        temp[0] = views[13];
        temp[1] = views[14];
        temp[2] = views[15];
        temp[9] = views[70];
        temp[10] = views[77];
        controlView = new RecFocusControlView(temp);

        //Camera 1
        temp = new View[8];
        // One temp array is reused for all four cameras; each CameraView is built before its slots
        // are overwritten with the next camera's views, and each gets an OnCameraViewListenerImpl
        // carrying its index 0 to 3.
        temp[1] = views[60];
        temp[3] = views[41];
        temp[4] = views[42];
        temp[5] = views[40];
        temp[2] = views[43];
        temp[0] = views[22];
        temp[7] = views[65];
        cameraView[0] = new CameraView(temp, new OnCameraViewListenerImpl(0));
        //Camera 2
        temp[1] = views[61];
        temp[3] = views[45];
        temp[4] = views[46];
        temp[5] = views[44];
        temp[2] = views[47];
        temp[0] = views[23];
        temp[7] = views[66];
        cameraView[1] = new CameraView(temp, new OnCameraViewListenerImpl(1));

        //Camera 3
        temp[1] = views[62];
        temp[3] = views[49];
        temp[4] = views[50];
        temp[5] = views[48];
        temp[2] = views[51];
        temp[0] = views[24];
        temp[7] = views[67];
        cameraView[2] = new CameraView(temp, new OnCameraViewListenerImpl(2));

        //Camera 4
        temp[1] = views[63];
        temp[3] = views[53];
        temp[4] = views[54];
        temp[5] = views[52];
        temp[2] = views[55];
        temp[0] = views[25];
        temp[7] = views[68];
        cameraView[3] = new CameraView(temp, new OnCameraViewListenerImpl(3));

        // PTZ Status
        temp = new View[6];
        temp[0] = views[33];
        temp[1] = views[58];
        temp[2] = views[34];
        temp[3] = views[57];
        temp[5] = views[56];
        temp[4] = views[35];
        ptzStatusView = new PTZStatusView(temp, mManager);

        //MPT
        temp = new View[] {views[21]};
        // isSensorAvailable is read here once, at construction.
        mptButtonView = new MotionPanTiltButtonView(
                temp, onClickMPTListenerImpl, isSensorAvailable);

        // Setting view
        temp = new View[4];
        // Both settings views get the same four views in the same positions, so only one of them
        // should be shown at a time, which displayState tracks.
        temp[0] = views[71];
        temp[1] = views[72];
        temp[3] = views[75];
        temp[2] = views[74];
        cameraSettingView = new CameraSettingView(temp,
                getApplicationContext(),
                onCameraSettingDialogListenerImpl,
                onCameraSettingUpdateListenerImpl,
                onCameraSettingListCloseListenerImpl);

        // Application Setting view
        temp = new View[4];
        temp[0] = views[71];
        temp[1] = views[72];
        temp[3] = views[75];
        temp[2] = views[74];
        appSettingView = new AppSettingView(temp,
                getApplicationContext(),
                onAppSettingDialogListenerImpl,
                onAppSettingListCloseListenerImpl,
                onAppSettingClickClearListenerImpl);
        
        // surface image view        
        surfaceImageView = (SurfaceImageView)views[64];

        if (D) {
            Log.d(TAG, "initViews() End");
        }
    }
    
    private boolean isNetworkEnable() {
        // True only when the connectivity service exists, reports an active network, and that
        // network is available; a null at either step gives false.
        boolean ret = false;
        ConnectivityManager con = 
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo info = null;
        if(null != con) {
            info = con.getActiveNetworkInfo();
        }
        if(null != info) {
            if(info.isAvailable()) {
                ret = true;
            }
        }
        return ret;
    }

    private void clearStartMenu() {
        View view;

        // Hides both start screens; each lookup is null-checked, so a layout without them is
        // tolerated.
        view = findViewById(R.id.multi_main_view_start_01);
        if (null != view) {
            view.setVisibility(View.INVISIBLE);
        }
        
        view = findViewById(R.id.multi_main_view_start_02);
        if (null != view) {
            view.setVisibility(View.INVISIBLE);
        } 
    }
    
    private void setNetworkError() {
        View view;
        
        // Shows the first start screen in its error form, with the progress hidden and the text
        // and button visible, and hides the second screen.
        view = findViewById(R.id.multi_main_view_start_01_progress);
        if (null != view) {
            view.setVisibility(View.INVISIBLE);
        }
        
        view = findViewById(R.id.multi_main_view_start_01_text);
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
        
        view = findViewById(R.id.multi_main_view_start_01_button);
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
        
        view = findViewById(R.id.multi_main_view_start_01);
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
        
        view = findViewById(R.id.multi_main_view_start_02);
        if (null != view) {
            view.setVisibility(View.INVISIBLE);
        }
    }
    
    private void setStartMenu() {
        View view;
        
        // Shows the second start screen and hides the first.
        view = findViewById(R.id.multi_main_view_start_01);
        if (null != view) {
            view.setVisibility(View.INVISIBLE);
        }
        
        view = findViewById(R.id.multi_main_view_start_02);
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }      
    }

    private void setMain() {
        // Hides both start screens, then reveals the base layout.
        clearStartMenu();
        View view;
        
        // Start Main
        view = findViewById(R.id.multi_main_view_base);
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
    }
   
    private void startForeground() {
        // Only sets the service's started flag; a null binder or a failing call is ignored.
        IBindSelector s = getServiceBinder();
        
        if(null != s) {
            try {
                s.setStartedFlag();
            }
            catch(Exception e) {
            }
        }
    }
     
    private void setCameraFunction() {
        // The active camera is bound only once the surface is ready, because setCameraToPTZManager
        // reads the surface's default bounds.
        if(surfaceImageView.isReady()) {
            Camera c = getActiveCamera();
        
            if (null != c && c.isConnected()) {
                setCameraToPTZManager(c);
            }
            else {
            	clearCameraFromPTZManager();
            }
            if (null != c) {
                setCameraToView(c);
            }
            else {
                clearCameraFromView();
            }
        }
        else {
            // retry until the surface is ready
            handlerPost(new Runnable() {
                @Override
                public void run() {
                    // Each retry is posted with 100 and checks isResume first, so the loop ends on
                    // pause. Example: if the surface is ready on the third check, two retries are
                    // posted before the camera is bound.
                    if (isResume) {
                        setCameraFunction();
                    }
                }
            }, 100);
        }
    }
    
	private void applyDisplayState() {
		// Dismisses the top dialog, which is the setting menu when called from its buttons, before
		// the chosen list is shown; MONITOR shows nothing new.
		dismissLastDialog();
		switch (displayState) {
			case DisplayState.CAMERA_SETTING :
				cameraSettingView.display(true);
				break;
			case DisplayState.APP_SETTING :
				appSettingView.display(true);
				break;
			default :
				break;
		}
	}
	   
    private void actionServiceConnectedProc() {
        IBindSelector s = getServiceBinder();
        boolean b = false;
        
        // A null binder or a failing call leaves b false, which counts as not started.
        try {
            b = s.getStartedFlag();
        }
        catch(Exception e) {
            
        }

        // Not started: without a network the error screen is shown; with one, the splash
        // preference (default true) picks the start menu, otherwise the flag is set and the
        // selector opens at once.
        if(!b) {
            // Network check
            b = isNetworkEnable();
            if (b) {
                // Splash check
                b = getPreferences().getBoolean(
                            getString(R.string.pref_key_splash), true);
                if (b) {
                    setStartMenu();
                }
                else {
                    clearStartMenu();
                    startForeground();
                    
                    // Start :Selector start
                    startActivityForResult(
                            new Intent(getApplicationContext(), MultiCameraSelectView.class), 0);
                }
            }
            else {
                setNetworkError();
            }
        }
        else {
            // Already started: the main screen is shown, then the state of the active camera is
            // read.
            setMain();
            setBackground();
            int activePort = getActivePort();
            Camera c = getCamera(activePort);
            int cameraStatus = -1;
            if (null != c) {
                try {
                    cameraStatus = s.getCameraState(activePort);
                }
                catch(Exception e) {
                    
                }
            }

            // State 3 shows the connecting dialog; state 2 while camera settings are open returns
            // to monitor through onBackPressed. Any other value does neither, including -1 when
            // there is no camera or the call fails. setCameraFunction then binds the camera.
            if (cameraStatus == 3) {
                showDialogEx(DialogId.CAMERA_CONNECTING, null);
            } else if (cameraStatus == 2 && displayState == DisplayState.CAMERA_SETTING) {
                onBackPressed();
            }
            setCameraFunction();
        }
    }
    
    // --------------------------------- Listener  -----------------------------------------
    private class OnClickMPTListenerImpl implements MotionPanTiltButtonView.OnClickMPTListener {
        /**
         * Opens the motion pan/tilt screen with startActivity, so its return does not pass through
         * onActivityResult.
         */
        @Override
        public void onClickMPT() {
            // startMotionPanTiltView
            startActivity(new Intent(
                    getApplicationContext(),
                    MultiMotionPanTiltView.class));
        }
    }
    
	private class OnSettingMenuClickListener implements SettingMenuDialog.OnButtonClickListener {
        public OnSettingMenuClickListener() {
            super();
        }

        @Override
        public void onButtonClick(int button) {
            // Buttons 1 to 3 set displayState. Any other value leaves it as it is, and
            // applyDisplayState still dismisses the menu.
            switch (button) {
                // Camera selection
                case 1:
                    // Camera selection returns to monitor mode and opens the selector with
                    // startActivity, not for a result.
                    displayState = DisplayState.MONITOR;
    				startActivity(new Intent(getApplicationContext(), MultiCameraSelectView.class));
                    break;
                // Detailed Settings
                case 2:
					displayState = DisplayState.CAMERA_SETTING;
                	break;
                // Application Settings
                case 3:
					displayState = DisplayState.APP_SETTING;
                	break;
                default:
                    break;
            }
			applyDisplayState();
        }
    }
	
	private class OnCameraViewDialogListenerImpl implements CameraViewDialog.OnButtonClickListener {
	    @Override
	    public void onButtonClick(int position) {
	        if (D) Log.d(TAG, "onButtonClick() Start");

	        // Acts on swapCameraPort; with no camera there or no binder nothing runs, not even the
	        // dismiss for button 4.
	        Camera c = getCamera(swapCameraPort);
	        IBindSelector s = getServiceBinder();

	        if (null != c && null != s) {
        	    switch (position) {
        	        // move up
        	        case 1 :
        	            try {
        	                // Move up swaps with the next lower port number;
        	                // updateCameraViewDialog enables it only above port 0, so the target
        	                // is at least 0. Move down is limited the same way at port 3.
        	                s.swapPort(swapCameraPort, swapCameraPort - 1);
        	            }
        	            catch(Exception e) {
        	            }
            	        break;
            	    // move down
            	    case 2 :
            	        try {
            	            s.swapPort(swapCameraPort, swapCameraPort + 1);
            	        }
            	        catch(Exception e) {
            	        }
            	        break;
            	    // connect / disconnect
            	    case 3 :
            	        if (c.isConnected()) {
            	            try {
            	                // The dialog is shown before the request, and the flag is set only
            	                // when the call does not throw, and only for the active port, the
            	                // only one whose disconnect would show the dialog. On failure the
            	                // dialog is removed and the flag stays clear.
            	                showDialogEx(DialogId.CAMERA_DISCONNECTING, null);
            	                s.disconnectCamera(swapCameraPort);
            	                if (swapCameraPort == getActivePort()) {
            	                    disconnectFlag = true;
            	                }
            	            }
            	            catch(Exception e) {
            	                dismissLastDialog();
            	            }
            	        }
            	        else {
            	            // Connect shows the connecting dialog before the request is sent;
            	            // exceptions from the request are ignored.
            	            showDialogEx(DialogId.CAMERA_CONNECTING, null);
            	            try {
            	                s.connectCamera(swapCameraPort);
            	            }
            	            catch(Exception e) {
            	            }
            	        }
            	        break;
            	    // Button 4 and any unknown value only dismiss the top dialog.
            	    case 4 :
            	    default :
            	        dismissLastDialog();
            	        break;
        	    }
	        }

	        if (D) Log.d(TAG, "onButtonClick() End");
	    }
	}
	
	private class OnCameraSettingUpdateListenerImpl implements CameraSettingView.OnCameraSettingUpdateListener {
	    @Override
        public void onUpdate(String[] values) {
	        if (D) Log.d(TAG, "onUpdate() Start");
	        // The new values are not read here; only the auto status indicators are refreshed.
	        cameraStatusView.updateAutoStatus();

	        if (D) Log.d(TAG, "onUpdate() End");
	    }
    }
	
    private class OnCameraSettingDialogListenerImpl implements
            CameraSettingView.OnCameraSettingDialogListener {

        public OnCameraSettingDialogListenerImpl() {
            super();
        }

        @Override
        public void onShowDialog(int index, int pos) {
            if (D) Log.d(TAG, "onShowDialog() Start");

            // pos travels in the Bundle to onPrepareDialog. Indices 1 to 9 map in order to the
            // setting dialogs, 10 opens the white balance import dialog with no position, and any
            // other index shows nothing. Example: index 5, pos 1 shows SETTING_VIDEO_QUALITY with
            // item 1 checked.
            Bundle bundle = new Bundle();
            bundle.clear();
            bundle.putInt(KEY_DIALOG_POSITION, pos);
            switch(index) {
                case 1 :
					showDialogEx(DialogId.SETTING_DIS, bundle);
                    break;
                case 2 :
                    showDialogEx(DialogId.SETTING_BRIGHTNESS, bundle);
                    break;
                case 3 :
                    showDialogEx(DialogId.SETTING_SHUTTER_SPEED, bundle);
                    break;
                case 4 :
                    showDialogEx(DialogId.SETTING_WHITE_BALANCE, bundle);
                    break;
                case 5 :
                    showDialogEx(DialogId.SETTING_VIDEO_QUALITY, bundle);
                    break;
                case 6 :
                    showDialogEx(DialogId.SETTING_LIGHT, bundle);
                    break;
                case 7 :
                    showDialogEx(DialogId.SETTING_INFO_LAMP, bundle);
                    break;
                case 8 :
                    showDialogEx(DialogId.SETTING_DATE_REC_POS, bundle);
                    break;
                case 9 :
                    showDialogEx(DialogId.SETTING_DATE_REC_SEC, bundle);
                    break;
                case 10 :
                    showDialogEx(DialogId.SETTING_WB_IMPORT, null);
                    break;
                default :
                    break;
            }

			if (D) Log.d(TAG, "onShowDialog() End");
        }

        @Override
        public void onLoadingDialog(int index) {
            if (D) Log.d(TAG, "onLoadingDialog() Start");

            // Indices 1 to 9 share one progress dialog while a setting is applied; 10 shows the
            // import dialog instead.
            switch (index) {
                case 1 :
                case 2 :
                case 3 :
                case 4 :
                case 5 :
                case 6 :
                case 7 :
                case 8 :
                case 9 : {
					showDialogEx(DialogId.SETTING_PROGRESS, null);
                    break;
				}
                case 10 : {
                    showDialogEx(DialogId.SETTING_WB_IMPORT, null);
                    break;
				}
                default :
                    break;
            }

			if (D) Log.d(TAG, "onLoadingDialog() End");
        }

        @Override
        public void onDismissDialog(int index) {
            if (D) Log.d(TAG, "onDismissDialog() Start");

			// The index is ignored; whatever dialog is on top is dismissed.
			dismissLastDialog();

			if (D) Log.d(TAG, "onDismissDialog() End");
        }
    }

    private class OnCameraSettingListCloseListenerImpl implements
            CameraSettingView.OnCameraSettingListCloseListener {
        @Override
        public void onClose() {
            if (D) Log.d(TAG, "onClose() Start");

            // Closing the list acts exactly like a back press in camera settings mode.
            onBackPressed();

            if (D) Log.d(TAG, "onClose() End");
        }
    }

    private class OnAppSettingDialogListenerImpl implements AppSettingView.OnAppSettingDialogListener {
		
        @Override
        public void onShowDialog(int index) {
            if (D) Log.d(TAG, "onShowDialog() index=" + index);
            
            switch(index) {
                // zoom speed
                case 1:
                    showDialogEx(DialogId.ZOOM_SETTING, null);
                    break;
                // background
                case 2:
                    showDialogEx(DialogId.BACKGROUND_SETTING, null);
                    break;
                default:
                    break;
            }
        }
		
        @Override
        public void onDismissDialog(int index) {
            if (D) Log.d(TAG, "onDismissDialog() index= " + index);
            
            switch(index) {
                // zoom speed
                case 1:
                    // After the zoom dialog closes, the stored choice goes to the manager at once
                    // instead of waiting for the next resume or pause.
                    dismissLastDialog();
                    setZoomSpeedToManager();
                    break;
                // background
                case 2:
                    // Closing the background dialog only dismisses it and then reaches default,
                    // which does nothing more; the background is applied in onBackgroundChanged.
                    dismissLastDialog();
                default:
                    break;
            }
        }
        
        @Override
        public void onBackgroundChanged(int index) {
            if (D) Log.d(TAG, "onBackgroundChanged() index=" + index);
            // The index is not passed on; setBackground is called without it.
            setBackground();
        }
        
        @Override
        public void onFFZChanged() {
            if (D) Log.d(TAG, "onFFZChanged() Start");
            // The FFZ preference defaults to true here, as in setCameraToView.
            monitorView.setFFZSetting(getPreferences().getBoolean(getString(R.string.pref_key_ffz), true));
            if (D) Log.d(TAG, "onFFZChanged() End");
		}
	}
    
    private class OnAppSettingListCloseListenerImpl implements
            AppSettingView.OnAppSettingListCloseListener {
        @Override
        public void onClose() {
            if (D) Log.d(TAG, "onClose() Start");

            onBackPressed();

            if (D) Log.d(TAG, "onClose() End");
        }
    }

    private class OnAppSettingClickClearListenerImpl
            implements AppSettingView.OnAppSettingClickClearListener {
        @Override
        public void onClick() {
            // Clear preset information.
            BaseCameraDatabase db = getLanDB();
            // The LAN and WAN databases are cleared independently; a null one is skipped without
            // affecting the other.
            if(null != db) {
                db.deleteAllPTZPreset();
            }
            db = getWanDB();
            if(null != db) {
                db.deleteAllPTZPreset();
            }
        }
    }	
    
    private class OnAppExitDialogListenerImpl implements AppExitDialog.OnAppExitDialogListener {
        public OnAppExitDialogListenerImpl() {
            super();
        }

        @Override
        public void onClickOk() {
            if (D) Log.d(TAG, "onClickOk() Start");
            
            // Stops the service, then shows the exit progress dialog; finish is called in
            // actionMessageStopped, not here.
            IBindSelector s = getServiceBinder();
            if(null != s) {
                try {
                    s.stop();
                }
                catch(Exception e) {
                    
                }
            }
            showDialogEx(DialogId.APP_EXIT_PROGRESS, null);
            
            if (D) Log.d(TAG, "onClickOk() End");
        }

        @Override
        public void onClickCancel() {
            if (D) Log.d(TAG, "onClickCancel() Start");

            if (D) Log.d(TAG, "onClickCancel() End");
        }
    }
    
    // Connection dialog listeners
	private class OnCameraConnectingDialogListenerImpl implements CameraConnectingDialog.OnCameraConnectingDialogListener {
		public OnCameraConnectingDialogListenerImpl() {
			super();
		}
		
		@Override
		public void onClickCancel(String uid) {
	        if (D) Log.d(TAG, "onClickCancel() Start");
	        
	        // Cancelling a connect disconnects the active camera and sets disconnectFlag so that
	        // disconnect does not show the DISCONNECTED dialog; with a null binder or a throwing
	        // call the flag stays clear.
	        IBindSelector s = getServiceBinder();
	        try {
                s.disconnectCameraActive();
                disconnectFlag = true;
            }
	        catch(Exception e) {
	            
	        }
        }
	}
    
	private class OnCameraDisconnectingDialogListenerImpl implements CameraDisconnectingDialog.OnCameraDisconnectingDialogListener{
		@Override
		public void onClickCancel(String uid) {
			
		}
	}
	
    /**
     * OK on these error dialogs needs no further action from this screen, so the handlers are
     * empty.
     */
    private class OnCameraConnectFailedDialogListenerImpl implements CameraConnectFailedDialog.OnCameraConnectFailedDialogListener {
        @Override
        public void onClickOk() {
            
        }
    }
    
    private class OnCameraLoginFailedDialogListenerImpl implements CameraLoginFailedDialog.OnCameraLoginFailedDialogListener {
        @Override
        public void onClickOk() {
            
        }
    }
    
    private class OnCameraVersionErrorDialogListenerImpl implements CameraVersionErrorDialog.OnCameraVersionErrorDialogListener {
        @Override
        public void onClickOk() {
            
        }
    }
    
    private class OnAuthErrorDialogListenerImpl implements AuthErrorDialog.OnAuthErrorDialogListener {
        @Override
        public void onClickOk() {
            
        }
    }

    private class OnCameraDisconnectedDialogListenerImpl implements CameraDisconnectedDialog.OnCameraDisconnectedDialogListener {
        @Override
        public void onClickOk() {
            
        }
    }
    
    private class OnEulaDialogListenerImpl implements EulaDialog.OnEulaDialogListener {
        @Override
        public void onClickOk() {
            if (D) Log.d(TAG, "onClickOk() Start");
            
            // Acceptance is stored synchronously, so actionServiceConnected skips the EULA from
            // now on; startup then goes on as if it had been accepted earlier.
            getPreferences().edit().putBoolean(getString(R.string.pref_key_eula), true).commit();
            
            actionServiceConnectedProc();
            
            if (D) Log.d(TAG, "onClickOk() End");
        }

        @Override
        public void onClickCancel() {
            if (D) Log.d(TAG, "onClickCancel() Start");
            
            // Declining stores nothing, so the EULA is asked again next time; the service is
            // stopped, with a null binder or failure ignored.
            IBindSelector s = getServiceBinder();
            
            if(null != s) {
                try {
                    s.stop();
                }
                catch(Exception e) {
                    
                }
            }
            
            if (D) Log.d(TAG, "onClickCancel() End");
        }
    }
    
    // Display states and dialog IDs ---------------------------------------------------
    public interface DisplayState {
        /**
         * Values of displayState: the monitor view, the camera settings list and the app settings
         * list.
         */
        int MONITOR = 0;
        int CAMERA_SETTING = 1;
        int APP_SETTING = 2;
    }

    /**
     * Ids 1 to 25 are the keys that onCreateDialog builds and onPrepareDialog adjusts; they sit
     * beside the ids of the base activity's DialogId.
     */
    public interface DialogId extends BaseActivity.DialogId {
    	int SETTING_MENU			 = 1;
    	int SETTING_DIS              = 2;
    	int SETTING_BRIGHTNESS       = 3;
    	int SETTING_SHUTTER_SPEED    = 4;
    	int SETTING_WHITE_BALANCE    = 5;
    	int SETTING_VIDEO_QUALITY    = 6;
    	int SETTING_LIGHT            = 7;
    	int SETTING_INFO_LAMP        = 8;
    	int SETTING_DATE_REC_POS     = 9;
    	int SETTING_DATE_REC_SEC     = 10;
    	int SETTING_WB_IMPORT   	 = 11;
    	int CAMERA_VIEW              = 12;
    	int ZOOM_SETTING             = 13;
    	int BACKGROUND_SETTING       = 14;
    	int APP_EXIT                 = 15;
    	int APP_EXIT_PROGRESS        = 16;
    	int CAMERA_CONNECTING        = 17;
    	int CAMERA_DISCONNECTING     = 18;
    	int SETTING_PROGRESS 	     = 19;
        int CAMERA_CONNECT_FAILED    = 20;
        int CAMERA_LOGIN_FAILED      = 21;
        int CAMERA_VERSION_ERROR     = 22;
        int AUTH_ERROR               = 23;
        int DISCONNECTED             = 24;        
        int EULA                     = 25;        
    }
}
