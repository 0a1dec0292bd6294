/*
 * Shared base for the digital PTZ commands: it holds the model, controller, lock and response
 * listener that a subclass uses to send one control request. It then blocks in waitCommandResponse
 * until another thread marks the model's command as completed under the same lock. The completion
 * flag is cleared after each read, so each wait pairs with one completion.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.digital;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController.OnDigitalPTZControllerListener;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

public class DigitalCommandBase {
	private static final String TAG = "DigitalCommandBase";
	private static final boolean D = false;
	
	/**
	 * 制御対象PTZデータ
	 */
	protected PTZModel mModel;
	
	/**
	 * デジタルPTZコントローラ
	 */
	protected DigitalPTZController mController;

	/**
	 * モデル保護同期用ロック
	 */
	protected Object mLock;

	/**
	 * カメラ側レスポンス通知先リスナ
	 */
    protected OnDigitalPTZControllerListener mCommandListener;
    
    /**
     * 途中経過を報告不要時のコンストラクタ
     * @param model
     * @param controller
     * @param lock
     */
	public DigitalCommandBase(final PTZModel model, final DigitalPTZController controller, Object lock) {
		// Leaves the listener null, so subclasses built through this form pass a null listener to
		// setCtrl.
		this(model, controller, lock, null);
	}

	/**
	 * 途中経過を報告不要時のコンストラクタ
	 * @param model
	 * @param controller
	 */
	public DigitalCommandBase(final PTZModel model, final DigitalPTZController controller) {
		this(model, controller, null);
	}

	/**
	 * リスナ指定コンストラクタ
	 * @param model
	 * @param controller
	 * @param lock
	 * @param listener
	 */
    public DigitalCommandBase(final PTZModel model, final DigitalPTZController controller, Object lock, OnDigitalPTZControllerListener listener) {
    	mModel = model;
    	mController = controller;
    	mLock = lock;
    	mCommandListener = listener;
    }

    /**
     * 制御結果を待つ
     * @return 制御結果
     */
    public boolean waitCommandResponse() {
    	boolean ret;
		synchronized(mLock) {
			// Loops rather than waiting once, because notifyAll on the shared lock can wake this
			// thread before the flag is set; wait needs mLock held, which the synchronized block
			// gives, so the lock must not be null.
			while(!mModel.isCommandCompleted()) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					mModel.setCommandResult(true);	// レスポンスブロックキャンセルを成功とする
					break;
				}
			}
			ret = mModel.getCommandResult();
			// Clears the flag after reading the result so the next command waits for its own
			// completion instead of returning at once.
			mModel.setCommandCompletion(false);
		}
		return ret;
    }
}
