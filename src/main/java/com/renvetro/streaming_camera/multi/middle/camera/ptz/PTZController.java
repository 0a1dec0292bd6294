/*
 * Contract for driving a camera's pan, tilt and zoom: numbered wide and tele begin calls with
 * matching end calls, absolute and relative moves, and an array of limits. Each command takes a
 * listener for its outcome and returns a boolean, and abort is declared alongside them.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface PTZController {

    /**
     * Slots named for the maximum and minimum of pan, tilt and zoom; INDEX_MAX is one past the
     * last of them.
     */
    static final int INDEX_PAN_MAX = 0;
    static final int INDEX_PAN_MIN = 1;
    static final int INDEX_TILT_MAX = 2;
    static final int INDEX_TILT_MIN = 3;
    static final int INDEX_ZOOM_MAX = 4;
    static final int INDEX_ZOOM_MIN = 5;
    static final int INDEX_MAX = 6;

    public interface OnPTZControllerListener {

        public void onResponse(boolean isSuccess);

    }

    /**
     * Wide and tele each come in three numbered begin forms, and each direction has a single end
     * call that takes the same listener type.
     */
    public boolean wideBegin1(OnPTZControllerListener listener);

    public boolean wideBegin2(OnPTZControllerListener listener);

    public boolean wideBegin3(OnPTZControllerListener listener);

    public boolean wideEnd(OnPTZControllerListener listener);

    public boolean teleBegin1(OnPTZControllerListener listener);

    public boolean teleBegin2(OnPTZControllerListener listener);

    public boolean teleBegin3(OnPTZControllerListener listener);

    public boolean teleEnd(OnPTZControllerListener listener);

    public boolean setPanTiltPosition(int pan, int tilt, int panSpeed,
                                      int tiltSpeed, OnPTZControllerListener listener);

    public boolean setDeciZoomPosition(int deciZoom, int zoomSpeed,
                                       OnPTZControllerListener listener);

    public boolean setRelativeZoom(int zoom, OnPTZControllerListener listener);

    public boolean setPanTilt(int pan, int tilt, int speed,
                              OnPTZControllerListener listener);

    public boolean setPanTiltAction(int action, int speed,
                                    OnPTZControllerListener listener);

    public int[] getCapacity();

    public void abort();

}
