/*
 * Declares a registry of PTZManager.OnPresetStatusChangedListener objects that can be added,
 * removed, cleared and sent one boolean registering flag.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public interface PresetStatusNotifiable {
    boolean addListener(PTZManager.OnPresetStatusChangedListener listener);

    boolean removeListener(PTZManager.OnPresetStatusChangedListener listener);

    void clearAllListeners();

    void notify(boolean isRegistering);
}
