/*
 * Keeps PTZ presets for one camera in a BaseCameraDatabase, keyed by camera name and slot
 * position.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.database.BaseCameraDatabase;

public class PTZPresetImpl implements PTZPreset {
    private final BaseCameraDatabase db;
    private final String name;

    public PTZPresetImpl(String cameraName, BaseCameraDatabase cameraDatabase) {
        name = new String(cameraName);
        db = cameraDatabase;
    }

    @Override
    public int[] getPTZ(int position) {
        // Java zero-fills the array, so when db is null or no preset is stored the result is
        // INVALID, with pan, tilt and deci-zoom all 0.
        int[] ret = new int[INDEX_MAX];
        ret[INDEX_VALID] = INVALID;
        if (db != null) {
            DataBundle preset = db.getPTZPreset(name, position);
            if (preset != null) {
                ret[INDEX_PAN] = preset.getInt("ptz_preset_pan");
                ret[INDEX_TILT] = preset.getInt("ptz_preset_tilt");
                ret[INDEX_DECI_ZOOM] = preset.getInt("ptz_preset_decizoom");
                ret[INDEX_VALID] = VALID;
            }
        }
        return ret;
    }

    @Override
    public boolean setPTZ(int position, int pan, int tilt, int deciZoom) {
        // True once the update has been handed to the database. False only when no database was
        // given.
        boolean ret = false;
        if (db != null) {
            db.updatePTZPreset(name, position, pan, tilt, deciZoom);
            ret = true;
        }
        return ret;
    }

}
