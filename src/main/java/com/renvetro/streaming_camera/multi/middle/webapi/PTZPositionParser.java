package com.renvetro.streaming_camera.multi.middle.webapi;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

/**
 * PTZPosition command response parser.
 */
public class PTZPositionParser implements WebApi {

    /**
     * Constructor.
     */
    private PTZPositionParser() {
    }

    /**
     * Check if PTZPosition is succeeded.
     * @param data Bundled data.
     * @return true: Succeeded in PTZPosition.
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
     * Check if PT is valid.
     * @param data Bundled data.
     * @return true: PT is valid.
     */
    public static boolean isValid(final DataBundle data) {
        boolean ret = false;
        // Reads a bundle built by CommandParser.getPTZPosition(). Check this flag before trusting
        // the pan and tilt values.
        ret = data.getBool("PanTiltValid");
        return ret;
    }

    /**
     * Get pan level.
     * @param data Bundled data.
     * @return pan level.
     */
    public static int getPan(final DataBundle data) {
        int ret = 0;
        // The position lies between MechaPanMin and MechaPanMax from the hello response.
        ret = data.getInt("PanPosition");
        return ret;
    }

    /**
     * Get tilt level.
     * @param data Bundled data.
     * @return tilt level.
     */
    public static int getTilt(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("TiltPosition");
        return ret;
    }

    /**
     * Get zoom level.
     * @param data Bundled data.
     * @return zoom level.
     */
    public static int getDeciZoom(final DataBundle data) {
        int ret = 0;
        // The same key as the digital parser, but taken from the mechanical position response.
        ret = data.getInt("DeciZoomPosition");
        return ret;
    }

}
