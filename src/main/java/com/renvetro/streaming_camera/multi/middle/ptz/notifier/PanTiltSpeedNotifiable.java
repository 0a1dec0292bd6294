/*
 * Declares a registry of PTZManager.OnPanTiltSpeedChangedListener objects that can be added,
 * removed, cleared and sent one int speed.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public interface PanTiltSpeedNotifiable {
    boolean addListener(PTZManager.OnPanTiltSpeedChangedListener listener);

    boolean removeListener(PTZManager.OnPanTiltSpeedChangedListener listener);

    void clearAllListeners();

    void notify(int speed);
}
