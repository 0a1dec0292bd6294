/*
 * Turns integer PTZ command codes into new digital PTZ command objects, each bound to the model,
 * digital controller and lock given at construction. The constructor builds two result listeners
 * once: one that also receives the status adapter and one that does not. createCommand hands one
 * of the two to every command it creates, so all commands from one factory share those two
 * listener instances. A code that matches no case yields null, so a caller must check the result
 * before calling execute on it.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command;

import com.renvetro.streaming_camera.multi.middle.camera.ptz.DigitalPTZController;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalCommandResultListener;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalFlickPanTiltCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalFreeFramingZoomCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalHomePositionCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalLongPanLeftCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalLongPanRightCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalLongPanTiltStopCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalLongTiltDownCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalLongTiltUpCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalRecallPresetCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalShortPanLeftCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalShortPanRightCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalShortTeleCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalShortTiltDownCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalShortTiltUpCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalShortWideCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalTeleBeginCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalWideBeginCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.command.digital.DigitalZoomEndCommand;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZControllerAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.controller.PTZStatusAdapter;
import com.renvetro.streaming_camera.multi.middle.ptz.model.PTZModel;

/**
 * デジタル PTZ 用コマンドを作成するファクトリー
 */
public class DigitalCommandFactory implements PTZCommandFactory {

    /**
     * Passed unchanged to every created command and to both result listeners.
     */
    private PTZModel mModel;
    /**
     * Handed to each created command; neither listener receives it here.
     */
    private DigitalPTZController mController;
    /**
     * The same lock object goes to every created command and to both listeners, so all of them
     * work with the one instance the caller supplied.
     */
    private Object mLock;
    /**
     * Built with the status adapter; given to the tele begin, wide begin, zoom end and long
     * pan/tilt stop commands.
     */
    private DigitalPTZController.OnDigitalPTZControllerListener mCommandWithStatusListener;
    /**
     * Built without the status adapter; given to all remaining commands, such as short moves, long
     * pan/tilt starts, preset recall, home position, flick and free framing zoom.
     */
    private DigitalPTZController.OnDigitalPTZControllerListener mCommandWithNoStatusListener;
    /**
     * Its only use in this class is as the third argument of the status listener.
     */
    private PTZStatusAdapter mStatus;

    /**
     * 初期化
     *
     * @param model
     *            モデル
     * @param ctrl
     *            プロトコルコントローラ
     * @param lock
     *            ロック
     * @param status
     *            ステータス
     */
    public DigitalCommandFactory(PTZModel model, DigitalPTZController ctrl, Object lock,
                                 PTZStatusAdapter status) {
        // The fields must be assigned before the listeners below are built, because those
        // constructors read mLock, mModel and mStatus; building the listeners first would pass
        // nulls.
        mModel = model;
        mController = ctrl;
        mLock = lock;
        mStatus = status;
        // Created once per factory, so every status-reporting command shares this single listener
        // rather than getting its own.
        mCommandWithStatusListener = new DigitalCommandResultListener(mLock, mModel, mStatus);
        mCommandWithNoStatusListener = new DigitalCommandResultListener(mLock, mModel);
    }

    /**
     * Returns a new command object on each call, even for a repeated code: two calls with
     * COMMAND_SHORT_TELE give two distinct commands that share the same listener and lock.
     */
    @Override
    public PTZCommand createCommand(int code) {
        // Stays null unless one of the cases below assigns it, which is how unknown codes end up
        // returning null.
        PTZCommand cmd = null;
        switch (code) {
            // All three tele begin codes produce the same command type, and the code is not passed
            // on, so the command cannot tell which of the three was requested.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_1:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_2:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_BEGIN_3:
                cmd = new DigitalTeleBeginCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            // Tele end and wide end both map to one zoom end command here, whereas the mechanical
            // factory builds a separate end command for each direction.
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_TELE_END:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_END:
                cmd = new DigitalZoomEndCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_1:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_2:
            case PTZControllerAdapter.COMMAND_LONG_ZOOM_WIDE_BEGIN_3:
                cmd = new DigitalWideBeginCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TELE:
                cmd = new DigitalShortTeleCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_WIDE:
                cmd = new DigitalShortWideCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_PAN_RIGHT:
                cmd = new DigitalShortPanRightCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_PAN_LEFT:
                cmd = new DigitalShortPanLeftCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TILT_UP:
                cmd = new DigitalShortTiltUpCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SHORT_TILT_DOWN:
                cmd = new DigitalShortTiltDownCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Long pan and tilt starts take the no-status listener, while the single stop command
            // for both movements, at COMMAND_STOP_LONG_PAN_OR_TILT, takes the status listener.
            case PTZControllerAdapter.COMMAND_START_LONG_PAN_RIGHT:
                cmd = new DigitalLongPanRightCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_PAN_LEFT:
                cmd = new DigitalLongPanLeftCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_TILT_UP:
                cmd = new DigitalLongTiltUpCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_START_LONG_TILT_DOWN:
                cmd = new DigitalLongTiltDownCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_STOP_LONG_PAN_OR_TILT:
                cmd = new DigitalLongPanTiltStopCommand(mModel, mController, mLock,
                        mCommandWithStatusListener);
                break;
            // Presets use one recall code here; the mechanical factory instead splits recall into
            // separate zoom and pan/tilt position codes.
            case PTZControllerAdapter.COMMAND_RECALL_PRESET:
                cmd = new DigitalRecallPresetCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_SET_HOME_POSITION:
                cmd = new DigitalHomePositionCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            case PTZControllerAdapter.COMMAND_FLICK_PAN_TILT:
                cmd = new DigitalFlickPanTiltCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Free framing zoom has a case only in this digital factory.
            case PTZControllerAdapter.COMMAND_FREE_FRAMING_ZOOM:
                cmd = new DigitalFreeFramingZoomCommand(mModel, mController, mLock,
                        mCommandWithNoStatusListener);
                break;
            // Any other code, including COMMAND_MOTION_PAN_TILT, which only the mechanical factory
            // handles, falls through and returns null.
            default:
                break;
        }
        return cmd;
    }

}
