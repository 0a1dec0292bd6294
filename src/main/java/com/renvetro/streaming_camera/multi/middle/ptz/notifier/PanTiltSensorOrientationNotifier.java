/*
 * Keeps pan and tilt sensor orientation listeners in an ordered list and forwards the two ints
 * given to notify to every registered listener in the order they were added. Adding, removing,
 * clearing and notifying all synchronize on this one instance, so the list stays consistent across
 * threads.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.notifier;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

import java.util.ArrayList;
import java.util.List;

public class PanTiltSensorOrientationNotifier implements PanTiltSensorOrientationNotifiable {
    private static final String TAG = PanTiltSensorOrientationNotifier.class.getSimpleName();

    private List<PTZManager.OnPanTiltSensorOrientationChangedListener> mListeners = new ArrayList<>();

    synchronized public boolean addListener(PTZManager.OnPanTiltSensorOrientationChangedListener listener) {
        boolean ret = false;

        // Null or duplicate listeners are turned away with false, so a listener is never called
        // twice for one notify.
        if (null != listener && !mListeners.contains(listener)) {
            ret = mListeners.add(listener);
        }

        return ret;
    }

    synchronized public boolean removeListener(PTZManager.OnPanTiltSensorOrientationChangedListener listener) {
        boolean ret = false;

        // Removal uses equals, like contains, so any listener equal to a registered one removes
        // the first matching entry and returns true.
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
     * Pan and tilt are forwarded unchanged in argument order. With no listeners registered the
     * loop does nothing.
     */
    synchronized public void notify(int pan, int tilt) {
        for (PTZManager.OnPanTiltSensorOrientationChangedListener listener : mListeners) {
            listener.onPanTiltSensorOrientationChanged(pan, tilt);
        }
    }
}
