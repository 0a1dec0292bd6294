/*
 * Drives a preset panel of four preset buttons, a register button, a home button and a background
 * area. The constructor copies and casts the seven views and gives every button, but not the area,
 * an OnPresetButtonClickListener holding the shared UIEventHandler and a fixed integer code. It
 * then subscribes to preset-status changes, disables everything and applies the current mode.
 * Register mode sets index 1 on the preset and register buttons and uses the register-mode
 * background; execute mode sets index 0 and the plain background. Whether the panel is enabled is
 * decided later by the connection and camera callbacks.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnPresetButtonClickListener;
import com.renvetro.streaming_camera.multi.platform.widget.ImageButtonEx;
import com.renvetro.streaming_camera.multi.platform.widget.LinearLayoutEx;
import com.renvetro.streaming_camera.multi.platform.widget.Preset1ButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.Preset2ButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.Preset3ButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.Preset4ButtonView;
import com.renvetro.streaming_camera.multi.platform.widget.PresetRegButtonView;

public class PTZPresetView extends PTZBaseView {
	private static final String TAG = "C2N PTZPresetView";
	private static final boolean D = false;
	public interface ViewId {
		public static final int PRESET1 = 0;
		public static final int PRESET2 = 1;
		public static final int PRESET3 = 2;
		public static final int PRESET4 = 3;
		public static final int REG = 4;
		public static final int HOME = 5;
		public static final int AREA = 6;
		public static final int MAX = 7;
	}
	/**
	 * The caller's array must hold at least MAX entries, with each slot matching the cast applied
	 * below, or construction throws.
	 */
	private final View[] views = new View[ViewId.MAX];
    private final Preset1ButtonView preset1Button;
    private final Preset2ButtonView preset2Button;
    private final Preset3ButtonView preset3Button;
    private final Preset4ButtonView preset4Button;
    private final PresetRegButtonView regButton;
    private final ImageButtonEx homeButton;
    private final LinearLayoutEx presetBase;
	public PTZPresetView(View[] views, PTZManager manager) {
		super(manager);
		
		// View
		for (int index = 0; index < ViewId.MAX; index++) {
			this.views[index] = views[index];
		}
        preset1Button = (Preset1ButtonView) this.views[ViewId.PRESET1];
        preset2Button = (Preset2ButtonView) this.views[ViewId.PRESET2];
        preset3Button = (Preset3ButtonView) this.views[ViewId.PRESET3];
        preset4Button = (Preset4ButtonView) this.views[ViewId.PRESET4];
        regButton = (PresetRegButtonView) this.views[ViewId.REG];
        homeButton = (ImageButtonEx) this.views[ViewId.HOME];
        presetBase = (LinearLayoutEx) this.views[ViewId.AREA];
        
        // Handler & Listener
		if ( manager != null) {
	        final UIEventHandler mHandler = manager.getUIEventHandler();
	        if (mHandler != null) {
		        // Set Preset Button Listerner
	        	if (views[ViewId.HOME] != null) {
			        views[ViewId.HOME].setOnClickListener(
			        			new OnPresetButtonClickListener(
			        							mHandler, 
			        							6));
	        	}
	        	if (views[ViewId.PRESET1] != null) {
			        views[ViewId.PRESET1].setOnClickListener(
			        			new OnPresetButtonClickListener(
			        							mHandler, 
			        							7));
	        	}
	        	if (views[ViewId.PRESET2] != null) {
			        views[ViewId.PRESET2].setOnClickListener(
			        			new OnPresetButtonClickListener(
			        							mHandler, 
			        							8));
	        	}
	        	if (views[ViewId.PRESET3] != null) {
			        views[ViewId.PRESET3].setOnClickListener(
			        			new OnPresetButtonClickListener(
			        							mHandler, 
			        							9));
	        	}
	        	if (views[ViewId.PRESET4] != null) {
			        views[ViewId.PRESET4].setOnClickListener(
			        			new OnPresetButtonClickListener(
			        							mHandler, 
			        							10));
	        	}
	        	if (views[ViewId.REG] != null) {
			        views[ViewId.REG].setOnClickListener(
			        			new OnPresetButtonClickListener(
			        							mHandler, 
			        							12));
	        	}
	        }
	        
	        manager.addOnPresetStatusChangedListener(new OnPresetStatusChangedListenerImpl());
	        
	        // Current Camera Status
			disabled(this.views);
	        updatePresetMode();
		}
        
	}
	
	/**
	 * Re-reads the registration flag from the manager each time, so construction and the change
	 * listener end in the same state. With no manager, nothing changes.
	 */
	public void updatePresetMode() {
		final PTZManager manager = getManager();
		if (manager != null) {
	        if (manager.isPresetRegistStatus()) {
	        	// Register Mode
	        	setModeReg();
	        } else {
	        	// Execute Mode
	        	setModeExec();
	        }
		}
        
	}

	@Override
	public void setConnected() {
		super.setConnected();
		Camera cur = getCamera();
		PTZManager manager = getManager();
		if (cur != null) {
			if (cur.isControlOn()) {
				if (manager != null && manager.isPanTiltControllable()) {
					enabled(views);
				} else {
					disabled(views);
				}
			} else {
				disabled(views);
			}
		} else {
			disabled(views);
		}
		
	}

	@Override
	public void setDisconnected() {
		super.setDisconnected();
		disabled(views);
		
	}
	
	@Override
	protected void actionCameraEnabled() {
		Camera cur = getCamera();
		if (cur != null) {
			if (cur.isControlOn()) {
				enabled(views);
			} else {
				disabled(views);
			}
		}
	}

	@Override
	protected void actionCameraDisabled() {
		getManager();
		disabled(views);
	}
	
	/**
	 * Both mode setters touch the same five buttons and the area, so a widget added to the panel
	 * has to be set in both.
	 */
	private void setModeReg() {
        if (presetBase != null) {
        	presetBase.setBackgroundResourceEx(R.drawable.base_preset_regmode);
        }
        if (regButton != null) {
        	regButton.setIndex(1);
        }
        if (preset1Button != null) {
            preset1Button.setIndex(1);
        }
        if (preset2Button != null) {
            preset2Button.setIndex(1);
        }
        if (preset3Button != null) {
            preset3Button.setIndex(1);
        }
        if (preset4Button != null) {
            preset4Button.setIndex(1);
        }
	}
	
	private void setModeExec() {
        if (presetBase != null) {
        	presetBase.setBackgroundResourceEx(R.drawable.base_preset);
        }
        if (regButton != null) {
        	regButton.setIndex(0);
        }
        if (preset1Button != null) {
            preset1Button.setIndex(0);
        }
        if (preset2Button != null) {
            preset2Button.setIndex(0);
        }
        if (preset3Button != null) {
            preset3Button.setIndex(0);
        }
        if (preset4Button != null) {
            preset4Button.setIndex(0);
        }
	}
	
    
    private class OnPresetStatusChangedListenerImpl 
    									implements PTZManager.OnPresetStatusChangedListener {
		
		@Override
		public void onPresetStatusChanged(boolean regist) {
			updatePresetMode();
		}
    	
    }

}
