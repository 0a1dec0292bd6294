/*
 * Sends a control request with zero pan, tilt, zoom and speed, then waits on the shared lock
 * itself and returns the result the response stored in the model.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalZoomEndCommand extends DigitalCommandBase implements PTZCommand {

    private static final String TAG = DigitalZoomEndCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalZoomEndCommand(PTZModel model, DigitalPTZController controller, Object lock, DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        int px = 0;
        int ty = 0;
        int zm = 0;
        int speed = 0;
        // Clearing completion and result before sending keeps a flag left from an earlier command
        // from ending the wait below at once.
        mModel.setCommandCompletion(false);
        mModel.setCommandResult(false);
        ret = mController.setCtrl(px, ty, zm, speed, false, mCommandListener);
        if (ret) {
            synchronized (mLock) {
                while (!mModel.isCommandCompleted()) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt leaves the loop early, so the result read next is the one
                        // stored since the reset; it is false if no response has arrived.
                        break;
                    }
                }
                ret = mModel.getCommandResult();
                mModel.setCommandCompletion(false);
            }
        }
        return ret;
    }
}
