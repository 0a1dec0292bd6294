/*
 * Turns a mechanical controller response into the command result and completion flag in the shared
 * model, and wakes the threads waiting on the lock. Built without a status adapter, it reports the
 * response directly. Built with one, it holds a success back: after a delay it requests the device
 * status through the adapter, retrying while the request is refused. It reports failure if
 * requests keep being refused or the thread is interrupted, and it reports a failed response as
 * failure at once.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaCommandResultListener implements PTZController.OnPTZControllerListener {

    private static final String TAG = MechaCommandResultListener.class.getSimpleName();
    private static final boolean D = false;

    /**
     * These set the delay before the first status request, the pause after each refused request
     * and the number of refusals allowed.
     */
    private static final int REQUEST_DELAY_MS = 600;
    private static final int RETRY_PERIOD_MS = 100;
    private static final int RETRY_COUNT_MAX = 10;

    private Object mLock;
    private PTZModel mModel;
    private PTZStatusAdapter mStatus;
    private MechaStatusResponseListener mStatusResponseListener;

    public MechaCommandResultListener(Object lock, PTZModel model) {
        mLock = lock;
        mModel = model;
        mStatus = null;
        mStatusResponseListener = null;
    }

    public MechaCommandResultListener(Object lock, PTZModel model, PTZStatusAdapter status) {
        mLock = lock;
        mModel = model;
        mStatus = status;
        mStatusResponseListener = new MechaStatusResponseListener(mLock, mModel);
    }

    @Override
    public void onResponse(boolean isSuccess) {
        // The path depends on whether a status listener was created, and only the three-argument
        // constructor creates one.
        if (mStatusResponseListener == null) {
            synchronized (mLock) {
                mModel.setCommandResult(isSuccess);
                mModel.setCommandCompletion(true);
                mLock.notifyAll();
            }
        } else {
            if (isSuccess) {
                // Wait before asking for the resulting status
                try {
                    Thread.sleep(REQUEST_DELAY_MS);
                } catch (InterruptedException e) {
                    // An interrupt during the initial delay reports success without asking for
                    // status.
                    synchronized (mLock) {
                        mModel.setCommandResult(true);
                        mModel.setCommandCompletion(true);
                        mLock.notifyAll();
                    }
                    return;
                }
                // retryCount starts at 1 and is checked after each pause. Ten refused requests,
                // each followed by a 100 ms pause (about one second in all), end in failure. Once
                // a request is accepted, the loop ends without setting completion here.
                for (int retryCount = 1; !(mStatus.request(mStatusResponseListener)); ++retryCount) {
                    try {
                        Thread.sleep(RETRY_PERIOD_MS);
                        if (retryCount >= RETRY_COUNT_MAX) {
                            synchronized (mLock) {
                                mModel.setCommandResult(false);
                                mModel.setCommandCompletion(true);
                                mLock.notifyAll();
                            }
                            return;
                        }
                    } catch (InterruptedException e) {
                        synchronized (mLock) {
                            mModel.setCommandResult(false);
                            mModel.setCommandCompletion(true);
                            mLock.notifyAll();
                        }
                        return;
                    }
                }
            } else {
                synchronized (mLock) {
                    mModel.setCommandResult(false);
                    mModel.setCommandCompletion(true);
                    mLock.notifyAll();
                }
            }
        }
    }
}
