package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZStatus;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * Receives PTZ status replies and wakes whichever command thread waits on the shared lock.
 */
public class MechaStatusResponseListener implements PTZStatus.OnPTZStatusListener {

    private Object mLock;
    private PTZModel mModel;

    /**
     * コンストラクタ
     * @param lock MechaStatusResponseListenerのロックオブジェクト
     * @param model PTZの状態情報が格納されているオブジェクト
     */
	public MechaStatusResponseListener(Object lock,PTZModel model) {
		mLock = lock;
		mModel = model;
	}

    /* (非 Javadoc)
     * カメラからPTZ状態応答が返ってきた際のハンドラ
     * @param valid	現在値の有効/無効
     * @param pan	横方向角度
     * @param tilt	縦方向角度
     * @param deciZoom	ズーム値
     * @see com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZStatus.OnPTZStatusListener#onResponse(boolean, 
     *     int, int, int)
     */
	@Override
	public void onResponse(boolean valid, int pan,
			int tilt, int deciZoom) {

		// メカ操作の現在値を更新
        if(valid) {
	        // Invalid replies leave the stored pan, tilt and zoom untouched but still complete the
	        // wait below.
	        mModel.setPanTiltZoom(pan, tilt, deciZoom);
        }

        // 完了フラグを立て、待ち状態になっている時のためにnotifyAll()
		// 排他制御
		synchronized( mLock ){
	        // Result and completion are set under the same lock the waiting thread holds, and
	        // notifyAll follows, so the waiter cannot miss the wake-up.
	        mModel.setCommandResult(valid);
			mModel.setCommandCompletion(true);
			mLock.notifyAll();
		}
	}


}
