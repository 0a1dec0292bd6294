/*
 * Integer ids that tell a listener or setter which button it serves; PanTiltControlView handles
 * only ids 0 to 3, ZoomControlView only 4 and 5, and both ignore any other id.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.view;

/**
 * For constant data.
 * 
 */
public final class ViewConstants {

	/**
	 * Private, so no instance can be made.
	 */
	private ViewConstants() {

	}

	// Button Id:
	public static final int BUTTON_PAN_RIGHT = 0;
	/**
	 * Ids in the same switch must differ, or that switch will not compile.
	 */
	public static final int BUTTON_PAN_LEFT = 1;
	public static final int BUTTON_TILT_UP = 2;
	public static final int BUTTON_TILT_DOWN = 3;
	public static final int BUTTON_ZOOM_TELE = 4;
	public static final int BUTTON_ZOOM_WIDE = 5;
	public static final int BUTTON_HOME = 6;
	public static final int BUTTON_PRESET_1 = 7;
	public static final int BUTTON_PRESET_2 = 8;
	public static final int BUTTON_PRESET_3 = 9;
	public static final int BUTTON_PRESET_4 = 10;
	public static final int BUTTON_PRESET_5 = 11;
	public static final int BUTTON_REGIST = 12;
}
