/*
 * Starts a long pan toward the right limit, which is the pan maximum passed through
 * getDigitalPanByDeciZoom at the current zoom, using the model's long-pan speed, then blocks until
 * the response.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalLongPanRightCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalLongPanRightCommand";
	private static final boolean D = false;

	public DigitalLongPanRightCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// 端末毎の固定スピードを使う
		int pan = mModel.getDigitalPanByDeciZoom(mModel.getPanMax(), mModel.getDeciZoom());
		// Tilt and zoom stay at their current values; unlike the short pan commands, the pan
		// reached is not written back to the model after success.
		ret = mController.setCtrl(pan, mModel.getTilt(), mModel.getDeciZoom(), mModel.getDigitalLongPanSpeed(), true, mCommandListener);
		if(ret) ret = super.waitCommandResponse();
		return ret;
	}

}
