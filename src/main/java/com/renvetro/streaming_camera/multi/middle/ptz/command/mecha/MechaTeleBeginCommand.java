/*
 * Starts a continuous zoom toward tele. The model's long-tele setting picks one of three
 * controller begin calls, and the command then waits through the base class. Unlike the short-step
 * commands, it writes no position into the model.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * MechaTeleBeginCommand
 */
public class MechaTeleBeginCommand extends MechaCommandBase implements PTZCommand {

    private static final boolean D = false;
    private static final String TAG = "MechaTeleBeginCommand";

    /**
     * コンストラクタ
     * @param model PTZモデル
     * @param controller カメラへのコントローラ
     * @param lock 同期ロック
     * @param listener リクエストステータスリスナー
     */
	public MechaTeleBeginCommand(PTZModel model,PTZController controller,Object lock,
            PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
	}

	/*
	 * (非 Javadoc)
     * メカ長望遠コマンド開始の実行
	 * @see com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand#execute()
	 */
    @Override
	public boolean execute() {

        // result starts false, so a setting other than 1, 2 or 3 sends nothing and execute returns
        // false.
        boolean result = false;

        // 設定値から望遠コマンド(1～3)を取得
        int command = mModel.getLongTeleCommand();
        if (command == 1) {
            result = mController.teleBegin1(mCommandListener);
        } else if (command == 2) {
            result = mController.teleBegin2(mCommandListener);
        } else if (command == 3) {
            result = mController.teleBegin3(mCommandListener);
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
