/*
 * Receives a digital status reply and, when it succeeded, writes the reported pan, tilt and zoom
 * into the model; it then wakes every thread blocked on the shared lock.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalStatusResponseListener implements DigitalPTZStatus.OnDigitalPTZStatusListener {

    private Object mLock;
    private PTZModel mModel;

    public DigitalStatusResponseListener(Object lock, PTZModel model) {
        mLock = lock;
        mModel = model;
    }

    @Override
    public void onResponse(boolean isSuccess, int px, int ty, int zm) {
        if (isSuccess) {
            mModel.setPanTiltZoom(px, ty, zm);
        }
        // Result and completion are both set under the lock, result first, so a woken waiter reads
        // this reply's result.
        synchronized (mLock) {
            mModel.setCommandResult(isSuccess);
            mModel.setCommandCompletion(true);
            mLock.notifyAll();
        }
    }
}
