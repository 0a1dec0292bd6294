/*
 * Zooms out by one short step. execute derives the target zoom value from the model, sends it with
 * the model's zoom speed setting, waits through the base class, and stores the new zoom in the
 * model only after the wait succeeds.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command.mecha;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * MechaShortWideCommand
 */
public class MechaShortWideCommand extends MechaCommandBase implements PTZCommand {

    private static final boolean D = false;
    private static final String TAG = "MechaShortWideCommand";

    /**
     * コンストラクタ
     * @param model PTZモデル
     * @param controller カメラへのコントローラ
     * @param lock 同期ロック
     * @param listener リクエストステータスリスナー
     */
	public MechaShortWideCommand(PTZModel model,PTZController controller,Object lock,
            PTZController.OnPTZControllerListener listener) {
        super(model, controller, lock, listener);
	}

	/*
	 * (非 Javadoc)
     * メカ短広角コマンドの実行
	 * @see com.renvetro.streaming_camera.multi.middle.ptz.command.PTZCommand#execute()
	 */
    @Override
	public boolean execute() {

        // 新しいズーム値の計算
        int newDeciZoom = Math.max(mModel.getDeciZoom() - mModel.getShortZoomStep(), mModel.getDeciZoomMin());
        // The target is clamped at the model's zoom minimum, so zoom 5, step 10 and minimum 0 give
        // max(-5, 0) = 0.
        int speed = mModel.getCameraZoomSpeedParam();

        // ズーム値の設定
        boolean ret = mController.setDeciZoomPosition(newDeciZoom, speed, mCommandListener);
        // A refused request returns false before any wait, and the model's zoom stays unchanged.
        if (!ret) {
            return false;
        }

        // ズーム値設定のリクエストの応答を待つ
        boolean result = super.waitCommandResponse();
        // Zoom is written only on success, so a failed wait leaves the model at the last confirmed
        // zoom value.
        if (result) {
            // カメラからのレスポンスが返っていたら、メモリ上のズーム値を更新
            mModel.setDeciZoom(newDeciZoom);
        }

        return result;
    }

}
