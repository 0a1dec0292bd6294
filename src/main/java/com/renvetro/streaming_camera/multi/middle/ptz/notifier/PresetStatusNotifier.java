/*
 * Maintains an ordered list of preset status listeners and forwards each boolean passed to notify
 * to every registered listener in the order they were added. All methods lock this instance, so
 * registering, removing, clearing and notifying from several threads happen one at a time.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

public class PresetStatusNotifier implements PresetStatusNotifiable {
    private static final String TAG = PresetStatusNotifier.class.getSimpleName();

    private List<PTZManager.OnPresetStatusChangedListener> mListeners = new ArrayList<>();

    synchronized public boolean addListener(PTZManager.OnPresetStatusChangedListener listener) {
        boolean ret = false;

        // Rejecting null and duplicates, with false as the result, keeps every listener in the
        // list unique.
        if (null != listener && !mListeners.contains(listener)) {
            ret = mListeners.add(listener);
        }

        return ret;
    }

    synchronized public boolean removeListener(PTZManager.OnPresetStatusChangedListener listener) {
        boolean ret = false;

        // True is returned only when the listener was found and removed. A null or unknown
        // listener gives false.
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
     * Delivery happens synchronously on the caller's thread under this object's lock, so notify
     * returns only after every listener has handled the flag.
     */
    synchronized public void notify(boolean isRegistering) {
        for (PTZManager.OnPresetStatusChangedListener listener : mListeners) {
            listener.onPresetStatusChanged(isRegistering);
        }
    }
}
