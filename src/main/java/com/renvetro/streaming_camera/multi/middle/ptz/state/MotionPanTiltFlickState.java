/*
 * Sends move coordinates to doFlickPanTilt, in the same way as FlickPanTiltState, but for the
 * motion sensor flow. Releasing the touch returns to MotionPanTiltState instead of IDLE, so the
 * device stays in motion mode. MotionPanTiltState enters this state only while the sensor is
 * locked, and records the touch-down point first.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;

/**
 * 
 * フリックパンチルト（モーションセンサ用）
 *
 * 条件：
 * MOTION_PANTILT→[タッチ] MOTION_PANTILT_FLICK（センサロック中のみ）
 * 
 * 動作：
 * [移動]=カメラ映像部上でタッチを移動させた
 * 画面操作の[移動]に応じてカメラを動かします。
 *
 */
public class MotionPanTiltFlickState extends PTZStateBase {
	private static final String TAG = "MotionPanTiltFlickState";
	private static PTZState sState = null;
	
	static{
		sState = new MotionPanTiltFlickState();
	}
	
	private MotionPanTiltFlickState(){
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
       context.changeState(MotionPanTiltState.getState());
		return;
	}

	@Override
	public String toString(){
		return "MOTION_PANTILT_FLICK";
	}
}
