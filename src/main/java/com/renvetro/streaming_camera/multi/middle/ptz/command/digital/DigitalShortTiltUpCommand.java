/*
 * Steps the tilt by subtracting the model's short-tilt pixel count from the current tilt,
 * converted with getDigitalTiltByDeciZoom at the current zoom. It stores that tilt in the model
 * after a successful response.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalShortTiltUpCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalShortTiltUpCommand";
	private static final boolean D = false;

	public DigitalShortTiltUpCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// 端末毎の固定スピードを使う
		int tilt = mModel.getDigitalTiltByDeciZoom(mModel.getTilt() - mModel.getDigitalShortTiltPixels(), mModel.getDeciZoom());
		ret = mController.setCtrl(mModel.getPan(), tilt, mModel.getDeciZoom(), mModel.getDigitalShortTiltSpeed(), false, mCommandListener);
		if(ret) {
			ret = super.waitCommandResponse();
			// Up subtracts from tilt here, matching the long tilt up command's use of the tilt
			// minimum; tilt 50 and a step of 10 give 40 before conversion.
			if(ret) mModel.setTilt(tilt);
		}
		return ret;
	}

}
