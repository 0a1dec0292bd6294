/*
 * Hands out the digital pan-tilt-zoom status, preset and controller helpers, each paired with a
 * release call for giving it back.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

public interface DigitalPTZCamera extends BasePTZCamera {

    public DigitalPTZStatus getDigitalPTZStatus();

    public DigitalPTZPreset getDigitalPTZPreset();

    public DigitalPTZController getDigitalPTZController();

    public void releaseDigitalPTZStatus();

    public void releaseDigitalPTZPreset();

    public void releaseDigitalPTZController();

}
