/*
 * Turns a JSON command response string into three fields: the requested name, the result text, and
 * a data object. The data object is kept only when the result is "Success". Each get method first
 * checks isSuccess(). It then copies a fixed set of keys from the data object into a new
 * DataBundle, together with Result and Requested, for the static parsers to read. For example,
 * {"Requested":"Hello","Result":"Success","Data":{"CamVer":3}} yields a feature bundle with Result
 * "Success", Requested "Hello" and CamVer 3. The parsed fields are set only in the constructor and
 * never change afterwards.
 */
package com.renvetro.streaming_camera.multi.middle.webapi;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * Command response parser.
 */
public class CommandParser implements WebApi {
    /** Constants */
    private static final String TAG = "C2N CommandParser";
    private static final boolean DEBUG = false;

    /** Variables */
    private String requested = null;
    /**
     * Stays null when the response has no "Result" key, or when "Requested" was not a string;
     * isSuccess() then returns false.
     */
    private String result = null;
    /**
     * Non-null only when result is exactly "Success" and "Data" holds a JSON object; every getter
     * that reads bundle fields depends on it.
     */
    private JSONObject data = null;

    /**
     * Constructor.
     * Malformed responses are ignored and leave the parser without a result.
     * @param response Command response.
     */
    public CommandParser(final String response) throws IllegalArgumentException {
        // A JSONException only ends parsing. Fields assigned before the failure keep their values,
        // and later ones stay null.
        try {
            JSONObject json = null;
            if (response != null) {
                // nextValue() reads just the first JSON value. A top-level array, string or number
                // leaves json null, so no field is set and isSuccess() returns false.
                Object temp = new JSONTokener(response).nextValue();
                if (temp instanceof JSONObject) {
                    json = (JSONObject) temp;
                }
                if (json != null) {
                    // When the key is absent, requested stays null. That does not block reading
                    // "Result" below, because "Unknown".equals(null) is false.
                    if (true == json.has("Requested")) {
                        temp = json.get("Requested");
                        if (temp instanceof String) {
                            requested = new String((String) temp);
                        } else {
                            // A non-string "Requested", such as
                            // {"Requested":5,"Result":"Success"}, becomes "Unknown". That makes
                            // the check below skip "Result", so result stays null and the command
                            // counts as failed.
                            requested = new String("Unknown");
                        }
                    }
                    // The comparison is on the literal value, so a response that really sends
                    // "Requested":"Unknown" also skips reading "Result".
                    if (false == "Unknown".equals(requested)) {
                        if (true == json.has("Result")) {
                            temp = json.get("Result");
                            if (temp instanceof String) {
                                result = new String((String) temp);
                            } else {
                                // Forcing a non-string result to a value other than "Success"
                                // keeps isSuccess() false and stops "Data" from being read.
                                result = new String("DisableError");
                            }
                        }
                    }
                    // Any result other than the exact, case-sensitive "Success", including null,
                    // leaves data null. Every extraction method then returns null or a bundle
                    // holding only Result and Requested.
                    if (true == ("Success".equals(result))) {
                        if (true == json.has("Data")) {
                            temp = json.get("Data");
                            if (temp instanceof JSONObject) {
                                data = (JSONObject) temp;
                            } else {
                                // A "Data" value that is an array or primitive is dropped, the
                                // same as a missing key.
                                data = null;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Check if command is succeeded.
     * @return true: Succeeded in command.
     */
    public boolean isSuccess() {
        // Returns false when result is null. Otherwise it requires an exact match, so "success" or
        // "Success " count as failure.
        boolean ret = false;
        if (result != null) {
            ret = "Success".equals(result);
        }
        return ret;
    }

    /**
     * Get value of "Requested".
     * @return value of "Requested".
     */
    public String getRequested() {
        return requested;
    }

    /**
     * Get camera features.
     * @return Bundled data.
     */
    public DataBundle getCameraFeature() {
        // Returns null on failure. On success the bundle always carries Result and Requested, plus
        // whichever of the listed hello keys are present. A missing key is simply left out of the
        // bundle, so readers get the bundle's own default for it.
        DataBundle bundle = null;
        if (true == isSuccess()) {
            bundle = new DataBundle();
            // These two entries are what the static isSuccess(DataBundle) helpers read, so a
            // returned bundle always reports success there.
            bundle.putString("Result", result);
            bundle.putString("Requested", requested);
            // A success response without a "Data" object still returns a non-null bundle, but one
            // with no feature keys.
            if (data != null) {
                try {
                    if (true == data.has("CamVer")) {
                        // getInt and getBoolean throw JSONException when a value cannot be
                        // converted to the requested type.
                        bundle.putInt("CamVer", data.getInt("CamVer"));
                    }
                    if (true == data.has("IsAdmin")) {
                        bundle.putString("IsAdmin", data.getString("IsAdmin"));
                    }
                    if (true == data.has("HasMechaPanTilt")) {
                        bundle.putBool("HasMechaPanTilt", data.getBoolean("HasMechaPanTilt"));
                    }
                    if (true == data.has("HasDigitalPanTilt")) {
                        bundle.putBool("HasDigitalPanTilt", data.getBoolean("HasDigitalPanTilt"));
                    }
                    if (true == data.has("DeciZoomMax")) {
                        bundle.putInt("DeciZoomMax", data.getInt("DeciZoomMax"));
                    }
                    if (true == data.has("DeciZoomMin")) {
                        bundle.putInt("DeciZoomMin", data.getInt("DeciZoomMin"));
                    }
                    if (true == data.has("MechaPanMax")) {
                        bundle.putInt("MechaPanMax", data.getInt("MechaPanMax"));
                    }
                    if (true == data.has("MechaPanMin")) {
                        bundle.putInt("MechaPanMin", data.getInt("MechaPanMin"));
                    }
                    if (true == data.has("MechaTiltMax")) {
                        bundle.putInt("MechaTiltMax", data.getInt("MechaTiltMax"));
                    }
                    if (true == data.has("MechaTiltMin")) {
                        bundle.putInt("MechaTiltMin", data.getInt("MechaTiltMin"));
                    }
                    if (true == data.has("MechaSpeedMax")) {
                        bundle.putInt("MechaSpeedMax", data.getInt("MechaSpeedMax"));
                    }
                    if (true == data.has("MechaSpeedMin")) {
                        bundle.putInt("MechaSpeedMin", data.getInt("MechaSpeedMin"));
                    }
                    if (true == data.has("DigitalXMax")) {
                        bundle.putInt("DigitalXMax", data.getInt("DigitalXMax"));
                    }
                    if (true == data.has("DigitalXMin")) {
                        bundle.putInt("DigitalXMin", data.getInt("DigitalXMin"));
                    }
                    if (true == data.has("DigitalYMax")) {
                        bundle.putInt("DigitalYMax", data.getInt("DigitalYMax"));
                    }
                    if (true == data.has("DigitalYMin")) {
                        bundle.putInt("DigitalYMin", data.getInt("DigitalYMin"));
                    }
                    if (true == data.has("DigitalDeciZoomMax")) {
                        bundle.putInt("DigitalDeciZoomMax", data.getInt("DigitalDeciZoomMax"));
                    }
                    if (true == data.has("DigitalDeciZoomMin")) {
                        bundle.putInt("DigitalDeciZoomMin", data.getInt("DigitalDeciZoomMin"));
                    }
                    if (true == data.has("DigitalPTZSpeedMax")) {
                        bundle.putInt("DigitalPTZSpeedMax", data.getInt("DigitalPTZSpeedMax"));
                    }
                    if (true == data.has("DigitalPTZSpeedMin")) {
                        bundle.putInt("DigitalPTZSpeedMin", data.getInt("DigitalPTZSpeedMin"));
                    }
                    if (true == data.has("Mpeg2tsSize")) {
                        bundle.putString("Mpeg2tsSize", data.getString("Mpeg2tsSize"));
                    }
                    if (true == data.has("FrameRate")) {
                        bundle.putString("FrameRate", data.getString("FrameRate"));
                    }
                } catch (JSONException e) {
                    // A single bad value discards the whole bundle, including keys already copied.
                    // The caller gets null, exactly as for a failed command.
                    bundle = null;
                }
            }
        }
        return bundle;
    }

    /**
     * Get camera status.
     * @return Bundled data.
     */
    public DataBundle getCameraStatus() {
        // Works the same way as getCameraFeature, but copies the status keys. "SdcardExist" and
        // "CamMode" are copied as strings, and StatusParser maps them to its int codes later.
        DataBundle bundle = null;
        if (true == isSuccess()) {
            bundle = new DataBundle();
            bundle.putString("Result", result);
            bundle.putString("Requested", requested);
            if (data != null) {
                try {
                    if (true == data.has("BatteryLevel")) {
                        bundle.putInt("BatteryLevel", data.getInt("BatteryLevel"));
                    }
                    if (true == data.has("AcExist")) {
                        bundle.putBool("AcExist", data.getBoolean("AcExist"));
                    }
                    if (true == data.has("SdcardExist")) {
                        // Copied as a string, because getSdcardState compares it with "Exist",
                        // "WriteProtect" and "NoCard".
                        bundle.putString("SdcardExist", data.getString("SdcardExist"));
                    }
                    if (true == data.has("SdcardRemains")) {
                        bundle.putString("SdcardRemains", data.getString("SdcardRemains"));
                    }
                    if (true == data.has("CamMotion")) {
                        bundle.putString("CamMotion", data.getString("CamMotion"));
                    }
                    if (true == data.has("IsFocusAuto")) {
                        bundle.putBool("IsFocusAuto", data.getBoolean("IsFocusAuto"));
                    }
                    if (true == data.has("HasMotionJpegRes")) {
                        bundle.putBool("HasMotionJpegRes", data.getBoolean("HasMotionJpegRes"));
                    }
                    if (true == data.has("HasLpcmRes")) {
                        bundle.putBool("HasLpcmRes", data.getBoolean("HasLpcmRes"));
                    }
                    if (true == data.has("HasMpeg2tsRes")) {
                        bundle.putBool("HasMpeg2tsRes", data.getBoolean("HasMpeg2tsRes"));
                    }
                    if (true == data.has("CamMode")) {
                        bundle.putString("CamMode", data.getString("CamMode"));
                    }
                    if (true == data.has("CamIndexVideoFormat")) {
                        bundle.putString("CamIndexVideoFormat", data.getString("CamIndexVideoFormat"));
                    }
                    if (true == data.has("ZoomLevel")) {
                        bundle.putInt("ZoomLevel", data.getInt("ZoomLevel"));
                    }
                    if (true == data.has("IsSleepImageSensor")) {
                        bundle.putBool("IsSleepImageSensor", data.getBoolean("IsSleepImageSensor"));
                    }
                } catch (JSONException e) {
                    // Any conversion failure returns null rather than a partial status.
                    bundle = null;
                }
            }
        }
        return bundle;
    }

    /**
     * Get auto status.
     * @return Bundled data.
     */
    public DataBundle getAutoStatus() {
        // Every key here is copied with getString, which throws for a non-string value and so
        // makes the method return null.
        DataBundle bundle = null;
        if (true == isSuccess()) {
            bundle = new DataBundle();
            bundle.putString("Result", result);
            bundle.putString("Requested", requested);
            if (data != null) {
                try {
                    if (true == data.has("DIS")) {
                        bundle.putString("DIS", data.getString("DIS"));
                    }
                    if (true == data.has("BrightnessLevel")) {
                        bundle.putString("BrightnessLevel", data.getString("BrightnessLevel"));
                    }
                    if (true == data.has("ShutterSpeed")) {
                        bundle.putString("ShutterSpeed", data.getString("ShutterSpeed"));
                    }
                    if (true == data.has("WhiteBalance")) {
                        bundle.putString("WhiteBalance", data.getString("WhiteBalance"));
                    }
                    if (true == data.has("VideoQuality")) {
                        bundle.putString("VideoQuality", data.getString("VideoQuality"));
                    }
                    if (true == data.has("DateRecPosition")) {
                        bundle.putString("DateRecPosition", data.getString("DateRecPosition"));
                    }
                    if (true == data.has("IsDateRecSec")) {
                        bundle.putString("IsDateRecSec", data.getString("IsDateRecSec"));
                    }
                    if (true == data.has("Tally")) {
                        bundle.putString("Tally", data.getString("Tally"));
                    }
                    if (true == data.has("Light")) {
                        bundle.putString("Light", data.getString("Light"));
                    }
                    if (true == data.has("Focus")) {
                        bundle.putString("Focus", data.getString("Focus"));
                    }
                    if (true == data.has("FrameInRec")) {
                        bundle.putString("FrameInRec", data.getString("FrameInRec"));
                    }
                } catch (JSONException e) {
                    bundle = null;
                }
            }
        }
        return bundle;
    }

    /**
     * Get PT position.
     * @return Bundled data.
     */
    public DataBundle getPTZPosition() {
        // Copies the mechanical position keys. PTZPositionParser reads PanTiltValid, PanPosition,
        // TiltPosition and DeciZoomPosition from the result.
        DataBundle bundle = null;
        if (true == isSuccess()) {
            bundle = new DataBundle();
            bundle.putString("Result", result);
            bundle.putString("Requested", requested);
            if (data != null) {
                try {
                    if (true == data.has("PanTiltValid")) {
                        bundle.putBool("PanTiltValid", data.getBoolean("PanTiltValid"));
                    }
                    if (true == data.has("PanPosition")) {
                        bundle.putInt("PanPosition", data.getInt("PanPosition"));
                    }
                    if (true == data.has("TiltPosition")) {
                        bundle.putInt("TiltPosition", data.getInt("TiltPosition"));
                    }
                    if (true == data.has("DeciZoomPosition")) {
                        bundle.putInt("DeciZoomPosition", data.getInt("DeciZoomPosition"));
                    }
                } catch (JSONException e) {
                    bundle = null;
                }
            }
        }
        return bundle;
    }

    /**
     * Get Digital PT coordinate.
     * @return Bundled data.
     */
    public DataBundle getDigitalPTZPosition() {
        // Copies the digital position keys. It reuses the key DeciZoomPosition, so both position
        // parsers read zoom from the same bundle key.
        DataBundle bundle = null;
        if (true == isSuccess()) {
            bundle = new DataBundle();
            bundle.putString("Result", result);
            bundle.putString("Requested", requested);
            if (data != null) {
                try {
                    if (true == data.has("Valid")) {
                        bundle.putBool("Valid", data.getBoolean("Valid"));
                    }
                    if (true == data.has("Xcoord")) {
                        bundle.putInt("Xcoord", data.getInt("Xcoord"));
                    }
                    if (true == data.has("Ycoord")) {
                        bundle.putInt("Ycoord", data.getInt("Ycoord"));
                    }
                    if (true == data.has("DeciZoomPosition")) {
                        bundle.putInt("DeciZoomPosition", data.getInt("DeciZoomPosition"));
                    }
                } catch (JSONException e) {
                    bundle = null;
                }
            }
        }
        return bundle;
    }

    /**
     * Get error code.
     * @return Error codes.
     */
    public ArrayList<Integer> getErrorCode() {
        // Unlike the bundle getters, this adds no Result or Requested entries. It returns null on
        // failure, on a missing or empty "Code" array, or on any element that is not an int.
        ArrayList<Integer> errorCode = null;
        if (true == isSuccess()) {
            if (data != null) {
                try {
                    if (true == data.has("Code")) {
                        // getJSONArray throws JSONException when "Code" is not an array, which the
                        // catch below turns into null.
                        JSONArray code = data.getJSONArray("Code");
                        int num = code.length();
                        // An empty array yields null rather than an empty list, so callers cannot
                        // tell it apart from an absent "Code". For example, {"Code":[3,7]} gives
                        // the list [3, 7].
                        if (num > 0) {
                            errorCode = new ArrayList<Integer>();
                            for (int i = 0; i < num; i++) {
                                errorCode.add(Integer.valueOf(code.getInt(i)));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Drops elements already added, so a list with a bad element never comes back
                    // partly filled.
                    errorCode = null;
                }
            }
        }
        return errorCode;
    }
}
