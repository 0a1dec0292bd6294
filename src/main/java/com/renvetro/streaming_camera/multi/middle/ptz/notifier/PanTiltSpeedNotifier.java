/*
 * Holds an ordered list of pan and tilt speed listeners and passes each int given to notify to
 * every registered listener in insertion order. Every method synchronizes on this instance, so a
 * delivery loop and a registration change on another thread never run at once.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

public class PanTiltSpeedNotifier implements PanTiltSpeedNotifiable {
    private static final String TAG = PanTiltSpeedNotifier.class.getSimpleName();

    private List<PTZManager.OnPanTiltSpeedChangedListener> mListeners = new ArrayList<>();

    synchronized public boolean addListener(PTZManager.OnPanTiltSpeedChangedListener listener) {
        boolean ret = false;

        // Only non-null listeners not already in the list are stored. Any other input returns
        // false without touching the list.
        if (null != listener && !mListeners.contains(listener)) {
            ret = mListeners.add(listener);
        }

        return ret;
    }

    synchronized public boolean removeListener(PTZManager.OnPanTiltSpeedChangedListener listener) {
        boolean ret = false;

        if (null != listener && mListeners.contains(listener)) {
            mListeners.remove(listener);
            ret = true;
        }

        return ret;
    }

    synchronized public void clearAllListeners() {
        mListeners.clear();
    }

    /**
     * The speed is delivered as given, with no range check. A callback that changes this
     * notifier's listeners on the same thread breaks the iteration with
     * ConcurrentModificationException.
     */
    synchronized public void notify(int speed) {
        for (PTZManager.OnPanTiltSpeedChangedListener listener : mListeners) {
            listener.onPanTiltSpeedChanged(speed);
        }
    }
}
