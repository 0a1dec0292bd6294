/*
 * Stops a continuous tele zoom. It clears the model's completion and result flags, sends the
 * controller's tele-end request, and returns the result of the base-class wait.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * MechaTeleEndCommand
 */
public class MechaTeleEndCommand extends MechaCommandBase implements PTZCommand {

    private static final boolean D = false;
    private static final String TAG = "MechaTeleEndCommand";

    /**
     * コンストラクタ
     * @param model PTZモデル
     * @param controller カメラへのコントローラ
     * @param lock 同期ロック
     * @param listener リクエストステータスリスナー
     */
	public MechaTeleEndCommand(PTZModel model,PTZController controller,Object lock,
            PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
	}

	/*
	 * (非 Javadoc)
     * メカ長望遠コマンド終了の実行
	 * @see com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand#execute()
	 */
    @Override
	public boolean execute() {

        // 完了フラグをクリア
        mModel.setCommandCompletion(false);
        // The flags are cleared before the request goes out. MechaStatusResponseListener sets
        // these same flags when a reply arrives, so clearing them after the send could wipe a
        // reply that had already come in.
        mModel.setCommandResult(false);

        // tele endコマンドの送信
        boolean result = mController.teleEnd(mCommandListener);
        // If the controller refuses, the flags stay cleared and false is returned without waiting.
        if (!result) {
            return false;
        }

        // PTZ設定のリクエストの応答を待つ
        return super.waitCommandResponse();
    }
}
