/*
 * Moves the mechanical zoom to the model's preset deci zoom, clamped to the deci zoom range, at a
 * fixed speed of 3. After a successful response, it stores the clamped zoom in the model.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class MechaPresetZoomPositionCommand extends MechaCommandBase implements PTZCommand {

    private static final String TAG = MechaPresetZoomPositionCommand.class.getSimpleName();
    private static final boolean D = false;

    public MechaPresetZoomPositionCommand(PTZModel model, PTZController controller, Object lock, PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
    }

    @Override
    public boolean execute() {
        boolean ret = true;
        // With a range of 10 to 200, a preset of 250 is sent as 200, so the model records 200, not
        // 250.
        int deciZoom = Math.max(Math.min(mModel.getPresetDeciZoom(), mModel.getDeciZoomMax()), mModel.getDeciZoomMin());
        int speed = 3;
        ret = mController.setDeciZoomPosition(deciZoom, speed, mCommandListener);
        if (!ret) {
            return false;
        }
        ret = super.waitCommandResponse();
        if (ret) {
            mModel.setDeciZoom(deciZoom);
        }
        return ret;
    }
}
