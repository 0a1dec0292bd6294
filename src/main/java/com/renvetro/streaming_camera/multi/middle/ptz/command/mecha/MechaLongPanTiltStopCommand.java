/*
 * Stops continuous pan and tilt by sending the model's stop action code for both axes, then waits
 * for the response and returns its result.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaLongPanTiltStopCommand extends MechaCommandBase implements PTZCommand {

    private static final String TAG = MechaLongPanTiltStopCommand.class.getSimpleName();
    private static final boolean D = false;

    public MechaLongPanTiltStopCommand(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        int panAction = mModel.getLongPanTiltStopCommand();
        int tiltAction = mModel.getLongPanTiltStopCommand();
        // Completion and result are reset before sending, so a completion flag left from an
        // earlier command cannot satisfy the wait. A refused request returns false without
        // waiting.
        mModel.setCommandCompletion(false);
        mModel.setCommandResult(false);
        ret = mController.setPanTiltAction(panAction, tiltAction, mCommandListener);
        if (ret) {
            ret = super.waitCommandResponse();
        }
        return ret;
    }
}
