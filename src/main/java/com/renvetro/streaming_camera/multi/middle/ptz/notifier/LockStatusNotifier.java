/*
 * Maintains an ordered list of lock status listeners and passes each boolean given to notify to
 * every registered listener, first added first. All methods synchronize on this instance, so
 * registration and delivery running on separate threads are serialized against each other.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

public class LockStatusNotifier implements LockStatusNotifiable {
    private static final String TAG = LockStatusNotifier.class.getSimpleName();

    private List<PTZManager.OnLockStatusChangedListener> mListeners = new ArrayList<>();

    synchronized public boolean addListener(PTZManager.OnLockStatusChangedListener listener) {
        boolean ret = false;

        // The add is skipped for null or an equal listener already present, giving false.
        // Otherwise the ArrayList add result, true, is returned.
        if (null != listener && !mListeners.contains(listener)) {
            ret = mListeners.add(listener);
        }

        return ret;
    }

    synchronized public boolean removeListener(PTZManager.OnLockStatusChangedListener listener) {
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
     * Listeners are called on the caller's thread while the lock is held. Any other thread calling
     * addListener or removeListener waits until every callback has returned.
     */
    synchronized public void notify(boolean isLocked) {
        for (PTZManager.OnLockStatusChangedListener listener : mListeners) {
            listener.onLockStatusChanged(isLocked);
        }
    }
}
