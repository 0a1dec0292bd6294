/*
 * Collects the fixed strings and numbers used when talking to the camera's Web API: request paths
 * under /cgi-bin and /php, JSON key names such as Cmd, Params and Result, and the string values
 * those keys take. Every field of an interface is implicitly public, static and final, so any
 * class can read these as compile-time constants without an instance. The nested INDEX_ interfaces
 * give integer positions for setting choices. Each numbers its choices from 0 and ends with MAX
 * equal to the count, so a valid index i satisfies 0 <= i < MAX.
 */
package com.renvetro.streaming_camera.multi.middle.webapi;

/**
 * カメラのWeb APIで使用するパス・キー・値の定義.
 */
public interface WebApi {

    /**
     * Paths start with a slash and carry no scheme or host, so a full URL needs the camera's
     * address in front. The last two entries differ from the rest only in their /php directory and
     * .php extension.
     */
    String PATH_HELLO = "/cgi-bin/hello.cgi";
    String PATH_COMMAND = "/cgi-bin/cmd.cgi";
    String PATH_CAMERA_STATUS = "/cgi-bin/camera_status.cgi";
    String PATH_AUTO_STATUS = "/cgi-bin/auto_status.cgi";
    String PATH_PTZ_POSITION = "/cgi-bin/ptz_position.cgi";
    String PATH_DIGITAL_PTZ_POSITION = "/cgi-bin/digital_ptz_position.cgi";
    String PATH_ERROR_CODE = "/cgi-bin/error_code.cgi";
    String PATH_RESOURCE_RELEASE = "/cgi-bin/resource_release.cgi";
    String PATH_GET_JPG = "/cgi-bin/get_jpg.cgi";
    String PATH_LPCM = "/cgi-bin/lpcm.cgi";
    String PATH_MJPEG = "/cgi-bin/mjpeg.cgi";
    String PATH_MPEG2TS = "/cgi-bin/mpeg2ts.cgi";
    String PATH_SETTING_MENU = "/php/send_setting.php";
    String PATH_USER_KICK = "/php/session_user_force_end.php";

    /**
     * Each release parameter already begins with '?', so it joins directly after
     * PATH_RESOURCE_RELEASE with no separator; for example, PATH_RESOURCE_RELEASE +
     * PARAM_RELEASE_LPCM gives /cgi-bin/resource_release.cgi?param=lpcm.
     */
    String PARAM_RELEASE_ALL = "?param=all";
    String PARAM_RELEASE_LPCM = "?param=lpcm";
    String PARAM_RELEASE_MJPEG = "?param=mjpeg";

    /**
     * The standard JSON media type, as used for a Content-Type header value.
     */
    String TYPE = "application/json";

    String FORMAT = "format";
    /**
     * CMD, COMMAND and CTRL are distinct keys ("Cmd", "Command", "Ctrl"), and JSON object keys are
     * case-sensitive, so one cannot stand in for another.
     */
    String CMD = "Cmd";
    String COMMAND= "Command";
    String CTRL   = "Ctrl";
    String PARAMS = "Params";

    String RATE = "rate";
    /**
     * Rate values use an underscore ("1_2"), unlike the shutter values further down that use a
     * slash ("1/2"), so the two sets are not interchangeable.
     */
    String RATE_1_2 = "1_2";
    String RATE_1_4 = "1_4";

    /**
     * These ON and OFF are strings, while several nested INDEX_ interfaces declare int fields with
     * the same names. Inside those interfaces the simple name resolves to the int, so the string
     * form must be written there as WebApi.ON or WebApi.OFF.
     */
    String ON  = "ON";
    String OFF = "OFF";

    String MOTION_NORMAL    = "Normal";
    String MOTION_RECORDING = "Recording";

    String GET_STATUS = "GetCamStatus";
    String GET_FEATURE = "GetCamFeature";
    String MODE_MONITOR = "ModeMonitor";
    String MODE_SETTING = "ModeSetting";
    String MONITOR_START = "MonitorStart";
    String MONITOR_STOP = "MonitorStop";
    String REC_START = "RecStart";
    String REC_STOP = "RecStop";

    String SET_CAM_AUTO_CTRL = "SetCamAutoCtrl";

    String GET_CAM_AUTO_STATUS = "GetCamAutoStatus";
    String SET_REFOCUS = "SetRefocus";
    String GAIN_UP = "GainUp";

    String SET_CAM_CTRL = "SetCamCtrl";

    String DECI_ZOOM_POSITION = "DeciZoomPosition";
    String FOCUS = "Focus";
    String FOCUS_FAR = "FocusFar";
    String FOCUS_NEAR = "FocusNear";
    String FOCUS_FAR_RELEASE = "FocusFarRelease";
    String FOCUS_NEAR_RELEASE = "FocusNearRelease";
    String IS_FOCUS_AUTO = "IsFocusAuto";
    String ZOOM = "Zoom";
    String SPEED = "Speed";
    String PAN_SPEED = "PanSpeed";
    String TILT_SPEED = "TiltSpeed";
    String BRIGHTNESS_LEVEL = "BrightnessLevel";

    String GET_PTZ_POSITION = "GetPTZPosition";

    String SET_PT_CTRL = "SetPTCtrl";

    String SET_PT_POSITION = "SetPTPosition";

    String SET_PT_ACTION = "SetPTAction";

    String X_COORD = "Xcoord";
    String Y_COORD = "Ycoord";

    String SET_DIGITAL_PTZ_CTRL = "SetDigitalPTZCtrl";

    String VIDEO_QUALITY = "VideoQuality";
    String SHUTTER_SPEED = "ShutterSpeed";

    String WHITE_BALANCE = "WhiteBalance";
    String FINE = "FINE";
    String CLOUD = "CLOUD";
    String HALOGEN = "HALOGEN";
    String MWB = "MWB";


    String SET_STREAM = "SetStream";

    String MONITOR = "Monitor";
    String SETTING = "Setting";
    String CAM_INDEX_VIDEO_FORMAT = "CamIndexVideoFormat";



    String SET_LIGHT_BLINK = "SetLightBlink";
    String LIGHT = "Light";

    String IS_DATE_REC_SEC = "IsDateRecSec";
    String DATE_REC_POSITION = "DateRecPosition";

    String GET_DIGITAL_PTZ_POSITION = "GetDigitalPTZPosition";

    String SET_ZOOM_CTRL = "SetZoomCtrl";
    String SET_ZOOM_POSITION = "SetZoomPosition";

    String RES = "Result";
    String E_SUCCESS = "Success";
    String E_DISABLE = "DisableError";


    String AC_EXIST = "AcExist";
    String BATTERY_LEVEL = "BatteryLevel";
    String ZOOM_LEVEL = "ZoomLevel";
    String FRAME_RATE = "FrameRate";
    String VALID = "Valid";
    String SDCARD_EXIST = "SdcardExist";
    String IS_SLEEP_IMAGE_SENSOR = "IsSleepImageSensor";
    String TALLY = "Tally";
    String SDCARD_REMAINS = "SdcardRemains";
    String FRAME_IN_REC = "FrameInRec";
    String CAM_MODE = "CamMode";
    String CAM_MOTION = "CamMotion";
    String CAMERA_VERSION = "CamVer";
    String IS_ADMIN = "IsAdmin";
    String OPERATOR = "Operator";
    String ADMINISTRATOR = "Administrator";
    String UNKNOWN = "Unknown";

    /**
     * ZERO is the string "0", whereas INDEX_BRIGHTNESS.ZERO is the int 7, so the two are not
     * equivalent.
     */
    String ZERO = "0";

    String DATA = "Data";
    String CODE = "Code";
    String HAS_DIGITAL_PAN_TILT = "HasDigitalPanTilt";
    String HAS_MECHA_PAN_TILT = "HasMechaPanTilt";
    String PAN_TILT_VALID = "PanTiltValid";

    String MECHA_PAN_MIN = "MechaPanMin";
    String MECHA_PAN_MAX = "MechaPanMax";
    String MECHA_TILT_MIN = "MechaTiltMin";
    String MECHA_TILT_MAX = "MechaTiltMax";

    String DIGITAL_PTZ_SPEED_MIN = "DigitalPTZSpeedMin";
    String DIGITAL_PTZ_SPEED_MAX = "DigitalPTZSpeedMax";

    String DIGITAL_X_MIN = "DigitalXMin";
    String DIGITAL_X_MAX = "DigitalXMax";
    String DIGITAL_Y_MIN = "DigitalYMin";
    String DIGITAL_Y_MAX = "DigitalYMax";

    /** DIGITAL PTZ の詳細 */
    String DIGITAL_DECI_ZOOM_MIN = "DigitalDeciZoomMin";
    String DIGITAL_DECI_ZOOM_MAX = "DigitalDeciZoomMax";

    String MECHA_SPEED_MIN = "MechaSpeedMin";
    String MECHA_SPEED_MAX = "MechaSpeedMax";
    String DECI_ZOOM_MIN = "DeciZoomMin";
    String DECI_ZOOM_MAX = "DeciZoomMax";

    String HAS_LPCM_RES = "HasLpcmRes";
    String HAS_MOTION_JPEG_RES = "HasMotionJpegRes";
    String HAS_MPEG2TS_RES = "HasMpeg2tsRes";

    String WRITE_PROTECT = "WriteProtect";
    String SET_WB_IMPORT = "SetWhiteBalanceImport";
    String EXIST = "Exist";
    String NO_CARD = "NoCard";
    String NEED_END = "NeedEnd";
    String ERROR_CODE = "ErrorCode";
    String REQ = "Requested";

    String MPEG2TS_SIZE = "Mpeg2tsSize";
    /**
     * The MPEG2TS values are mode strings, not sizes, and the off value is spelled "JPEG", not
     * WebApi.OFF.
     */
    String MPEG_2TS_HD = "MPEG2TSHD_JPEG";
    String MPEG_2TS_SD = "MPEG2TS_JPEG";
    String MPEG_2TS_OFF = "JPEG";

    /**
     * Resolution values are width, a lowercase x, then height; for example, W720H576 is "720x576".
     */
    String W1920H1080 = "1920x1080";
    String W720H480 = "720x480";
    String W720H576 = "720x576";

    String PAN = "Pan";
    String TILT = "Tilt";
    String PAN_POSITION = "PanPosition";
    String TILT_POSITION = "TiltPosition";

    String AUTO = "AUTO";
    String MANUAL = "MANUAL";

    String DIS = "DIS";
    String UPPER_LEFT = "UPPER_LEFT";
    String UPPER_RIGHT = "UPPER_RIGHT";
    String LOWER_LEFT = "LOWER_LEFT";
    String LOWER_RIGHT = "LOWER_RIGHT";

    String SLOWSHUTTER = "SLOWSHUTTER";
    /**
     * The DIV_ strings appear in the same order as INDEX_SHUTTER_SPEED.DIV_2 through DIV_4000,
     * which are numbered 1 through 15 after AUTO at 0.
     */
    String DIV_2 = "1/2";
    String DIV_4 = "1/4";
    String DIV_8 = "1/8";
    String DIV_15 = "1/15";
    String DIV_25 = "1/25";
    String DIV_30 = "1/30";
    String DIV_50 = "1/50";
    String DIV_60 = "1/60";
    String DIV_100 = "1/100";
    String DIV_120 = "1/120";
    String DIV_250 = "1/250";
    String DIV_500 = "1/500";
    String DIV_1000 = "1/1000";
    String DIV_2000 = "1/2000";
    String DIV_4000 = "1/4000";

    String TIMEOUT = "TIMEOUT";

    /**
     * Each value carries an explicit sign; for example, PLUS_1 is "+1", not "1".
     */
    String MINUS_1 = "-1";
    String MINUS_2 = "-2";
    String MINUS_3 = "-3";
    String MINUS_4 = "-4";
    String MINUS_5 = "-5";
    String MINUS_6 = "-6";
    String PLUS_1 = "+1";
    String PLUS_2 = "+2";
    String PLUS_3 = "+3";
    String PLUS_4 = "+4";
    String PLUS_5 = "+5";
    String PLUS_6 = "+6";

    String SOFT = "SOFT";
    String MEDIUM = "MEDIUM";
    String STRONG = "STRONG";

    String UXP = "UXP";
    String XP = "XP";
    String EP = "EP";
    String SP = "SP";

    String WIDE_BEGIN_1 = "WideBegin1";
    String WIDE_BEGIN_2 = "WideBegin2";
    String WIDE_BEGIN_3 = "WideBegin3";
    String WIDE_END = "WideEnd";
    String TELE_BEGIN_1 = "TeleBegin1";
    String TELE_BEGIN_2 = "TeleBegin2";
    String TELE_BEGIN_3 = "TeleBegin3";
    String TELE_END = "TeleEnd";

    /**
     * The only int at the outer level; every other outer field is a String.
     */
    int EC_WB_IMPORT_COMPLETED = 19;

    /** ライト設定のindex */
    interface INDEX_LIGHT {
        /**
         * MAX is the number of choices, here 3, so valid light indexes run from 0 to 2.
         */
        int AUTO = 0;
        int OFF = 1;
        int ON = 2;
        int MAX = 3;
    }

    /** タリー設定のindex */
    interface INDEX_TALLY {
        int OFF = 0;
        int ON = 1;
        int MAX = 2;
    }

    /** 日付記録(秒表示)設定のindex */
    interface INDEX_DATE_REC_SEC {
        int OFF = 0;
        int ON = 1;
        int MAX = 2;
    }

    /** 日付記録位置設定のindex */
    interface INDEX_DATE_REC_POS {
        /**
         * Positions are numbered OFF, UPPER_RIGHT, UPPER_LEFT, LOWER_RIGHT, LOWER_LEFT. The outer
         * strings are declared in a different order (DIS, UPPER_LEFT, UPPER_RIGHT, LOWER_LEFT,
         * LOWER_RIGHT), so declaration order cannot be used as the index.
         */
        int OFF = 0;
        int UPPER_RIGHT = 1;
        int UPPER_LEFT = 2;
        int LOWER_RIGHT = 3;
        int LOWER_LEFT = 4;
        int MAX = 5;
    }

    /** 画質設定のindex */
    interface INDEX_VIDEO_QUALITY {
        /**
         * SP is numbered before EP here (SP=2, EP=3), while the outer strings list EP before SP,
         * so the string order is not the index order.
         */
        int UXP = 0;
        int XP = 1;
        int SP = 2;
        int EP = 3;
        int MAX = 4;
    }

    interface INDEX_WHITE_BALANCE {
        /**
         * AUTO takes index 0 and the four named balances follow in the outer string order, giving
         * MAX 5.
         */
        int AUTO = 0;
        int FINE = 1;
        int CLOUD = 2;
        int HALOGEN = 3;

        int MWB = 4;

        int MAX = 5;
    }

    interface INDEX_SHUTTER_SPEED {

        int AUTO = 0;
        int DIV_2 = 1;
        int DIV_4 = 2;
        int DIV_8 = 3;
        int DIV_15 = 4;
        int DIV_25 = 5;
        int DIV_30 = 6;
        int DIV_50 = 7;
        int DIV_60 = 8;
        int DIV_100 = 9;
        int DIV_120 = 10;
        int DIV_250 = 11;
        int DIV_500 = 12;
        int DIV_1000 = 13;
        int DIV_2000 = 14;
        int DIV_4000 = 15;

        /**
         * MAX of 16 counts AUTO plus the fifteen DIV_ values.
         */
        int MAX = 16;
    }

    interface INDEX_BRIGHTNESS {

        /**
         * Brightness runs from +6 down to -6 after AUTO, so a larger index means a lower level.
         * For n from -6 to 6, index = 7 - n; for example, PLUS_6 is 1, ZERO is 7 and MINUS_6 is
         * 13.
         */
        int AUTO = 0;
        int PLUS_6 = 1;
        int PLUS_5 = 2;
        int PLUS_4 = 3;
        int PLUS_3 = 4;
        int PLUS_2 = 5;
        int PLUS_1 = 6;
        int ZERO = 7;
        int MINUS_1 = 8;
        int MINUS_2 = 9;
        int MINUS_3 = 10;
        int MINUS_4 = 11;
        int MINUS_5 = 12;
        int MINUS_6 = 13;

        int MAX = 14;
    }

    interface INDEX_DIS {
        /**
         * The indexes follow the outer strings OFF, SOFT, MEDIUM, STRONG in that order, and MAX 4
         * counts all four.
         */
        int OFF = 0;
        int SOFT = 1;
        int MEDIUM = 2;
        int STRONG = 3;

        int MAX = 4;
    }
}
