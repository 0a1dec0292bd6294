/*
 * Contract for the object that a PTZState drives and that changeState switches between states.
 * Zoom, pan and tilt operations each come in three forms: a short single step, a start of a long
 * movement, and a stop of that movement. Further operations cover home position, flick and
 * free-framing input, preset register and recall, sensor lock and motion pan/tilt mode. Queries
 * report the control type, whether free-framing zoom is enabled, and the lock status.
 */
package com.renvetro.streaming_camera.multi.middle.ptz;

import com.renvetro.streaming_camera.multi.middle.ptz.state.PTZState;

public interface PTZContext {
	
	/* Pan/Tiltコントロールタイプ：なし */
	public static final int PAN_TILT_CONTROL_TYPE_NONE = 0;
	
	/* Pan/Tiltコントロールタイプ：メカ制御 */
	public static final int PAN_TILT_CONTROL_TYPE_MECHA = 1;
	
	/* Pan/Tiltコントロールタイプ：デジタル制御 */
	public static final int PAN_TILT_CONTROL_TYPE_DIGITAL = 2;
	
	void doShortWide();
	
	void doShortTele();
	
	void doShortPanLeft();
	
	void doShortPanRight();
	
	void doShortTiltUp();
	
	void doShortTiltDown();
	
	void doStartLongWide();
	
	void doStartLongTele();
	
	void doStartLongPanLeft();
	
	void doStartLongPanRight();
	
	void doStartLongTiltUp();
	
	void doStartLongTiltDown();

	void doStopLongWide();
	
	void doStopLongTele();
	
	void doStopLongPanLeft();
	
	void doStopLongPanRight();
	
	void doStopLongTiltUp();
	
	void doStopLongTiltDown();
	
	void doHomePosition();

	void doFlickPanTilt(int displacementX, int displacementY);
	
	void doFreeFramingZoom(int x, int y);
	
	void doActionDownCoords(int x, int y);

	void doChangePanTiltSpeed();
	
	void doRegistPreset(int presetNumber);
	
	void doRecallPreset(int presetNumber);
	
	boolean doGetPresetRegistStatus();
	
	void doSetPresetRegistStatus(boolean status);
	
	void doNotifyPresetStateChange(boolean isPresetting);
	
	void doToggleSensorLockMode();
	
	void doEnterMotionPanTiltMode();
	
	void doExitMotionPanTiltMode();
	
	void doMotionPTHomePosition();

	/**
	 * Meant to return one of the three PAN_TILT_CONTROL_TYPE constants above: 0, 1 or 2.
	 */
	int getPanTiltControlType();

	boolean isFFZEnabled();

	boolean isMotionSensorLocked();
	
	void changeState(PTZState state);

}
