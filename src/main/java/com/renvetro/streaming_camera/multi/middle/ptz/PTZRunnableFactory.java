/*
 * Supplies a Runnable that carries a state or data transition request.
 */
package com.renvetro.streaming_camera.multi.middle.ptz;

public interface PTZRunnableFactory {
	
	/** Runnable(状態遷移要求およびデータ遷移要求)生成処理 */
	public Runnable makeRunnable();

}
