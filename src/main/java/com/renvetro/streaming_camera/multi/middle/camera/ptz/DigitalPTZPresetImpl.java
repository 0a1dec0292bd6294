/*
 * Keeps digital pan-tilt-zoom presets in the camera database, keyed by the camera name given at
 * construction and by preset number. With no database, every read reports INVALID and every write
 * returns false.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.database.BaseCameraDatabase;

public class DigitalPTZPresetImpl implements DigitalPTZPreset {

	private final String name;
	private final BaseCameraDatabase db;

	public DigitalPTZPresetImpl(String cameraName, BaseCameraDatabase cameraDatabase){

		name = new String(cameraName);
		db = cameraDatabase;

	}

	public int[] get(int preset){

		// Starts as INVALID with zero coordinates; VALID is set only after all three values are
		// read from a record that was found.
		int[] ret = new int[INDEX_MAX];
		ret[INDEX_VALID] = INVALID;

		if(null != db){

			DataBundle bundle = db.getDigitalPTZPreset(name, preset);
			if(null != bundle){

				ret[INDEX_X] = bundle.getInt("digital_ptz_preset_pan");
				ret[INDEX_Y] = bundle.getInt("digital_ptz_preset_tilt");
				ret[INDEX_DECI_ZOOM] = bundle.getInt("digital_ptz_preset_decizoom");

				ret[INDEX_VALID] = VALID;

			}

		}

		return ret;

	}

	public boolean set(int preset, int pan, int tilt, int zoom){

		boolean ret = false;

		if(null != db){

			// True here means only that a database was present to call; the result of the update
			// is not inspected.
			db.updateDigitalPTZPreset(name, preset, pan, tilt, zoom);

			ret = true;

		}

		return ret;

	}

}
