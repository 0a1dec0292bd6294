/*
 * Maps absolute sensor angles to pan and tilt angles relative to a stored azimuth base and tilt
 * offset. A latch request defers capturing the base until the next getPanFromAzimuth call, which
 * then uses that call's azimuth.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.sensor;

public class SensorAdapter implements SensorAdaptable{

	private final static String TAG = "SensorAdapter";
	private final static boolean D = false;
	
	private int mAzimuthBase = 0;
	private int mTiltOffset = 0;
	
	private boolean mLatchAzimuthBase = false;
	private int mAzimuthBasePanOffset = 0;
	
	private boolean mUsePitchForTilt = true;

	@Override
	public void setAzimuthBase(int azimuthBase) {
		mAzimuthBase = azimuthBase;
	}
	
	@Override
	public void latchAzimuthBase(){
		mLatchAzimuthBase = true;
		mAzimuthBasePanOffset = 0;
	}
	
	@Override
	public void latchAzimuthBaseWithPanOffset(int panOffset){
		mLatchAzimuthBase = true;
		mAzimuthBasePanOffset = panOffset;
	}

	@Override
	public void setTiltOffset(int tiltOffset) {
		mTiltOffset = tiltOffset;
	}

	@Override
	public int getPanFromAzimuth(int azimuth) {
		int result = 0;
		
		int workAzimuth = 0;
		
		// On the first call after a latch, the base is chosen so that this call returns the pan
		// offset. For example, offset 30 with azimuth 100 gives base 70 and pan 30; the latch is
		// then cleared.
		if (mLatchAzimuthBase == true){
			mAzimuthBase = azimuth - mAzimuthBasePanOffset;
			mLatchAzimuthBase = false;
			mAzimuthBasePanOffset = 0;
		}
		
		workAzimuth = azimuth - mAzimuthBase;
		
		// compute pan
		if (workAzimuth > 180){
			workAzimuth -= 360;
			result = workAzimuth;
		}else
		if (workAzimuth < -180){
			workAzimuth += 360;
			result = workAzimuth;
		}else{
			result = workAzimuth;
		}
		return result;
	}
	
	@Override
	public void setOrientationAxisForTiltControl(boolean usePitchAsTilt){
		mUsePitchForTilt = usePitchAsTilt;
	}

	@Override
	public int getTilt(int pitch, int roll) {
		int result = 0;
		int targetTilt = 0;
		
		if (!mUsePitchForTilt){
			targetTilt = roll;
		}else{
			targetTilt = pitch;
		}
		
        // Pitch -90 maps to 0 before the offset is added. The sign is then flipped, so pitch -45
        // with offset 0 gives -(45) = -45.
        targetTilt += 90;

		
		targetTilt += mTiltOffset;
		
		targetTilt = -targetTilt;
		
		result = targetTilt;
		
		return result;
	}

}
