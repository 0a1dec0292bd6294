/*
 * Declares a registry of PTZManager.OnDISObtainedListener objects that can be added, removed,
 * cleared and sent one int value.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public interface DISStatusNotifiable {
    boolean addListener(PTZManager.OnDISObtainedListener listener);

    boolean removeListener(PTZManager.OnDISObtainedListener listener);

    void clearAllListeners();

    void notify(int dis);
}
