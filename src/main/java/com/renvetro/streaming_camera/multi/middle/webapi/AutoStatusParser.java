/*
 * Static helpers that read string entries from a DataBundle of automatic-setting data and turn
 * each one into an int index or a boolean. Most getters work the same way: look up one key, return
 * -1 when the entry is absent, return the position of the matching literal in a fixed list, and
 * return one past the last listed index for any other text. isSuccess and isFrameInRec return
 * booleans instead. The methods share no state and can be called in any order, and the private
 * constructor prevents instances.
 */
package com.renvetro.streaming_camera.multi.middle.webapi;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

/**
 * Webアプリ自動設定データ解析用の静的クラス。
 */
public class AutoStatusParser implements WebApi {

    /**
     * Constructor.<br>
     */
    private AutoStatusParser() {
    }

    /**
     * 自動設定データからSUCCESSだったかの判定結果を返す。<br>
     * 
     * @param data 自動設定データ
     * @return SUCCESSだったか
     */
    public static boolean isSuccess(final DataBundle data) {
        boolean ret = false;
        // The comparison is exact and case-sensitive, so "SUCCESS" or "success" gives false, and
        // so does a missing "Result" entry.
        String temp = data.getString("Result");
        if (temp != null) {
            ret = ("Success".equals(temp));
        }
        return ret;
    }
    
    /**
     * 自動設定データからDISを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return DIS
     */
    public static int getDIS(final DataBundle data) {
        // -1 marks a missing "DIS" entry, which keeps it apart from 4, the value for text that is
        // present but not recognised.
        int ret = -1;
        String temp = data.getString("DIS");
        if (temp != null) {
            if ("OFF".equals(temp)) {
                ret = 0;
            } else if ("SOFT".equals(temp)) {
                ret = 1;
            } else if ("MEDIUM".equals(temp)) {
                ret = 2;
            } else if ("STRONG".equals(temp)) {
                ret = 3;
            } else {
                // Any text outside the four listed literals, such as a lowercase "off", maps to 4,
                // one past the last known index.
                ret = 4;
            }
        }
        return ret;
    }
    
    /**
     * 自動設定データからBrightnessLevelを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return BrightnessLevel
     */
    public static int getBrightnessLevel(final DataBundle data) {
        // The position in the list is the index: "AUTO" is 0, and "+6" down to "-6" take 1 to 13.
        // For example, "0" gives 7 and "-3" gives 10. Matching is exact, so "+0" or an unsigned
        // "6" falls through to 14.
        int ret = -1;
        String temp = data.getString("BrightnessLevel");
        if (temp != null) {
            if ("AUTO".equals(temp)) {
                ret = 0;
            } else if ("+6".equals(temp)) {
                ret = 1;
            } else if ("+5".equals(temp)) {
                ret = 2;
            } else if ("+4".equals(temp)) {
                ret = 3;
            } else if ("+3".equals(temp)) {
                ret = 4;
            } else if ("+2".equals(temp)) {
                ret = 5;
            } else if ("+1".equals(temp)) {
                ret = 6;
            } else if ("0".equals(temp)) {
                ret = 7;
            } else if ("-1".equals(temp)) {
                ret = 8;
            } else if ("-2".equals(temp)) {
                ret = 9;
            } else if ("-3".equals(temp)) {
                ret = 10;
            } else if ("-4".equals(temp)) {
                ret = 11;
            } else if ("-5".equals(temp)) {
                ret = 12;
            } else if ("-6".equals(temp)) {
                ret = 13;
            } else {
                ret = 14;
            }
        }
        return ret;
    }

    /**
     * 自動設定データからShutterSpeedを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return ShutterSpeed
     */
    public static int getShutterSpeed(final DataBundle data) {
        // The index grows as the fraction shrinks: "AUTO" is 0, "1/2" is 1 and "1/4000" is 15. For
        // example, "1/60" gives 8, and an unlisted value such as "1/3" gives 16.
        int ret = -1;
        String temp = data.getString("ShutterSpeed");
        if (temp != null) {
            if ("AUTO".equals(temp)) {
                ret = 0;
            } else if ("1/2".equals(temp)) {
                ret = 1;
            } else if ("1/4".equals(temp)) {
                ret = 2;
            } else if ("1/8".equals(temp)) {
                ret = 3;
            } else if ("1/15".equals(temp)) {
                ret = 4;
            } else if ("1/25".equals(temp)) {
                ret = 5;
            } else if ("1/30".equals(temp)) {
                ret = 6;
            } else if ("1/50".equals(temp)) {
                ret = 7;
            } else if ("1/60".equals(temp)) {
                ret = 8;
            } else if ("1/100".equals(temp)) {
                ret = 9;
            } else if ("1/120".equals(temp)) {
                ret = 10;
            } else if ("1/250".equals(temp)) {
                ret = 11;
            } else if ("1/500".equals(temp)) {
                ret = 12;
            } else if ("1/1000".equals(temp)) {
                ret = 13;
            } else if ("1/2000".equals(temp)) {
                ret = 14;
            } else if ("1/4000".equals(temp)) {
                ret = 15;
            } else {
                ret = 16;
            }
        }
        return ret;
    }

    /**
     * 自動設定データからWhiteBalanceを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return WhiteBalance
     */
    public static int getWhiteBalance(final DataBundle data) {
        // A missing entry gives -1, the five listed literals give 0 to 4, and anything else gives
        // 5.
        int ret = -1;
        String temp = data.getString("WhiteBalance");
        if (temp != null) {
            if ("AUTO".equals(temp)) {
                ret = 0;
            } else if ("FINE".equals(temp)) {
                ret = 1;
            } else if ("CLOUD".equals(temp)) {
                ret = 2;
            } else if ("HALOGEN".equals(temp)) {
                ret = 3;
            } else if ("MWB".equals(temp)) {
                ret = 4;
            } else {
                ret = 5;
            }
        }
        return ret;
    }
    
    /**
     * 自動設定データからVideoQualityを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return VideoQuality
     */
    public static int getVideoQuality(final DataBundle data) {
        // A missing entry gives -1, "UXP" to "EP" give 0 to 3 in the order checked, and any other
        // text gives 4.
        int ret = -1;
        String temp = data.getString("VideoQuality");
        if (temp != null) {
            if ("UXP".equals(temp)) {
                ret = 0;
            } else if ("XP".equals(temp)) {
                ret = 1;
            } else if ("SP".equals(temp)) {
                ret = 2;
            } else if ("EP".equals(temp)) {
                ret = 3;
            } else {
                ret = 4;
            }
        }
        return ret;
    }
    
    /**
     * 自動設定データからDateRecPositionを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return DateRecPosition
     */
    public static int getDateRecPosition(final DataBundle data) {
        // "OFF" is 0 and the four corner literals take 1 to 4. Anything else gives 5, and a
        // missing entry gives -1.
        int ret = -1;
        String temp = data.getString("DateRecPosition");
        if (temp != null) {
            if ("OFF".equals(temp)) {
                ret = 0;
            } else if ("UPPER_RIGHT".equals(temp)) {
                ret = 1;
            } else if ("UPPER_LEFT".equals(temp)) {
                ret = 2;
            } else if ("LOWER_RIGHT".equals(temp)) {
                ret = 3;
            } else if ("LOWER_LEFT".equals(temp)) {
                ret = 4;
            } else {
                ret = 5;
            }
        }
        return ret;
    }

    /**
     * 自動設定データからDateRecSecを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return DateRecSec
     */
    public static int getDateRecSec(final DataBundle data) {
        int ret = -1;
        // The key read is "IsDateRecSec", which differs from the method name. "OFF" gives 0, "ON"
        // gives 1, other text gives 2, and absence gives -1.
        String temp = data.getString("IsDateRecSec");
        if (temp != null) {
            if ("OFF".equals(temp)) {
                ret = 0;
            } else if ("ON".equals(temp)) {
                ret = 1;
            } else {
                ret = 2;
            }
        }
        return ret;
    }

    /**
     * 自動設定データからTallyを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return Tally
     */
    public static int getTally(final DataBundle data) {
        int ret = -1;
        // The mapping is the same as getDateRecSec: "OFF" 0, "ON" 1, other text 2, missing -1.
        String temp = data.getString("Tally");
        if (temp != null) {
            if ("OFF".equals(temp)) {
                ret = 0;
            } else if ("ON".equals(temp)) {
                ret = 1;
            } else {
                ret = 2;
            }
        }
        return ret;
    }

    /**
     * 自動設定データからLightを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return Light
     */
    public static int getLight(final DataBundle data) {
        int ret = -1;
        String temp = data.getString("Light");
        if (temp != null) {
            // Here the branch order does not follow the indices: "AUTO" is 0, "OFF" is 1, "ON" is
            // 2 and other text is 3. Swapping the literal checks leaves the results unchanged, but
            // editing the numbers changes the mapping.
            if ("OFF".equals(temp)) {
                ret = 1;
            } else if ("ON".equals(temp)) {
                ret = 2;
            } else if ("AUTO".equals(temp)) {
                ret = 0;
            } else {
                ret = 3;
            }
        }
        return ret;
    }

    /**
     * 自動設定データからFrameInRecを取得する。<br>
     * 
     * @param data 自動設定データ
     * @return FrameInRec
     */
    public static boolean isFrameInRec(final DataBundle data) {
        // false comes back both for a missing "FrameInRec" entry and for "OFF", so the result
        // alone cannot tell the two apart.
        boolean ret = false;
        String temp = data.getString("FrameInRec");
        if (temp != null) {
            if ("OFF".equals(temp)) {
                ret = false;
            } else if ("ON".equals(temp)) {
                ret = true;
            } else {
                // Any text other than "OFF" or "ON" is treated like "ON" and yields true.
                ret = true;
            }
        }
        return ret;
    }
}
