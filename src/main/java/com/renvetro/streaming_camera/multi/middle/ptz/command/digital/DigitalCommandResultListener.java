/*
 * Receives the controller's success or failure for a command and hands it to the thread blocked on
 * the shared lock, by storing the result and completion flag in the model and calling notifyAll.
 * Built without a status adapter, it reports the response directly. Built with one, a successful
 * response is followed by a 600 ms pause and a status request that is retried if refused, and
 * completion is then left to other code sharing the lock and model.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalCommandResultListener implements OnDigitalPTZControllerListener {
	private static final String TAG = "DigitalCommandResultListener";
	private static final boolean D = false;
	
	/**
	 * ステータス要求ディレイミリ秒
	 */
	private static final int REQUEST_DELAY_MS = 600;
	
	/**
	 * ステータス要求リトライ間隔ミリ秒
	 */
	private static final int RETRY_PERIOD_MS = 100;
	
	/**
	 * ステータス要求リトライ回数
	 */
	private static final int RETRY_COUNT_MAX = 10;

	/**
	 * モデル保護同期用ロック
	 */
	private Object mLock;

	/**
	 * PTZデータモデル
	 */
	private PTZModel mModel;

	/**
	 * ステータスリクエスター
	 */
	private PTZStatusAdapter  mStatus;

	/**
	 * ステータスレスポンスリスナー
	 */
	private DigitalStatusResponseListener mStatusResponseListener;

	/**
	 * 結果通知のみ
	 * @param lock モデル保護同期用ロック
	 * @param model PTZデータモデル
	 */
	public DigitalCommandResultListener(final Object lock, final PTZModel model) {
		mLock = lock;
		mModel = model;
		mStatus = null;
		mStatusResponseListener = null;
	}

	/**
	 * 受信した実態値による位置補正ができる場合
	 * @param lock モデル保護同期用ロック
	 * @param model PTZデータモデル
	 * @param status ステータスリクエスター
	 */
	public DigitalCommandResultListener(final Object lock, final PTZModel model, final PTZStatusAdapter status) {
		mLock = lock;
		mModel = model;
		mStatus = status;
		mStatusResponseListener = new DigitalStatusResponseListener(mLock, mModel);
	}

	/* (非 Javadoc)
	 * @see com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener#onResponse(boolean)
	 */
	@Override
	public void onResponse(boolean isSuccess) {
		// Null only with the two-argument constructor; then the controller's response is reported
		// as is.
		if(mStatusResponseListener == null) {
			synchronized(mLock) {
				mModel.setCommandResult(isSuccess);
				mModel.setCommandCompletion(true);
				mLock.notifyAll();
			}
		} else {
			/* ステータスリスナーありの処理 */
			if(isSuccess) {
				// レスポンス成功なので、次にステータス要求する。
				try {
					Thread.sleep(REQUEST_DELAY_MS);	// ステータス要求前の待ち
				} catch (InterruptedException e) {
					// 待ちをキャンセルした場合、成功を返す。
					synchronized(mLock) {
						mModel.setCommandResult(true);
						mModel.setCommandCompletion(true);
						mLock.notifyAll();
						return;	// 終了
					}
				}
				// Each pass calls request again. With RETRY_COUNT_MAX at 10, the tenth refusal,
				// after ten 100 ms sleeps, falls through to the failure block. When a request is
				// accepted the loop ends without touching the model, so completion must come from
				// the status response listener or other code sharing the lock.
				for(int i = 1; true != mStatus.request(mStatusResponseListener); i++) {
					try {
						// ステータス要求リクエストに失敗したらリトライを繰り返す。0.1リトライ間隔 x 10回 = 1秒など
						Thread.sleep(RETRY_PERIOD_MS);
						if(i < RETRY_COUNT_MAX) continue;
						// リトライ回数オーバー
					} catch (InterruptedException e) {
					}
					// 待ちをキャンセルした場合、もしくはリトライ回数オーバー時、即時終了。失敗を返す。
					synchronized(mLock) {
						mModel.setCommandResult(false);
						mModel.setCommandCompletion(true);
						mLock.notifyAll();
						break;
					}
				}
			} else {
				// 停止命令失敗（エラー通知等）
				synchronized(mLock) {
					mModel.setCommandResult(false);
					mModel.setCommandCompletion(true);
					mLock.notifyAll();
				}
			}
		}
	}
}
