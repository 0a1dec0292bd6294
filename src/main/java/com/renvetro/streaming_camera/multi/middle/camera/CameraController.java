/*
 * Sends camera control commands over HTTP. Each command method builds a request string with
 * CommandBuilder, passes it and the caller's listener to the inherited execPost, and returns the
 * boolean that call gives back. Fixed actions such as mode, recording, focus and zoom go through
 * toStringSetCamCtrl with a constant command name. Settings go through toStringSetCamAutoCtrl with
 * a setting name and a value picked from an integer index or a boolean. Replies are judged in
 * onResponse, which parses the result text with CommandParser.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class CameraController extends Controller {
	private static final boolean D = false;
	private static final String TAG = "C2N " + CameraController.class.getSimpleName();
	
	/**
	 * Hands the client to Controller; this class keeps no instance state of its own.
	 */
	public CameraController(HttpClientString httpClientString) {
		super(httpClientString);
	}

	/**
	 * Returns true only when the result is a String that CommandParser accepts and reports as a
	 * success. A non-String result, a null, or text whose parsing throws IllegalArgumentException
	 * all give false.
	 */
	@Override
	public boolean onResponse(Object result) {
		CommandParser parser = null;
		
		if (result instanceof String) {
			try {
				parser = new CommandParser((String)result);
			} catch (IllegalArgumentException e) {
				// Unparsable response is treated as failure
			}
		}
		
		boolean ret = false;
		if (parser != null) {
			ret = parser.isSuccess();
		}
		
		return ret;
	}

	/**
	 * The return value here, as in every command method below, is whatever execPost reports for
	 * the posted command.
	 */
	public boolean modeMonitor(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("ModeMonitor"), listener);
	}

	public boolean modeSetting(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("ModeSetting"), listener);
	}

	public boolean recStart(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("RecStart"), listener);
	}
	
	public boolean recStop(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("RecStop"), listener);
	}
	
	/**
	 * Focus and zoom come as begin and release (or begin and end) commands, each sent as its own
	 * POST. Nothing in this class links a begin to its end, so any pairing is left to the caller.
	 */
	public boolean focusFar(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("FocusFar"), listener);
	}
	
	public boolean focusNear(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("FocusNear"), listener);
	}
	
	public boolean focusFarRelease(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("FocusFarRelease"), listener);
	}
	
	public boolean focusNearRelease(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("FocusNearRelease"), listener);
	}
	
	/**
	 * The digit in the method name carries over to the command name, so teleStart1 posts
	 * TeleBegin1; the wide methods follow the same pattern.
	 */
	public boolean teleStart1(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("TeleBegin1"), listener);
	}
	
	public boolean teleStart2(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("TeleBegin2"), listener);
	}
	
	public boolean teleStart3(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("TeleBegin3"), listener);
	}
	
	public boolean teleEnd(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("TeleEnd"), listener);
	}
	
	public boolean wideStart1(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("WideBegin1"), listener);
	}
	
	public boolean wideStart2(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("WideBegin2"), listener);
	}
	
	public boolean wideStart3(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("WideBegin3"), listener);
	}
	
	public boolean wideEnd(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamCtrl("WideEnd"), listener);
	}

	/**
	 * Focus mode is sent as a setting through the auto-control builder, unlike the press and
	 * release focus commands above.
	 */
	public boolean focusAuto(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("Focus", "AUTO"), listener);
	}

	public boolean focusManual(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("Focus", "MANUAL"), listener);
	}
	
	/**
	 * Uses a builder of its own that takes no arguments.
	 */
	public boolean refocus(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetRefocus(), listener);
	}
	
	/**
	 * Passes the caller's text through unchecked, so any value reaches the camera as given. A null
	 * argument throws NullPointerException in the String copy before anything is posted.
	 */
	public boolean disLevel(String disLevel, OnResponseListener listener) {
		String level = new String(disLevel);
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("DIS", level), listener);
	}

	/**
	 * Indices 0 to 3 map to OFF, SOFT, MEDIUM and STRONG; for example, 2 sends DIS=MEDIUM.
	 */
	public boolean disLevel(int disLevel, OnResponseListener listener) {
		String level = null;
		switch (disLevel) {
		case 0:
			level = "OFF";
			break;
		case 1:
			level = "SOFT";
			break;
		case 2:
			level = "MEDIUM";
			break;
		case 3:
			level = "STRONG";
			break;
		default:
			break;
		}
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("DIS", level), listener);
	}
	
	/**
	 * Index 0 and any unlisted index give AUTO. For 1 to 13 the value is 7 minus the index, with a
	 * sign added for nonzero values: 1 gives +6, 7 gives 0, and 13 gives -6.
	 */
	public boolean brightnessLevel(int brightnessLevel, OnResponseListener listener) {
		String level;
		switch (brightnessLevel) {
		case 0:
			level = "AUTO";
			break;
		case 1:
			level = "+6";
			break;
		case 2:
			level = "+5";
			break;
		case 3:
			level = "+4";
			break;
		case 4:
			level = "+3";
			break;
		case 5:
			level = "+2";
			break;
		case 6:
			level = "+1";
			break;
		case 7:
			level = "0";
			break;
		case 8:
			level = "-1";
			break;
		case 9:
			level = "-2";
			break;
		case 10:
			level = "-3";
			break;
		case 11:
			level = "-4";
			break;
		case 12:
			level = "-5";
			break;
		case 13:
			level = "-6";
			break;
		default:
			level = "AUTO";
			break;
		}
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("BrightnessLevel", level), listener);
	}

	/**
	 * Index 0 is AUTO, and 1 to 15 step through exposure fractions from 1/2 to 1/4000; for
	 * example, 4 sends 1/15.
	 */
	public boolean shutterSpeed(int shutterSpeed, OnResponseListener listener) {
		String speed = null;
		switch (shutterSpeed) {
		case 0:
			speed = "AUTO";
			break;
		case 1:
			speed = "1/2";
			break;
		case 2:
			speed = "1/4";
			break;
		case 3:
			speed = "1/8";
			break;
		case 4:
			speed = "1/15";
			break;
		case 5:
			speed = "1/25";
			break;
		case 6:
			speed = "1/30";
			break;
		case 7:
			speed = "1/50";
			break;
		case 8:
			speed = "1/60";
			break;
		case 9:
			speed = "1/100";
			break;
		case 10:
			speed = "1/120";
			break;
		case 11:
			speed = "1/250";
			break;
		case 12:
			speed = "1/500";
			break;
		case 13:
			speed = "1/1000";
			break;
		case 14:
			speed = "1/2000";
			break;
		case 15:
			speed = "1/4000";
			break;
		default:
			break;
		}
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("ShutterSpeed", speed), listener);
	}

	/**
	 * Indices 0 to 4 map to AUTO, FINE, CLOUD, HALOGEN and MWB. Any other index falls back to
	 * AUTO, the same as 0.
	 */
	public boolean whiteBalance(int whiteBalance, OnResponseListener listener) {
		String balance = null;
		switch(whiteBalance) {
		case 0:
			balance = "AUTO";
			break;
		case 1:
			balance = "FINE";
			break;
		case 2:
			balance = "CLOUD";
			break;
		case 3:
			balance = "HALOGEN";
			break;
		case 4:
			balance = "MWB";
			break;
		default:
			balance = "AUTO";
			break;
		}
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("WhiteBalance", balance), listener);
	}

	/**
	 * Indices 0 to 3 map to UXP, XP, SP and EP. Any other index falls back to UXP, the same as 0.
	 */
	public boolean videoQuality(int videoQuality, OnResponseListener listener) {
		String quality;
		switch(videoQuality) {
		case 0:
			quality = "UXP";
			break;
		case 1:
			quality = "XP";
			break;
		case 2:
			quality = "SP";
			break;
		case 3:
			quality = "EP";
			break;
		default:
			quality = "UXP";
			break;
		}
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("VideoQuality", quality), listener);
	}

	/**
	 * Index 0 and any unlisted index give OFF; 1 to 4 pick a corner, for example 3 gives
	 * LOWER_RIGHT.
	 */
	public boolean dateRecPosition(int dataRecPosition, OnResponseListener listener) {
		String position;
		switch(dataRecPosition) {
		case 0:
			position = "OFF";
			break;
		case 1:
			position = "UPPER_RIGHT";
			break;
		case 2:
			position = "UPPER_LEFT";
			break;
		case 3:
			position = "LOWER_RIGHT";
			break;
		case 4:
			position = "LOWER_LEFT";
			break;
		default:
			position = "OFF";
			break;
		}
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("DateRecPosition", position), listener);
	}

	/**
	 * The boolean becomes ON or OFF under the setting name IsDateRecSec.
	 */
	public boolean dateRecSec(boolean dataRecSec, OnResponseListener listener) {
		String rec;
		if (dataRecSec) {
			rec = "ON";
		} else {
			rec = "OFF";
		}
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("IsDateRecSec", rec), listener);
	}
	
	/**
	 * Both branches post the same setting and differ only in the ON or OFF value.
	 */
	public boolean tally(boolean tally, OnResponseListener listener) {
		boolean ret = false;
		if (tally) {
			ret = execPost(CommandBuilder.toStringSetCamAutoCtrl("Tally", "ON"), listener);
		} else {
			ret = execPost(CommandBuilder.toStringSetCamAutoCtrl("Tally", "OFF"), listener);
		}
		return ret;
	}
	
	/**
	 * lightOn, lightOff and lightAuto post fixed values of the Light setting that light(int) below
	 * can also send.
	 */
	public boolean lightOn(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("Light", "ON"), listener);
	}
	
	public boolean lightOff(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("Light", "OFF"), listener);
	}
	
	public boolean lightAuto(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("Light", "AUTO"), listener);
	}
	
	/**
	 * Index order here is AUTO, OFF, ON, so light(2) posts the same command as lightOn. Unlisted
	 * indices fall back to AUTO.
	 */
	public boolean light(int lightMode, OnResponseListener listener) {
		String mode;
		switch(lightMode) {
		case 0:
			mode = "AUTO";
			break;
		case 1:
			mode = "OFF";
			break;
		case 2:
			mode = "ON";
			break;
		default:
			mode = "AUTO";
			break;
		}
		return execPost(CommandBuilder.toStringSetCamAutoCtrl("Light", mode), listener);
	}
	
	/**
	 * Like refocus, this uses a dedicated builder that takes no arguments.
	 */
	public boolean whiteBalanceImport(OnResponseListener listener) {
		return execPost(CommandBuilder.toStringSetWhiteBalanceImport(), listener);
	}
}
