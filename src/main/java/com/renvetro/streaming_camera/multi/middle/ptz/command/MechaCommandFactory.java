/*
 * Turns integer PTZ command codes into new mechanical PTZ command objects, each bound to the
 * model, PTZ controller and lock given at construction. Two result listeners are built once in the
 * constructor, one holding the status adapter and one without it. createCommand picks one of them
 * per code and passes it to the new command, so every command from one factory shares those two
 * instances. A code with no matching case returns null, and the caller must check for that before
 * calling execute.
 */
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
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * PTZ コマンドを作成するクラス
 */
public class MechaCommandFactory implements PTZCommandFactory {

    /**
     * Passed unchanged to every created command and to both result listeners.
     */
    private PTZModel mModel;
    /**
     * Handed to each created command; the listeners get no reference to it from this class.
     */
    private PTZController mController;
    /**
     * One lock object shared by every created command and both listeners, exactly as the caller
     * supplied it.
     */
    private Object mLock;
    /**
     * Built with the status adapter; given only to the tele end, wide end and long pan/tilt stop
     * commands.
     */
    private PTZController.OnPTZControllerListener mCommandWithStatusListener;
    /**
     * Built without the status adapter; given to every other command, including the zoom begin
     * commands.
     */
    private PTZController.OnPTZControllerListener mCommandWithNoStatusListener;
    /**
     * Used in this class only as the third argument when building the status listener.
     */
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
        // These assignments must come before the listener construction below, since the listener
        // constructors read mLock, mModel and mStatus and would otherwise receive nulls.
        mModel = model;
        mController = ctrl;
        mLock = lock;
        mStatus = status;
        // Created once per factory, so all end and stop commands share this single status
        // listener.
        mCommandWithStatusListener = new MechaCommandResultListener(mLock, mModel, mStatus);
        mCommandWithNoStatusListener = new MechaCommandResultListener(mLock, mModel);
    }

    /**
     * Each call builds a new command object, so repeated calls with the same code give distinct
     * commands that share one listener and one lock.
     */
    @Override
    public PTZCommand createCommand(int code) {
        // Left null when no case matches, which is how unknown codes reach the caller as null.
        PTZCommand cmd = null;
        switch (code) {
            // The three tele begin codes collapse into one command type and the code is not
            // forwarded, so the command cannot tell them apart.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_1:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_2:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_3:
                // Unlike the digital factory, zoom begin here takes the no-status listener; only
                // the matching end command gets the status listener.
                cmd = new MechaTeleBeginCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Tele end has its own command class, separate from wide end, whereas the digital
            // factory maps both to one zoom end command.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_END:
                cmd = new MechaTeleEndCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_1:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_2:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_3:
                cmd = new MechaWideBeginCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Wide end mirrors tele end: its own class and the status listener.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_END:
                cmd = new MechaWideEndCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TELE:
                cmd = new MechaShortTeleCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_WIDE:
                cmd = new MechaShortWideCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_PAN_RIGHT:
                cmd = new MechaShortPanRightCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_PAN_LEFT:
                cmd = new MechaShortPanLeftCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TILT_UP:
                cmd = new MechaShortTiltUpCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TILT_DOWN:
                cmd = new MechaShortTiltDownCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_PAN_RIGHT:
                cmd = new MechaLongPanRightCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_PAN_LEFT:
                cmd = new MechaLongPanLeftCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_TILT_UP:
                cmd = new MechaLongTiltUpCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_TILT_DOWN:
                cmd = new MechaLongTiltDownCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // One stop code ends both long pan and long tilt, and it is the only pan/tilt command
            // built with the status listener.
            case PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT:
                cmd = new MechaLongPanTiltStopCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            // Preset recall is split into a zoom position code and a pan/tilt position code, each
            // with its own command.
            case PTZControllerAdapter.COMMAND_RECALL_PRESET_ZOOM_POSITION:
                cmd = new MechaPresetZoomPositionCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_RECALL_PRESET_PAN_TILT_POSITION:
                cmd = new MechaPresetPanTiltPositionCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SET_HOME_POSITION:
                cmd = new MechaHomePositionCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_FLICK_PAN_TILT:
                cmd = new MechaFlickPanTiltCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Motion pan/tilt has a case only in this mechanical factory.
            case PTZControllerAdapter.COMMAND_MOTION_PAN_TILT:
                cmd = new MechaMotionPanTiltCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Any other code, including COMMAND_RECALL_PRESET and COMMAND_FREE_FRAMING_ZOOM, which
            // only the digital factory handles, returns null.
            default:
                break;
        }
        return cmd;
    }
}
