/*
 * Steps the pan right by the model's short-pan pixel count from the current pan, converted with
 * getDigitalPanByDeciZoom at the current zoom. It stores the converted pan in the model once the
 * response succeeds.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalShortPanRightCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalShortPanRightCommand";
	private static final boolean D = false;

	public DigitalShortPanRightCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// 端末毎の固定スピードを使う
		int pan = mModel.getDigitalPanByDeciZoom(mModel.getPan() + mModel.getDigitalShortPanPixels(), mModel.getDeciZoom());
		ret = mController.setCtrl(pan, mModel.getTilt(), mModel.getDeciZoom(), mModel.getDigitalShortPanSpeed(), false, mCommandListener);
		if(ret) {
			ret = super.waitCommandResponse();
			// Writing back the converted value makes the next press step from the confirmed
			// position; for example pan 100 and a step of 20 give 120 before conversion.
			if(ret) mModel.setPan(pan);
		}
		return ret;
	}

}
