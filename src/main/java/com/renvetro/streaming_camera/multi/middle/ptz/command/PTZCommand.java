/*
 * A PTZ action that is run by calling execute, which returns a boolean.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command;

/**
 * PTZ に対するコマンド実行のインターフェース
 */
public interface PTZCommand {
    
    public boolean execute();
}
