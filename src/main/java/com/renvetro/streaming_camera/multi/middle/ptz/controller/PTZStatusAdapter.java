package com.renvetro.streaming_camera.multi.middle.ptz.controller;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZStatus;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZStatus;

/**
 * Status requests for mechanical or digital PTZ; the overload is chosen by the listener type.
 */
public interface PTZStatusAdapter {

	/**
	 * @return : true 必ずメカPTZステータスを持つ
	 */
	boolean hasMechaPTZStatus();
	
	/**
	 * @return : true 必ずデジタルPTZステータスを持つ
	 */
	boolean hasDigitalPTZStatus();
	
	/**
	 * メカPTZの状態通知
	 * @param listener
	 * @return
	 */
	boolean request(PTZStatus.OnPTZStatusListener listener);

	/**
	 * デジタルPTZの状態通知
	 * @param listener
	 * @return
	 */
	boolean request(DigitalPTZStatus.OnDigitalPTZStatusListener listener);
	
	/**
	 * ＤＩＳを突き抜けたPTZの状態通信
	 * @param listener
	 * @return
	 */
	boolean request(PTZStatus.OnPTZStatusDISListener listener);
	
	/**
	 * ＤＩＳを突き抜けたデジタルPTZの状態通信
	 * @param listener
	 * @return
	 */
	boolean request(DigitalPTZStatus.OnDigitalPTZStatusDISListener listener);

	/**
	 * 状態通信の中断
	 */
	void abort();
	
}
