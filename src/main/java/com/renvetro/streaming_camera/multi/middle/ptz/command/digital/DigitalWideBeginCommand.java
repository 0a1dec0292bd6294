/*
 * Starts a digital zoom out to the minimum zoom while moving to the digital home position, at the
 * configured wide-begin speed, and blocks until the response is recorded.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalWideBeginCommand extends DigitalCommandBase implements PTZCommand {

    private static final String TAG = DigitalWideBeginCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalWideBeginCommand(PTZModel model, DigitalPTZController controller, Object lock, DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        int px = mModel.getDigitalHomeX();
        int ty = mModel.getDigitalHomeY();
        int zm = mModel.getDeciZoomMin();
        int speed = mModel.getDigitalWideBeginSpeed();
        // A refused request returns false at once, without waiting. Otherwise the result is
        // whatever the awaited response reports, and this command does not update the model.
        ret = mController.setCtrl(px, ty, zm, speed, true, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        return ret;
    }
}
