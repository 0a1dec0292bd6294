/*
 * Moves the pan-tilt mechanism to the pan and tilt the model currently holds, at the model's
 * motion speeds, and blocks until the response is recorded.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaMotionPanTiltCommand extends MechaCommandBase implements PTZCommand {

    private static final String TAG = MechaMotionPanTiltCommand.class.getSimpleName();
    private static final boolean D = false;

    public MechaMotionPanTiltCommand(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        int px = mModel.getPan();
        int ty = mModel.getTilt();
        int panSpeed = mModel.getMotionPanSpeed();
        int tiltSpeed = mModel.getMotionTiltSpeed();
        // The target is read from the model, so nothing is written back after the response. A
        // refused request returns false without waiting.
        ret = mController.setPanTiltPosition(px, ty, panSpeed, tiltSpeed, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        return ret;
    }
}
