/*
 * Declares a registry of PTZManager.OnCameraStatusChangedListener objects that can be added,
 * removed, cleared and sent one boolean value.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public interface CameraStatusNotifiable {
    boolean addListener(PTZManager.OnCameraStatusChangedListener listener);

    boolean removeListener(PTZManager.OnCameraStatusChangedListener listener);

    void clearAllListeners();

    void notify(boolean isEnable);
}
