/*
 * Defines the control surface a PTZ front end uses to drive a camera, along with the integer codes
 * it passes in. Callers attach a monitor and check which controller kind exists and whether any is
 * available. They then send command codes through execCommand or absolute moves through
 * setPanTiltPosition, and can stop motion with abort. Several groups of codes reuse the same
 * numbers, so a value's meaning depends on the call or group it is used with.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.controller;

import com.renvetro.streaming_camera.multi.middle.ptz.monitor.PTZMonitor;

public interface PTZControllerAdapter {
	
	/**
	 * Continuous-move codes: zero stops, the sign gives the direction and the magnitude gives the
	 * speed.
	 */
	public static final int ACTION_COMMAND_STOP           =  0;
    /**
     * Tilt codes run from 1 to 7 upward and from -1 to -7 downward. They take the same numbers as
     * the pan codes below, so the value itself does not carry the axis.
     */
    public static final int ACTION_COMMAND_TILT_UP_SPEED_1    =  1;
    public static final int ACTION_COMMAND_TILT_UP_SPEED_2    =  2;
    public static final int ACTION_COMMAND_TILT_UP_SPEED_3    =  3;
    public static final int ACTION_COMMAND_TILT_UP_SPEED_4    =  4;
    public static final int ACTION_COMMAND_TILT_UP_SPEED_5    =  5;
    public static final int ACTION_COMMAND_TILT_UP_SPEED_6    =  6;
    public static final int ACTION_COMMAND_TILT_UP_SPEED_7    =  7;
    public static final int ACTION_COMMAND_TILT_DOWN_SPEED_1  = -1;
    public static final int ACTION_COMMAND_TILT_DOWN_SPEED_2  = -2;
    public static final int ACTION_COMMAND_TILT_DOWN_SPEED_3  = -3;
    public static final int ACTION_COMMAND_TILT_DOWN_SPEED_4  = -4;
    public static final int ACTION_COMMAND_TILT_DOWN_SPEED_5  = -5;
    public static final int ACTION_COMMAND_TILT_DOWN_SPEED_6  = -6;
    public static final int ACTION_COMMAND_TILT_DOWN_SPEED_7  = -7;
    /**
     * Pan codes reach speed 8 in both directions, one step more than tilt. For example, -8 means
     * pan left at the top speed, while no tilt code uses -8.
     */
    public static final int ACTION_COMMAND_PAN_RIGHT_SPEED_1  =  1;
    public static final int ACTION_COMMAND_PAN_RIGHT_SPEED_2  =  2;
    public static final int ACTION_COMMAND_PAN_RIGHT_SPEED_3  =  3;
    public static final int ACTION_COMMAND_PAN_RIGHT_SPEED_4  =  4;
    public static final int ACTION_COMMAND_PAN_RIGHT_SPEED_5  =  5;
    public static final int ACTION_COMMAND_PAN_RIGHT_SPEED_6  =  6;
    public static final int ACTION_COMMAND_PAN_RIGHT_SPEED_7  =  7;
    public static final int ACTION_COMMAND_PAN_RIGHT_SPEED_8  =  8;
    public static final int ACTION_COMMAND_PAN_LEFT_SPEED_1   = -1;
    public static final int ACTION_COMMAND_PAN_LEFT_SPEED_2   = -2;
    public static final int ACTION_COMMAND_PAN_LEFT_SPEED_3   = -3;
    public static final int ACTION_COMMAND_PAN_LEFT_SPEED_4   = -4;
    public static final int ACTION_COMMAND_PAN_LEFT_SPEED_5   = -5;
    public static final int ACTION_COMMAND_PAN_LEFT_SPEED_6   = -6;
    public static final int ACTION_COMMAND_PAN_LEFT_SPEED_7   = -7;
    public static final int ACTION_COMMAND_PAN_LEFT_SPEED_8   = -8;

	/**
	 * Discrete command codes start at 8, which equals ACTION_COMMAND_PAN_RIGHT_SPEED_8 and
	 * POSITION_PAN_SPEED_8, so a value such as 8 cannot tell a short wide step from a pan speed on
	 * its own.
	 */
	public static final int COMMAND_SHORT_WIDE                = 8;
	public static final int COMMAND_SHORT_TELE                = 9;
	public static final int COMMAND_SHORT_PAN_LEFT            = 10;
	public static final int COMMAND_SHORT_PAN_RIGHT           = 11;
	public static final int COMMAND_SHORT_TILT_UP             = 12;
	public static final int COMMAND_SHORT_TILT_DOWN           = 13;
	public static final int COMMAND_START_LONG_PAN_LEFT       = 14;
	public static final int COMMAND_START_LONG_PAN_RIGHT      = 15;
	public static final int COMMAND_START_LONG_TILT_UP        = 16;
	public static final int COMMAND_START_LONG_TILT_DOWN      = 17;
	public static final int COMMAND_STOP_LONG_PAN_OR_TILT     = 18;
	public static final int COMMAND_RECALL_PRESET_ZOOM_POSITION = 19;
	public static final int COMMAND_RECALL_PRESET_PAN_TILT_POSITION = 20;
	public static final int COMMAND_RECALL_PRESET             = 21;
	public static final int COMMAND_SET_HOME_POSITION         = 22;
	public static final int COMMAND_FLICK_PAN_TILT            = 23;
	public static final int COMMAND_FREE_FRAMING_ZOOM         = 24;
	public static final int COMMAND_MOTION_PAN_TILT           = 25;

	/**
	 * Long zoom codes split 0 to 7 into two halves: 0 ends a tele zoom and 1 to 3 are the tele
	 * begin variants, while 4 ends a wide zoom and 5 to 7 are the wide begin variants. Subtracting
	 * 4 from a wide code gives its tele counterpart, for example 6 becomes 2.
	 */
	public static final int COMMAND_LONG_ZOOM_TELE_END        = 0;
	public static final int COMMAND_LONG_ZOOM_TELE_BEGIN_1    = 1;
	public static final int COMMAND_LONG_ZOOM_TELE_BEGIN_2    = 2;
	public static final int COMMAND_LONG_ZOOM_TELE_BEGIN_3    = 3;
	public static final int COMMAND_LONG_ZOOM_WIDE_END        = 4;
	public static final int COMMAND_LONG_ZOOM_WIDE_BEGIN_1    = 5;
	public static final int COMMAND_LONG_ZOOM_WIDE_BEGIN_2    = 6;
	public static final int COMMAND_LONG_ZOOM_WIDE_BEGIN_3    = 7;
	
    /**
     * Absolute-move pan speeds are unsigned and range from 1 to 8.
     */
    public static final int POSITION_PAN_SPEED_1              = 1;
    public static final int POSITION_PAN_SPEED_2              = 2;
    public static final int POSITION_PAN_SPEED_3              = 3;
    public static final int POSITION_PAN_SPEED_4              = 4;
    public static final int POSITION_PAN_SPEED_5              = 5;
    public static final int POSITION_PAN_SPEED_6              = 6;
    public static final int POSITION_PAN_SPEED_7              = 7;
    public static final int POSITION_PAN_SPEED_8              = 8;

    /**
     * Absolute-move tilt speeds also reach 8, unlike the continuous tilt codes, which stop at 7.
     */
    public static final int POSITION_TILT_SPEED_1             = 1;
    public static final int POSITION_TILT_SPEED_2             = 2;
    public static final int POSITION_TILT_SPEED_3             = 3;
    public static final int POSITION_TILT_SPEED_4             = 4;
    public static final int POSITION_TILT_SPEED_5             = 5;
    public static final int POSITION_TILT_SPEED_6             = 6;
    public static final int POSITION_TILT_SPEED_7             = 7;
    public static final int POSITION_TILT_SPEED_8             = 8;
    
	/**
	 * The shown implementation keeps the given monitor as is, with no null check.
	 */
	void setMonitor(PTZMonitor monitor);
	
	/**
	 * @return : true 必ず機構コントローラーを持つ
	 */
	boolean hasMechaController();
	
	/**
	 * @return : true 必ずデジタルコントローラーを持つ
	 */
	boolean hasDigitalController();
	
	/**
	 * @return : true 有効なコントローラーを持つ
	 */
	boolean available();
	
	/**
	 * @return : true  設定成功
	 * 			 false 設定失敗
	 */
	boolean execCommand(int commandID);
	
	/**
	 * The shown implementation returns false when no mechanical controller exists, so a camera
	 * with only digital PTZ cannot be positioned this way.
	 */
	boolean setPanTiltPosition(int pan, int tilt, int panSpeed, int tiltSpeed);
	
	/**
	 * Stops mechanical motion; with no mechanical controller the implementation does nothing.
	 */
	void abort();

	/**
	 * Returns the controller's capacity array, or an empty array when no controller exists, so
	 * callers must check the length before indexing.
	 */
	int[] getCapacity();
}
