/*
 * Contract for sending one digital pan-tilt-zoom move at a time, with the result reported later
 * through a listener, plus an array of the camera's limits.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface DigitalPTZController {

    /**
     * Slots of the array from getCapacity, as the implementation fills them; INDEX_MAX is the
     * array length.
     */
    static final int INDEX_X_MAX = 0;
    static final int INDEX_X_MIN = 1;
    static final int INDEX_Y_MAX = 2;
    static final int INDEX_Y_MIN = 3;
    static final int INDEX_ZOOM_MAX = 4;
    static final int INDEX_ZOOM_MIN = 5;
    static final int INDEX_SPEED_MAX = 6;
    static final int INDEX_SPEED_MIN = 7;
    static final int INDEX_MAX = 8;

    public interface OnDigitalPTZControllerListener {

        public void onResponse(boolean isSuccess);

    }

    /**
     * The boolean says only whether the request went out; the listener hears the camera's answer
     * afterwards.
     */
    public boolean setCtrl(int x, int y, int deciZoom, int speed, boolean isStoppable, OnDigitalPTZControllerListener listener);

    public void abort();

    public int[] getCapacity();

}
