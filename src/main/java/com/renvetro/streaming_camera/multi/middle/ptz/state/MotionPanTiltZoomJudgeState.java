/*
 * Decides between a short zoom and a long zoom in the motion sensor flow, based on whichever event
 * arrives first: the long press or the release. A long press starts a continuous zoom and hands
 * off to MotionPanTiltLongZoomState, which stops it on release. A release that comes first
 * performs one short zoom and returns to MotionPanTiltState.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.state;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZContext;
import com.renvetro.streaming_camera.multi.middle.ptz.view.ViewConstants;

/**
 * 
 * ズーム押し判定（モーション用パンチルト）
 *
 * 条件：MOTION_PANTILT→[ボタン押]MOTION_PANTILT_ZOOM_JUDGE
 * 動作：
 * [ボタン押]=WideもしくはTeleボタンを押した
 * 瞬間的にこの状態で、タイムアウト後LONGズームまたは解除の判定をします
 *
 */
public class MotionPanTiltZoomJudgeState extends PTZStateBase {
	private static final String TAG = "MotionPanTiltZoomJudgeState";
	private static final boolean D = false;
	private static PTZState sState = null;
	
	static{
		sState = new MotionPanTiltZoomJudgeState();
	}
	
	private MotionPanTiltZoomJudgeState(){
		super();
	}
	
	public static PTZState getState(){
		return sState;
	}
	
	@Override
	public void onZoomButtonLongPressed(PTZContext context, int inId) {
		// タイマー満了：長押しズームモードに遷移する
		// 遷移先：MOTION_PANTILT_LONG_ZOOM
		if (inId == ViewConstants.BUTTON_ZOOM_TELE) {
	        context.doStartLongTele();
	    } else if(inId == ViewConstants.BUTTON_ZOOM_WIDE){
	        context.doStartLongWide();
        }
		
	    context.changeState(MotionPanTiltLongZoomState.getState());
	    
		return;
	}
	
	@Override
	public void onZoomButtonReleased(PTZContext context, int inId) {
		// ボタン解除（ACTION_UP）：ショートズームを実行してMOTION_PANTILTに移行
		// 遷移先：MOTION_PANTILT
	    if (inId == ViewConstants.BUTTON_ZOOM_TELE) {
	        context.doShortTele();
	    } else if(inId == ViewConstants.BUTTON_ZOOM_WIDE){
	        context.doShortWide();
        }
		context.changeState(MotionPanTiltState.getState());
		return;
	}
	
	@Override
	public String toString(){
		return "MOTION_PANTILT_ZOOM_JUDGE";
	}
}
