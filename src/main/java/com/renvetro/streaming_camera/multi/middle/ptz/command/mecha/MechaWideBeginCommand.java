/*
 * Starts a continuous zoom toward wide. The model's long-wide setting picks one of three
 * controller begin calls, and the command then waits through the base class. Unlike the short-step
 * commands, it writes no position into the model.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * MechaWideBeginCommand
 */
public class MechaWideBeginCommand extends MechaCommandBase implements PTZCommand {

    private static final boolean D = false;
    private static final String TAG = "MechaWideBeginCommand";

    /**
     * コンストラクタ
     * @param model PTZモデル
     * @param controller カメラへのコントローラ
     * @param lock 同期ロック
     * @param listener リクエストステータスリスナー
     */
	public MechaWideBeginCommand(PTZModel model,PTZController controller,Object lock,
            PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
	}

	/*
	 * (非 Javadoc)
     * メカ長広角コマンド開始の実行
	 * @see com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand#execute()
	 */
    @Override
	public boolean execute() {
        // result starts false, so a setting other than 5, 6 or 7 sends nothing and execute returns
        // false.
        boolean result = false;

        // メカ長広角コマンドの送信
        int command = mModel.getLongWideCommand();
        if (command == 5) {
            result = mController.wideBegin1(mCommandListener);
        } else if (command == 6) {
            result = mController.wideBegin2(mCommandListener);
        } else if (command == 7) {
            result = mController.wideBegin3(mCommandListener);
        }

        // Both a refused request and an unmatched setting end here without any wait.
        if (!result) {
            return false;
        }

        // PTZ設定のリクエストの応答を待つ
        result = super.waitCommandResponse();

        // The wait's outcome is returned as is, and no zoom value is stored.
        return result;
	}

}
