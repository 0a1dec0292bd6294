/*
 * Wraps a PTZCamera's mechanical or digital controller, choosing one at construction and recording
 * that choice in the PTZModel. It then builds the matching command factory, which receives a
 * shared lock object and the status adapter. execCommand turns a command ID into a PTZCommand
 * through that factory and retries it, with the model marked busy for the whole attempt. Absolute
 * moves and abort go only to the mechanical controller, and capacity falls back to the digital
 * one.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.controller;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.DigitalCommandFactory;
import com.renvetro.streaming_camera.multi.middle.ptz.command.MechaCommandFactory;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommandFactory;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;
import com.renvetro.streaming_camera.multi.middle.ptz.monitor.PTZMonitor;

public class PTZControllerAdapterImpl implements PTZControllerAdapter {
	
    private static final String 		TAG = "PTZControllerAdapterImpl";
    private static final boolean 		D = false;
    
    private PTZModel 					mModel = null;
    private PTZStatusAdapter 			mStatus = null;
    private DigitalPTZController 		mDigitalController = null;
    private PTZController 				mMechaController = null;
    private PTZMonitor 					mMonitor = null;
    private PTZCommandFactory 			mFactory = null;

    /**
     * A failed command runs at most three times, with a 50 ms pause after every failure.
     */
    private final int					RETRY_COUNT = 3;
    private final int					RETRY_PERIOD_MS = 50;	//Camera API Retry Period
    
    private Object mLock;
    
	/**
	 * The model's controller flags are set here, so the model must exist before this adapter. The
	 * same lock and status adapter go to whichever factory is built.
	 */
	public PTZControllerAdapterImpl(PTZCamera camera, PTZModel model, PTZStatusAdapter status) {
		this.mModel = model;
		this.mStatus = status;
		this.mLock = new Object();
		// Mechanical PTZ wins when a camera reports both kinds. With a null controller no factory
		// is made, and execCommand then returns false.
		if (true == camera.hasMechaPTZ()) { //メカPTC
			//Init Pan/Tilt/Zoom Controller
			this.mMechaController = camera.getPTZController();
			if (this.mMechaController != null) {
                this.mModel.setMechaControllerEnable(true);
                this.mModel.setPanTiltControllable(true);
				this.mFactory = new MechaCommandFactory(this.mModel, this.mMechaController, this.mLock, this.mStatus);
			}
		} else if (true == camera.hasDigitalPTZ()) { //デジタルPTC
			// The cast requires that any camera reporting digital PTZ is a DigitalPTZCamera;
			// otherwise a ClassCastException is thrown.
			this.mDigitalController = ((DigitalPTZCamera)camera).getDigitalPTZController();
			if (this.mDigitalController != null) {
                this.mModel.setDigitalControllerEnable(true);
                this.mModel.setPanTiltControllable(true);
				this.mFactory = new DigitalCommandFactory(this.mModel, this.mDigitalController, this.mLock, this.mStatus);
			}
		} else { //なぜかzoomしか無い
			// A camera with neither PTZ kind still gets the mechanical controller and factory, but
			// pan and tilt are marked not controllable.
			this.mMechaController = camera.getPTZController();
			if (this.mMechaController != null) {
				this.mFactory = new MechaCommandFactory(this.mModel, this.mMechaController, this.mLock, this.mStatus);
	            this.mModel.setMechaControllerEnable(true);
	            this.mModel.setPanTiltControllable(false);
			} else {
	            this.mModel.setMechaControllerEnable(false);
	            this.mModel.setPanTiltControllable(false);
			}
		}
	}

	@Override
	public void setMonitor(PTZMonitor monitor) {
		this.mMonitor = monitor;
	}
	
	@Override
	public boolean hasMechaController() {
		return (this.mMechaController != null);
	}

	@Override
	public boolean hasDigitalController() {
		return (this.mDigitalController != null);
	}

	@Override
	public boolean available() {
		return ((this.mMechaController != null) || (this.mDigitalController != null));
	}

	@Override
	public boolean execCommand(int commandID) {
		if (this.mModel == null) return false;
		// Busy is set before any exit past the model check, and the finally clears it on every
		// return, including a null factory or a null command.
		this.mModel.setBusy();
		try {
			if (this.mFactory != null) {
				PTZCommand command = this.mFactory.createCommand(commandID);
				if (command == null) return false;
				int nTriedCount = 0;
				// Trace of a full failure: execute fails, count 1, sleep; fails, count 2, sleep;
				// fails, count 3, sleep; the loop ends and false is returned, after about 150 ms
				// of waiting. An interrupt during a sleep ends the attempt with false.
				do {
					if ((true == command.execute())) {
						return true; //SUCCESS
					} else {
						nTriedCount++;
						try {
							Thread.sleep(RETRY_PERIOD_MS);
						} catch (InterruptedException e) {
							return false;	//Sleep INTERRUPTED!!
						}
					}
				} while(nTriedCount < RETRY_COUNT);
				return false; // as FAILED.
			}
		} finally {
			this.mModel.clearBusy();
		}
		return false;
	}

	@Override
	public boolean setPanTiltPosition(int pan, int tilt, int panSpeed, int tiltSpeed) {
        if (this.mMechaController == null) return false;
        boolean ret = this.mMechaController.setPanTiltPosition(pan, tilt, panSpeed, tiltSpeed, null); //コントローラーから呼ぶ
		return ret;
	}

	@Override
	public void abort() {
		if (this.mMechaController != null) {
			this.mMechaController.abort();
		}
	}

	@Override
	public int[] getCapacity() {
		// Mechanical capacity takes precedence, and the empty array marks a camera with no
		// controller.
		if (this.mMechaController != null) {
			return this.mMechaController.getCapacity();
		} else if (this.mDigitalController != null) {
			return this.mDigitalController.getCapacity();
		} else {
			return new int[0];
		}
	}
}
