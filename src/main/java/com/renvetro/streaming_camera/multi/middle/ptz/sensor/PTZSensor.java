/*
 * Turns accelerometer and magnetometer readings into azimuth, pitch and roll in degrees and pushes
 * them to one registered orientation listener. Callers go init, then activate. Deactivate
 * unregisters the sensor callback. Deinit drops the sensors, model, checker and listener, so init
 * must run again before any further use. Magnetic readings only update the stored field vector;
 * each accelerometer reading stores gravity, recomputes the orientation from both vectors and
 * notifies the listener. shouldUsePitchAsTilt reads the latest stored gravity vector to choose
 * which axis a caller should treat as tilt.
 */
package com.renvetro.streaming_camera.multi.middle.ptz.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class PTZSensor implements Sensable {

	private final static String TAG = "PTZSensor";
	private final static boolean D = false;
	private int mDebugCount = 0;
	
	private Context mContext = null;
	private Sensor mMagSensor = null;
	private Sensor mAccSensor = null;
	private OnOrientationChangedListener mOnOrientationChangedListener = null;
	
	private SensorManager mSensorManager = null;
	
	/**
	 * Set by activate and cleared by deactivate or deinit; activate refuses to register again
	 * while it is true.
	 */
	private boolean mIsActive = false;
	/**
	 * Set only when init found both an accelerometer and a magnetometer; activate and deinit both
	 * require it.
	 */
	private boolean mInitialized = false;
	
	private SensorModel mSensorModel = null;
	private SensorChecker mSensorChecker = null;

	public PTZSensor( Context context){
		mContext = context;
		mMagSensor = null;
		mAccSensor = null;
		mOnOrientationChangedListener = null;
		mSensorManager = null;
		mIsActive = false;
		mInitialized = false;
		mSensorModel = null;
		mSensorChecker = null;
	}
		
	@Override
	public boolean isAvailable() {
		return isOrientationSensorMounted();
	}

	/**
	 * Returns true when the sensor service lists at least one sensor of the orientation type; this
	 * check is separate from the accelerometer and magnetometer pair that init looks for.
	 */
	private boolean isOrientationSensorMounted(){
	    SensorManager manager = (SensorManager)mContext.getSystemService(
	            Context.SENSOR_SERVICE);
	    List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ORIENTATION);
	    boolean result = false;
	    for (Sensor sensor : sensors) {
	        if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
	            result = true;
	            break;
	        }
	    }
		return result;
	}
	
	@Override
	public void setOnOrientationChangedListener(
			OnOrientationChangedListener listener) {
		mOnOrientationChangedListener = listener;
	}

	@Override
	public void clearOnOrientationChangedListener() {
		mOnOrientationChangedListener = null;
	}

	@Override
	public boolean isOnOrientationChangedListenerRegistered() {
		return (mOnOrientationChangedListener != null);
	}

	@Override
	public boolean isActive() {
		return mIsActive;
	}

	@Override
	public boolean isInitialized() {
		return mInitialized;
	}

	@Override
	public boolean init() {
		boolean result = false;
		// Only a call made while no manager is kept does any work; once init has succeeded, later
		// calls return false without scanning again.
		if (mSensorManager == null){
			if (mSensorModel == null){
				mSensorModel = new SensorModel();
			}
			if (mSensorChecker == null){
				mSensorChecker = new SensorChecker();
			}
			
			SensorManager manager = (SensorManager)mContext.getSystemService(
		            Context.SENSOR_SERVICE);
		    List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
		    // When a device lists several sensors of one type, the last one listed is kept.
		    for (Sensor sensor : sensors) {
		        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
		            mMagSensor = sensor;
		        }else
		        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
		            mAccSensor = sensor;
		        }
		    }
		    // Both sensors are needed because the rotation matrix is built from gravity and the
		    // magnetic field; if either is absent, the one that was found is discarded, nothing is
		    // kept and the call returns false.
		    if (mAccSensor != null && mMagSensor != null){
		    	mSensorManager = manager;
		    	mInitialized = true;
		    	result = true;
		    }else{
		    	// a required sensor is missing
		    	mAccSensor = null;
		    	mMagSensor = null;
		    }
		}
		return result;
	}

	@Override
	public boolean activate() {
		boolean result = false;
		if (mInitialized && mAccSensor != null && mMagSensor != null && !mIsActive){
			// The accelerometer is registered only after the magnetometer registration succeeds,
			// and the active flag is set only when both return true.
			if (mSensorManager.registerListener(mSensorEventListener, mMagSensor,
                    SensorManager.SENSOR_DELAY_UI) && 
                    mSensorManager.registerListener(mSensorEventListener, mAccSensor,
                            SensorManager.SENSOR_DELAY_UI)){
				mIsActive = true;
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean deactivate() {
		boolean result = false;
		if (mInitialized && mMagSensor != null && mAccSensor != null && mIsActive && mSensorManager != null){
			// Unregisters this listener from every sensor at once but keeps the sensors, model and
			// listener, so activate can resume.
			mSensorManager.unregisterListener(mSensorEventListener);
			mIsActive = false;
			result = true;
		}
		return result;
	}

	@Override
	public boolean deinit() {
		boolean result = false;
		// Runs whether or not the sensor is active; dropping the model loses the smoothing history
		// and the last gravity and field vectors.
		if (mInitialized){
			mSensorManager.unregisterListener(mSensorEventListener);
			mSensorManager = null;
			clearOnOrientationChangedListener();
			mSensorModel = null;
			mSensorChecker = null;
			mAccSensor = null;
			mMagSensor = null;
			mIsActive = false;
			mInitialized = false;
			result = true;
		}
		return result;
	}
	
	/**
	 * Orientation is computed and delivered only on accelerometer events, so delivery follows the
	 * accelerometer rate and stays silent until a magnetic event has arrived, because
	 * getOrientation returns null until both vectors exist.
	 */
	private final SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			
			Orientation orientation;
			
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				if (mSensorModel != null){
					mSensorModel.setAccel(event.values[0], event.values[1], event.values[2]);
					orientation = mSensorModel.getOrientation();
					if (orientation != null){
						// The listener is called only while the z-axis gravity reading exceeds
						// 0.2; angles are cast to int, which truncates toward zero, so 359.7
						// becomes 359.
						if (mOnOrientationChangedListener != null && event.values[2] > 0.2f){
							mOnOrientationChangedListener.onOrientationChanged(
									(int) orientation.azimuth,
									(int) orientation.pitch,
									(int) orientation.roll);
						}
					}
					
				}
				
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				if (mSensorModel != null){
					mSensorModel.setMag(event.values[0], event.values[1], event.values[2]);
				}
				
				break;
			default:
				break;
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

	};
	
	@Override
	public boolean shouldUsePitchAsTilt() {
		// Defaults to true (pitch) until an accelerometer reading is stored and the checker
		// exists.
		boolean result = true;
		if (mSensorModel != null){
			if (true == mSensorModel.hasAvailableAccels()){
				if (mSensorChecker != null){
					float[] accels = mSensorModel.getAccelValues();
					if (accels.length == 3){
						result = mSensorChecker.shouldUsePitchAsTilt(accels[0], accels[1]);
					}
				}
			}
		}
		return result;
	}
	
	private class Orientation{
		public float azimuth = 0.0f;
		public float pitch = 0.0f;
		public float roll = 0.0f;
		
		public Orientation(float azimuth, float pitch, float roll){
			this.azimuth = azimuth;
			this.pitch = pitch;
			this.roll = roll;
		}
		
	}
	
	/**
	 * Classifies how the device is held by comparing the x and y components of gravity against
	 * thresholds derived from an angle.
	 */
	private class SensorChecker{
		private final static String TAG = "SensorCheck";
		private final double mThreshAccelX;
		private final double mThreshAccelY;
		private final float mThreshDegree;
		
		public SensorChecker(){
			this(45.0f);
		}
		
		public SensorChecker(float threshDegree){
			mThreshDegree = threshDegree;
			// With the default 45 degrees, both thresholds are sin 45° × 9.80665 ≈ 6.93 m/s².
			mThreshAccelX = Math.sin(mThreshDegree * Math.PI / 180.0f) * SensorManager.GRAVITY_EARTH;
			mThreshAccelY = Math.cos(mThreshDegree * Math.PI / 180.0f) * SensorManager.GRAVITY_EARTH;
		}
		
		public boolean shouldUsePitchAsTilt(float ax, float ay){
			boolean returnValue = true;
			
			float tX = 0.0f;
			float tY = 0.0f;
			
			if (Math.abs(ax) > mThreshAccelX){
				tX = Math.abs(ax);
			}
			
			if (Math.abs(ay) > mThreshAccelY){
				tY = Math.abs(ay);
			}
			
			// Roll (false) is chosen only when |ax| passes its threshold and |ay| does not; for
			// example, ax = 9.5 and ay = 1.0 give false. Every other combination, including both
			// or neither passing, gives pitch (true).
			if (tX > 0.0f && tY == 0.0f){
				// roll
				returnValue = false;
			}else{
				if (tX == 0.0f && tY > 0.0f){
					// pitch
					returnValue = true;
				}else{
					// unknown
					returnValue = true;
				}
			}
			
			return returnValue;
		}
		
	}
	
	/**
	 * Keeps the latest gravity and magnetic field vectors and converts them to angles through the
	 * platform rotation-matrix helpers.
	 */
	private class SensorModel{
		private final float RAD2DEG = 57.29578f;
		/**
		 * Weight of the previous sample in the blend: mixed = 0.8 × old + 0.2 × current.
		 */
		private final float MIX_RATIO = 0.8f;
		
		private float[] mAccel = null;
		private float[] mMag = null;
		private float[] mRotationMatrix = null;
		private float[] mOutRotationMatrix = null;
		private float[] mAttitudeMixed = null;
		private float[] mAttitudeCur = null;
		private float[] mAttitudeOld = null;
		
		public SensorModel(){
			mAccel = null;
			mMag = null;
			mRotationMatrix = null;
			mOutRotationMatrix = null;
			mAttitudeMixed = null;
			mAttitudeCur = null;
			mAttitudeOld = null;
			
			initSensorModel();
		}
		
		public void initSensorModel(){
			mRotationMatrix = new float[9];
			mOutRotationMatrix = new float[9];
			mAttitudeCur = new float[3];
			mAttitudeMixed = new float[3];
		}
		
		public void setAccel(float x, float y, float z){
			if (mAccel == null){
				mAccel = new float[3];
			}
			this.mAccel[0] = x;
			this.mAccel[1] = y;
			this.mAccel[2] = z;
		}
		
		public boolean hasAvailableAccels(){
			return (mAccel != null);
		}
		
		/**
		 * Returns the stored array itself, or an empty array when no reading exists; the caller
		 * checks for length 3 before indexing.
		 */
		public float[] getAccelValues(){
			return (mAccel != null ? mAccel : new float[0]);
		}
		
		public void setMag(float x, float y, float z){
			if (mMag == null){
				mMag = new float[3];
			}
			this.mMag[0] = x;
			this.mMag[1] = y;
			this.mMag[2] = z;
		}
		
		public Orientation getOrientation(){
			Orientation orientation = null;
			float azimuth = 0.0f;
			float calcPitch = 0.0f;
			float calcRoll = 0.0f;
			
			if (mAccel != null && mMag != null){
				// getRotationMatrix returns false when the vectors give no matrix, for example in
				// free fall; the angle array then keeps its previous contents, which are zeros
				// before the first success. Remapping X to X and Y to Y copies the matrix
				// unchanged.
				if (true == SensorManager.getRotationMatrix(mRotationMatrix, null, mAccel, mMag)){
					SensorManager.remapCoordinateSystem(mRotationMatrix, 
							SensorManager.AXIS_X, SensorManager.AXIS_Y, mOutRotationMatrix);
					SensorManager.getOrientation(mOutRotationMatrix, mAttitudeCur);
					
					// The first successful sample seeds the history, so the blend starts from it
					// rather than from zeros.
					if (mAttitudeOld == null){
						mAttitudeOld = new float[3];
						mAttitudeOld = mAttitudeCur.clone();
					}
					mAttitudeMixed[0] = (mAttitudeOld[0] * MIX_RATIO) + (mAttitudeCur[0] * (1 - MIX_RATIO));
					mAttitudeMixed[1] = (mAttitudeOld[1] * MIX_RATIO) + (mAttitudeCur[1] * (1 - MIX_RATIO));
					mAttitudeMixed[2] = (mAttitudeOld[2] * MIX_RATIO) + (mAttitudeCur[2] * (1 - MIX_RATIO));
					mAttitudeOld = mAttitudeMixed.clone();
				}
				
				// azimuth is shifted into [0,360)
				if (mAttitudeCur[0] < 0){
					// Azimuth arrives in radians within [-π, π]. For example, -0.5 rad × 57.29578
					// = -28.6, and adding 360 gives 331.4.
					azimuth = (mAttitudeCur[0] * RAD2DEG) + 360;
				}else{
					azimuth = mAttitudeCur[0] * RAD2DEG;
				}
				// Pitch and roll are converted to degrees without wrapping; all three angles come
				// from the current sample, not the blended one.
				calcPitch = mAttitudeCur[1] * RAD2DEG;
				calcRoll = mAttitudeCur[2] * RAD2DEG;
				
				orientation = new Orientation(azimuth, calcPitch, calcRoll);
				
			}
			
			return orientation;
			
		}
		
		
	}
	

}
