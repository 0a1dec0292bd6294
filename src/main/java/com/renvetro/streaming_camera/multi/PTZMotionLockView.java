/*
 * Shows the motion-sensor lock state with a button and an icon, and lets the button send lock
 * requests. The constructor copies the two supplied views and attaches an
 * OnSensorLockButtonListener, built on the manager's UIEventHandler, to the button. It then
 * subscribes to the manager's lock-status changes and sets both widgets from the manager's current
 * lock state. Both widgets get index 0 when locked and 1 when unlocked, and camera enable or
 * disable applies to both views together.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnSensorLockButtonListener;
import com.renvetro.streaming_camera.multi.platform.widget.FocusIndiIconView;
import com.renvetro.streaming_camera.multi.platform.widget.MotionLockButtonView;

public class PTZMotionLockView extends PTZBaseView {
	private static final String TAG = "C2N PTZMotionLockView";
	private static final boolean D = false;
	public interface ViewId {
		public static final int LOCK = 0;
		public static final int LOCK_ICON = 1;
		public static final int MAX = 2;
	}
	/**
	 * Slots are addressed by ViewId. The caller's array must hold at least MAX entries, and the
	 * LOCK and LOCK_ICON slots must hold views of the cast types, or construction throws.
	 */
	private final View[] views = new View[ViewId.MAX];
    private final MotionLockButtonView lockButton;
    private final FocusIndiIconView lockIcon;
	public PTZMotionLockView(View[] views, PTZManager manager) {
		super(manager);
		
		// View
		for (int index = 0; index < ViewId.MAX; index++) {
			this.views[index] = views[index];
		}
        lockButton = (MotionLockButtonView) this.views[ViewId.LOCK];
        lockIcon = (FocusIndiIconView) this.views[ViewId.LOCK_ICON];
        
        // Handler & Listener
		if ( manager != null) {
	        final UIEventHandler mHandler = manager.getUIEventHandler();
	        if (mHandler != null) {
		        // Set On Sensor Lock Button Lister
	        	if (lockButton != null) {
			        final OnSensorLockButtonListener sensorLockListener  = new OnSensorLockButtonListener(mHandler);
			        lockButton.setOnClickListener(sensorLockListener);
	        	}
	        }
	        
	        // This is registered even when no UIEventHandler exists, so the display still follows
	        // lock changes while clicks send nothing.
	        manager.addOnLockStatusChangedListener(new OnLockStatusChangedListenerImpl());
	        
	        // Current View Status
	        if (manager.isMotionSensorLocked()) {
	        	// Sensor Lock
	        	setModeLock();
	        } else {
	        	// Sensor Unlock
	        	setModeUnlock();
	        }
		}
        
	}
	
	@Override
	protected void actionCameraEnabled() {
		enabled(views);
	}

	@Override
	protected void actionCameraDisabled() {
		disabled(views);
	}
	
	private void setModeLock() {
        if (lockButton != null) {
            lockButton.setIndex(0);
        }
        if (lockIcon != null) {
            lockIcon.setIndex(0);
        }
	}
	
	private void setModeUnlock() {
        if (lockButton != null) {
            lockButton.setIndex(1);
        }
        if (lockIcon != null) {
            lockIcon.setIndex(1);
        }
	}
    
    private class OnLockStatusChangedListenerImpl implements PTZManager.OnLockStatusChangedListener {

		@Override
		public void onLockStatusChanged(boolean lock) {
			if (lock) {
				setModeLock();
			} else {
				setModeUnlock();
			}
		}

    }

}
