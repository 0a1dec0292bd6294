/*
 * Holds an ordered list of DIS listeners and forwards each int given to notify, unchanged, to
 * every registered listener in insertion order. All methods lock this instance, so changes to the
 * list cannot overlap a delivery loop running on another thread.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

public class DISStatusNotifier implements DISStatusNotifiable {
    private static final String TAG = DISStatusNotifier.class.getSimpleName();

    private List<PTZManager.OnDISObtainedListener> mListeners = new ArrayList<>();

    synchronized public boolean addListener(PTZManager.OnDISObtainedListener listener) {
        boolean ret = false;

        // Duplicates are detected with contains, which compares using the listener's equals. A
        // second add of an equal listener returns false and leaves the list as it was.
        if (null != listener && !mListeners.contains(listener)) {
            ret = mListeners.add(listener);
        }

        return ret;
    }

    synchronized public boolean removeListener(PTZManager.OnDISObtainedListener listener) {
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
     * The value is not checked or transformed, so a negative or zero dis reaches listeners exactly
     * as given. An empty list makes this a no-op.
     */
    synchronized public void notify(int dis) {
        for (PTZManager.OnDISObtainedListener listener : mListeners) {
            listener.onDISObtained(dis);
        }
    }
}
