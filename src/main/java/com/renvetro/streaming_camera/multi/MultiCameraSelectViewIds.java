package com.renvetro.streaming_camera.multi;

/**
 * マルチカメラ選択画面ビューIDs
 */
public interface MultiCameraSelectViewIds {	// {{{
	/** ベース	*/
	static final int BASE = 31;

	/** 設定ボタン	*/
	static final int BTN_SETTINGS = 0;
	/** メインカメラ(Camera1)	*/
	static final int CAMERA_1 = 1;
	/** サブカメラ(Camera2)	*/
	static final int CAMERA_2 = 2;
	/** サブカメラ(Camera3)	*/
	static final int CAMERA_3 = 3;
	/** サブカメラ(Camera4)	*/
	static final int CAMERA_4 = 4;
	/** リターンボタン	*/
	static final int BTN_RETURN = 5;

	/** 認証アイコン(Camera1)	*/
	static final int ICON_CAMERA_1_AUTH = 6;
	/** 映像アイコン(Camera1)	*/
	static final int ICON_CAMERA_1_VIDEO = 7;
	/** 音声アイコン(Camera1)	*/
	static final int ICON_CAMERA_1_SOUND = 8;
	/** 操作アイコン(Camera1)*/
	static final int ICON_CAMERA_1_CONTROL = 9;

	/** 認証アイコン(Camera2)	*/
	static final int ICON_CAMERA_2_AUTH = 10;
	/** 映像アイコン(Camera2)	*/
	static final int ICON_CAMERA_2_VIDEO = 11;
	/** 音声アイコン(Camera2)	*/
	static final int ICON_CAMERA_2_SOUND = 12;
	/** 操作アイコン(Camera2)*/
	static final int ICON_CAMERA_2_CONTROL = 13;

	/** 認証アイコン(Camera3)	*/
	static final int ICON_CAMERA_3_AUTH = 14;
	/** 映像アイコン(Camera3)	*/
	static final int ICON_CAMERA_3_VIDEO = 15;
	/** 音声アイコン(Camera3)	*/
	static final int ICON_CAMERA_3_SOUND = 16;
	/** 操作アイコン(Camera3)*/
	static final int ICON_CAMERA_3_CONTROL = 17;

	/** 認証アイコン(Camera4)	*/
	static final int ICON_CAMERA_4_AUTH = 18;
	/** 映像アイコン(Camera4)	*/
	static final int ICON_CAMERA_4_VIDEO = 19;
	/** 音声アイコン(Camera4)	*/
	static final int ICON_CAMERA_4_SOUND = 20;
	/** 操作アイコン(Camera4)*/
	static final int ICON_CAMERA_4_CONTROL = 21;

	/** カメラ名表示(Camera1)	*/
	static final int TEXT_CAMERA_1_NAME = 22;
	/** カメラ名表示(Camera2)	*/
	static final int TEXT_CAMERA_2_NAME = 23;
	/** カメラ名表示(Camera3)	*/
	static final int TEXT_CAMERA_3_NAME = 24;
	/** カメラ名表示(Camera4)	*/
	static final int TEXT_CAMERA_4_NAME = 25;

	/** 操作権エリア(Camera1)	*/
	static final int ICON_CAMERA_1_AREA = 26;
	/** 操作権エリア(Camera2)	*/
	static final int ICON_CAMERA_2_AREA = 27;
	/** 操作権エリア(Camera3)	*/
	static final int ICON_CAMERA_3_AREA = 28;
	/** 操作権エリア(Camera4)	*/
	static final int ICON_CAMERA_4_AREA = 29;

	/** リスト描写の枠表示 */
	static final int LIST_RESOURCE = 30;

	/** 矢印 */
	static final int ARROW = 32;

	/** ビュー最大数 */
	static final int VIEW_MAX = 33;
}	// }}}
