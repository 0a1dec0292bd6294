/*
 * Declares the state holder shared by the pan/tilt/zoom controllers. It covers a busy flag, live
 * and preset pan/tilt/deci-zoom values, monitor rectangle and touch-base coordinates, speed
 * settings and command codes, mecha and digital enable flags, focus-area visibility, image
 * stabilizer and DIS values, and notifier registration. No behaviour is defined here.
 * PTZMonitorImpl.updatePTZ writes into it through setPanTiltZoom, passing the latest polled pan,
 * tilt and deci-zoom.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.model;

import com.renvetro.streaming_camera.multi.middle.ptz.notifier.CameraStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.FFZAreaVisiblityNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PanTiltSpeedNotifiable;

public interface PTZModel {
	void clear();

	/****************************************
	 * Busy variable access
	 ****************************************/
	void setBusy();
	void clearBusy();
	boolean isBusy();

	/****************************************
	 * Raw pan, tilt, zoom variable access
	 ****************************************/
	void setPanTilt(int pan, int tilt);
	/**
	 * PTZMonitorImpl.updatePTZ passes the three elements of getLatestPTZ here in pan, tilt,
	 * deci-zoom order. When the monitor polls digital status, the first two arguments are the x
	 * and y values from the digital listener, not mechanical angles.
	 */
	void setPanTiltZoom(int pan, int tilt, int deciZoom);
	/**
	 * Preset values have their own setter and getters, separate from the live values set by
	 * setPanTiltZoom.
	 */
	void setPresetPanTiltZoom(int pan, int tilt, int deciZoom);
	int[] getPanTilt();
	int[] getPanTiltZoom();
	int getPan();
	int getTilt();
	int getDeciZoom();
	
	void setPan(int newPan);
	void setTilt(int newTilt);

	int getHomeX();
	int getHomeY();
	
	int getPresetPan();
	int getPresetTilt();
	int getPresetDeciZoom();
	/**
	 * This maximum is held apart from setDeciZoomMax/getDeciZoomMax further down, and the
	 * interface does not relate the two.
	 */
	void setDeciZoomMaxByHello(int newDeciZoomMax);
	int getDeciZoomMaxByHello();

	/****************************************
	 * Monitor rectangle access
	 ****************************************/
	boolean setMonitorRect(int top, int left, int right, int bottom);
	/**
	 * setMonitorRect above takes its edges in top, left, right, bottom order and returns a
	 * boolean. Width and height are exposed alongside the four edges.
	 */
	int getMonitorWidth();
	int getMonitorHeight();
	int getMonitorLeft();
	int getMonitorRight();
	int getMonitorTop();
	int getMonitorBottom();

	/****************************************
	 * Mecha PTZ controller access
	 ****************************************/
	boolean calculateNormalizedTouchBase();
	/**
	 * Each axis maps a touch coordinate to a rotation amount on its own, with X going to pan and Y
	 * going to tilt.
	 */
	int getPanRotationDegreesByTouchX(int touchX);
	int getTiltRotationDegreesByTouchY(int touchY);

	/**
	 * The touch base can be set as a pair or per axis. setNormalizedTouchBase is a separate entry
	 * point from the raw setters.
	 */
	void setTouchBase(int newTouchXBase, int newTouchYBase);
	void setNormalizedTouchBase(int x, int y);
	void setTouchXBase(int newTouchXBase);
	void setTouchYBase(int newTouchYBase);

	int[] getTouchBase();
	int getTouchXBase();
	int getTouchYBase();
	int getNormalizedTouchX();
	int getNormalizedTouchY();
	int getNormalizedMonitorWidth();
	int getNormalizedMonitorHeight();
	
	int getFlickPanSpeed();
	int getFlickTiltSpeed();

	/****************************************
	 * Pan tilt controller access
	 ****************************************/
	void setPanTiltControllable(boolean enable);
	boolean isPanTiltControllable();

	boolean createLimitRectTable();
	
	void setPanTiltSpeedConfig(int speed);
	void changeToNextPanTiltSpeed();
	int getPanTiltSpeedConfig();
	int getMotionPanSpeed();
	int getMotionTiltSpeed();
	int getMotionPanMin();
	int getMotionPanMax();
	int getMotionTiltMin();
	int getMotionTiltMax();

	/**
	 * These return int command codes for continuous moves, with a matching stop code at the end.
	 */
	int getLongPanLeftSpeedCommand();
	int getLongPanRightSpeedCommand();
	int getLongTiltDownSpeedCommand();
	int getLongTiltUpSpeedCommand();
	int getLongPanTiltStopCommand();
	
	int getPanMin();
	int getPanMax();
	int getTiltMin();
	int getTiltMax();
	void setPanMin(int panMin);
	void setPanMax(int panMax);
	void setTiltMin(int tiltMin);
	void setTiltMax(int tiltMax);
	
	int getShortPanDegrees();
	int getShortTiltDegrees();
	int getShortZoomStep();
	int getDigitalShortPanPixels();
	int getDigitalShortTiltPixels();
	int getDigitalShortZoomStep();
	int getShortPanSpeed();
	int getShortTiltSpeed();
	int getDigitalLongPanSpeed();
	int getDigitalLongTiltSpeed();
	int getDigitalShortPanSpeed();
	int getDigitalShortTiltSpeed();

	/****************************************
	 * Finger angle zoom controller access
	 ****************************************/
	void setZoomSpeedConfig(int speed);
	int getZoomSpeedConfig();

	/**
	 * The digital begin speeds are set from the tele or wide begin command's speed and read back
	 * by the getters below.
	 */
	void setDigitalTeleBeginSpeedByTeleBeginCommand(int speed);
	void setDigitalWideBeginSpeedByWideBeginCommand(int speed);
	int getDigitalTeleBeginSpeed();
	int getDigitalWideBeginSpeed();
	int getCameraZoomSpeedParam();
	int getLongWideCommand();
	int getLongTeleCommand();
	
	/**
	 * Both take the touch coordinate together with the current pan or tilt value and return an
	 * int.
	 */
	int getDigitalPanByDeciZoom(int touchX, int pan);
	int getDigitalTiltByDeciZoom(int touchY, int tilt);

	/****************************************
	 * Mecha/Digital controller enable/disable control
	 ****************************************/
	void setMechaControllerEnable(boolean enable);
	/**
	 * Mecha and digital control have independent enable flags with their own setters and queries.
	 */
	void setDigitalControllerEnable(boolean enable);
	boolean isMechaControllerEnabled();
	boolean isDigitalControllerEnabled();

	/****************************************
	 * focus area display control
	 ****************************************/
	void setFFZAreaVisiblity(boolean show);
	boolean isFFZAreaVisible();
	boolean isTouchPointsInFFZArea();

	/****************************************
	 * camera status notifier
	 ****************************************/
	void setCameraStatusNotifier(CameraStatusNotifiable notifier);

	void setPanTiltSpeedNotifier(PanTiltSpeedNotifiable notifier);
	/**
	 * setPanTiltSpeedNotifier registers the receiver. This method takes no arguments, so any value
	 * it sends comes from the model's own state.
	 */
	void notifyPanTiltSpeed();

	boolean getCommandResult();
	/**
	 * Completion and result are separate flags. setCommandResult further down is a second setter
	 * for the result.
	 */
	void setCommandCompletion(boolean result);
	boolean isCommandCompleted();

	void setFFZAreaVisiblityNotifier(
			FFZAreaVisiblityNotifiable notifier);

	/**
	 * DIS is exposed both as an int value and as a boolean enabled query, and setDIS writes the
	 * int.
	 */
	int getDIS();
	boolean isDISEnabled();
	void setDIS(int value);
	void setDeciZoom(int deciZoom);
	void setDeciZoomMax(int deciZoomMax);
	void setDeciZoomMin(int deciZoomMin);
	void setCommandResult(boolean result);
	int getDeciZoomMin();
	int getDeciZoomMax();
	int getFFZLeftLimit();
	int getFFZRightLimit();
	int getFFZTopLimit();
	int getFFZBottomLimit();
	
	void setImageStabilizerMode(int imageStabilizerMode);
	int getImageStabilizerMode();
	/**
	 * Executability is queried separately from the enabled flag set by setFFZEnabled.
	 */
	boolean isFFZExecutable();
	void setFFZEnabled(boolean enable);
	boolean isFFZEnabled();
	int getDigitalHomeX();
	int getDigitalHomeY();
	int getDigitalShortZoomSpeed();
}
