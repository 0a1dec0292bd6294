package com.renvetro.streaming_camera.multi.middle.ptz.sensor;

public interface SensorAdaptable {
    /** 
     *  パン状態→センサ状態の変換時に使う基準値をセット
     * @param azimuthBase 変換基準値とする方位角
     */
    public void setAzimuthBase(int azimuthBase);
    
    /**
     * Latching defers setting the base until the next getPanFromAzimuth call, which takes its
     * azimuth minus the given pan offset as the new base.
     */
    public void latchAzimuthBase();
    public void latchAzimuthBaseWithPanOffset(int panOffset);
    
    /**
     * チルト状態→センサ状態の変換時に使うオフセット値をセット
     * @param tiltOffset 変換用オフセット値
     */
    public void setTiltOffset(int tiltOffset);
    
    /**
     * 方位角に応じたPan角を返す
     * @param azimuth 方位角
     * @return Pan角(度数)
     */
    public int getPanFromAzimuth(int azimuth);
    
    /**
     * センサーの傾斜方向の設定
     * @param usePitchAsTilt 傾斜軸計算にpitchを使う場合はtrue、rollを使う場合はfalse
     */
    public void setOrientationAxisForTiltControl(boolean usePitchAsTilt);
    
    /**
     * チルト角を返す
     * 傾斜に使う軸の設定に応じてpitchまたはrollから計算する
     * @param pitch 傾斜角
     * @param roll 傾斜角(方向?)
     * @return チルト角
     */
    public int getTilt(int pitch, int roll);

}
