package com.renvetro.streaming_camera.multi.middle.ptz.command;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.PTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaCommandResultListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaFlickPanTiltCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaHomePositionCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaLongPanLeftCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaLongPanRightCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaLongPanTiltStopCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaLongTiltDownCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaLongTiltUpCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaMotionPanTiltCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaPresetPanTiltPositionCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaPresetZoomPositionCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaShortPanLeftCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaShortPanRightCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaShortTeleCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaShortTiltDownCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaShortTiltUpCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaShortWideCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaTeleBeginCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaTeleEndCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaWideBeginCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.mecha.MechaWideEndCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * PTZ コマンドを作成するクラス
 */
public class MechaCommandFactory implements PTZCommandFactory {

    private PTZModel mModel;
    private PTZController mController;
    private Object mLock;
    private PTZController.OnPTZControllerListener mCommandWithStatusListener;
    private PTZController.OnPTZControllerListener mCommandWithNoStatusListener;
    private PTZStatusAdapter mStatus;

    /**
     * コンストラクタ
     *
     * @param model 対応するメカニカル PTZ アダプタのモデル
     * @param ctrl  対応するメカニカル PTZ アダプタのコントローラ
     * @param lock  ロック
     * @param status ステータス
     */
    public MechaCommandFactory(PTZModel model, PTZController ctrl, Object lock,
                               PTZStatusAdapter status) {
        mModel = model;
        mController = ctrl;
        mLock = lock;
        mStatus = status;
        // This listener carries the status adapter and is used only by the end and stop commands
        // (0, 4, 18).
        mCommandWithStatusListener = new MechaCommandResultListener(mLock, mModel, mStatus);
        // Both listeners are shared by all commands from this factory, so they must not keep
        // per-command state.
        mCommandWithNoStatusListener = new MechaCommandResultListener(mLock, mModel);
    }

    @Override
    public PTZCommand createCommand(int code) {
        PTZCommand cmd = null;
        // The codes match those in the digital factory, so one caller can drive either factory
        // with the same values.
        switch (code) {
            // Codes 1 to 3 all begin tele and 5 to 7 all begin wide; the command does not learn
            // which code was used.
            case 1:
            case 2:
            case 3:
                // Begin commands use the no-status listener, so starting a move reports no status;
                // only the matching end command does.
                cmd = new MechaTeleBeginCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Tele and wide have separate end commands here (0 and 4), unlike the single zoom-end
            // command in the digital factory.
            case 0:
                cmd = new MechaTeleEndCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            case 5:
            case 6:
            case 7:
                cmd = new MechaWideBeginCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 4:
                cmd = new MechaWideEndCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            case 9:
                cmd = new MechaShortTeleCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 8:
                cmd = new MechaShortWideCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 11:
                cmd = new MechaShortPanRightCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 10:
                cmd = new MechaShortPanLeftCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 12:
                cmd = new MechaShortTiltUpCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 13:
                cmd = new MechaShortTiltDownCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 15:
                cmd = new MechaLongPanRightCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 14:
                cmd = new MechaLongPanLeftCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 16:
                cmd = new MechaLongTiltUpCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 17:
                cmd = new MechaLongTiltDownCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 18:
                cmd = new MechaLongPanTiltStopCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            // Codes 19, 20 and 25 exist only in this factory; 21 and 24 are missing here and
            // return null.
            case 19:
                cmd = new MechaPresetZoomPositionCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 20:
                cmd = new MechaPresetPanTiltPositionCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 22:
                cmd = new MechaHomePositionCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 23:
                cmd = new MechaFlickPanTiltCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case 25:
                cmd = new MechaMotionPanTiltCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Unlisted codes return null, so callers must check the result before calling execute.
            default:
                break;
        }
        return cmd;
    }
}
