/*
 * Classifies a touch on the monitor view when pan/tilt is digital, and waits for a gesture
 * callback. A confirmed single tap ends in IDLE. A double tap may run free framing zoom at the
 * tapped point. A long press or scroll switches to FlickPanTiltState, so the move events that
 * follow are sent to doFlickPanTilt.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

/**
 *
 * デジタルパンチルトタッチの判定
 *
 * 条件：
 * IDLE→[タッチ] TOUCH_JUDGE_DIGITAL
 *
 * 動作：
 * [タッチ]=カメラ映像部上でタッチした
 *
 * 画面操作の種類によって、状態を切り替えます
 * 状態の移動：
 * ・シングルタップ確定
 * ・ダブルタップ
 * ・ロングプレス
 * ・スクロール
 * シングルタップ確定・ダブルタップではIDLEへ、
 * ロングプレス・スクロールではFLICK_PANTILTへ移動します
 *
 */
public class TouchJudgeDigitalPanTiltState extends PTZStateBase {
	private static final String TAG = "TouchJudgeDigitalPanTiltState";
	private static final boolean D = false;
	private static PTZState sState = null;
	
	static{
		sState = new TouchJudgeDigitalPanTiltState();
	}
	
	private TouchJudgeDigitalPanTiltState(){
		super();
	}
	
	public static PTZState getState(){
		return sState;
	}
	
	@Override
	public void onMonitorViewSingleTapConfirmed(PTZContext context, int x, int y) {
		// 1タップ確定時：何もせずに状態遷移
		// 遷移先：IDLE
		context.changeState(IdleState.getState());
		return;
	}
	@Override
	public void onMonitorViewDoubleTapped(PTZContext context, int x, int y) {
		// 2タップ確定時：FFZイネーブルだったら実行
		// 遷移先：IDLE
		if(true == context.isFFZEnabled()){
			context.doFreeFramingZoom(x, y);
		}
		context.changeState(IdleState.getState());
		return;
	}
	@Override
	public void onMonitorViewLongPressed(PTZContext context, int x, int y) {
		// ロングプレス時：長押しフリックに遷移する
		// 遷移先：FLICK_PANTILT
		context.changeState(FlickPanTiltState.getState());
		return;
	}
	@Override
	public void onMonitorViewScrolled(PTZContext context, int x, int y) {
		// スクロール時：フリックに遷移する
		// 遷移先：FLICK_PANTILT
		context.changeState(FlickPanTiltState.getState());
		return;
	}

	
	@Override
	public String toString(){
		return "TOUCH_JUDGE_DIGITAL_PAN_TILT";
	}
}
