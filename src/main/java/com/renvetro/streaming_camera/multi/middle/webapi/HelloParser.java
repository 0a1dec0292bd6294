package com.renvetro.streaming_camera.multi.middle.webapi;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

/**
 * Hello command response parser.
 */
public class HelloParser implements WebApi {

    /**
     * FormatIndex.
     */
    public interface FormatIndex {
        /**
         * Values returned by getMpeg2TsIndex(). UNKNOWN has the same value as the "missing key"
         * result.
         */
        int MPEG2TS_HD  = 0;
        int MPEG2TS_SD  = 1;
        int MPEG2TS_OFF = 2;  /** off */
        int UNKNOWN     = -1; /** Unknown */
    }

    /**
     * FrameRateIndex.
     */
    public interface FrameRateIndex {
        /**
         * Values returned by getFrameRateIndex(), the rate indexes of SettingMenu.setStream.
         */
        int RATE_1_2 = 0; /** 1/2 */
        int RATE_1_4 = 1; /** 1/4 */
        int UNKNOWN  = -1; /** Unknown */
    }

    /**
     * Constructor.
     */
    private HelloParser() {
    }

    /**
     * Check if hello is succeeded.
     * @param data Bundled data.
     * @return true: Succeeded in hello.
     */
    public static boolean isSuccess(final DataBundle data) {
        // data must not be null. The check is case-sensitive: only "Success" counts.
        boolean ret = false;
        String result = data.getString("Result");
        if (result != null) {
            ret = "Success".equals(result);
        }
        return ret;
    }

    /**
     * Get camera version.
     * @param data Bundled data.
     * @return Camera version.
     */
    public static int getCameraVersion(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("CamVer");
        return ret;
    }

    /**
     * Check camera authority.
     * @param data Bundled data.
     * @return true: Administrator authority.
     */
    public static boolean isAdmin(final DataBundle data) {
        boolean ret = false;
        String isAd = data.getString("IsAdmin");
        // Exact, case-sensitive match. Any other string, or a missing key, means no administrator
        // authority.
        if ("Administrator".equals(isAd)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Check if mechanical PT capability is available.
     * @param data Bundled data.
     * @return true: Mechanical PT capability is available.
     */
    public static boolean hasMechaPanTilt(final DataBundle data) {
        boolean ret = false;
        // Reads a bundle built by CommandParser.getCameraFeature(). The other getters in this
        // class use the same bundle.
        ret = data.getBool("HasMechaPanTilt");
        return ret;
    }

    /**
     * Get maximum pan level.
     * @param data Bundled data.
     * @return Maximum pan level.
     */
    public static int getMechaPanMax(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("MechaPanMax");
        return ret;
    }

    /**
     * Get minimum pan level.
     * @param data Bundled data.
     * @return Minimum pan level.
     */
    public static int getMechaPanMin(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("MechaPanMin");
        return ret;
    }

    /**
     * Get maximum tilt level.
     * @param data Bundled data.
     * @return Maximum tilt level.
     */
    public static int getMechaTiltMax(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("MechaTiltMax");
        return ret;
    }

    /**
     * Get minimum tilt level.
     * @param data Bundled data.
     * @return Minimum tilt level.
     */
    public static int getMechaTiltMin(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("MechaTiltMin");
        return ret;
    }

    /**
     * Get maximum pan and tilt speed.
     * @param data Bundled data.
     * @return Maximum pan and tilt speed.
     */
    public static int getMechaSpeedMax(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("MechaSpeedMax");
        return ret;
    }

    /**
     * Get minimum pan and tilt speed.
     * @param data Bundled data.
     * @return Minimum pan and tilt speed.
     */
    public static int getMechaSpeedMin(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("MechaSpeedMin");
        return ret;
    }

    /**
     * Get maximum zoom level.
     * @param data Bundled data.
     * @return Maximum zoom level.
     */
    public static int getDeciZoomMax(final DataBundle data) {
        int ret = 0;
        // DeciZoom values are read as ints, so callers scale them themselves.
        ret = data.getInt("DeciZoomMax");
        return ret;
    }

    /**
     * Get minimum zoom level.
     * @param data Bundled data.
     * @return Minimum zoom level.
     */
    public static int getDeciZoomMin(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DeciZoomMin");
        return ret;
    }

    /**
     * Get if digital PT capability is available.
     * @param data Bundled data.
     * @return true: digital PT capability is available.
     */
    public static boolean hasDigitalPanTilt(final DataBundle data) {
        boolean ret = false;
        ret = data.getBool("HasDigitalPanTilt");
        return ret;
    }

    /**
     * Get maximum digital x-coordinate.
     * @param data Bundled data.
     * @return Maximum digital x-coordinate.
     */
    public static int getDigitalXMax(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DigitalXMax");
        return ret;
    }

    /**
     * Get minimum digital x-coordinate.
     * @param data Bundled data.
     * @return Minimum digital x-coordinate.
     */
    public static int getDigitalXMin(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DigitalXMin");
        return ret;
    }

    /**
     * Get maximum digital y-coordinate.
     * @param data Bundled data.
     * @return Maximum digital y-coordinate.
     */
    public static int getDigitalYMax(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DigitalYMax");
        return ret;
    }

    /**
     * Get minimum digital y-coordinate.
     * @param data Bundled data.
     * @return Minimum digital y-coordinate.
     */
    public static int getDigitalYMin(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DigitalYMin");
        return ret;
    }

    /**
     * Get maximum digital zoom level.
     * @param data Bundled data.
     * @return Maximum digital zoom level.
     */
    public static int getDigitalDeciZoomMax(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DigitalDeciZoomMax");
        return ret;
    }

    /**
     * Get minimum digital zoom level.
     * @param data Bundled data.
     * @return Minimum digital zoom level.
     */
    public static int getDigitalDeciZoomMin(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DigitalDeciZoomMin");
        return ret;
    }

    /**
     * Get maximum digital PT speed level.
     * @param data Bundled data.
     * @return Maximum digital PT speed level.
     */
    public static int getDigitalPTZSpeedMax(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DigitalPTZSpeedMax");
        return ret;
    }

    /**
     * Get minimum digital PT speed level.
     * @param data Bundled data.
     * @return Minimum digital PT speed level.
     */
    public static int getDigitalPTZSpeedMin(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DigitalPTZSpeedMin");
        return ret;
    }

    /**
     * Check if there is MPEG2 stream.
     * @param data Bundled data.
     * @return true: MPEG2 stream is off.
     */
    public static boolean isMpeg2tsOff(final DataBundle data) {
        boolean ret = false;
        String size = data.getString("Mpeg2tsSize");
        if (size != null) {
            // Only the exact string "OFF" counts. A missing key returns false.
            ret = "OFF".equals(size);
        }
        return ret;
    }

    /**
     * Get MPEG2 stream argument.
     * @param data Bundled data.
     * @return MPEG2 stream argument. -1 is error.
     */
    public static int getMpeg2TsIndex(final DataBundle data) {
        // Returns -1 both when the key is missing and for unrecognised sizes, so callers cannot
        // tell the two apart.
        int ret = -1;
        String size = data.getString("Mpeg2tsSize");
        if (size != null) {
            // Both SD sizes, 720x480 and 720x576, map to the same SD index.
            if ("720x480".equals(size)) {
                ret = FormatIndex.MPEG2TS_SD;
            } else if ("720x576".equals(size)) {
                ret = FormatIndex.MPEG2TS_SD;
            } else if ("1920x1080".equals(size)) {
                ret = FormatIndex.MPEG2TS_HD;
            } else if ("OFF".equals(size)) {
                ret = FormatIndex.MPEG2TS_OFF;
            } else {
                ret = FormatIndex.UNKNOWN;
            }
        }
        return ret;
    }

    /**
     * Get frame rate argument.
     * @param data Bundled data.
     * @return Frame rate argument. -1 is error.
     */
    public static int getFrameRateIndex(final DataBundle data) {
        // Returns -1 when the key is missing or the string is not one of the listed ones.
        int ret = -1;
        String rate = data.getString("FrameRate");
        if (rate != null) {
            if ("1_2".equals(rate)) {
                ret = FrameRateIndex.RATE_1_2;
            } else if ("1_4".equals(rate)) {
                ret = FrameRateIndex.RATE_1_4;
            } else {
                ret = FrameRateIndex.UNKNOWN;
            }
        }
        return ret;
    }

}
