/*
 * Picks one PTZ status source from the camera at construction and forwards listener registrations
 * and aborts to it. Mechanical status serves mechanical cameras and also cameras with neither PTZ
 * kind; digital status is used only when the camera reports digital PTZ. Each request overload
 * checks its own source and returns false when that source is absent, so a mechanical listener on
 * a digital camera is refused, not redirected.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.controller;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZStatus;

public class PTZStatusAdapterImpl implements PTZStatusAdapter {

    private static final String TAG = "PTZStatusAdapterImpl";
    private static final boolean D = false;
    
    private PTZStatus mPTZStatus;
    private DigitalPTZStatus mDigitalPTZStatus;

	public PTZStatusAdapterImpl(PTZCamera camera) {
		this.mPTZStatus = null;
		this.mDigitalPTZStatus = null;
		if (true == camera.hasMechaPTZ()) {
			this.mPTZStatus = camera.getPTZStatus();
		} else if (true == camera.hasDigitalPTZ()) {
			this.mDigitalPTZStatus = ((DigitalPTZCamera)camera).getDigitalPTZStatus();
		} else {
			// Cameras with only zoom still get mechanical status, matching the zoom-only branch of
			// the controller adapter.
			this.mPTZStatus = camera.getPTZStatus();
		}
	}

	@Override
	public boolean hasMechaPTZStatus() {
		return (this.mPTZStatus != null);
	}

	@Override
	public boolean hasDigitalPTZStatus() {
		return (this.mDigitalPTZStatus != null);
	}

	@Override
	public boolean request(PTZStatus.OnPTZStatusListener listener) {
        if (this.mPTZStatus == null) return false;
		return this.mPTZStatus.request(listener);
	}

	@Override
	public boolean request(DigitalPTZStatus.OnDigitalPTZStatusListener listener) {
        if (this.mDigitalPTZStatus == null) return false;
		return this.mDigitalPTZStatus.request(listener);
	}

	/**
	 * The DIS listener overloads call requestDIS, not request, on the same source.
	 */
	@Override
	public boolean request(PTZStatus.OnPTZStatusDISListener listener) {
        if (this.mPTZStatus == null) return false;
        return this.mPTZStatus.requestDIS(listener);
	}

	@Override
	public boolean request(DigitalPTZStatus.OnDigitalPTZStatusDISListener listener) {
        if (this.mDigitalPTZStatus == null) return false;
		return this.mDigitalPTZStatus.requestDIS(listener);
	}

	@Override
	public void abort() {
		// At most one source is set, so this stops whichever one exists and does nothing when
		// neither does.
		if (this.mPTZStatus != null) {
			this.mPTZStatus.abort();
		} else if (this.mDigitalPTZStatus != null) {
			this.mDigitalPTZStatus.abort();
		}
	}
}
