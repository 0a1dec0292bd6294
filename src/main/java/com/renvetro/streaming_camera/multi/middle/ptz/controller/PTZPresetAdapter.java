/*
 * Declares per-position preset storage for pan, tilt and zoom, plus getters that describe the
 * layout of the returned array.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.controller;

public interface PTZPresetAdapter {

	int[] getPTZ(int position);
	
	boolean setPTZ(int position, int pan, int tilt, int d_zoom);
	
	int getValidConstant();
	
	int getValuesLength();
	
	int getValidIndexInValues();
	
	int getPanIndexInValues();
	
	int getTiltIndexInValues();
	
	int getDeciZoomIndexInValues();
	

}
