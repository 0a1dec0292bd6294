/*
 * Creates a PTZ command for an integer code; the factories shown return null for unknown codes.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.command;

/**
 * PTZ に対するコマンドを作成するファクトリーのインターフェース
 */
public interface PTZCommandFactory {

    public PTZCommand createCommand(int code);
    
}
