/*
 * Builds request triples that send camera commands as JSON in a POST. Each public toString method
 * assembles a body of the form {"Command":name,"Params":{...}}, or just {"Command":name} for
 * commands without parameters, and quotes names and string values with JSONObject.quote. It then
 * hands the body to toStringPost, which packs path, body and content type into a three-element
 * array. Single-value commands build their Params object with toStringSingleObject. Multi-value
 * commands append only their non-null arguments and then strip a trailing comma. Every command
 * goes to /cgi-bin/cmd.cgi except SetStream, which goes to /php/send_setting.php.
 */
package com.renvetro.streaming_camera.multi.middle.webapi;

import org.json.JSONObject;

/**
 * WebアプリシングルカメラAPIの送信用のString[]生成用の静的クラス。<br>
 */
public class CommandBuilder implements WebApi {
    
    /**
     * A ready-made MonitorStart body asking for image/jpeg video at frame rate 15, 640x360 and
     * 16:9, plus audio/L16. The "\\/" in the source becomes "\/" in the string, which a JSON
     * parser reads as a plain slash.
     */
    private static final String MONITOR_START_STRING = "{"
        + "\"Command\":\"MonitorStart\","
        + "\"Params\":{"
            + "\"Video\":{\"RequestType\":\"image\\/jpeg\",\"FrameRate\":15,\"Width\":640,\"Height\":360,\"AspectRatio\":\"16:9\"},"
            + "\"Audio\":{\"RequestType\":\"audio\\/L16\"}"
        + "}"
        + "}";
    /**
     * The MonitorStop body carries only the command name and no Params object.
     */
    private static final String MONITOR_STOP_STRING = "{"
        + "\"Command\":\"MonitorStop\""
        + "}";
    
    /**
     * Constructor.
     */
    private CommandBuilder() {
    }

    /**
     * 送信用の配列を作成して返す。<br>
     * 
     * @param path
     *            パス
     * @param data
     *            データ
     * @return {パス, データ, ContentType}
     */
    public static String[] toStringPost(final String path, final String data) {
        // 戻り値作成. {path, data, ContentType }
        String[] ret = new String[3];
        if (ret != null) {
            // new String copies each argument, so a null path or data throws NullPointerException
            // here.
            ret[0] = new String(path);
            ret[1] = new String(data);
            // The content type is fixed to JSON because every body built in this class is a JSON
            // object.
            ret[2] = "application/json";
        }
        return ret;
    }
    
    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param cmd
     *            SetCamCtrl引数
     * @return 送信文字列
     */
    public static String[] toStringSetCamCtrl(final String cmd) {
        // For example, cmd "ABC" yields {"Command":"SetCamCtrl","Params":{"Ctrl":"ABC"}}, with the
        // value quoted because it is a String.
        return toStringPost("/cgi-bin/cmd.cgi",
                "{" + JSONObject.quote("Command") + ":"
                        + JSONObject.quote("SetCamCtrl") + ","
                        + JSONObject.quote("Params") + ":"
                        + toStringSingleObject("Ctrl", cmd) + "}");
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param timeout
     *            SetLightBlink引数
     * @return 送信文字列
     */
    public static String[] toStringSetLightBlink(final Integer timeout) {
        // The Integer is written unquoted, so a timeout of 5 gives "Params":{"TIMEOUT":5}. A null
        // timeout throws inside toStringSingleObject.
        return toStringPost("/cgi-bin/cmd.cgi",
                "{" + JSONObject.quote("Command") + ":"
                        + JSONObject.quote("SetLightBlink") + ","
                        + JSONObject.quote("Params") + ":"
                        + toStringSingleObject("TIMEOUT", timeout) + "}");
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param cmd
     *            SetCamAutoCtrl引数
     * @param param SetCamAutoCtrl引数
     * @return 送信文字列
     */
    public static String[] toStringSetCamAutoCtrl(final String cmd, final String param) {
        // cmd becomes the key and param a quoted value. For example, ("DIS","OFF") gives
        // {"Command":"SetCamAutoCtrl","Params":{"DIS":"OFF"}}.
        return toStringPost("/cgi-bin/cmd.cgi",
                "{" + JSONObject.quote("Command") + ":"
                        + JSONObject.quote("SetCamAutoCtrl") + ","
                        + JSONObject.quote("Params") + ":"
                        + toStringSingleObject(cmd, param) + "}");
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @return 送信文字列
     */
    public static String[] toStringSetWhiteBalanceImport() {
        // The whole body comes from toStringSingleObject: {"Command":"SetWhiteBalanceImport"},
        // with no Params object.
        return toStringPost("/cgi-bin/cmd.cgi", 
                toStringSingleObject("Command", "SetWhiteBalanceImport"));
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param pan
     *            SetPTCtrl引数
     * @param tilt
     *            SetPTCtrl引数
     * @param cmd
     *            SetPTCtrl引数
     * @return 送信文字列
     */
    public static String[] toStringSetPTCtrl(final Integer pan, final Integer tilt, final Integer cmd) {
        final StringBuilder builder = new StringBuilder()
                .append("{")
                .append(JSONObject.quote("Command")).append(":").append(JSONObject.quote("SetPTCtrl")).append(",")
                .append(JSONObject.quote("Params")).append(":")
                .append("{");
        // Null arguments are left out of the body entirely. Every field except the last one in the
        // method is written with a trailing comma, because a later field may follow it.
        if (pan != null) {
            builder.append(JSONObject.quote("Pan")).append(":").append(pan).append(",");
        }
        if (tilt != null) {
            builder.append(JSONObject.quote("Tilt")).append(":").append(tilt).append(",");
        }
        if (cmd != null) {
            builder.append(JSONObject.quote("Cmd")).append(":").append(cmd);
        }
        // The trim fixes the body when the last written field was not the last one in the method.
        // For pan=10 and tilt=cmd=null, "...{\"Pan\":10," becomes "...{\"Pan\":10}}". If all
        // arguments are null, the last character is '{', nothing is trimmed, and Params is {}.
        if (builder.charAt(builder.length() - 1) == ',') { builder.setLength(builder.length() - 1); }
        builder.append("}").append("}");

        return toStringPost("/cgi-bin/cmd.cgi", builder.toString());
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param pan
     *            SetPTAction引数
     * @param tilt
     *            SetPTAction引数
     * @return 送信文字列
     */
    public static String[] toStringSetPTAction(final Integer pan, final Integer tilt) {
        final StringBuilder builder = new StringBuilder()
                .append("{")
                .append(JSONObject.quote("Command")).append(":").append(JSONObject.quote("SetPTAction")).append(",")
                .append(JSONObject.quote("Params")).append(":")
                .append("{");
        // This follows the same omit-if-null pattern as toStringSetPTCtrl, with only Pan and Tilt.
        if (pan != null) {
            builder.append(JSONObject.quote("Pan")).append(":").append(pan).append(",");
        }
        if (tilt != null) {
            builder.append(JSONObject.quote("Tilt")).append(":").append(tilt);
        }
        // With pan=5 and tilt=null, the comma after 5 is removed, giving "Params":{"Pan":5}.
        if (builder.charAt(builder.length() - 1) == ',') { builder.setLength(builder.length() - 1); }
        builder.append("}").append("}");

        return toStringPost("/cgi-bin/cmd.cgi", builder.toString());
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param panPosition
     *            SetPTPosition引数
     * @param tiltPosition
     *            SetPTPosition引数
     * @param panSpeed
     *            SetPTPosition引数
     * @param tiltSpeed
     *            SetPTPosition引数
     * @return 送信文字列
     */
    public static String[] toStringSetPTPosition(final Integer panPosition, final Integer tiltPosition,
            final Integer panSpeed, final Integer tiltSpeed) {
        final StringBuilder builder = new StringBuilder()
                .append("{")
                .append(JSONObject.quote("Command")).append(":").append(JSONObject.quote("SetPTPosition")).append(",")
                .append(JSONObject.quote("Params")).append(":")
                .append("{");
        // Positions and speeds are written as bare numbers under their own keys. Any subset may be
        // null, and at most one trailing comma remains for the trim below.
        if (panPosition != null) {
            builder.append(JSONObject.quote("PanPosition")).append(":").append(panPosition).append(",");
        }
        if (tiltPosition != null) {
            builder.append(JSONObject.quote("TiltPosition")).append(":").append(tiltPosition).append(",");
        }
        if (panSpeed != null) {
            builder.append(JSONObject.quote("PanSpeed")).append(":").append(panSpeed).append(",");
        }
        if (tiltSpeed != null) {
            builder.append(JSONObject.quote("TiltSpeed")).append(":").append(tiltSpeed);
        }
        // If only the first three arguments are set, the comma after PanSpeed is removed before
        // the closing braces.
        if (builder.charAt(builder.length() - 1) == ',') { builder.setLength(builder.length() - 1); }
        builder.append("}").append("}");

        return toStringPost("/cgi-bin/cmd.cgi", builder.toString());
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param deciZoom
     *            SetZoomPosition引数
     * @param speed
     *            SetZoomPosition引数
     * @return 送信文字列
     */
    public static String[] toStringSetZoomPosition(final Integer deciZoom, final Integer speed) {
        final StringBuilder builder = new StringBuilder()
                .append("{")
                .append(JSONObject.quote("Command")).append(":").append(JSONObject.quote("SetZoomPosition")).append(",")
                .append(JSONObject.quote("Params")).append(":")
                .append("{");
        // deciZoom is sent under the key "DeciZoomPosition", not under its parameter name.
        if (deciZoom != null) {
            builder.append(JSONObject.quote("DeciZoomPosition")).append(":").append(deciZoom).append(",");
        }
        if (speed != null) {
            builder.append(JSONObject.quote("Speed")).append(":").append(speed);
        }
        // With deciZoom=12 and speed=null, the body ends "...{\"DeciZoomPosition\":12}}".
        if (builder.charAt(builder.length() - 1) == ',') { builder.setLength(builder.length() - 1); }
        builder.append("}").append("}");

        return toStringPost("/cgi-bin/cmd.cgi", builder.toString());
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param zoom
     *            SetZoomCtrl引数
     * @return 送信文字列
     */
    public static String[] toStringSetZoomCtrl(final Integer zoom) {
        // zoom is written unquoted under "Zoom". For example, 1 gives "Params":{"Zoom":1}.
        return toStringPost("/cgi-bin/cmd.cgi",
                "{" + JSONObject.quote("Command") + ":"
                        + JSONObject.quote("SetZoomCtrl") + ","
                        + JSONObject.quote("Params") + ":"
                        + toStringSingleObject("Zoom", zoom) + "}");
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @return 送信文字列
     */
    public static String[] toStringSetRefocus() {
        // Like SetWhiteBalanceImport, this sends only {"Command":"SetRefocus"}.
        return toStringPost("/cgi-bin/cmd.cgi",
                toStringSingleObject("Command", "SetRefocus"));
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param name
     *            設定パラムリストの名前
     * @param param
     *            設定パラムリストの値
     * @return 送信文字列
     */
    private static String toStringSingleObject(final String name, final Object param) {
        String value;
        // Strings are wrapped in quotes and escaped by JSONObject.quote. Other types, such as
        // Integer or Boolean, go through toString and appear as bare JSON numbers or literals.
        if (param instanceof String) {
            value = JSONObject.quote((String) param);
        } else {
            // A null param fails the instanceof test and reaches toString, which throws
            // NullPointerException.
            value = param.toString();
        }
        // The result is a one-member object. For example, ("Zoom", 3) gives {"Zoom":3} and
        // ("Command", "SetRefocus") gives {"Command":"SetRefocus"}.
        return "{" + JSONObject.quote(name) + ":" + value + "}";
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param format
     *            SetStream引数
     * @param rate
     *            SetStream引数
     * @return 送信文字列
     */
    public static String[] toStringSetStream(final String format, final String rate) {
        final StringBuilder builder = new StringBuilder()
                .append("{")
                .append(JSONObject.quote("Command")).append(":").append(JSONObject.quote("SetStream")).append(",")
                .append(JSONObject.quote("Params")).append(":")
                .append("{");
        if (format != null) {
            // Unlike the other commands, both values are quoted as JSON strings and the keys are
            // lowercase "format" and "rate".
            builder.append(JSONObject.quote("format")).append(":").append(JSONObject.quote(format)).append(",");
        }
        if (rate != null) {
            builder.append(JSONObject.quote("rate")).append(":").append(JSONObject.quote(rate));
        }
        if (builder.charAt(builder.length() - 1) == ',') { builder.setLength(builder.length() - 1); }
        builder.append("}").append("}");

        // SetStream is the only command here that posts to /php/send_setting.php instead of
        // /cgi-bin/cmd.cgi.
        return toStringPost("/php/send_setting.php", builder.toString());
    }

    /**
     * 設定パラムリストを送信文字列に変換して返す。<br>
     * 
     * @param x
     *            SetDigitalPTZCtrl引数
     * @param y
     *            SetDigitalPTZCtrl引数
     * @param deciZoom
     *            SetDigitalPTZCtrl引数
     * @param speed
     *            SetDigitalPTZCtrl引数
     * @param isStoppable
     *            SetDigitalPTZCtrl引数
     * @return 送信文字列
     */
    public static String[] toStringSetDigitalPTZCtrl(final Integer x, final Integer y,
            final Integer deciZoom, final Integer speed, final Boolean isStoppable) {
        final StringBuilder builder = new StringBuilder()
                .append("{")
                .append(JSONObject.quote("Command")).append(":").append(JSONObject.quote("SetDigitalPTZCtrl")).append(",")
                .append(JSONObject.quote("Params")).append(":")
                .append("{");
        if (x != null) {
            // The coordinates go under "Xcoord" and "Ycoord", and deciZoom again goes under
            // "DeciZoomPosition".
            builder.append(JSONObject.quote("Xcoord")).append(":").append(x).append(",");
        }
        if (y != null) {
            builder.append(JSONObject.quote("Ycoord")).append(":").append(y).append(",");
        }
        if (deciZoom != null) {
            builder.append(JSONObject.quote("DeciZoomPosition")).append(":").append(deciZoom).append(",");
        }
        if (speed != null) {
            builder.append(JSONObject.quote("Speed")).append(":").append(speed).append(",");
        }
        if (isStoppable != null) {
            // The Boolean is written as a bare true or false under the key "NeedEnd".
            builder.append(JSONObject.quote("NeedEnd")).append(":").append(isStoppable);
        }
        // For x=1, y=2 and the others null, the comma after 2 is removed, giving
        // "Params":{"Xcoord":1,"Ycoord":2}.
        if (builder.charAt(builder.length() - 1) == ',') { builder.setLength(builder.length() - 1); }
        builder.append("}").append("}");

        return toStringPost("/cgi-bin/cmd.cgi", builder.toString());
    }
}
