/*
 * Sends an all-zero control request and waits on the shared lock for its completion inline rather
 * than through waitCommandResponse, returning the stored result.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalLongPanTiltStopCommand extends DigitalCommandBase implements PTZCommand {
	private static final String TAG = "DigitalLongPanTiltStopCommand";
	private static final boolean D = false;

	public DigitalLongPanTiltStopCommand(PTZModel model, DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
		super(model, controller, lock, listener);
	}

	@Override
	public boolean execute() {
		boolean ret = false;
		// Clearing both before sending keeps a stale completion from ending the wait early, and
		// makes the result false unless a listener reports otherwise.
		mModel.setCommandCompletion(false);
		mModel.setCommandResult(false);
		ret = mController.setCtrl(0, 0, 0, 0, false, mCommandListener);
		if(ret) {
			synchronized(mLock) {
				while(!mModel.isCommandCompleted()) {
					try {
						mLock.wait();
					} catch (InterruptedException e) {
		            	// Leaves without setting a result, so an interrupted wait returns false
		            	// unless a response was already stored.
		            	break;
					}
				}
				ret = mModel.getCommandResult();
				mModel.setCommandCompletion(false);
			}
		}
		return ret;
	}
}
