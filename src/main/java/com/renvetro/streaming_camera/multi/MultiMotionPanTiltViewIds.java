/*
 * Positions in the View array built by MultiMotionPanTiltView.initViews, running from 0 to 27
 * without gaps. VIEW_MAX, 28, is that array's length, and these numbers are separate from the
 * MultiMainViewIds numbering.
 */
package com.renvetro.streaming_camera.multi;

public interface MultiMotionPanTiltViewIds {
	int BTN_ZOOM_TELE = 0;
	int BTN_ZOOM_WIDE = 1;
	int BTN_RETURN = 2;
	int BTN_HOME = 3;
	int BTN_LOCK = 4;

	int ICON_BATTERY_STATUS = 5;
	int TEXT_SDCARD_REMAINS = 6;
	int ICON_SDCARD_STATUS = 7;
	int ICON_VIDEO_MODE = 8;
	int ICON_REC_STATUS = 9;
	int ICON_PAN_DIRECTION = 10;
	int ICON_TILT_DIRECTION = 11;
	int ICON_ZOOM = 12;
	int ICON_MONITOR_AUTH = 13;
	int ICON_MONITOR_VIDEO = 14;
	int ICON_MONITOR_AUDIO = 15;
	int ICON_MONITOR_CONTROL = 16;
	int TEXT_ZOOM_POSITION = 17;
	int TEXT_TILT_POSITION = 18;
	int TEXT_PAN_POSITION = 19;

	int TEXT_MONITOR_NAME = 20;

	int MONITOR = 21;
	int BASE = 22;
	int ICON_LOCK = 23;
	int ICON_PAN_MOTION = 24;
	int ICON_TILT_MOTION = 25;
	int MONITOR_DISC = 26;
	int MONITOR_TOUCH = 27;
	int VIEW_MAX=28;
}
