/*
 * Zooms in by the model's short zoom step from the current zoom, capped at the zoom maximum, while
 * keeping pan and tilt. It records the new zoom only after a successful response.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalShortTeleCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalShortTeleCommand";
	private static final boolean D = false;

	public DigitalShortTeleCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// テレ側のズーム上限を超えない
		int deciZoom = Math.min(mModel.getDeciZoom() + mModel.getDigitalShortZoomStep(), mModel.getDeciZoomMax());
		// For example zoom 35 with a step of 10 and a maximum of 40 sends 40, and further presses
		// keep sending 40.
		ret = mController.setCtrl(mModel.getPan(), mModel.getTilt(), deciZoom, mModel.getDigitalShortZoomSpeed(), false, mCommandListener);
		if(ret) {
			ret = super.waitCommandResponse();
			if(ret) mModel.setDeciZoom(deciZoom);
		}
		return ret;
	}

}
