/*
 * Hands out the PTZ status, preset and controller helpers, each paired with a release call for
 * giving it back.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface PTZCamera extends BasePTZCamera {

	public PTZStatus getPTZStatus();

	public PTZPreset getPTZPreset();

	public PTZController getPTZController();

	public void releasePTZStatus();

	public void releasePTZPreset();

	public void releasePTZController();

}
