/*
 * Steps the camera pan right by the model's short pan amount while keeping tilt where it is.
 * execute derives the target from the model, sends it through the controller, waits through the
 * base class, and only then writes the new pan back into the model.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * MechaShortPanRightCommand
 */
public class MechaShortPanRightCommand extends MechaCommandBase implements PTZCommand {

    private static final boolean D = false;
    private static final String TAG = "MechaShortPanRightCommand";

    /**
     * コンストラクタ
     * @param model PTZモデル
     * @param controller カメラへのコントローラ
     * @param lock 同期ロック
     * @param listener リクエストステータスリスナー
     */
	public MechaShortPanRightCommand(PTZModel model,PTZController controller,Object lock,
            PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
	}

	/*
	 * (非 Javadoc)
     * メカ短右コマンドの実行
	 * @see com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand#execute()
	 */
    @Override
	public boolean execute() {
        // 新しいPAN角度の計算
        int newPan = Math.min(mModel.getPan() + mModel.getShortPanDegrees(), mModel.getPanMax());
        // Pan is clamped at the model's maximum, so pan 170, step 15 and maximum 180 give min(185,
        // 180) = 180. Tilt is resent at its current value so only pan moves.
        int newTilt = mModel.getTilt();
        int panSpeed = mModel.getShortPanSpeed();
        int tiltSpeed = mModel.getShortTiltSpeed();

        // PAN/Tiltの設定
        boolean result = mController.setPanTiltPosition(newPan, newTilt, panSpeed, tiltSpeed, mCommandListener);
        // A request the controller refuses returns false without waiting and without changing the
        // model.
        if (!result) {
            return false;
        }

        // PTZ設定のリクエストの応答を待つ
        result = super.waitCommandResponse();
        // Pan is written only when the wait succeeds, so after a failed wait the model keeps the
        // last confirmed position as the base for the next step.
        if (result) {
            // カメラからのレスポンスが返っていたら、メモリ上のPTZ値を更新
            mModel.setPan(newPan);
        }

        return result;
	}

}
