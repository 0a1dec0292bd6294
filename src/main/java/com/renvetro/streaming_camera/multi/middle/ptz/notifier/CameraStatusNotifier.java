/*
 * Keeps an ordered list of camera status listeners and passes each boolean given to notify to
 * every registered listener, in the order they were added. Every method synchronizes on the same
 * instance, so registration, clearing and delivery from different threads never interleave.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

public class CameraStatusNotifier implements CameraStatusNotifiable {
    private static final String TAG = CameraStatusNotifier.class.getSimpleName();

    private List<PTZManager.OnCameraStatusChangedListener> mListeners = new ArrayList<>();

    synchronized public boolean addListener(PTZManager.OnCameraStatusChangedListener listener) {
        boolean ret = false;

        // A null or already registered listener is rejected and false is returned. This keeps each
        // listener from being called more than once per notify.
        if (null != listener && !mListeners.contains(listener)) {
            ret = mListeners.add(listener);
        }

        return ret;
    }

    synchronized public boolean removeListener(PTZManager.OnCameraStatusChangedListener listener) {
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
     * Callbacks run while this object's lock is held. A callback that adds or removes a listener
     * on the same thread changes the list during iteration, and the ArrayList iterator then throws
     * ConcurrentModificationException.
     */
    synchronized public void notify(boolean isEnable) {
        for (PTZManager.OnCameraStatusChangedListener listener : mListeners) {
            listener.onCameraStatusChanged(isEnable);
        }
    }
}
