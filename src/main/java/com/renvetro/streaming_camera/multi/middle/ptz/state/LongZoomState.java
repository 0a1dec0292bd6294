/*
 * Keeps a continuous zoom running after ZoomJudgeState starts it on a long press, and stops it
 * when Tele or Wide is released, then returns to IDLE. Every other event is a no-op inherited from
 * PTZStateBase.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ViewConstants;

public class LongZoomState extends PTZStateBase {
    private static final String TAG = "LongZoomState";
    private static final boolean D = false;
    private static PTZState sState = null;
    
    static {
        sState = new LongZoomState();
    }

    private LongZoomState() {
        super();
    }

    public static PTZState getState() {
        return sState;
    }
    
    @Override
    public void onZoomButtonReleased(PTZContext context, int inId) {
        // ボタン解除：長押しズーム動作をやめてIDLEに遷移
        // 遷移先：IDLE
        if (inId == ViewConstants.BUTTON_ZOOM_TELE) {
            context.doStopLongTele();
        } else if (inId == ViewConstants.BUTTON_ZOOM_WIDE) {
            context.doStopLongWide();
        }

        context.changeState(IdleState.getState());
        return;
    }
    
    @Override
    public String toString(){
        return "LONG_ZOOM";
    }
}
