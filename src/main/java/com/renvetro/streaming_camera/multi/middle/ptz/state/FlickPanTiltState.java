/*
 * Drives pan/tilt from the drag of a touch on the camera view in the non-motion flow. Each move
 * event's coordinates go to doFlickPanTilt, and lifting the finger hands control back to
 * IdleState. Other events fall through to the empty handlers in PTZStateBase, so they are ignored
 * until the touch ends.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

/**
 * 
 * フリックパンチルト
 *
 * 条件：
 * IDLE→[タッチ] TOUCH_JUDGE_DIGITAL→[ロングプレス/スクロール] FLICK_PANTILT
 * IDLE→[タッチ] TOUCH_JUDGE_MECHA→[移動] FLICK_PANTILT
 * 動作：
 * [移動]=カメラ映像部上でタッチを移動させた
 * 画面操作の[移動]に応じてカメラを動かします。
 * ボタン操作が可能なのは、タッチ状態が解除された後です。
 *
 */
public class FlickPanTiltState extends PTZStateBase {
	private static final String TAG = "FlickPanTiltState";
	private static PTZState sState = null;
	
	static{
		sState = new FlickPanTiltState();
	}
	
	private FlickPanTiltState(){
		super();
	}
	
	public static PTZState getState(){
		return sState;
	}
	
	@Override
	public void onMonitorViewTouchActionMove(PTZContext context, int x, int y) {
		// 移動時：カメラを動かす
		context.doFlickPanTilt(x, y);
		return;
	}
	
	@Override
	public void onMonitorViewTouchActionUp(PTZContext context, int x, int y) {
		// 解除時：このステートを抜ける
		context.changeState(IdleState.getState());
		return;
	}

	@Override
	public String toString(){
		return "FLICK_PANTILT";
	}
}
