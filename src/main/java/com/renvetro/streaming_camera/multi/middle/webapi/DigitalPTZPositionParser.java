package com.renvetro.streaming_camera.multi.middle.webapi;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

/**
 * DigitalPTZPosition command response parser.
 */
public class DigitalPTZPositionParser implements WebApi {

    /**
     * Constructor.
     */
    private DigitalPTZPositionParser() {
    }

    /**
     * Check if DigitalPTZPosition is succeeded.
     * @param data Bundled data.
     * @return true: Succeeded in DigitalPTZPosition.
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
     * Check if Digital PTZ is valid.
     * @param data Bundled data.
     * @return true: PT is valid.
     */
    public static boolean isValid(final DataBundle data) {
        boolean ret = false;
        // Reads a bundle built by CommandParser.getDigitalPTZPosition(). The value of a missing
        // key depends on DataBundle.
        ret = data.getBool("Valid");
        return ret;
    }

    /**
     * Get X-coordinate.
     * @param data Bundled data.
     * @return X-coordinate.
     */
    public static int getX(final DataBundle data) {
        int ret = 0;
        // The coordinate lies between DigitalXMin and DigitalXMax from the hello response.
        ret = data.getInt("Xcoord");
        return ret;
    }

    /**
     * Get Y-coordinate.
     * @param data Bundled data.
     * @return Y-coordinate.
     */
    public static int getY(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("Ycoord");
        return ret;
    }

    /**
     * Get zoom level.
     * @param data Bundled data.
     * @return zoom level.
     */
    public static int getDeciZoom(final DataBundle data) {
        int ret = 0;
        ret = data.getInt("DeciZoomPosition");
        return ret;
    }

}
