/*
 * Keeps a continuous pan or tilt running after PanTiltJudgeState starts it on a long press. Only
 * the release event is handled here: it stops the movement in the released direction and returns
 * to IDLE. All other events use the empty defaults in PTZStateBase, so other buttons and touches
 * are ignored while the camera moves.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ViewConstants;

/**
*
* 長押しパンチルト
* 
* 条件：IDLE→[ボタン] PANTILT_JUDGE→[長押し] LONG_PANTILT
* 動作：
* [ボタン]=ボタンを押した
* ボタン押下後の時間経過で、この状態に遷移し、
* ボタン解除されるまでカメラを動かします。
* また、ボタン解除後IDLEへ戻ります。
*
*/
public class LongPanTiltState extends PTZStateBase {
    private static final String TAG = "LongPanTiltState";
    private static final boolean D = false;
    private static PTZState sState = null;
    
    static {
        sState = new LongPanTiltState();
    }

    private LongPanTiltState() {
        super();
    }

    public static PTZState getState() {
        return sState;
    }
    
    @Override
    public void onPanTiltButtonReleased(PTZContext context, int inId) {
        // ボタン解除：長押しパンチルト動作をやめてIDLEに遷移
        if (inId == ViewConstants.BUTTON_PAN_RIGHT) {
            context.doStopLongPanRight();
        } else if (inId == ViewConstants.BUTTON_PAN_LEFT) {
            context.doStopLongPanLeft();
        } else if (inId == ViewConstants.BUTTON_TILT_UP) {
            context.doStopLongTiltUp();
        } else if (inId == ViewConstants.BUTTON_TILT_DOWN) {
            context.doStopLongTiltDown();
        }
        context.changeState(IdleState.getState());
        return;
    }
    
    @Override
    public String toString(){
        return "LONG_PANTILT";
    }
}
