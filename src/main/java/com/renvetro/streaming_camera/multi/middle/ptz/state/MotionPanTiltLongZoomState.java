/*
 * Ends a long zoom in the motion sensor flow. On release of Tele or Wide it stops the matching
 * continuous zoom and goes back to MotionPanTiltState instead of IDLE, so motion control
 * continues. Every other event is an inherited no-op, so other input is ignored during the zoom.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ViewConstants;

/**
 * 
 * 長押しズーム（モーション用パンチルト）
 * 
 * 条件：MOTION_PANTILT_ZOOM_JUDGE→[長押し] MOTION_PANTILT_LONG_ZOOM
 * 動作：
 * [長押し]=Wide/Teleボタンを押した
 * この状態は、Wide/Teleボタンが解除されるまで続きます。
 * 解除後MOTION_PANTILTに遷移します。
 *
 */
public class MotionPanTiltLongZoomState extends PTZStateBase {
	private static final String TAG = "MotionPanTiltLongZoomState";
	private static final boolean D = false;
	private static PTZState sState = null;
	
	static{
		sState = new MotionPanTiltLongZoomState();
	}
	
	private MotionPanTiltLongZoomState(){
		super();
	}
	
	public static PTZState getState(){
		return sState;
	}
	
	@Override
	public void onZoomButtonReleased(PTZContext context, int inId) {
		// ボタン解除：長押しズーム動作をやめてMOTION_PANTILTに遷移
		// 遷移先：MOTION_PANTILT
		if(inId == ViewConstants.BUTTON_ZOOM_TELE){
			context.doStopLongTele();
		}else if(inId == ViewConstants.BUTTON_ZOOM_WIDE){
			context.doStopLongWide();
		}
		
		context.changeState(MotionPanTiltState.getState());
		return;
	}
	
	@Override
	public String toString(){
		return "MOTION_PANTILT_LONG_ZOOM";
	}
}
