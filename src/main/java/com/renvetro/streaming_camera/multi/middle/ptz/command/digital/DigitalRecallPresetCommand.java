/*
 * Moves to the stored preset: it clamps the preset zoom into the model's range, converts the
 * preset pan and tilt at that zoom, and sends them at a fixed speed. The model takes the new
 * position only after a successful response.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalRecallPresetCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalRecallPresetCommand";
	private static final boolean D = false;

	public DigitalRecallPresetCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// 値域からはみ出る値が入っていたら値域に丸める。
		int deciZoom = Math.max(Math.min(mModel.getPresetDeciZoom(), mModel.getDeciZoomMax()), mModel.getDeciZoomMin());
		// Pan and tilt use the clamped zoom, not the raw preset value; with a zoom range of 10 to
		// 40, a preset zoom of 55 becomes 40 and one of 5 becomes 10.
		int pan = mModel.getDigitalPanByDeciZoom(mModel.getPresetPan(), deciZoom);
		int tilt = mModel.getDigitalTiltByDeciZoom(mModel.getPresetTilt(), deciZoom);
		int speed = 4;	// リコールの固定スピード
		ret = mController.setCtrl(pan, tilt, deciZoom, speed, false, mCommandListener);
		if(ret) {
			ret = super.waitCommandResponse();
			if(ret) mModel.setPanTiltZoom(pan, tilt, deciZoom);
		}
		return ret;
	}

}
