/*
 * Holds an ordered list of PTZ status listeners and hands the three ints given to notify to every
 * registered listener in insertion order. Each method locks this instance, so the list cannot be
 * modified by another thread while a notification is being delivered.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

public class PTZStatusNotifier implements PTZStatusNotifiable {
    private static final String TAG = PTZStatusNotifier.class.getSimpleName();

    private List<PTZManager.OnPTZStatusChangedListener> mListeners = new ArrayList<>();

    synchronized public boolean addListener(PTZManager.OnPTZStatusChangedListener listener) {
        boolean ret = false;

        // A listener is stored only once. A null or duplicate listener yields false so the caller
        // can tell that nothing was added.
        if (null != listener && !mListeners.contains(listener)) {
            ret = mListeners.add(listener);
        }

        return ret;
    }

    synchronized public boolean removeListener(PTZManager.OnPTZStatusChangedListener listener) {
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
     * The three values are passed through unchanged and in the same order, so pan, tilt and
     * deciZoom of 10, 20, 30 arrive as 10, 20, 30.
     */
    synchronized public void notify(int pan, int tilt, int deciZoom) {
        for (PTZManager.OnPTZStatusChangedListener listener : mListeners) {
            listener.onPTZStatusChanged(pan, tilt, deciZoom);
        }
    }
}
