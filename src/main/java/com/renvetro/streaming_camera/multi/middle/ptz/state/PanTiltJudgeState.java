/*
 * Decides between a short step and a continuous move after a pan/tilt button is pressed in IDLE,
 * based on whichever event arrives first. A long press starts continuous movement in the pressed
 * direction and passes control to LongPanTiltState, which stops it on release. A release that
 * comes before the long press performs one short move and returns to IDLE.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ViewConstants;

/**
 *
 * パンチルトボタン押し判定
 * 
 * 条件：IDLE→[ボタン押下] PANTILT_JUDGE
 * 動作：
 * [ボタン押下]=パンチルトボタン押下
 * タイマー満了時LONG_PANTILTに遷移、ACTION_UP時はパンチルトショートを実行
 * 
 */
public class PanTiltJudgeState extends PTZStateBase {
    private static final String TAG = "PanTiltJudgeState";
    private static final boolean D = false;
    private static PTZState sState = null;
    
    static {
        sState = new PanTiltJudgeState();
    }

    private PanTiltJudgeState() {
        super();
    }

    public static PTZState getState() {
        return sState;
    }
    
    @Override
    public void onPanTiltButtonLongPressed(PTZContext context, int inId) {
        // タイマー満了：長押しパンチルトモードに遷移する
        // 遷移先：LONG_PANTILT
        if (inId == ViewConstants.BUTTON_PAN_RIGHT) {
            context.doStartLongPanRight();
        } else if (inId == ViewConstants.BUTTON_PAN_LEFT) {
            context.doStartLongPanLeft();
        } else if (inId == ViewConstants.BUTTON_TILT_UP) {
            context.doStartLongTiltUp();
        } else if (inId == ViewConstants.BUTTON_TILT_DOWN) {
            context.doStartLongTiltDown();
        }

        context.changeState(LongPanTiltState.getState());

        return;
    }

    @Override
    public void onPanTiltButtonReleased(PTZContext context, int inId) {
        // ボタン解除（ACTION_UP）：ショートパンチルトを実行してIDLEに移行
        // 遷移先：IDLE
        if (inId == ViewConstants.BUTTON_PAN_RIGHT) {
            context.doShortPanRight();
        } else if (inId == ViewConstants.BUTTON_PAN_LEFT) {
            context.doShortPanLeft();
        } else if (inId == ViewConstants.BUTTON_TILT_UP) {
            context.doShortTiltUp();
        } else if (inId == ViewConstants.BUTTON_TILT_DOWN) {
            context.doShortTiltDown();
        }

        context.changeState(IdleState.getState());
        return;
    }

    @Override
    public String toString() {
        return "PANTILT_JUDGE";
    }
}
