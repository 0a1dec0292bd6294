/*
 * Declares the capability questions every camera answers: whether it offers digital or mecha
 * pan-tilt-zoom, and an int array of monitor values whose slots are named by the constants below.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface BasePTZCamera {

    static final int INDEX_MONITOR_TOP = 0;
    static final int INDEX_MONITOR_LEFT = 1;
    static final int INDEX_MONITOR_RIGHT = 2;
    static final int INDEX_MONITOR_BOTTOM = 3;
    static final int INDEX_MONITOR_INFO_MAX = 4;

    public boolean hasDigitalPTZ();

    public boolean hasMechaPTZ();

    public int[] getMonitorInfo();

}
