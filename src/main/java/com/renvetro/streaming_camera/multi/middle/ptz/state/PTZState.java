/*
 * Declares each event a PTZ state can receive: button clicks, press, long-press and release for
 * the zoom and pan/tilt buttons, monitor-view touch and gesture callbacks with their coordinates,
 * and a status response. Every method takes the PTZContext. The shown states keep no per-instance
 * data and act only through the context, which includes calling changeState to move on.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

/**
 * PTZのState
 */
public interface PTZState {
	
    void onMotionPTHomeButtonClicked(PTZContext context);
    
    void onSensorLockButtonClicked(PTZContext context);
    
	void onPanTiltSpeedButtonClicked(PTZContext context);
	
	void onRegistButtonClicked(PTZContext context);
	
	/**
	 * IdleState passes this int straight to doRegistPreset or doRecallPreset as the preset number.
	 */
	void onPresetButtonClicked(PTZContext context, int presetButtonName);
	
	void onHomeButtonClicked(PTZContext context);	
	
	void onZoomButtonPressed(PTZContext context, int buttonId);
	
	void onZoomButtonLongPressed(PTZContext context, int buttonId);
	
	void onZoomButtonReleased(PTZContext context, int buttonId);
	
    void onPanTiltButtonPressed(PTZContext context, int buttonId);
    
    void onPanTiltButtonLongPressed(PTZContext context, int buttonId);
    
    void onPanTiltButtonReleased(PTZContext context, int buttonId);
	
	void onMonitorViewTouchActionDown(PTZContext context, int x, int y);
	
	void onMonitorViewTouchActionMove(PTZContext context, int x, int y);
	
	void onMonitorViewTouchActionUp(PTZContext context, int x, int y);
	
	void onMonitorViewDoubleTapped(PTZContext context, int x, int y);
	
	
	void onMonitorViewLongPressed(PTZContext context, int x, int y);
	
	void onMonitorViewScrolled(PTZContext context, int x, int y);
	
	void onMonitorViewSingleTapConfirmed(PTZContext context, int x, int y);
	
	void onStatusResponseObtained(PTZContext context);

}
