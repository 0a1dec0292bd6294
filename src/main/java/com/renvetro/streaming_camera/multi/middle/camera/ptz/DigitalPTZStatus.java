/*
 * Contract for asking the camera for its digital pan-tilt-zoom position or its DIS level, each
 * answered later through its own listener.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface DigitalPTZStatus {

    /**
     * Levels handed to OnDigitalPTZStatusDISListener; the implementation maps raw values 0 to 3
     * onto these and reports DIS_OFF for anything else.
     */
    static final int DIS_OFF = 0;
    static final int DIS_SOFT = 1;
    static final int DIS_MEDIUM = 2;
    static final int DIS_STRONG = 3;

    public interface OnDigitalPTZStatusListener {

        public void onResponse(boolean isSuccess, int x, int y, int deciZoom);

    }

    public interface OnDigitalPTZStatusDISListener {

        public void onResponse(boolean isSuccess, int dis);

    }

    public boolean request(OnDigitalPTZStatusListener listener);

    public boolean requestDIS(OnDigitalPTZStatusDISListener listener);

    public void abort();

}
