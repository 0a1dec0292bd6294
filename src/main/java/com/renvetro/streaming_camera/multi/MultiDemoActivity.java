/*
 * Runs a self-contained demo of the multi-camera control screen that only changes local flags and
 * view indices and never reaches a camera. onCreate builds the listeners, finds each control
 * group's views and sets its starting look. Click handlers then toggle the speed, preset, record
 * and focus state. displayState selects what Back and list taps do, and the app-setting list is
 * opened from the setting-menu dialog. Dialogs go through showDialog ids, and the chosen
 * background index is read from default SharedPreferences.
 */
package com.renvetro.streaming_camera.multi;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.renvetro.streaming_camera.multi.platform.dialog.BackgroundSettingDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingMenuDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.ZoomSettingDialog;
import com.renvetro.streaming_camera.multi.platform.widget.CameraViewIconView;
import com.renvetro.streaming_camera.multi.platform.widget.FocusAutoButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.FocusIndiIconView;
import com.renvetro.streaming_camera.multi.platform.widget.FocusManualButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.Preset1ButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.Preset2ButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.Preset3ButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.Preset4ButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.PresetRegButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.RecIndiIconView;
import com.renvetro.streaming_camera.multi.platform.widget.RecLockButton;

public class MultiDemoActivity extends ListActivity {	
	
	private static final boolean D = false;
	
	private static final String TAG = "C2N MultiDemoActivity";
	
	
	/**
	 * Ids passed to showDialog. onCreateDialog builds the dialog for each id, and onPrepareDialog
	 * refreshes it before it is shown.
	 */
	public interface DialogId {
		public static final int SETTING_MENU = 1;
		public static final int ZOOM_SETTING = 13;
		public static final int BACKGROUND_SETTING = 14;
	}
	/**
	 * Tracks which panel is up. It decides how onBackPressed and onListItemClick behave, and
	 * MONITOR is the starting value.
	 */
	public interface DisplayState {
		public static final int MONITOR = 0;
		public static final int CAMERA_SETTING = 1;
		public static final int APP_SETTING = 2;
	}
	
	
	private SharedPreferences preferences;
	
	private AppSettingView appSettingView;

	private CameraViewIconView camera1;
	private CameraViewIconView camera2;
	private CameraViewIconView camera3;
	private CameraViewIconView camera4;

	private FocusIndiIconView autoIndi;
	private FocusIndiIconView manualIndi;
	
	private RecIndiIconView recIndi;
	
	private View presetArea;
	private PresetRegButtonView presetReg;
	private Preset1ButtonView preset1;
	private Preset2ButtonView preset2;
	private Preset3ButtonView preset3;
	private Preset4ButtonView preset4;

	private View speed1;
	private View speed2;
	private View speed3;

	private RecLockButton recLockButton;
	private View recButton;
	private View recStopButton;

	private View farButton;
	private View nearButton;
	
	private FocusAutoButtonView autoButton;
	private FocusManualButtonView manualButton;

	/**
	 * Cycles 0, 1, 2, and the number of lit speed indicators is speed + 1.
	 */
	private int speed;
	/**
	 * True while preset registration mode is on, when the preset area uses its regmode background
	 * and all preset buttons use index 1.
	 */
	private boolean preset;
	/**
	 * True while recording is locked, which disables the start and stop buttons.
	 */
	private boolean recLock;
	private boolean rec;

	private int displayState;
	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_demo_activity);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(
        		getApplicationContext());

        
        // These listeners must exist before initAppSettingView, which passes them to the
        // AppSettingView constructor; creating them later would hand it nulls.
        onSettingMenuListener = new OnSettingMenuClickListener();
        
        onAppSettingDialogListenerImpl = new OnAppSettingDialogListenerImpl();
        onAppSettingListCloseListenerImpl = new OnAppSettingListCloseListenerImpl();
        onAppSettingClickClearListenerImpl = new OnAppSettingClickClearListenerImpl();
        
        displayState = DisplayState.MONITOR;
        
        // Each init method finds its own views, so all of them must run after setContentView.
        initAppSettingView();
        
        initSpeed();
        initPreset();
        initRec();
        initFocus();
        
        initCameraView();
        
    }
    @Override
    public void onResume() {
    	super.onResume();
    	
        // Runs on every resume so that a background stored in preferences is applied each time the
        // screen returns.
        initBackground();
    }
    
    @Override
    public void onBackPressed() {
    	// From MONITOR, Back performs the normal activity back. From CAMERA_SETTING it does
    	// nothing. From APP_SETTING it only hides the settings list and returns to MONITOR.
    	switch (displayState) {
		case DisplayState.MONITOR:
			super.onBackPressed();
			break;
		case DisplayState.CAMERA_SETTING:
			break;
		case DisplayState.APP_SETTING:
			displayState = DisplayState.MONITOR;
			appSettingView.display(false);
			break;

		default:
			break;
		}
    }
	
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Row taps reach the settings view only in APP_SETTING; in every other state they are
		// ignored.
		switch (displayState) {
		case DisplayState.MONITOR:
			break;
		case DisplayState.CAMERA_SETTING:
			break;
		case DisplayState.APP_SETTING:
			appSettingView.clickItem(position);
			break;

		default:
			break;
		}
	}
	
	/** {@inheritDoc} */
    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
    	// Called before each show of a managed dialog, so the zoom and background dialogs re-read
    	// their checked index and listener every time they open. The menu enables only the
    	// app-setting entry.
    	switch (id) {
		case DialogId.SETTING_MENU:
			if (dialog instanceof SettingMenuDialog) {
				SettingMenuDialog setDialog = (SettingMenuDialog) dialog;
				setDialog.setCameraSelectEnabled(false);
				setDialog.setCameraSettingEnabled(false);
				setDialog.setAppSettingEnabled(true);
			}
			break;
		case DialogId.ZOOM_SETTING:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog settingDialog = (SettingSingleDialog) dialog;
				settingDialog.checkedIndex(appSettingView.getZoomIndex());
				settingDialog.setOnItemClickListener(appSettingView.getZoomListenerImpl());
			}
			break;
		case DialogId.BACKGROUND_SETTING:
			if (dialog instanceof SettingSingleDialog) {
				SettingSingleDialog settingDialog = (SettingSingleDialog) dialog;
				settingDialog.checkedIndex(appSettingView.getBackgroundIndex());
				settingDialog.setOnItemClickListener(appSettingView.getBackgroundListenerImpl());
			}
			break;
		default:
			break;
		}
    }
    
	/** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(int id, Bundle data) {
    	Dialog ret = null;
    	
    	switch (id) {
		case DialogId.SETTING_MENU:
			// The menu is placed at the top-right corner, and verticalMargin 0.1f pushes it down
			// by a tenth of the container height.
			ret = new SettingMenuDialog(this, onSettingMenuListener);
			WindowManager.LayoutParams lp = ret.getWindow().getAttributes();
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			lp.verticalMargin = 0.1f;
			ret.getWindow().setAttributes(lp);	
			break;
		case DialogId.ZOOM_SETTING:
			ret = new ZoomSettingDialog(this);
			break;
		case DialogId.BACKGROUND_SETTING:
			ret = new BackgroundSettingDialog(this);
			break;

		default:
			break;
		}
    	
    	// An unknown id returns null.
    	return ret;
    }
	
	
	
	private void setBackground() {
		int backgroundId;
		// The stored index chooses the drawable, and 0 is used when no value is stored. Any value
		// outside 0–2 falls back to back_01, so a stored 5 shows back_01.
		int backgroundIndex = preferences.getInt(getString(R.string.pref_key_background), 0);
        switch (backgroundIndex) {
		case 0:
			backgroundId = R.drawable.back_01;
			break;
		case 1:
			backgroundId = R.drawable.back_02;
			break;
		case 2:
			backgroundId = R.drawable.back_03;
			break;
			
		default:
			backgroundId = R.drawable.back_01;
			break;
		}
        View baseView = findViewById(R.id.multi_demo_activity_base);
        // Guards against the base view being absent from the layout, in which case nothing is
        // changed.
        if (null != baseView) {
        	baseView.setBackgroundResource(backgroundId);
        }
	}
	

	/** UI Event */
	private OnSettingMenuClickListener onSettingMenuListener;
	private class OnSettingMenuClickListener implements SettingMenuDialog.OnButtonClickListener {
		@Override
		public void onButtonClick(int button) {
			// Only button 3 is handled; it closes the menu and then shows the settings list.
			switch (button) {
			/** App setting */
			case 3:
				dismissDialog(DialogId.SETTING_MENU);
				displayState = DisplayState.APP_SETTING;
				appSettingView.display(true);
				break;
				
			default:
				break;
			}
		}
		
	}  
	/**
	 * This and the onClick handlers below are public and take one View, the form android:onClick
	 * handlers need. Each one only forwards to a private state method.
	 */
	public void onClickSettingMenu(View v) {
		showDialog(DialogId.SETTING_MENU, null);
	}
	public void onClickCamera1(View v) {
		// Works like a radio group: the tapped camera icon gets index 1 and the other three get
		// index 0. It is visual only.
		camera1.setIndex(1);
		camera2.setIndex(0);
		camera3.setIndex(0);
		camera4.setIndex(0);
	}
	public void onClickCamera2(View v) {
		camera1.setIndex(0);
		camera2.setIndex(1);
		camera3.setIndex(0);
		camera4.setIndex(0);
	}
	public void onClickCamera3(View v) {
		camera1.setIndex(0);
		camera2.setIndex(0);
		camera3.setIndex(1);
		camera4.setIndex(0);
	}
	public void onClickCamera4(View v) {
		camera1.setIndex(0);
		camera2.setIndex(0);
		camera3.setIndex(0);
		camera4.setIndex(1);
	}
	public void onClickRecStart(View v) {
		recStart();
	}
	public void onClickRecStop(View v) {
		recStop();
	}
	public void onClickRecLock(View v) {
		toggleRecLock();
	}
	public void onClickAuto(View v) {
		focusAuto();
	}
	public void onClickManual(View v) {
		focusManual();
	}
	/**
	 * A tap on any preset button leaves registration mode.
	 */
	public void onClickPreset(View v) {
		clearPreset();
	}
	public void onClickPresetReg(View v) {
		togglePreset();
	}
	public void onClickSpeed(View v) {
		toggleSpeed();
	}
	
	
	private void initAppSettingView() {
		// The slot index tells AppSettingView which view is which: 0 is the ListActivity list, 1
		// the list area, 2 the close button and 3 the header title. The order of the assignments
		// does not matter, but the indices do.
		View listView[] = new View[4];
		listView[0] = getListView();
		listView[1] = findViewById(R.id.multi_demo_activity_setting_list_area);
		listView[3] = findViewById(R.id.multi_demo_activity_list_header_title);
		listView[2] = findViewById(R.id.multi_demo_activity_list_header_close_button);
		
		appSettingView = new AppSettingView(listView, getApplicationContext(), 
				onAppSettingDialogListenerImpl, onAppSettingListCloseListenerImpl, onAppSettingClickClearListenerImpl);
	}
	private void initCameraView() {
        camera1 = (CameraViewIconView) findViewById(R.id.multi_demo_activity_camera_1_area);
        camera2 = (CameraViewIconView) findViewById(R.id.multi_demo_activity_camera_2_area);
        camera3 = (CameraViewIconView) findViewById(R.id.multi_demo_activity_camera_3_area);
        camera4 = (CameraViewIconView) findViewById(R.id.multi_demo_activity_camera_4_area);
		
	}
	private void initSpeed() {
        speed1 = findViewById(R.id.multi_demo_activity_ptz_control_pt_speed_indi_1);
        speed2 = findViewById(R.id.multi_demo_activity_ptz_control_pt_speed_indi_2);
        speed3 = findViewById(R.id.multi_demo_activity_ptz_control_pt_speed_indi_3);
        
    	// Starts at speed 0 with only the first indicator lit, the same look toggleSpeed gives for
    	// 0.
    	speed = 0;
    	speed1.setEnabled(true);
    	speed2.setEnabled(false);
    	speed3.setEnabled(false);
	}
	private void initPreset() {
    	preset = false;

    	presetArea = findViewById(R.id.multi_demo_activity_ptz_preset_area);

        presetReg = (PresetRegButtonView) findViewById(R.id.multi_demo_activity_ptz_preset_reg);
        preset1 = (Preset1ButtonView) findViewById(R.id.multi_demo_activity_ptz_preset_1);
        preset2 = (Preset2ButtonView) findViewById(R.id.multi_demo_activity_ptz_preset_2);
        preset3 = (Preset3ButtonView) findViewById(R.id.multi_demo_activity_ptz_preset_3);
        preset4 = (Preset4ButtonView) findViewById(R.id.multi_demo_activity_ptz_preset_4);

        // Starts outside registration mode, with the normal preset background and index 0 on every
        // preset button.
        presetArea.setBackgroundResource(R.drawable.base_preset);
        
        presetReg.setIndex(0);
    	preset1.setIndex(0);
    	preset2.setIndex(0);
    	preset3.setIndex(0);
    	preset4.setIndex(0);
	}
	private void initRec() {
		// Starts locked and not recording. Both record buttons are disabled and the indicator
		// shows index 1, the same look recStop sets.
		recLock = true;

		rec = false;

		recIndi = (RecIndiIconView) findViewById(R.id.multi_demo_activity_rec_indi_icon);
		
		recButton = findViewById(R.id.multi_demo_activity_rec_start);
		recStopButton = findViewById(R.id.multi_demo_activity_rec_stop);
		recLockButton = (RecLockButton) findViewById(R.id.multi_demo_activity_rec_lock);

    	recLockButton.setIndex(0);
    	
    	recIndi.setIndex(1);

    	recButton.setEnabled(false);
    	recStopButton.setEnabled(false);
	}
	private void initFocus() {
        autoIndi = (FocusIndiIconView) findViewById(R.id.multi_demo_activity_focus_auto_indi);
        manualIndi = (FocusIndiIconView) findViewById(R.id.multi_demo_activity_focus_manual_indi);

        autoButton = (FocusAutoButtonView) findViewById(R.id.multi_demo_activity_focus_auto);
        manualButton = (FocusManualButtonView) findViewById(R.id.multi_demo_activity_focus_manual);
        
        nearButton = findViewById(R.id.multi_demo_activity_focus_near);
        farButton = findViewById(R.id.multi_demo_activity_focus_far);
        
    	// Must run last because it touches all six views found above, and it makes auto focus the
    	// starting mode.
    	focusAuto();
	}

	private void toggleSpeed() {
		// Wraps after 2, for example 2 → 3 → 0, which leaves only speed1 enabled. Any other
		// unexpected value also resets to 0 in the default branch.
		++speed;
		if (speed > 2) { 
			speed = 0;
		}

		switch (speed) {
		case 0:
			speed1.setEnabled(true);
	    	speed2.setEnabled(false);
	    	speed3.setEnabled(false);
			break;
		case 1:
			speed1.setEnabled(true);
	    	speed2.setEnabled(true);
	    	speed3.setEnabled(false);
			break;
		case 2:
			speed1.setEnabled(true);
	    	speed2.setEnabled(true);
	    	speed3.setEnabled(true);
			break;

		default:
			speed = 0;
			speed1.setEnabled(true);
	    	speed2.setEnabled(false);
	    	speed3.setEnabled(false);
			break;
		}

		
	}
	/**
	 * The two branches set the regmode or the normal look. clearPreset repeats the normal branch
	 * while forcing the flag to false.
	 */
	private void togglePreset() {
		preset = !preset;

		if (preset) {
			presetArea.setBackgroundResource(R.drawable.base_preset_regmode);
			presetReg.setIndex(1);
	    	preset1.setIndex(1);
	    	preset2.setIndex(1);
	    	preset3.setIndex(1);
	    	preset4.setIndex(1);
		} else {
			presetArea.setBackgroundResource(R.drawable.base_preset);
			presetReg.setIndex(0);
	    	preset1.setIndex(0);
	    	preset2.setIndex(0);
	    	preset3.setIndex(0);
	    	preset4.setIndex(0);
		}
	}
	private void clearPreset() {
		preset = false;
		presetArea.setBackgroundResource(R.drawable.base_preset);
		presetReg.setIndex(0);
    	preset1.setIndex(0);
    	preset2.setIndex(0);
    	preset3.setIndex(0);
    	preset4.setIndex(0);
	}
	/**
	 * Only changes the indicator when recording is actually off. It does not check recLock itself,
	 * so it depends on the record buttons being disabled while locked.
	 */
	private void recStart() {
		if (!rec) {
			rec = true;
			
			recIndi.setIndex(0);
		}
	}
	/**
	 * Stopping when not recording does nothing.
	 */
	private void recStop() {
		if (rec) {
			rec = false;
			
			recIndi.setIndex(1);
		}
	}
	private void toggleRecLock() {
		// Locking forces the indicator to index 1 but keeps the rec flag. Unlocking redraws the
		// indicator from rec, so recording, then locking, then unlocking shows index 1 and then
		// index 0 again.
		recLock = !recLock;

		if (recLock) {
			recLockButton.setIndex(0);
			recIndi.setIndex(1);
			recButton.setEnabled(false);
			recStopButton.setEnabled(false);
		} else {
			recLockButton.setIndex(1);
			recButton.setEnabled(true);
			recStopButton.setEnabled(true);
			
			if (rec) {
				recIndi.setIndex(0);
			} else {
				recIndi.setIndex(1);
			}
		}
	}
	/**
	 * Auto mode gives the auto button and indicator index 0 and the manual pair index 1, and
	 * disables near and far. focusManual sets the mirror image and enables them.
	 */
	private void focusAuto() {
		manualButton.setIndex(1);
		manualIndi.setIndex(1);
		autoButton.setIndex(0);
		autoIndi.setIndex(0);
		
		nearButton.setEnabled(false);
		farButton.setEnabled(false);
	}
	private void focusManual() {
		manualButton.setIndex(0);
		manualIndi.setIndex(0);
		autoButton.setIndex(1);
		autoIndi.setIndex(1);
		
		nearButton.setEnabled(true);
		farButton.setEnabled(true);
	}
	private void initBackground() {
		int backgroundIndex = preferences.getInt(getString(R.string.pref_key_background), 0);
        // Index 0 skips setBackground and leaves whatever background the layout already has.
        if (backgroundIndex != 0) {
        	setBackground();
        }
	}
	
	
	private OnAppSettingDialogListenerImpl onAppSettingDialogListenerImpl;
	/**
	 * Maps AppSettingView's dialog numbers to this activity's ids: 1 is zoom and 2 is background.
	 * Any other number is ignored.
	 */
	private class OnAppSettingDialogListenerImpl implements AppSettingView.OnAppSettingDialogListener {
		@Override
		public void onShowDialog(int dialogId) {
			switch (dialogId) {
			case 1:
				showDialog(DialogId.ZOOM_SETTING, null);
				break;
			case 2:
				showDialog(DialogId.BACKGROUND_SETTING, null);
				break;

			default:
				break;
			}
		}
		@Override
		public void onDismissDialog(int dialogId) {
			switch (dialogId) {
			case 1:
				dismissDialog(DialogId.ZOOM_SETTING);
				break;
			case 2:
				dismissDialog(DialogId.BACKGROUND_SETTING);
				break;

			default:
				break;
			}
		}
		
		@Override
		public void onFFZChanged() {
		}
		@Override
		public void onBackgroundChanged(int index) {
			// The index argument is ignored and setBackground reads preferences again, so the new
			// value has to be stored before this callback runs.
			setBackground();
		}
		
	}
	private OnAppSettingListCloseListenerImpl onAppSettingListCloseListenerImpl;
	private class OnAppSettingListCloseListenerImpl implements AppSettingView.OnAppSettingListCloseListener {
		@Override
		public void onClose() {
			// Going through onBackPressed reuses the APP_SETTING branch, which hides the list and
			// returns to MONITOR.
			MultiDemoActivity.this.onBackPressed();
		}
	}
	private OnAppSettingClickClearListenerImpl onAppSettingClickClearListenerImpl;
	private class OnAppSettingClickClearListenerImpl implements AppSettingView.OnAppSettingClickClearListener {
		@Override
		public void onClick() {
		}
	}
	
}
