/*
 * Starts a continuous upward tilt by sending the model's tilt-up action code, with its stop code
 * for pan, and then blocks until the response is recorded.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaLongTiltUpCommand extends MechaCommandBase implements PTZCommand {

    private static final String TAG = MechaLongTiltUpCommand.class.getSimpleName();
    private static final boolean D = false;

    public MechaLongTiltUpCommand(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        int panAction = mModel.getLongPanTiltStopCommand();
        int tiltAction = mModel.getLongTiltUpSpeedCommand();
        // The model's position is left as it was, because the request gives a direction, not a
        // target. A refused request returns false without waiting.
        ret = mController.setPanTiltAction(panAction, tiltAction, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        return ret;
    }
}
