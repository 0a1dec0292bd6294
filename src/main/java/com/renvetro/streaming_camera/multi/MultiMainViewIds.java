/*
 * Index constants for the views of a multi-camera main screen, covering buttons, camera selectors,
 * status icons, text fields and layout areas. Each value from 0 to 83 is used exactly once, and
 * VIEW_MAX is one more than the largest, so an array of length VIEW_MAX has one slot for every
 * constant.
 */
package com.renvetro.streaming_camera.multi;

public interface MultiMainViewIds {
    int BTN_ZOOM_TELE = 0;
    int BTN_ZOOM_WIDE = 1;
    int BTN_TILT_UP = 2;
    int BTN_TILT_DOWN = 3;
    int BTN_PAN_LEFT = 4;
    int BTN_PAN_RIGHT = 5;
    int BTN_PT_SPEED = 6;
    int BTN_PRESET_HOME = 7;
    int BTN_PRESET_1 = 8;
    int BTN_PRESET_2 = 9;
    int BTN_PRESET_3 = 10;
    int BTN_PRESET_4 = 11;
    int BTN_PRESET_REG = 12;
    int BTN_REC_START = 13;
    int BTN_REC_STOP = 14;
    int BTN_REC_LOCK = 15;
    int BTN_FOCUS_AUTO = 16;
    int BTN_FOCUS_MANUAL = 17;
    int BTN_FOCUS_FAR = 18;
    int BTN_FOCUS_NEAR = 19;
    /**
     * BTN_MOTION is 21 and BTN_SETTINGS is 20, so the declaration order here does not match the
     * numeric order; code that relies on the numbers must not assume the listed order.
     */
    int BTN_MOTION = 21;
    int BTN_SETTINGS = 20;

    int CAMERA_1 = 22;
    int CAMERA_2 = 23;
    int CAMERA_3 = 24;
    int CAMERA_4 = 25;

    int ICON_FOCUS_AUTO_INDI = 26;
    int ICON_FOCUS_MANUAL_INDI = 27;
    int ICON_BATTERY_STATUS = 28;
    int TEXT_SDCARD_REMAINS = 29;
    int ICON_SDCARD_STATUS = 30;
    int ICON_VIDEO_MODE = 31;
    int ICON_REC_STATUS = 32;
    int ICON_PAN_DIRECTION = 33;
    int ICON_TILT_DIRECTION = 34;
    int ICON_ZOOM = 35;
    int ICON_MONITOR_AUTH = 36;
    int ICON_MONITOR_VIDEO = 37;
    int ICON_MONITOR_AUDIO = 38;
    int ICON_MONITOR_CONTROL = 39;
    int ICON_CAMERA_1_AUTH = 40;
    int ICON_CAMERA_1_VIDEO = 41;
    int ICON_CAMERA_1_SOUND = 42;
    int ICON_CAMERA_1_CONTROL = 43;
    int ICON_CAMERA_2_AUTH = 44;
    int ICON_CAMERA_2_VIDEO = 45;
    int ICON_CAMERA_2_SOUND = 46;
    int ICON_CAMERA_2_CONTROL = 47;
    int ICON_CAMERA_3_AUTH = 48;
    int ICON_CAMERA_3_VIDEO = 49;
    int ICON_CAMERA_3_SOUND = 50;
    int ICON_CAMERA_3_CONTROL = 51;
    int ICON_CAMERA_4_AUTH = 52;
    int ICON_CAMERA_4_VIDEO = 53;
    int ICON_CAMERA_4_SOUND = 54;
    int ICON_CAMERA_4_CONTROL = 55;
    int TEXT_ZOOM_POSITION = 56;
    int TEXT_TILT_POSITION = 57;
    int TEXT_PAN_POSITION = 58;
    int TEXT_MONITOR_NAME = 59;
    int TEXT_CAMERA_1_NAME = 60;
    int TEXT_CAMERA_2_NAME = 61;
    int TEXT_CAMERA_3_NAME = 62;
    int TEXT_CAMERA_4_NAME = 63;
    int MONITOR = 64;
    int ICON_CAMERA_1_AREA = 65;
    int ICON_CAMERA_2_AREA = 66;
    int ICON_CAMERA_3_AREA = 67;
    int ICON_CAMERA_4_AREA = 68;
    int ICON_PTZ_PRESET_AREA = 69;
    int REC_FOCUS_AREA = 70;
    int SETTING_LIST = 71;
    int AREA_SETTING_LIST = 72;
    int ICON_REC_GUARD = 73;
    int LIST_HEADER_BUTTON = 74;
    int LIST_HEADER_TITLE = 75;
    int BASE = 76;
    int ICON_REC_INDI = 77;
    int AREA_MONITOR = 78;

    /**
     * The three speed indicators and the two monitor overlays take the last indices, 79 to 83,
     * directly below VIEW_MAX.
     */
    int ICON_SPEED_INDI_1 = 79;
    int ICON_SPEED_INDI_2 = 80;
    int ICON_SPEED_INDI_3 = 81;
    int MONITOR_DISC = 82;
    int MONITOR_TOUCH = 83;
	/**
	 * One past the highest index, 83, so a View array of this length covers every constant above
	 * without overflow.
	 */
	int VIEW_MAX=84;
}
