/*
 * Declares a registry of PTZManager.OnLockStatusChangedListener objects that can be added,
 * removed, cleared and sent one boolean lock flag.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public interface LockStatusNotifiable {
    boolean addListener(PTZManager.OnLockStatusChangedListener listener);

    boolean removeListener(PTZManager.OnLockStatusChangedListener listener);

    void clearAllListeners();

    void notify(boolean isLocked);
}
