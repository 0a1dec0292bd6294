/*
 * Acts as the resting state for button and touch control. A zoom or pan/tilt button press hands
 * off to a judge state. A touch-down chooses a touch judge state by the context's control type.
 * Home, speed, regist and preset clicks act at once and stay in IDLE. Preset registration is a
 * flag kept in the context, so the regist button and the preset buttons work together across
 * separate calls through doGetPresetRegistStatus.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

public class IdleState extends PTZStateBase {
    private static final String TAG = "IdleState";
    /**
     * There is one shared instance, built in the static block and handed out by getState; the
     * private constructor stops other classes from creating more.
     */
    private static PTZState sState = null;
    
    static {
        sState = new IdleState();
    }

    private IdleState() {
        super();
    }

    public static PTZState getState() {
        return sState;
    }
    
    @Override
    public void onZoomButtonPressed(PTZContext context, int inId) {
        // 押された時：ズーム押し判定に遷移する
        context.changeState(ZoomJudgeState.getState());
        return;
    }

    @Override
    public void onPanTiltButtonPressed(PTZContext context, int inId) {
        // 押された時：パンチルト押し判定に遷移する
        context.changeState(PanTiltJudgeState.getState());
        return;
    }
    
    @Override
    public void onHomeButtonClicked(PTZContext context) {
        // 押された時：ホームポジションへ
        // 遷移先：ホームポジションを呼んだらもう一度IDLEに遷移する
        context.doHomePosition();
        context.changeState(IdleState.getState());
        return;
    }

    @Override
    public void onRegistButtonClicked(PTZContext context) {
        // 押された時：プリセット登録オンオフ
        // 遷移先：プリセット登録状態をもう一度押すまで続ける
        if (true == context.doGetPresetRegistStatus()) {
            context.doSetPresetRegistStatus(false);
            context.doNotifyPresetStateChange(false);
        } else {
            context.doSetPresetRegistStatus(true);
            context.doNotifyPresetStateChange(true);
        }
        return;
    }

    @Override
    public void onPresetButtonClicked(PTZContext context, int presetNo) {
        // 押された時：プリセット呼び出しorプリセット登録
        // 遷移先：このステートを続ける（IDLEを続ける）

        if (true == context.doGetPresetRegistStatus()) {
            // プリセット登録動作
            context.doRegistPreset(presetNo);
            context.doSetPresetRegistStatus(false);
            context.doNotifyPresetStateChange(false);
        } else {
            // プリセット呼び出し動作
            context.doRecallPreset(presetNo);
            context.changeState(IdleState.getState());
        }
        return;
    }

    @Override
    public void onPanTiltSpeedButtonClicked(PTZContext context) {
        // 押された時：パンチルト速度変更
        // 遷移先：パンチルト速度を変更したらもう一度IDLEに遷移する
        context.doChangePanTiltSpeed();
        context.changeState(IdleState.getState());
        return;
    }

    /*
     * 汎用タッチUIの対応
     */
    @Override
    public void onMonitorViewTouchActionDown(PTZContext context, int x,
            int y) {
        // タッチ時：タッチ判定に遷移
        // 遷移先：メカ→TOUCH_JUDGE_MECHA、デジタル→TOUCH_JUDGE_DIGITAL、それ以外→IDLE
        
        context.doActionDownCoords(x,y);
        int ctrlType = context.getPanTiltControlType();
        if (ctrlType == PTZContext.PAN_TILT_CONTROL_TYPE_MECHA) {
            // メカパンチルトの場合
            context.changeState(TouchJudgeMechaPanTiltState.getState());
        } else if (ctrlType == PTZContext.PAN_TILT_CONTROL_TYPE_DIGITAL) {
            // デジタルパンチルトの場合
            context.changeState(TouchJudgeDigitalPanTiltState.getState());
        } else {
            context.changeState(IdleState.getState());
        }
        return;
    }
    
    @Override
    public String toString(){
        return "IDLE";
    }
}
