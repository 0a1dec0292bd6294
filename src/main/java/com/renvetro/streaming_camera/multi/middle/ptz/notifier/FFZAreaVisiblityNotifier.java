/*
 * Stores FFZ area visibility listeners in an ordered list and forwards each boolean passed to
 * notify to every one of them in registration order. Registration, removal, clearing and
 * notification all synchronize on this instance, so a notify call sees a list that no other thread
 * is changing at the same time.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

public class FFZAreaVisiblityNotifier implements FFZAreaVisiblityNotifiable {
    private static final String TAG = FFZAreaVisiblityNotifier.class.getSimpleName();

    private List<PTZManager.OnFFZAreaVisiblityChangedListener> mListeners = new ArrayList<>();

    synchronized public boolean addListener(PTZManager.OnFFZAreaVisiblityChangedListener listener) {
        boolean ret = false;

        // Null and duplicate listeners are refused with a false result, so one notify reaches each
        // listener at most once.
        if (null != listener && !mListeners.contains(listener)) {
            ret = mListeners.add(listener);
        }

        return ret;
    }

    synchronized public boolean removeListener(PTZManager.OnFFZAreaVisiblityChangedListener listener) {
        boolean ret = false;

        // The contains check makes the result true only when a listener was actually present.
        // Removing a null or unregistered listener returns false and changes nothing.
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
     * If one listener throws, the loop stops and the listeners after it miss this notification.
     */
    synchronized public void notify(boolean isVisible) {
        for (PTZManager.OnFFZAreaVisiblityChangedListener listener : mListeners) {
            listener.onFFZAreaVisiblityChanged(isVisible);
        }
    }
}
