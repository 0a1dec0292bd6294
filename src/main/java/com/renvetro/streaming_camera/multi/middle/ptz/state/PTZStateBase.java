/*
 * Gives each PTZState event an empty default body, so a concrete state overrides only the events
 * it reacts to. An event that a state does not override is dropped with no transition. This is how
 * the judge and long states ignore unrelated buttons or touches while an operation is running.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

/**
 * Because this class is concrete, a method added to PTZState needs an empty body here, or this
 * class will not compile.
 */
public class PTZStateBase implements PTZState {

    @Override
    public void onZoomButtonPressed(PTZContext context, int buttonId) {

    }

    @Override
    public void onZoomButtonLongPressed(PTZContext context, int buttonId) {
    }

    @Override
    public void onZoomButtonReleased(PTZContext context, int buttonId) {
    }
    
    @Override
    public void onPanTiltButtonPressed(PTZContext context, int buttonId) {
    }
    
    @Override
    public void onPanTiltButtonLongPressed(PTZContext context, int buttonId) {
    }
    
    @Override
    public void onPanTiltButtonReleased(PTZContext context, int buttonId) {
    }
    
    @Override
    public void onHomeButtonClicked(PTZContext context) {
    }

    @Override
    public void onPresetButtonClicked(PTZContext context, int presetButtonName) {
    }

    @Override
    public void onRegistButtonClicked(PTZContext context) {
    }
    
    @Override
    public void onSensorLockButtonClicked(PTZContext context) {
    }
    
    @Override
    public void onMotionPTHomeButtonClicked(PTZContext context) {
    }

    @Override
    public void onPanTiltSpeedButtonClicked(PTZContext context) {
    }

    /**
     * Left empty so the judge and long states ignore a new touch. IdleState and MotionPanTiltState
     * override it to begin touch handling.
     */
    @Override
    public void onMonitorViewTouchActionDown(PTZContext context, int x, int y) {
    }

    @Override
    public void onMonitorViewTouchActionMove(PTZContext context, int x, int y) {
    }

    @Override
    public void onMonitorViewTouchActionUp(PTZContext context, int x, int y) {
    }

    @Override
    public void onMonitorViewDoubleTapped(PTZContext context, int x, int y) {
    }

    @Override
    public void onMonitorViewLongPressed(PTZContext context, int x, int y) {
    }

    @Override
    public void onMonitorViewScrolled(PTZContext context, int x, int y) {
    }
    
    @Override
    public void onMonitorViewSingleTapConfirmed(PTZContext context, int x, int y) {
    }

    @Override
    public void onStatusResponseObtained(PTZContext context) {
    }
    
}
