/*
 * Moves the pan-tilt mechanism to the model's preset pan and tilt, each clamped to its range, at
 * fixed speeds of 7 for pan and 6 for tilt. After a successful response, it stores the clamped
 * position in the model.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaPresetPanTiltPositionCommand extends MechaCommandBase implements PTZCommand {

    private static final String TAG = MechaPresetPanTiltPositionCommand.class.getSimpleName();
    private static final boolean D = false;

    public MechaPresetPanTiltPositionCommand(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        // With a pan range of -170 to 170, a preset pan of 200 is sent as 170 and -200 as -170,
        // while values inside the range pass unchanged; tilt is clamped the same way.
        int px = Math.max(Math.min(mModel.getPresetPan(), mModel.getPanMax()), mModel.getPanMin());
        int ty = Math.max(Math.min(mModel.getPresetTilt(), mModel.getTiltMax()), mModel.getTiltMin());
        int panSpeed = 7;
        int tiltSpeed = 6;
        ret = mController.setPanTiltPosition(px, ty, panSpeed, tiltSpeed, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        if (ret) {
            mModel.setPanTilt(px, ty);
        }
        return ret;
    }
}
