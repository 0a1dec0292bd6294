/*
 * Classifies a touch on the monitor view when pan/tilt is mechanical. The first move event
 * switches to FlickPanTiltState, and lifting the finger without moving returns to IDLE with no
 * camera action.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

/**
 * タッチ判定
 * 
 * 条件：IDLE→[タッチ] TOUCH_JUDGE_MECHA
 * 動作：
 * [タッチ]=カメラ映像部上でタッチした
 * 
 * 画面操作の種類によって、状態を切り替えます
 * フリックのみ対応しており、
 * ・解除：指が離されたらIDLEへ戻します
 * ・タッチ移動：FLICK_PANTILTに遷移します
 *
 */
public class TouchJudgeMechaPanTiltState extends PTZStateBase {
	
	private static final String TAG = "TouchJudgeMechaPanTiltState";
	private static PTZState sState = null;
	
	static{
		sState = new TouchJudgeMechaPanTiltState();
	}
	
	private TouchJudgeMechaPanTiltState(){
		super();
	}
	
	public static PTZState getState(){
		return sState;
	}
	
	@Override
	public void onMonitorViewTouchActionMove(PTZContext context, int x, int y) {
		// 移動アクション（ACTION_MOVE）：フリックに遷移する
		// 遷移先：FLICK_PANTILT  
		context.changeState(FlickPanTiltState.getState());
		return;
	}
	
	@Override
	public void onMonitorViewTouchActionUp(PTZContext context, int x, int y){
		// アクションアップ：何もしないでIDLEに戻る
		// 遷移先：IDLE
		context.changeState(IdleState.getState());
		return;
	}

	@Override
	public String toString(){
		return "TOUCH_JUDGE_MECHA_PAN_TILT";
	}
}
