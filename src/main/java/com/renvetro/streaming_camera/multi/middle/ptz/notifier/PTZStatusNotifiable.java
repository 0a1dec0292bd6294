/*
 * Declares a registry of PTZManager.OnPTZStatusChangedListener objects that can be added, removed,
 * cleared and sent pan, tilt and deciZoom ints.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public interface PTZStatusNotifiable {
    boolean addListener(PTZManager.OnPTZStatusChangedListener listener);

    boolean removeListener(PTZManager.OnPTZStatusChangedListener listener);

    void clearAllListeners();

    void notify(int pan, int tilt, int deciZoom);
}
