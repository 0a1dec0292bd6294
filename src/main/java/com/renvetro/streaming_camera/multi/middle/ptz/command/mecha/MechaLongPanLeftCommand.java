/*
 * Starts a continuous pan to the left by sending the model's left-pan action code, with its stop
 * code for tilt, and then blocks until the response is recorded.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaLongPanLeftCommand extends MechaCommandBase implements PTZCommand {

    private static final String TAG = MechaLongPanLeftCommand.class.getSimpleName();
    private static final boolean D = false;

    public MechaLongPanLeftCommand(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        int panAction = mModel.getLongPanLeftSpeedCommand();
        int tiltAction = mModel.getLongPanTiltStopCommand();
        // No position is stored afterwards, because the request gives a direction, not a target. A
        // refused request returns false without waiting.
        ret = mController.setPanTiltAction(panAction, tiltAction, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        return ret;
    }
}
