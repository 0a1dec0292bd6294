/*
 * Sends the pan, tilt and zoom already stored in the model at a fixed speed and blocks until the
 * response arrives, returning false at once if the controller refuses the request.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalFlickPanTiltCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalFlickPanTiltCommand";
	private static final boolean D = false;

	public DigitalFlickPanTiltCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		int speed = 3;	// フリック動作の固定スピード
		// The model is not written here, so the target is whatever pan and tilt it holds on entry.
		ret = mController.setCtrl(mModel.getPan(), mModel.getTilt(), mModel.getDeciZoom(), speed, false, mCommandListener);
		if(ret) ret = super.waitCommandResponse();
		return ret;
	}

}
