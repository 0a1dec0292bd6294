/*
 * Holds the pan, tilt and zoom state of one camera and turns its speed settings, zoom level and
 * touch input into command values. Callers first set the controller kind (mechanical or digital),
 * the limits and the monitor rectangle. Other methods then read that state to pick speeds and
 * steps, clamp digital positions through a per-zoom table built by createLimitRectTable, and map
 * touches into a fixed 960 by 540 space for Fast Frame Zoom checks. setDIS and setFFZAreaVisiblity
 * push changes to notifiers set beforehand. Multi-value accessors and the busy and command flags
 * are synchronized; most single-field accessors are not.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.model;

import com.renvetro.streaming_camera.multi.middle.ptz.notifier.CameraStatusNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.FFZAreaVisiblityNotifiable;
import com.renvetro.streaming_camera.multi.middle.ptz.notifier.PanTiltSpeedNotifiable;

public class PTZModelImpl implements PTZModel {
	@SuppressWarnings("unused")
	private static final String TAG = PTZModelImpl.class.getSimpleName();
	private static final boolean D = false;
	/** パン・チルト速度の切り替え順 */
	private static final int PANTILT_SPEED_TABLE[] = { 0, 1, 2 };	// 0:Slow,1:Normal,2:Fast
	/******************************************************************************
	 * フィールド
	 ******************************************************************************/
	/** デジタル制御版の原点 */
	private static final int DIGITAL_HOME_X = 480;
	/**
	 * Together with DIGITAL_HOME_X this is the centre of the 960 by 540 normalized space (960/2,
	 * 540/2); getHomeX and getHomeY return it only for a digital-only camera.
	 */
	private static final int DIGITAL_HOME_Y = 270;

	/** CameraStatus.DIS */
	private int mDIS;
	/** 手振れ補正モード */
	private int mImageStabilizerMode = 0;

	/** カメラの取りうるズーム値ごとの可動範囲 */
	private LimitRect mLimitRectTable[];
	/** ノーマライズ基準の画面幅 */
	private final int NORMALIZED_MONITOR_WIDTH = 960;
	/** ノーマライズ基準の画面高さ */
	private final int NORMALIZED_MONITOR_HEIGHT = 540;
	/** FFZ 領域のノーマライズ境界 */
	private final int FFZ_LEFT_LIMIT = (int)Math.ceil(NORMALIZED_MONITOR_WIDTH / 8.0);
	/**
	 * Left limit is ceil(960/8.0) = 120, so the right limit is 960 - 120 = 840.
	 */
	private final int FFZ_RIGHT_LIMIT = NORMALIZED_MONITOR_WIDTH - FFZ_LEFT_LIMIT;
	/**
	 * Top limit is ceil(540/8.0) = ceil(67.5) = 68, so the bottom limit is 540 - 68 = 472.
	 */
	private final int FFZ_TOP_LIMIT = (int)Math.ceil(NORMALIZED_MONITOR_HEIGHT / 8.0);
	private final int FFZ_BOTTOM_LIMIT = NORMALIZED_MONITOR_HEIGHT - FFZ_TOP_LIMIT;

	/** PTZ コマンド送信中かどうか */
	private boolean mIsBusy;
	/** カメラのパン角度 */
	private int mPan;
	/** カメラのチルト角度 */
	private int mTilt;
	/** カメラのズーム倍率(0.1倍単位) */
	private int mDeciZoom;
	/** プリセット パン位置 */
	private int mPresetPan;
	/** プリセット チルト位置 */
	private int mPresetTilt;
	/** プリセット ズーム倍率 */
	private int mPresetDeciZoom;
	/** カメラのパン最大角度 */
	private int mPanMax;
	/** カメラのパン最小角度 */
	private int mPanMin;
	/** カメラのチルト最大角度 */
	private int mTiltMax;
	/** カメラのチルト最小角度 */
	private int mTiltMin;
	/** ズーム最大値 */
	private int mDeciZoomMax;
	/** ズーム最小値 */
	private int mDeciZoomMin;
	/** ズーム最大値(Hello 応答による) */
	private int mDeciZoomMaxByHello;
	/** 機械制御版かどうか */
	private boolean mHasMechaController;
	/** デジタル制御版かどうか */
	private boolean mHasDigitalController;
	/** パン・チルトが制御可能かどうか */
	private boolean mPanTiltControllable;
	/** FFZ 領域を表示中かどうか */
	private boolean mIsFFZAreaVisible;
	/** テレ側/ワイド側開始速度(デジタル制御版) */
	private int mTeleBeginSpeed;
	/**
	 * Holds 1 to 3, mapped from wide commands 5 to 7 by
	 * setDigitalWideBeginSpeedByWideBeginCommand, the same way mTeleBeginSpeed is mapped from tele
	 * commands 1 to 3.
	 */
	private int mWideBeginSpeed;
	/** パン・チルト速度コンフィグ(Slow:0, Normal(Short):1, Fast:2) */
	private int mPanTiltSpeed;
	/** ズーム速度コンフィグ(Slow:0, Normal:1, Fast:2) */
	private int mZoomSpeed;
	/** モニター座標 */
	private int mMonitorTop;
	private int mMonitorLeft;
	private int mMonitorRight;
	private int mMonitorBottom;
	/** タッチ基準座標(絶対値) */
	private int mTouchXBase;
	private int mTouchYBase;
	/** タッチ基準座標(ノーマライズ) */
	private int mNormX;
	private int mNormY;
	/** コマンド実行成功/失敗フラグ */
	private boolean mCommandSucceeded;
	/** コマンド送信完了フラグ */
	private boolean mCommandCompleted;
	/** FFZ Enabled */
	private volatile boolean mIsFFZEnabled;

	/**
	 * {@link CameraStatusNotifiable}
	 */
	private CameraStatusNotifiable mCameraStatusNotifier;
	/**
	 * {@link FFZAreaVisiblityNotifiable}
	 */
	private FFZAreaVisiblityNotifiable mFFZAreaVisiblityNotifier;
	/**
	 * {@link PanTiltSpeedNotifiable}
	 */
	private PanTiltSpeedNotifiable mPanTiltSpeedNotifier;

	/******************************************************************************
	 * コンストラクタ
	 ******************************************************************************/
	public PTZModelImpl() {
		// mDIS and mPanTiltControllable are not assigned here, so they start at the Java defaults
		// 0 and false. mIsFFZEnabled starts true, which lets setDIS and setFFZAreaVisiblity act
		// before any call to setFFZEnabled.
		mIsBusy = false;
		mPan = 0;
		mTilt = 0;
		mDeciZoom = 0;
		mPresetPan = 0;
		mPresetTilt = 0;
		mPresetDeciZoom = 0;
		mPanMax = 0;
		mPanMin = 0;
		mTiltMax = 0;
		mTiltMin = 0;
		mDeciZoomMax = 0;
		mDeciZoomMin = 0;
		mDeciZoomMaxByHello = 0;
		mHasMechaController = false;
		mHasDigitalController = false;
		mIsFFZAreaVisible = false;
		mTeleBeginSpeed = 1;
		mWideBeginSpeed = 1;
		mMonitorTop = 0;
		mMonitorLeft = 0;
		mMonitorRight = 0;
		mMonitorBottom = 0;
		mTouchXBase = 0;
		mTouchYBase = 0;
		mNormX = 0;
		mNormY = 0;
		mCommandSucceeded = false;
		mCommandCompleted = false;
		mIsFFZEnabled = true;
		mCameraStatusNotifier = null;
		mFFZAreaVisiblityNotifier = null;
		mPanTiltSpeed = 0;
		mPanTiltSpeedNotifier = null;
		mZoomSpeed = 0;
		mImageStabilizerMode = 0;
	}

	/******************************************************************************
	 * クリア データ
	 ******************************************************************************/
	@Override
	public void clear() {
		// Resets the position, limits, controller kind, monitor and touch state. It leaves the
		// speed configs, image stabilizer mode, FFZ enable flag, mPanTiltControllable, the
		// notifiers and the limit table untouched, so those settings survive a reconnect.
		mIsBusy = false;
		mPan = 0;
		mTilt = 0;
		mDeciZoom = 0;
		mPresetPan = 0;
		mPresetTilt = 0;
		mPresetDeciZoom = 0;
		mPanMax = 0;
		mPanMin = 0;
		mTiltMax = 0;
		mTiltMin = 0;
		mDeciZoomMax = 0;
		mDeciZoomMin = 0;
		mDeciZoomMaxByHello = 0;
		mHasMechaController = false;
		mHasDigitalController = false;
		// The constructor leaves mDIS at 0 but clear sets -1. This makes the next DIS report count
		// as a transition in setDIS and blocks isFFZExecutable until then.
		mDIS = -1;
		mIsFFZAreaVisible = false;
		mTeleBeginSpeed = 1;
		mWideBeginSpeed = 1;
		mMonitorTop = 0;
		mMonitorLeft = 0;
		mMonitorRight = 0;
		mMonitorBottom = 0;
		mTouchXBase = 0;
		mTouchYBase = 0;
		mNormX = 0;
		mNormY = 0;
		mCommandSucceeded = false;
		mCommandCompleted = false;
	}

	/******************************************************************************
	 * カメラの制御方式設定
	 ******************************************************************************/
	@Override
	public void setMechaControllerEnable(boolean enable) {
		mHasMechaController = enable;
	}

	@Override
	public boolean isMechaControllerEnabled() {
		return mHasMechaController;
	}

	@Override
	public void setDigitalControllerEnable(boolean enable) {
		mHasDigitalController = enable;
	}

	@Override
	public boolean isDigitalControllerEnabled() {
		return mHasDigitalController;
	}

	@Override
	public void setPanTiltControllable(boolean controllable) {
		mPanTiltControllable = controllable;
	}

	@Override
	public boolean isPanTiltControllable() {
		return mPanTiltControllable;
	}

	/******************************************************************************
	 * Busy
	 ******************************************************************************/
	@Override
	synchronized public void setBusy() {
		// Only sets the flag; no method in this class reads it before acting, so callers must
		// check isBusy themselves.
		mIsBusy = true;
	}

	@Override
	synchronized public void clearBusy() {
		mIsBusy = false;
	}

	@Override
	synchronized public boolean isBusy() {
		return mIsBusy;
	}

	/******************************************************************************
	 * CameraStatusNotifier
	 ******************************************************************************/
	@Override
	public void setCameraStatusNotifier(CameraStatusNotifiable notifier) {
		mCameraStatusNotifier = notifier;
	}

	/******************************************************************************
	 * DIS
	 ******************************************************************************/
	@Override
	public void setDIS(int dis) {
		// Transitions are only acted on for a digital controller, but the new value is stored in
		// every case at the end.
		if (mHasDigitalController) {
			// Turning on from off (0, or -1 after clear) reports false to the status notifier and
			// hides the FFZ area.
			if (mDIS <= 0 && dis > 0) {
				if (mCameraStatusNotifier != null) {
					mCameraStatusNotifier.notify(false);
				}
				if (mIsFFZEnabled) {
					setFFZAreaVisiblity(false);
				}
			} else if (mDIS != 0 && dis == 0) {
				if (mCameraStatusNotifier != null) {
					mCameraStatusNotifier.notify(true);
				}
				if (mIsFFZEnabled) {
					// The FFZ area is shown again only when the camera sits at its minimum zoom;
					// at any other zoom it stays as it was.
					if (mDeciZoom == mDeciZoomMin) {
						setFFZAreaVisiblity(true);
					}
				}
			}
		}
		// Stored last because both branches above compare against the previous value.
		mDIS = dis;
	}

	@Override
	public int getDIS() {
		return mDIS;
	}

	@Override
	public boolean isDISEnabled() {
		// The -1 left by clear counts as disabled here, just like 0.
		return mDIS > 0;
	}

	/******************************************************************************
	 * set / get 度数、ズーム設定値
	 ******************************************************************************/
	@Override
	synchronized public void setPanTiltZoom(int pan, int tilt, int deciZoom) {
		mPan = pan;
		mTilt = tilt;
		mDeciZoom = deciZoom;
	}
	@Override
	public void setPresetPanTiltZoom(int pan, int tilt, int deciZoom) {
		mPresetPan = pan;
		mPresetTilt = tilt;
		mPresetDeciZoom = deciZoom;
	}
	@Override
	public int getPresetPan() {
		return mPresetPan;
	}
	@Override
	public int getPresetTilt() {
		return mPresetTilt;
	}
	@Override
	public int getPresetDeciZoom() {
		return mPresetDeciZoom;
	}

	@Override
	synchronized public void setPanTilt(int pan, int tilt) {
		mPan = pan;
		mTilt = tilt;
	}
	@Override
	public void setPan(int pan) {
		mPan = pan;
	}
	@Override
	public void setTilt(int tilt) {
		mTilt = tilt;
	}
	@Override
	public void setDeciZoom(int deciZoom) {
		mDeciZoom = deciZoom;
	}

	@Override
	public void setPanMax(int panMax) {
		mPanMax = panMax;
	}
	@Override
	public void setPanMin(int panMin) {
		mPanMin = panMin;
	}
	@Override
	public void setTiltMax(int tiltMax) {
		mTiltMax = tiltMax;
	}
	@Override
	public void setTiltMin(int tiltMin) {
		mTiltMin = tiltMin;
	}
	@Override
	public void setDeciZoomMax(int deciZoomMax) {
		mDeciZoomMax = deciZoomMax;
	}
	@Override
	public void setDeciZoomMin(int deciZoomMin) {
		mDeciZoomMin = deciZoomMin;
	}
	@Override
	public void setDeciZoomMaxByHello(int deciZoomMax) {
		mDeciZoomMaxByHello = deciZoomMax;
	}
	@Override
	synchronized public int[] getPanTiltZoom() {
		// A fresh array built under the lock, so the three values are read together against
		// setPanTiltZoom and setPanTilt.
		int ret[] = { mPan, mTilt, mDeciZoom };
		return ret;
	}
	@Override
	synchronized public int[] getPanTilt() {
		int ret[] = { mPan, mTilt };
		return ret;
	}
	@Override
	public int getPan() {
		return mPan;
	}
	@Override
	public int getTilt() {
		return mTilt;
	}
	@Override
	public int getDeciZoom() {
		return mDeciZoom;
	}
	@Override
	public int getPanMax() {
		return mPanMax;
	}

	@Override
	public int getPanMin() {
		return mPanMin;
	}

	@Override
	public int getMotionPanMax() {
		// Fixed at plus or minus 150, independent of mPanMax and mPanMin; the tilt motion limits,
		// by contrast, return the stored tilt limits.
		return 150;
	}

	@Override
	public int getMotionPanMin() {
		return -150;
	}
	
	@Override
	public int getMotionTiltMax() {
		return getTiltMax();
	}

	@Override
	public int getMotionTiltMin() {
		return getTiltMin();
	}

	@Override
	public int getTiltMax() {
		return mTiltMax;
	}
	@Override
	public int getTiltMin() {
		return mTiltMin;
	}
	@Override
	public int getDeciZoomMax() {
		return mDeciZoomMax;
	}
	@Override
	public int getDeciZoomMin() {
		return mDeciZoomMin;
	}
	@Override
	public int getDeciZoomMaxByHello() {
		return mDeciZoomMaxByHello;
	}

	/******************************************************************************
	 * PTZ 原点
	 ******************************************************************************/
	@Override
	public int getHomeX() {
		// A mechanical controller wins over a digital one: mecha true gives 0 whatever the digital
		// flag is; neither flag also gives 0; only digital-only gives 480.
		return mHasMechaController || !mHasDigitalController ? 0 : DIGITAL_HOME_X;
	}

	@Override
	public int getHomeY() {
		return mHasMechaController || !mHasDigitalController ? 0 : DIGITAL_HOME_Y;
	}

	@Override
	public int getDigitalHomeX() {
		return DIGITAL_HOME_X;
	}

	@Override
	public int getDigitalHomeY() {
		return DIGITAL_HOME_Y;
	}

	/******************************************************************************
	 * PanTiltSpeedNotify
	 ******************************************************************************/
	@Override
	public void setPanTiltSpeedNotifier(PanTiltSpeedNotifiable notifier) {
		mPanTiltSpeedNotifier = notifier;
	}
	@Override
	public void notifyPanTiltSpeed() {
		if (mPanTiltSpeedNotifier != null) {
			mPanTiltSpeedNotifier.notify(mPanTiltSpeed);
		}
	}
	/******************************************************************************
	 * パン・チルト速度
	 ******************************************************************************/
	@Override
	public void setPanTiltSpeedConfig(int speed) {
		mPanTiltSpeed = speed;
		// Any int is stored unchecked; the getters below fall back to their defaults for values
		// outside 0 to 2.
		notifyPanTiltSpeed();	// Notifyは先にModel内の値を設定終えてから実行
	}

	@Override
	public int getPanTiltSpeedConfig() {
		return mPanTiltSpeed;
	}

	/**
	 * Cycles 0, 1, 2, back to 0 by taking the next table entry modulo the table length; an unknown
	 * value such as 5 restarts at 0.
	 */
	private int getNextPanTiltSpeed(final int currentPanTiltSpeed) {
		for (int i = 0; i < PANTILT_SPEED_TABLE.length; i++) {
			if (PANTILT_SPEED_TABLE[i] == currentPanTiltSpeed) {
				return PANTILT_SPEED_TABLE[(i + 1) % PANTILT_SPEED_TABLE.length];
			}
		}
		// 変な設定だったときのための処理
		return PANTILT_SPEED_TABLE[0];
	}
	@Override
	public void changeToNextPanTiltSpeed() {
		setPanTiltSpeedConfig(getNextPanTiltSpeed(mPanTiltSpeed));
	}

	@Override
	public int getShortPanDegrees() {
		// Degrees per short pan step: 1, 5 or 10 for Slow, Normal and Fast; other values give 1.
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 1;
		} else if (mPanTiltSpeed == 1) {
			result = 5;
		} else if (mPanTiltSpeed == 2) {
			result = 10;
		}
		return result;
	}

	@Override
	public int getShortTiltDegrees() {
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 1;
		} else if (mPanTiltSpeed == 1) {
			result = 5;
		} else if (mPanTiltSpeed == 2) {
			result = 10;
		}
		return result;
	}

	@Override
	public int getDigitalShortPanPixels() {
		// Pixels per short digital pan step: 10, 30 or 50. An unknown speed gives 1, not the Slow
		// value 10.
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 10;
		} else if (mPanTiltSpeed == 1) {
			result = 30;
		} else if (mPanTiltSpeed == 2) {
			result = 50;
		}
		return result;
	}

	@Override
	public int getDigitalShortTiltPixels() {
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 10;
		} else if (mPanTiltSpeed == 1) {
			result = 30;
		} else if (mPanTiltSpeed == 2) {
			result = 50;
		}
		return result;
	}

	@Override
	public int getShortPanSpeed() {
		// The short and motion speeds below are constants and do not follow the pan-tilt speed
		// config.
		return 7;
	}

	@Override
	public int getShortTiltSpeed() {
		return 6;
	}

	@Override
	public int getMotionPanSpeed() {
		return 8;
	}

	@Override
	public int getMotionTiltSpeed() {
		return 8;
	}

	@Override
	public int getFlickPanSpeed() {
		return 6;
	}

	@Override
	public int getFlickTiltSpeed() {
		return 6;
	}

	@Override
	public int getDigitalShortPanSpeed() {
		// Speed 1, 2 or 4 for Slow, Normal and Fast; other values give 1. The digital long speeds
		// below use the same mapping.
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 1;
		} else if (mPanTiltSpeed == 1) {
			result = 2;
		} else if (mPanTiltSpeed == 2) {
			result = 4;
		}
		return result;
	}

	@Override
	public int getDigitalShortTiltSpeed() {
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 1;
		} else if (mPanTiltSpeed == 1) {
			result = 2;
		} else if (mPanTiltSpeed == 2) {
			result = 4;
		}
		return result;
	}

	@Override
	public int getDigitalLongPanSpeed() {
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 1;
		} else if (mPanTiltSpeed == 1) {
			result = 2;
		} else if (mPanTiltSpeed == 2) {
			result = 4;
		}
		return result;
	}

	@Override
	public int getDigitalLongTiltSpeed() {
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 1;
		} else if (mPanTiltSpeed == 1) {
			result = 2;
		} else if (mPanTiltSpeed == 2) {
			result = 4;
		}
		return result;
	}

	@Override
	public int getLongPanRightSpeedCommand() {
		// The sign gives the direction: right and up return 1, 4 or 7, while left and down return
		// the same magnitudes negated.
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 1;
		} else if (mPanTiltSpeed == 1) {
			result = 4;
		} else if (mPanTiltSpeed == 2) {
			result = 7;
		}
		return result;
	}

	@Override
	public int getLongPanLeftSpeedCommand() {
		int result = -1;
		if (mPanTiltSpeed == 0) {
			result = -1;
		} else if (mPanTiltSpeed == 1) {
			result = -4;
		} else if (mPanTiltSpeed == 2) {
			result = -7;
		}
		return result;
	}

	@Override
	public int getLongTiltUpSpeedCommand() {
		int result = 1;
		if (mPanTiltSpeed == 0) {
			result = 1;
		} else if (mPanTiltSpeed == 1) {
			result = 4;
		} else if (mPanTiltSpeed == 2) {
			result = 7;
		}
		return result;
	}

	@Override
	public int getLongTiltDownSpeedCommand() {
		int result = -1;
		if (mPanTiltSpeed == 0) {
			result = -1;
		} else if (mPanTiltSpeed == 1) {
			result = -4;
		} else if (mPanTiltSpeed == 2) {
			result = -7;
		}
		return result;
	}

	@Override
	public int getLongPanTiltStopCommand() {
		// 0 is the stop value, between the negative and positive direction values above.
		return 0;
	}

	/******************************************************************************
	 * ズーム速度
	 ******************************************************************************/
	@Override
	public void setZoomSpeedConfig(int speed) {
		mZoomSpeed = speed;
	}

	@Override
	public int getZoomSpeedConfig() {
		return mZoomSpeed;
	}

	@Override
	public int getCameraZoomSpeedParam() {
		// 1, 2 or 4 for zoom speed 0 to 2; other values give 1.
		int result = 1;
		if (mZoomSpeed == 0) {
			result = 1;
		} else if (mZoomSpeed == 1) {
			result = 2;
		} else if (mZoomSpeed == 2) {
			result = 4;
		}
		return result;
	}

	@Override
	public int getDigitalShortZoomSpeed() {
		int result = 1;
		if (mZoomSpeed == 0) {
			result = 1;
		} else if (mZoomSpeed == 1) {
			result = 2;
		} else if (mZoomSpeed == 2) {
			result = 4;
		}
		return result;
	}

	@Override
	public int getShortZoomStep() {
		// The first matching branch wins. The five special cases look at the zoom maximum from the
		// Hello reply, the DIS level and the current zoom near the top of the range. For example,
		// max 160, DIS 2 and zoom 135 give 30.
		int result = 5;

		if (mDeciZoomMaxByHello == 160 && mDIS == 1 && mDeciZoom > 140) {
			result = 20;
		} else if (mDeciZoomMaxByHello == 160 && mDIS == 2 && mDeciZoom > 130) {
			result = 30;
		} else if (mDeciZoomMaxByHello == 160 && mDIS == 3 && mDeciZoom > 95) {
			result = 5;
		} else if (mDeciZoomMaxByHello == 2000 && mDIS == 1 && mDeciZoom > 1700) {
			result = 320;
		} else if (mDeciZoomMaxByHello == 2000 && mDIS == 2 && mDeciZoom > 1650) {
			result = 380;
		} else {
			// Otherwise the step grows with zoom speed and current zoom; e.g. Slow at zoom 120
			// (12.0x) passes the 100 test and stops at the 160 test, giving 3.
			if (mZoomSpeed == 0) {
				if (mDeciZoom <= 100) {
					result = 1;
				} else if (mDeciZoom <= 160) {
					result = 3;
				} else {
					result = 10;
				}
			} else if (mZoomSpeed == 1) {
				if (mDeciZoom <= 160) {
					result = 5;
				} else {
					result = 30;
				}
			} else if (mZoomSpeed == 2) {
				if (mDeciZoom <= 160) {
					result = 10;
				} else {
					result = 50;
				}
			} else {
				result = 1;
			}
		}
		return result;
	}

	@Override
	public int getDigitalShortZoomStep() {
		// 1, 5 or 10 for zoom speed 0 to 2; other values give 1.
		int result = 1;
		if (mZoomSpeed == 0) {
			result = 1;
		} else if (mZoomSpeed == 1) {
			result = 5;
		} else if (mZoomSpeed == 2) {
			result = 10;
		}
		return result;
	}

	@Override
	public void setDigitalTeleBeginSpeedByTeleBeginCommand(int teleBeginCommand) {
		// Accepts the tele command values that getLongTeleCommand produces (1 to 3) and keeps them
		// as the speed; anything else falls back to 1.
		if (teleBeginCommand == 1) {
			mTeleBeginSpeed = 1;
		} else if (teleBeginCommand == 2) {
			mTeleBeginSpeed = 2;
		} else if (teleBeginCommand == 3) {
			mTeleBeginSpeed = 3;
		} else {
			mTeleBeginSpeed = 1;
		}
	}

	@Override
	public int getDigitalTeleBeginSpeed() {
		return mTeleBeginSpeed;
	}

	@Override
	public void setDigitalWideBeginSpeedByWideBeginCommand(int wideBeginCommand) {
		// Accepts the wide command values that getLongWideCommand produces (5 to 7) and maps them
		// to 1 to 3; anything else falls back to 1.
		if (wideBeginCommand == 5) {
			mWideBeginSpeed = 1;
		} else if (wideBeginCommand == 6) {
			mWideBeginSpeed = 2;
		} else if (wideBeginCommand == 7) {
			mWideBeginSpeed = 3;
		} else {
			mWideBeginSpeed = 1;
		}
	}

	@Override
	public int getDigitalWideBeginSpeed() {
		return mWideBeginSpeed;
	}

	@Override
	public int getLongTeleCommand() {
		// Tele commands run 1 to 3 and wide commands 5 to 7 for zoom speed 0 to 2; unknown speeds
		// give the slowest command.
		int result = 1;
		if (mZoomSpeed == 0) {
			result = 1;
		} else if (mZoomSpeed == 1) {
			result = 2;
		} else if (mZoomSpeed == 2) {
			result = 3;
		}

		return result;
	}

	@Override
	public int getLongWideCommand() {
		int result = 5;
		if (mZoomSpeed == 0) {
			result = 5;
		} else if (mZoomSpeed == 1) {
			result = 6;
		} else if (mZoomSpeed == 2) {
			result = 7;
		}
		return result;
	}

	/******************************************************************************
	 * Image Stabilizer Mode
	 ******************************************************************************/
	@Override
	public void setImageStabilizerMode(int imageStabilizerMode) {
		mImageStabilizerMode = imageStabilizerMode;
	}
	@Override
	public int getImageStabilizerMode() {
		return mImageStabilizerMode;
	}

	/******************************************************************************
	 * リミットレクト
	 ******************************************************************************/
	@Override
	public boolean createLimitRectTable() {
		// Needs a zoom range of at least two values; otherwise it returns false and leaves any
		// earlier table in place (null if none was built).
		if (mDeciZoomMin >= mDeciZoomMax) {
			return false;
		}
		// Inclusive range: min 10 and max 100 give 91 entries, indexed by deciZoom - min.
		int size = (mDeciZoomMax - mDeciZoomMin + 1);
		mLimitRectTable = new LimitRect[size];

		for (int i = 0; i < size; i++) {
			int deciZoom = mDeciZoomMin + i;
			// ズーム倍率で表示される範囲の半分を可動範囲の余白とする
			int halfWidth = (int)Math.ceil((float)(getNormalizedMonitorWidth() * 10) / (deciZoom * 2));
			int halfHeight = (int)Math.ceil((float)(getNormalizedMonitorHeight() * 10) / (deciZoom * 2));
			// At deciZoom 20 the half size is ceil(9600/40) = 240 by ceil(5400/40) = 135, giving
			// left 240, right 720, top 135, bottom 405. At deciZoom 10 the rectangle shrinks to
			// the single centre point 480, 270.
			int top = halfHeight;
			int left = halfWidth;
			int right = getNormalizedMonitorWidth() - halfWidth;
			int bottom = getNormalizedMonitorHeight() - halfHeight;
			mLimitRectTable[i] = new LimitRect(top, left, right, bottom);
		}
		return true;
	}

	@Override
	public int getDigitalPanByDeciZoom(int pan, int deciZoom) {
		// Clamps the pan into the left-right band for that zoom. It needs a table built by
		// createLimitRectTable with the same mDeciZoomMin, and a deciZoom inside min to max, or
		// the lookup fails. Example: min 10, zoom 20, pan 100 gives index 10 and returns 240.
		int index = deciZoom - mDeciZoomMin;
		pan = Math.max(mLimitRectTable[index].getLeft(), pan);
		pan = Math.min(mLimitRectTable[index].getRight(), pan);
		return pan;
	}

	@Override
	public int getDigitalTiltByDeciZoom(int tilt, int deciZoom) {
		// Same lookup as the pan version, clamping into the top-bottom band; at zoom 20, tilt 500
		// becomes 405.
		int index = deciZoom - mDeciZoomMin;
		tilt = Math.max(mLimitRectTable[index].getTop(), tilt);
		tilt = Math.min(mLimitRectTable[index].getBottom(), tilt);
		return tilt;
	}

	/******************************************************************************
	 * MonitorRect
	 ******************************************************************************/
	@Override
	synchronized public boolean setMonitorRect(int top, int left, int right, int bottom) {
		boolean result = false;
		// Rejects negative edges and empty or inverted rectangles, returning false and keeping the
		// previous values. An accepted rectangle therefore always has a width and height of at
		// least 1.
		if (top >= 0 && left >= 0 && right >= 0 && bottom >= 0 && bottom > top && right > left) {
			mMonitorTop = top;
			mMonitorLeft = left;
			mMonitorRight = right;
			mMonitorBottom = bottom;
			result = true;
		}
		return result;
	}
	@Override
	public int getMonitorTop() {
		return mMonitorTop;
	}
	@Override
	public int getMonitorLeft() {
		return mMonitorLeft;
	}
	@Override
	public int getMonitorRight() {
		return mMonitorRight;
	}
	@Override
	public int getMonitorBottom() {
		return mMonitorBottom;
	}
	@Override
	public int getMonitorWidth() {
		return mMonitorRight - mMonitorLeft;
	}
	@Override
	public int getMonitorHeight() {
		return mMonitorBottom - mMonitorTop;
	}
	@Override
	public int getNormalizedMonitorWidth() {
		return NORMALIZED_MONITOR_WIDTH;
	}
	@Override
	public int getNormalizedMonitorHeight() {
		return NORMALIZED_MONITOR_HEIGHT;
	}

	/******************************************************************************
	 * タッチ、ドラッグ基準座標設定、取得
	 ******************************************************************************/
	@Override
	synchronized public void setTouchBase(int touchX, int touchY) {
		mTouchXBase = touchX;
		mTouchYBase = touchY;
	}
	@Override
	public void setTouchXBase(int touchX) {
		mTouchXBase = touchX;
	}
	@Override
	public void setTouchYBase(int touchY) {
		mTouchYBase = touchY;
	}
	@Override
	synchronized public int[] getTouchBase() {
		int ret[] = { mTouchXBase, mTouchYBase };
		return ret;
	}
	@Override
	public int getTouchXBase() {
		return mTouchXBase;
	}
	@Override
	public int getTouchYBase() {
		return mTouchYBase;
	}

	@Override
	public void setNormalizedTouchBase(int normX, int normY) {
		mNormX = normX;
		mNormY = normY;
	}
	@Override
	public int getNormalizedTouchX() {
		return mNormX;
	}
	@Override
	public int getNormalizedTouchY() {
		return mNormY;
	}

	/******************************************************************************
	 * Fast Frame Zoom
	 ******************************************************************************/
	@Override
	public void setFFZEnabled(boolean FFZEnabled) {
		mIsFFZEnabled = FFZEnabled;
	}

	@Override
	public boolean isFFZEnabled() {
		return mIsFFZEnabled;
	}

	@Override
	public void setFFZAreaVisiblityNotifier(FFZAreaVisiblityNotifiable notifier) {
		mFFZAreaVisiblityNotifier = notifier;
	}

	@Override
	public boolean isFFZExecutable() {
		// Requires DIS to be exactly 0, so the -1 set by clear blocks FFZ until a DIS value
		// arrives.
		return mIsFFZEnabled && mHasDigitalController && mDIS == 0;
	}

	@Override
	public boolean isFFZAreaVisible() {
		// Disabling FFZ hides the area without clearing mIsFFZAreaVisible, so enabling it again
		// brings back the earlier visibility.
		return mIsFFZEnabled && mIsFFZAreaVisible;
	}

	@Override
	public void setFFZAreaVisiblity(boolean visible) {
		// While FFZ is disabled the call is ignored entirely. When enabled, the notifier fires
		// even if the value did not change.
		if (mIsFFZEnabled) {
			mIsFFZAreaVisible = visible;
			if (mFFZAreaVisiblityNotifier != null) {
				mFFZAreaVisiblityNotifier.notify(mIsFFZAreaVisible);
			}
		}
	}

	@Override
	public boolean calculateNormalizedTouchBase() {
		// Touch coordinates are made relative to the monitor's top-left corner before scaling.
		int touchX_ = getTouchXBase() - getMonitorLeft();	// Touch Point - MonitorLeft(originX)
		int touchY_ = getTouchYBase() - getMonitorTop();	// Touch Point - MonitorTop(originY)
		int monitorWidth = getMonitorWidth();
		int monitorHeight = getMonitorHeight();
		boolean result = true;

		// Width and height are only zero before a successful setMonitorRect, e.g. after clear. In
		// that case it returns false and keeps the previous normalized point.
		if (monitorWidth != 0 && monitorHeight != 0) {	// 0 除算を避ける
			// Scales into 960 by 540 and rounds up. A 1920 by 1080 monitor at origin 0,0 and touch
			// 1000,500 gives ceil(960*1000/1920.0) = 500 and ceil(540*500/1080.0) = 250.
			int normX = (int)Math.ceil(getNormalizedMonitorWidth() * touchX_ / (float)monitorWidth);
			int normY = (int)Math.ceil(getNormalizedMonitorHeight() * touchY_ / (float)monitorHeight);
			this.setNormalizedTouchBase(normX, normY);
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public boolean isTouchPointsInFFZArea() {
		boolean result = true;
		// 等倍を超えるズーム中は領域判定しない
		if (this.getDeciZoom() > 10) {
			return result;
		}

		int normX = getNormalizedTouchX();
		int normY = getNormalizedTouchY();
		// Bounds are inclusive: x from 120 to 840 and y from 68 to 472 count as inside.
		if (normX < this.getFFZLeftLimit() || this.getFFZRightLimit() < normX) {
			result = false;
		} else {
			if (normY < this.getFFZTopLimit() || this.getFFZBottomLimit() < normY) {
				result = false;
			}
		}

		return result;
	}

	@Override
	public int getFFZLeftLimit() {
		return FFZ_LEFT_LIMIT;
	}

	@Override
	public int getFFZRightLimit() {
		return FFZ_RIGHT_LIMIT;
	}

	@Override
	public int getFFZTopLimit() {
		return FFZ_TOP_LIMIT;
	}

	@Override
	public int getFFZBottomLimit() {
		return FFZ_BOTTOM_LIMIT;
	}

	/******************************************************************************
	 * タッチドラッグによるX/Y回転角度取得(投影関係は考慮していない)
	 ******************************************************************************/
	@Override
	synchronized public int getPanRotationDegreesByTouchX(int touchX) {
		int degrees = 0;
		// Counts whole multiples of pixels-per-degree in the distance from the base and drops the
		// remainder. Moving right gives negative degrees: base 100, touch 135 at 10 pixels per
		// degree gives -3. The loop ends because the helper never returns less than 1.
		int pixelsDiff = Math.abs(touchX - mTouchXBase);
		boolean touchMotionLeftToRight = (touchX <= mTouchXBase) ? false : true;
		int pixelsPerDegrees = getTouchPanPixelsPerDegree();

		while (pixelsDiff >= pixelsPerDegrees) {
			if (touchMotionLeftToRight) {
				degrees--;
			} else {
				degrees++;
			}
			pixelsDiff -= pixelsPerDegrees;
		}

		return degrees;
	}
	@Override
	synchronized public int getTiltRotationDegreesByTouchY(int touchY) {
		int degrees = 0;
		int pixelsDiff = Math.abs(touchY - mTouchYBase);
		boolean touchMotionDownToUp;
		// The direction test is inverted between controller kinds. For a mechanical controller,
		// moving up (touchY below the base) gives negative degrees; otherwise, moving down gives
		// negative degrees.
		if (mHasMechaController) {
			touchMotionDownToUp = (mTouchYBase <= touchY) ? false : true;
		} else {
			touchMotionDownToUp = (touchY <= mTouchYBase) ? false : true;
		}
		int pixelsPerDegrees = getTouchTiltPixelsPerDegree();

		while (pixelsDiff >= pixelsPerDegrees) {
			if (touchMotionDownToUp) {
				degrees--;
			} else {
				degrees++;
			}
			pixelsDiff -= pixelsPerDegrees;
		}

		return degrees;
	}
	private int getTouchPanPixelsPerDegree() {
		// A mechanical controller is checked first and needs more pixels per degree as zoom rises,
		// e.g. zoom 50 gives 40 and anything above 200 gives 200. A digital controller needs 1 to
		// 3. With neither flag set the default is 20.
		int result = 20;
		if (mHasMechaController) {
			if (mDeciZoom <= 13) {
				result = 10;
			} else if (mDeciZoom <= 16) {
				result = 15;
			} else if (mDeciZoom <= 25) {
				result = 20;
			} else if (mDeciZoom <= 35) {
				result = 30;
			} else if (mDeciZoom <= 200) {
				result = mDeciZoom - 10;
			} else {
				result = 200;
			}
		} else if (mHasDigitalController) {
			if (mDeciZoom <= 16) {
				result = 1;
			} else if (mDeciZoom <= 30) {
				result = 2;
			} else {
				result = 3;
			}
		}
		return result;
	}
	private int getTouchTiltPixelsPerDegree() {
		// Same table as the pan helper, so pan and tilt drags scale alike at every zoom.
		int result = 20;
		if (mHasMechaController) {
			if (mDeciZoom <= 13) {
				result = 10;
			} else if (mDeciZoom <= 16) {
				result = 15;
			} else if (mDeciZoom <= 25) {
				result = 20;
			} else if (mDeciZoom <= 35) {
				result = 30;
			} else if (mDeciZoom <= 200) {
				result = mDeciZoom - 10;
			} else {
				result = 200;
			}
		} else if (mHasDigitalController) {
			if (mDeciZoom <= 16) {
				result = 1;
			} else if (mDeciZoom <= 30) {
				result = 2;
			} else {
				result = 3;
			}
		}
		return result;
	}

	/******************************************************************************
	 * コマンド送信完了フラグ
	 ******************************************************************************/
	@Override
	synchronized public void setCommandCompletion(boolean completion) {
		// Completion and success are separate flags. A caller can wait for completion and then
		// read getCommandResult; neither flag is reset here.
		mCommandCompleted = completion;
	}
	@Override
	synchronized public boolean isCommandCompleted() {
		return mCommandCompleted;
	}

	/******************************************************************************
	 * コマンド実行成功/失敗フラグ
	 ******************************************************************************/
	@Override
	synchronized public void setCommandResult(boolean isSuccess) {
		mCommandSucceeded = isSuccess;
	}
	@Override
	synchronized public boolean getCommandResult() {
		return mCommandSucceeded;
	}

	/******************************************************************************
	 * リミットレクトクラス
	 ******************************************************************************/
	private class LimitRect {
		private final int mTop;
		private final int mLeft;
		private final int mRight;
		private final int mBottom;

		/**
		 * Arguments follow the top, left, right, bottom order that createLimitRectTable passes.
		 */
		public LimitRect(int top, int left, int right, int bottom) {
			mTop = top;
			mLeft = left;
			mRight = right;
			mBottom = bottom;
		}
		public int getTop() { return mTop; }
		public int getLeft() { return mLeft; }
		public int getRight() { return mRight; }
		public int getBottom() { return mBottom; }
	}
}
