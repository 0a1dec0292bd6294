/*
 * Routes preset reads and writes to the camera's mechanical preset store when it has mechanical
 * PTZ, and otherwise to its digital store. The source is fixed at construction. With neither
 * store, reads yield an empty array and writes return false. Each layout getter returns the same
 * constant in every branch, so the layout does not depend on the source.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.controller;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZPreset;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZCamera;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZPreset;

public class PTZPresetAdapterImpl implements PTZPresetAdapter {
	
	private PTZPreset mPTZPreset;
	private DigitalPTZPreset mDigitalPTZPreset;

	/**
	 * At most one store is set; the digital path casts the camera to DigitalPTZCamera.
	 */
	public PTZPresetAdapterImpl(PTZCamera camera) {
		this.mPTZPreset = null;
		this.mDigitalPTZPreset = null;
		
		if (true == camera.hasMechaPTZ()) {
			this.mPTZPreset = camera.getPTZPreset();
		} else if (true == camera.hasDigitalPTZ()) {
			this.mDigitalPTZPreset = ((DigitalPTZCamera)camera).getDigitalPTZPreset();
		}
	}

	@Override
	public int[] getPTZ(int position) {
		if (this.mPTZPreset != null) {
			return this.mPTZPreset.getPTZ(position);
		} else if (this.mDigitalPTZPreset != null) {
			return this.mDigitalPTZPreset.get(position);
		} else {
			// Callers must check for this zero-length result before indexing with the layout
			// getters below.
			return new int[0];
		}
	}

	@Override
	public boolean setPTZ(int position, int pan, int tilt, int d_zoom) {
		if (this.mPTZPreset != null) {
			return this.mPTZPreset.setPTZ(position, pan, tilt, d_zoom);
		} else if (this.mDigitalPTZPreset != null) {
			return this.mDigitalPTZPreset.set(position, pan, tilt, d_zoom);
		} else {
			return false;
		}
	}

	@Override
	public int getValidConstant() {
		if (this.mPTZPreset != null) {
			return 1;
		} else if (this.mDigitalPTZPreset != null) {
			return 1;
		} else {
			return 1;
		}
	}

	@Override
	public int getValuesLength() {
		if (this.mPTZPreset != null) {
			return 4;
		} else if (this.mDigitalPTZPreset != null) {
			return 4;
		} else {
			return 4;
		}
	}

	@Override
	public int getValidIndexInValues() {
		if (this.mPTZPreset != null) {
			return 0;
		} else if (this.mDigitalPTZPreset != null) {
			return 0;
		} else {
			return 0;
		}
	}

	@Override
	public int getPanIndexInValues() {
		if (this.mPTZPreset != null) {
			return 1;
		} else if (this.mDigitalPTZPreset != null) {
			return 1;
		} else {
			return 1;
		}
	}

	@Override
	public int getTiltIndexInValues() {
		if (this.mPTZPreset != null) {
			return 2;
		} else if (this.mDigitalPTZPreset != null) {
			return 2;
		} else {
			return 2;
		}
	}

	@Override
	public int getDeciZoomIndexInValues() {
		if (this.mPTZPreset != null) {
			return 3;
		} else if (this.mDigitalPTZPreset != null) {
			return 3;
		} else {
			return 3;
		}
	}

}
