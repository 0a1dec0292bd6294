package com.renvetro.streaming_camera.multi.middle.webapi;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

/**
 * Status command response parser.
 */
public class StatusParser implements WebApi {

    /**
     * Sdcard.
     */
    public interface Sdcard {
        /**
         * Values returned by getSdcardState(). ERROR also covers a missing or unrecognised state.
         */
        int EXIST         = 0;
        int WRITE_PROTECT = 1;
        int NO_CARD       = 2;
        int ERROR         = -1;
    }

    /**
     * Mode.
     */
    public interface Mode {
        /**
         * Values returned by getCamMode().
         */
        int UNKNOWN = -1;
        int MONITOR = 1;  /** Monitor */
        int SETTING = 2;  /** Setting */
    }

    /**
     * Motion.
     */
    public interface Motion {
        /**
         * Values returned by getCamMotion().
         */
        int UNKNOWN   = -1;
        int RECORDING = 1; /** Recording */
        int NORMAL    = 2; /** Normal */
    }

    /**
     * Constructor.
     */
    private StatusParser() {
    }

    /**
     * Check if status is succeeded.
     * @param data Bundled data.
     * @return true: Succeeded in status.
     */
    public static boolean isSuccess(final DataBundle data) {
        // data must not be null. The result is true only when "Result" is exactly "Success".
        boolean ret = false;
        String result = data.getString("Result");
        if (result != null) {
            ret = "Success".equals(result);
        }
        return ret;
    }

    /**
     * Get power level.
     * @param data Bundled data.
     * @return Power level, 6 when running on AC power.
     */
    public static int getBatteryLevel(final DataBundle data) {
        int power;
        // AC power is checked first. On AC, "BatteryLevel" is ignored and the fixed level 6 is
        // returned, e.g. AcExist true with BatteryLevel 2 gives 6.
        if (data.getBool("AcExist") == true) {
            power = 6;
        } else {
            power = data.getInt("BatteryLevel");
        }
        return power;
    }

    /**
     * Check the state of SD card.
     * @param data Bundled data.
     * @return Sdcard state.
     */
    public static int getSdcardState(final DataBundle data) {
        // Stays ERROR for a missing key or any string other than the three listed.
        int sdcard = Sdcard.ERROR;
        String state = data.getString("SdcardExist");
        if (state != null) {
            if ("Exist".equals(state)) {
                sdcard = Sdcard.EXIST;
            } else if ("WriteProtect".equals(state)) {
                sdcard = Sdcard.WRITE_PROTECT;
            } else if ("NoCard".equals(state)) {
                sdcard = Sdcard.NO_CARD;
            }
        }
        return sdcard;
    }

    /**
     * Get memory of SD card.
     * @param data Bundled data.
     * @return Memory.
     */
    public static String getSdcardRemains(final DataBundle data) {
        // Returned as the raw string from the camera, with no parsing.
        return data.getString("SdcardRemains");
    }

    /**
     * Get camera mode.
     * @param data Bundled data.
     * @return Camera mode.
     */
    public static int getCamMode(final DataBundle data) {
        // Matching is case-sensitive. A missing key or any other string gives UNKNOWN.
        int mode = Mode.UNKNOWN;
        String state = data.getString("CamMode");
        if (state != null) {
            if ("Monitor".equals(state)) {
                mode = Mode.MONITOR;
            } else if ("Setting".equals(state)) {
                mode = Mode.SETTING;
            } else {
                mode = Mode.UNKNOWN;
            }
        }
        return mode;
    }

    /**
     * Get motion.
     * @param data Bundled data.
     * @return Motion.
     */
    public static int getCamMotion(final DataBundle data) {
        // A missing key or an unrecognised string gives UNKNOWN.
        int motion = Motion.UNKNOWN;
        String state = data.getString("CamMotion");
        if (state != null) {
            if ("Recording".equals(state)) {
                motion = Motion.RECORDING;
            } else if ("Normal".equals(state)) {
                motion = 0;
            } else {
                motion = Motion.UNKNOWN;
            }
        }
        return motion;
    }

    /**
     * Check if focus mode is AUTO.
     * @param data Bundled data.
     * @return true: focus mode is AUTO.
     */
    public static boolean isFocusAuto(final DataBundle data) {
        boolean ret = false;
        // Reads a bundle built by CommandParser.getCameraStatus().
        ret = data.getBool("IsFocusAuto");
        return ret;
    }

    /**
     * Check if MJpeg resource is available.
     * @param data Bundled data.
     * @return true: MJpeg resource is available.
     */
    public static boolean hasMJpegResource(final DataBundle data) {
        boolean ret = false;
        ret = data.getBool("HasMotionJpegRes");
        return ret;
    }

    /**
     * Check if LPCM resource is available.
     * @param data Bundled data.
     * @return true: LPCM resource is available.
     */
    public static boolean hasLpcmResource(final DataBundle data) {
        boolean ret = false;
        ret = data.getBool("HasLpcmRes");
        return ret;
    }

    /**
     * Check if Image sensor is sleep or not.
     * @param data Bundled data.
     * @return true: Image sensor is sleep.
     */
    public static boolean isSleepImageSensor(final DataBundle data) {
        boolean ret = false;
        ret = data.getBool("IsSleepImageSensor");
        return ret;
    }

}
