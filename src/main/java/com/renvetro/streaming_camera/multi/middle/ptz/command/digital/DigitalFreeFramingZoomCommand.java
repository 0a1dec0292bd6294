/*
 * Toggles between a close framing around the touched point and the digital home framing, chosen by
 * the current zoom. It writes the new pan, tilt and zoom into the model only after a successful
 * response.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalFreeFramingZoomCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalFreeFramingZoomCommand";
	private static final boolean D = false;

	public DigitalFreeFramingZoomCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// A zoom of 10 or less picks the zoom-in branch; for example 10 moves to the normalized
		// touch point at 40, while 25 returns to the digital home position at 10.
		if(10 >= mModel.getDeciZoom()) {
			// 初期ズーム量から見て、ズームイン動作
			int destPan = mModel.getNormalizedTouchX();
			int destTilt = mModel.getNormalizedTouchY();
			int destZoom = 40;
			
			ret = mController.setCtrl(destPan, destTilt, destZoom, 4, false, mCommandListener);
			if(ret) {
				ret = super.waitCommandResponse();
				// Skipped on failure so the model keeps the last confirmed framing.
				if(ret) mModel.setPanTiltZoom(destPan, destTilt, destZoom);
			}
		} else {
			// 初期ズーム量から見て、ズームアウト動作
			ret = mController.setCtrl(mModel.getDigitalHomeX(), mModel.getDigitalHomeY(), 10, 4, false, mCommandListener);
			if(ret) {
				ret = super.waitCommandResponse();
				if(ret) mModel.setPanTiltZoom(mModel.getDigitalHomeX(), mModel.getDigitalHomeY(), 10);
			}
		}
		return ret;
	}

}
