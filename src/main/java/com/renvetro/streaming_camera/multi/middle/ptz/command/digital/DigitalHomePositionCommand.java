/*
 * Moves to the model's home pan and tilt at speed 4 while keeping the current zoom, and records
 * that pan and tilt in the model only when the request is accepted and the response reports
 * success.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalHomePositionCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalHomePositionCommand";
	private static final boolean D = false;

	public DigitalHomePositionCommand(PTZModel model, DigitalPTZController controller, final Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// The zoom argument is the current one, which is why only pan and tilt are written back
		// afterwards.
		ret = mController.setCtrl(mModel.getHomeX(), mModel.getHomeY(), mModel.getDeciZoom(), 4, false, mCommandListener);
		if(ret) {
			ret = super.waitCommandResponse();
			if(ret) mModel.setPanTilt(mModel.getHomeX(), mModel.getHomeY());
		}
		return ret;
	}

}
