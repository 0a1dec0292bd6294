/*
 * Decides between a short zoom and a continuous zoom after IdleState receives a zoom button press.
 * A long press starts a continuous Tele or Wide zoom and moves to LongZoomState, which stops it on
 * release. A release that arrives first performs one short zoom step and returns to IDLE.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ViewConstants;

/**
 *
 * ズーム押し判定
 */
public class ZoomJudgeState extends PTZStateBase {
    private static final String TAG = "ZoomJudgeState";
    private static final boolean D = false;
    private static PTZState sState = null;
    
    static {
        sState = new ZoomJudgeState();
    }

    private ZoomJudgeState() {
        super();
    }

    public static PTZState getState() {
        return sState;
    }
    @Override
    public void onZoomButtonLongPressed(PTZContext context, int inId) {
        // タイマー満了：長押しズームモードに遷移する
        // 遷移先：LONG_ZOOM
        if (inId == ViewConstants.BUTTON_ZOOM_TELE) {
            context.doStartLongTele();
        } else if (inId == ViewConstants.BUTTON_ZOOM_WIDE) {
            context.doStartLongWide();
        }

        context.changeState(LongZoomState.getState());

        return;
    }

    @Override
    public void onZoomButtonReleased(PTZContext context, int inId) {
        // ボタン解除（ACTION_UP）：ショートズームを実行してIDLEに移行
        // 遷移先：IDLE
        if (inId == ViewConstants.BUTTON_ZOOM_TELE) {
            context.doShortTele();
        } else if (inId == ViewConstants.BUTTON_ZOOM_WIDE) {
            context.doShortWide();
        }

        context.changeState(IdleState.getState());
        return;
    }

    @Override
    public String toString() {
        return "ZOOM_JUDGE";
    }
}
