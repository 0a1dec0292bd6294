package com.renvetro.streaming_camera.multi.middle.ptz.sensor;

/**
 *  基本どのセンサでも実装すべき
 */
public interface Sensable {
	
	/**
	 * センサが使用できるか否か
	 * @return true：センサが使用可能 / false：センサが使用不可能
	 */
	public boolean isAvailable();
	
	/**
	 * 向きセンサーの変更Listenerの設定
	 * @param listener OnOrientationChangedListener
	 */
	public void setOnOrientationChangedListener(OnOrientationChangedListener listener);
	
	/**
	 * 向きセンサーの変更Listenerの設定解除
	 */
	public void clearOnOrientationChangedListener();
	
	/**
	 * 方位角や傾斜角を返すListenerの登録状況
	 * @return true：登録済 / false：未登録
	 */
	public boolean isOnOrientationChangedListenerRegistered();
	
	/**
	 * センサが稼働状態か否か
	 * @return true：稼働中 / false：停止中
	 */
	public boolean isActive();
	
	/**
	 * センサの初期化状況
	 * @return true：初期化済 / false：未初期化
	 */
	public boolean isInitialized();
	
	/**
	 * センサ使用環境の初期化
	 */
	public boolean init();
	
	
	/**
	 * センサの使用開始
	 */
	public boolean activate();
	
	
    /**
     * 傾斜方向の計算に何を使えばよいかの判定
     * 向きセンサーの設定に使用
     * ベクトル（重力による加速度）の計算結果を使う(accel使用)
     * @return true：傾斜軸計算にpitchを使う / false：傾斜軸計算にrollを使う
     */
    public boolean shouldUsePitchAsTilt();
    
    
	/**
	 * センサの使用停止
	 */
	public boolean deactivate();
	
	/**
	 * センサ使用環境の解放
	 */
	public boolean deinit();
	
	
	/**
	 * 向きセンサーの変更Listener
	 */
	public interface OnOrientationChangedListener{
		
		/**
		 * センサが傾斜・回転したときに呼ばれる
		 * @param azimuth 方位角
		 * @param pitch 傾斜角
		 * @param roll 傾斜角(方向?)
		 */
		void onOrientationChanged(int azimuth, int pitch, int roll);
	}
	
}
