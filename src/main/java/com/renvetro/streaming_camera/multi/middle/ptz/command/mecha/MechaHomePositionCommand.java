/*
 * Moves the pan-tilt mechanism to the model's home position at fixed speeds. Once the response
 * reports success, it records that position as the model's pan and tilt.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaHomePositionCommand extends MechaCommandBase implements PTZCommand {

    private static final String TAG = MechaHomePositionCommand.class.getSimpleName();
    private static final boolean D = false;

    public MechaHomePositionCommand(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        int px = mModel.getHomeX();
        int ty = mModel.getHomeY();
        // Fixed speeds are used here, 7 for pan and 6 for tilt, not speeds read from the model.
        int panSpeed = 7;
        int tiltSpeed = 6;
        ret = mController.setPanTiltPosition(px, ty, panSpeed, tiltSpeed, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        if (ret) {
            // The model is updated only after a successful response, so a failed or refused move
            // leaves the previous position stored.
            mModel.setPanTilt(px, ty);
        }
        return ret;
    }
}
