/*
 * Declares a registry of PTZManager.OnPanTiltSensorOrientationChangedListener objects that can be
 * added, removed, cleared and sent pan and tilt ints.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public interface PanTiltSensorOrientationNotifiable {
    boolean addListener(PTZManager.OnPanTiltSensorOrientationChangedListener listener);

    boolean removeListener(PTZManager.OnPanTiltSensorOrientationChangedListener listener);

    void clearAllListeners();

    void notify(int pan, int tilt);
}
