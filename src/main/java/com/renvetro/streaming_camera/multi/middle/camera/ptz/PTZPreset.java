/*
 * Contract for reading and writing stored pan, tilt and deci-zoom presets by slot position. getPTZ
 * returns an INDEX_MAX-long array whose INDEX_VALID entry holds VALID or INVALID.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface PTZPreset {
    public static final int VALID = 1;
    public static final int INVALID = 0;
    public static final int INDEX_VALID = 0;
    public static final int INDEX_PAN = 1;
    public static final int INDEX_TILT = 2;
    public static final int INDEX_DECI_ZOOM = 3;
    public static final int INDEX_MAX = 4;

    public int[] getPTZ(int position);
    public boolean setPTZ(int position, int pan, int tilt, int deciZoom);
}
