/*
 * Steps the camera tilt down by the model's short tilt amount while keeping pan where it is.
 * execute derives the target from the model, sends pan and tilt together through the controller,
 * waits through the base class, and writes only the new tilt back into the model once the wait
 * succeeds.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * MechaShortTiltDownCommand
 */
public class MechaShortTiltDownCommand extends MechaCommandBase implements PTZCommand {

    private static final boolean D = false;
    private static final String TAG = "MechaShortTiltDownCommand";

    /**
     * コンストラクタ
     * @param model PTZモデル
     * @param controller カメラへのコントローラ
     * @param lock 同期ロック
     * @param listener リクエストステータスリスナー
     */
	public MechaShortTiltDownCommand(PTZModel model,PTZController controller,Object lock,
            PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
	}

	/*
	 * (非 Javadoc)
     * メカ短下コマンドの実行
	 * @see com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand#execute()
	 */
    @Override
	public boolean execute() {
        // 新しいTilt角度の計算
        int newPan = mModel.getPan();
        // Tilt is clamped at the model's minimum, so tilt 5, step 10 and minimum 0 give max(-5, 0)
        // = 0. Pan is resent at its model value so only tilt moves.
        int newTilt = Math.max(mModel.getTilt() - mModel.getShortTiltDegrees(), mModel.getTiltMin());
        // Both short speeds are passed because the controller call takes pan and tilt speeds
        // together.
        int panSpeed = mModel.getShortPanSpeed();
        int tiltSpeed = mModel.getShortTiltSpeed();

        // PAN/Tiltの設定
        boolean result = mController.setPanTiltPosition(newPan, newTilt, panSpeed, tiltSpeed, mCommandListener);
        // A refused request returns false without waiting and without changing the model.
        if (!result) {
            return false;
        }

        // PTZ設定のリクエストの応答を待つ
        result = super.waitCommandResponse();
        // Tilt is written only on success, so a failed wait leaves the model at the last confirmed
        // tilt.
        if (result) {
            // カメラからのレスポンスが返っていたら、メモリ上のPTZ値を更新
            mModel.setTilt(newTilt);
        }

        return result;
	}

}
