/*
 * Contract for one-shot queries of the camera's pan, tilt and deci-zoom and of its DIS level. Each
 * answer comes through the listener passed in, with a valid flag telling whether the values are
 * usable.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface PTZStatus {
    public static final int DIS_OFF = 0;
    public static final int DIS_SOFT = 1;
    public static final int DIS_MEDIUM = 2;
    public static final int DIS_STRONG = 3;
    
    interface OnPTZStatusListener {
        public void onResponse(boolean valid, int pan, int tilt, int deciZoom);
    }
    interface OnPTZStatusDISListener {
        public void onResponse(boolean valid,
                int dis);  //DIS_OFF, DIS_SOFT, DIS_MEDIUM, DIS_STRONG
    }
    
    public boolean request(OnPTZStatusListener l);
    public boolean requestDIS(OnPTZStatusDISListener l);
    public void abort();
}
