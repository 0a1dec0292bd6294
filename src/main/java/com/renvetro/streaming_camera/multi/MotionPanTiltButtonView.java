/*
 * Drives one motion pan/tilt button for a camera. The button is created disabled and becomes
 * enabled on connect only when the user is admin, the camera holds the control right, the camera
 * has mechanical PTZ and a sensor is available; it is disabled again on disconnect. Clicks go to
 * the listener given at construction.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.platform.widget.ImageButtonEx;

/**
 * モーションパンチルトボタン
 *
 */
public class MotionPanTiltButtonView extends CameraBaseView {	// {{{
	private static final String TAG = "C2N MotionPanTiltButtonView";
	private static final boolean D = false;

	/**
	 * ビュー ID 列挙
	 */
	public interface ViewId {	// {{{
		/** ボタン [0] */
		int BUTTON = 0;
		/** 最大数 [1]*/
		int MAX = 1;
	};	// }}}

	public interface OnClickMPTListener {    // {{{
		void onClickMPT();
	}    // }}}
	/** モーションパンチルト機能 */
	private final OnClickMPTListener listener;

	private final ImageButtonEx button;
	/**
	 * Fixed at construction; when false, the button stays disabled for every camera.
	 */
	private final boolean isSensor;

	/**
	 * コンストラクタ
	 * @param v ビュー配列
	 * @param mptListener モーションパンチルトリスナ
	 * @param isSensorAvailable センサの使用可否
	 */
	public MotionPanTiltButtonView(View[] v, OnClickMPTListener mptListener, boolean isSensorAvailable) {	// {{{
		// A non-null array must hold an ImageButtonEx in slot BUTTON; a null array leaves the
		// button null, so connect, disconnect and clicks have no visible effect.
		if (v != null) {
			button = (ImageButtonEx)v[ViewId.BUTTON];
			button.setEnabled(false);
			button.setOnClickListener(new OnClickListenerImpl());
		} else {
			button = null;
		}
		listener = mptListener;
		isSensor = isSensorAvailable;
	}	// }}}

	@Override
	public void setCamera(Camera c) {	// {{{
		super.setCamera(c);
	}	// }}}

	@Override
	public void clearCamera(Camera c) {	// {{{
		super.clearCamera(c);
	}	// }}}

	@Override
	public void setConnected() {	// {{{
		super.setConnected();

		Camera c = getCamera();
		if (c != null) {
			// Nothing here disables the button, so it keeps its previous enabled state when any
			// condition fails.
			if (c.isAdmin() == true && c.isControlOn() == true && c.hasMechaPTZ() == true && isSensor == true && button != null) {
				button.setEnabled(true);
			}
		}
	}	// }}}

	@Override
	public void setDisconnected() {	// {{{
		super.setDisconnected();
		if (button != null) {
			button.setEnabled(false);
		}
	}	// }}}

	/**
	 * カメラリソース状態を変更する
	 *
	 * @param isVideoOn 映像リソース
	 * @param isAudioOn 音声リソース
	 * @param isControlOn 操作権
	 */
	@Override
	public void changeResource(boolean isVideoOn, boolean isAudioOn, boolean isControlOn) {	// {{{
		super.changeResource(isVideoOn, isAudioOn, isControlOn);
	}	// }}}

	private class OnClickListenerImpl implements View.OnClickListener {	// {{{
		@Override
		public void onClick(View v) {	// {{{
			// Clicks with no listener are ignored.
			if (listener != null) {
				listener.onClickMPT();
			}
		}	// }}}
	}	// }}}

	private class OnCameraControllerResponsedListenerImpl implements Controller.OnResponseListener {	// {{{

		@Override
		public void onResponse(boolean isResSuccess) {	// {{{
		}	// }}}

		@Override
		public void onRequestError() {	// {{{
		}	// }}}
	}	// }}}
}	// }}}
/* vim: set foldmethod=marker :*/
