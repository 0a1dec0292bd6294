/*
 * The single entry point that the view listeners call with raw UI input. Pan/tilt and zoom buttons
 * report press, long press and release with an int direction. Presets pass a preset number. Lock,
 * motion-home and speed buttons take no argument. Monitor-view touches and gestures pass x and y
 * coordinates.
 */
package com.renvetro.streaming_camera.multi.middle.ptz;

public interface UIEventHandler {
	
	/* パンチルト系イベントハンドラ */
	public void onPanTiltButtonPressed(int direction);
	public void onPanTiltButtonLongPressed(int direction);
	public void onPanTiltButtonReleased(int direction);
	public void onPanTiltSpeedButtonClicked();
	
	/* ズーム系イベントハンドラ */
	public void onZoomButtonPressed(int direction);
	public void onZoomButtonLongPressed(int direction);
	public void onZoomButtonReleased(int direction);
	
	/* プリセット系イベントハンドラ */
	public void onPresetButtonClicked(int presetNumber);
	
	/* 固定系イベントハンドラ */
	public void onSensorLockButtonClicked();
	
	/* モーションパンチルト系イベントハンドラ */
	public void onMotionPTHomeButtonClicked();
	
	/* 外部表示範囲系イベントハンドラ */
	public void onMonitorViewTouchActionDown(int x, int y);
	public void onMonitorViewTouchActionMove(int x, int y);
	public void onMonitorViewTouchActionUp(int x, int y);
	public void onMonitorViewSingleTapConfirmed(int x, int y);
	public void onMonitorViewDoubleTapped(int x, int y);
	public void onMonitorViewScrolled(int x, int y);
	public void onMonitorViewLongPressed(int x, int y);

}
