/*
 * Moves the pan-tilt mechanism to the pan and tilt the model currently holds, at the model's flick
 * speeds, and blocks until the response is recorded.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaFlickPanTiltCommand extends MechaCommandBase implements PTZCommand {

    private static final String TAG = MechaFlickPanTiltCommand.class.getSimpleName();
    private static final boolean D = false;

    public MechaFlickPanTiltCommand(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        int px = mModel.getPan();
        int ty = mModel.getTilt();
        int panSpeed = mModel.getFlickPanSpeed();
        int tiltSpeed = mModel.getFlickTiltSpeed();
        // The target comes from the model, so the model is not written after the response. A
        // refused request returns false without waiting.
        ret = mController.setPanTiltPosition(px, ty, panSpeed, tiltSpeed, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        return ret;
    }
}
