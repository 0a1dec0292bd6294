/*
 * Starts a digital zoom toward the maximum zoom at the configured tele-begin speed, keeping the
 * current pan and tilt, and blocks until the response is recorded.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalTeleBeginCommand extends DigitalCommandBase implements PTZCommand {

    private static final String TAG = DigitalTeleBeginCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalTeleBeginCommand(PTZModel model, DigitalPTZController controller, Object lock, DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        int px = mModel.getPan();
        int ty = mModel.getTilt();
        int zm = mModel.getDeciZoomMax();
        int speed = mModel.getDigitalTeleBeginSpeed();
        // This passes true as the last flag, where the short-step command passes false. The
        // model's pan, tilt and zoom are not changed after the response; a refused request returns
        // false without waiting.
        ret = mController.setCtrl(px, ty, zm, speed, true, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        return ret;
    }
}
