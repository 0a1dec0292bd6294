/*
 * Starts a long tilt toward the tilt maximum, converted by getDigitalTiltByDeciZoom at the current
 * zoom, at the model's long-tilt speed, then blocks until the response.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalLongTiltDownCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalLongTiltDownCommand";
	private static final boolean D = false;

	public DigitalLongTiltDownCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// 端末毎の固定スピードを使う
		int tilt = mModel.getDigitalTiltByDeciZoom(mModel.getTiltMax(), mModel.getDeciZoom());
		// Pan and zoom keep their current values, and unlike the short tilt commands, the tilt
		// reached is not written back to the model.
		ret = mController.setCtrl(mModel.getPan(), tilt, mModel.getDeciZoom(), mModel.getDigitalLongTiltSpeed(), true, mCommandListener);
		if(ret) ret = super.waitCommandResponse();
		return ret;
	}

}
