/*
 * Holds the model, controller, lock and response listener that the mechanical PTZ commands share.
 * Its wait method lets a command block until a response has been recorded in the model.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaCommandBase {

    private static final String TAG = MechaCommandBase.class.getSimpleName();
    private static final boolean D = false;

    protected PTZModel mModel;
    protected PTZController mController;
    protected Object mLock;
    protected PTZController.OnPTZControllerListener mCommandListener;

    public MechaCommandBase(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        mModel = model;
        mController = controller;
        mLock = lock;
        mCommandListener = listener;
    }

    /**
     * The shorter constructors pass null for the listener, and the two-argument form also passes
     * null for the lock. waitCommandResponse synchronizes on the lock, so it needs a non-null one.
     */
    public MechaCommandBase(PTZModel model, PTZController controller, Object lock) {
        this(model, controller, lock, null);
    }

    public MechaCommandBase(PTZModel model, PTZController controller) {
        this(model, controller, null);
    }

    public boolean waitCommandResponse() {
        boolean ret = false;
        synchronized (mLock) {
            // Looping on the completion flag copes with a response recorded before the wait starts
            // and with spurious wakeups. An interrupt ends the wait with the result forced to
            // true.
            while (!mModel.isCommandCompleted()) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    mModel.setCommandResult(true);
                    break;
                }
            }
            ret = mModel.getCommandResult();
            // Completion is cleared so that the next command waits for its own response.
            mModel.setCommandCompletion(false);
        }
        return ret;
    }
}
