/*
 * Acts as the resting state while pan/tilt follows the motion sensor. Zoom presses go through
 * MotionPanTiltZoomJudgeState. Touches may start a flick only when the context reports the sensor
 * as locked. The lock button and the motion home button act at once without leaving this state.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

/**
 * モーションセンサPTZ中
 *
 */
public class MotionPanTiltState extends PTZStateBase{
    private static final String TAG = "MotionPanTiltState";
    private static PTZState sState = null;
    
    static{
        sState = new MotionPanTiltState();
    }
    
    private MotionPanTiltState(){
        super();
    }
    
    public static PTZState getState(){
        return sState;
    }
    
    /**
     * センサロックボタン押下時
     */
    @Override
    public void onSensorLockButtonClicked(PTZContext context) {
       // The lock is toggled in the context and the same state is requested again. Later
       // touch-downs read the new value from isMotionSensorLocked.
       context.doToggleSensorLockMode();
       context.changeState(MotionPanTiltState.getState());
   }
    
    /**
     * ズームボタンPressed時
     */
    @Override
    public void onZoomButtonPressed(PTZContext context, int inId) {
        context.changeState(MotionPanTiltZoomJudgeState.getState());
        return;
    }
    
    @Override
    public void onMonitorViewTouchActionDown(PTZContext context, int x, int y) {
        // センサロックされていなければフリック不可
        if (true == context.isMotionSensorLocked()) {
            context.doActionDownCoords(x, y);
            context.changeState(MotionPanTiltFlickState.getState());
        }
        return;
    }
    
    /**
     * モーションセンサHOMEボタンClicked
     */
    @Override
    public void onMotionPTHomeButtonClicked(PTZContext context) {
        context.doMotionPTHomePosition();
    }
    
    @Override
    public String toString(){
        return "MOTION_PANTILT";
    }
    
}
