/*
 * Declares a registry of PTZManager.OnFFZAreaVisiblityChangedListener objects that can be added,
 * removed, cleared and sent one boolean visibility flag.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public interface FFZAreaVisiblityNotifiable {
    boolean addListener(PTZManager.OnFFZAreaVisiblityChangedListener listener);

    boolean removeListener(PTZManager.OnFFZAreaVisiblityChangedListener listener);

    void clearAllListeners();

    void notify(boolean isVisible);
}
