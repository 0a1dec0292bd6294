/*
 * Contract for storing and reading digital pan-tilt-zoom presets by number; get returns a
 * four-slot array whose INDEX_VALID slot says whether the other slots hold data.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface DigitalPTZPreset {

    static final int INDEX_VALID = 0;
    static final int INDEX_X = 1;
    static final int INDEX_Y = 2;
    static final int INDEX_DECI_ZOOM = 3;
    static final int INDEX_MAX = 4;

    static final int VALID = 1;
    static final int INVALID = 0;

    public int[] get(int preset);

    public boolean set(int preset, int pan, int tilt, int zoom);

}
