/*
 * Steps the digital zoom out by one short step, recomputes pan and tilt for the new zoom, and
 * stores the new pan, tilt and zoom in the model. The model is written only after the controller
 * accepts the request and the awaited response reports success.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalShortWideCommand extends DigitalCommandBase implements PTZCommand {

    private static final String TAG = DigitalShortWideCommand.class.getSimpleName();
    private static final boolean D = false;

    public DigitalShortWideCommand(PTZModel model, DigitalPTZController controller, Object lock, DigitalPTZController.OnDigitalPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = false;
        // The zoom drops by the short step but never below the minimum. At 35, with a step of 10
        // and a minimum of 10, it becomes 25; at 15 it stops at 10.
        int deciZoom = Math.max(mModel.getDeciZoom() - mModel.getDigitalShortZoomStep(), mModel.getDeciZoomMin());
        // Pan and tilt are recomputed for the new zoom, and the request sends the recomputed
        // pan and tilt.
        int pan = mModel.getDigitalPanByDeciZoom(mModel.getPan(), deciZoom);
        int tilt = mModel.getDigitalTiltByDeciZoom(mModel.getTilt(), deciZoom);
        ret = mController.setCtrl(pan, tilt, deciZoom, mModel.getDigitalShortZoomSpeed(), false, mCommandListener);
        if (ret) {
            ret = super.waitCommandResponse();
            if (ret) {
                mModel.setPanTiltZoom(pan, tilt, deciZoom);
            }
        }
        return ret;
    }
}
