/*
 * Changes the camera's stream setting. setStream maps a format index and a rate index to the
 * strings the camera expects, builds a POST command with CommandBuilder and sends it through the
 * inherited controller, which passes the reply to onResponse to judge success.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class SettingMenu extends Controller
{
	@SuppressWarnings("unused")
	private static final String TAG = "C2N SettingMenu";
	@SuppressWarnings("unused")
	private static final boolean D = false;

	/**
	 * Format indices accepted by setStream; OFF selects the plain JPEG format.
	 */
	public interface FORMAT_INDEX
	{
		int HD = 0;
		int SD = 1;
		int OFF = 2;
	}
	/**
	 * Rate indices accepted by setStream, mapped to the strings 1_2 and 1_4.
	 */
	public interface RATE_INDEX
	{
		int DIV_2 = 0;
		int DIV_4 = 1;
	}

	public SettingMenu(HttpClientString client)
	{
		super(client);
	}

	@Override
	public boolean onResponse(Object resp)
	{
		boolean result = false;
		CommandParser parser = null;
		if (resp instanceof String)
		{
			try
			{
				parser = new CommandParser((String) resp);
			} catch (IllegalArgumentException e)
			{
				// do nothing
			}
		}

		if (parser != null)
		{
			result = parser.isSuccess();
		}

		return result;
	}

	/**
	 * Unknown indices fall back to defaults. For example, format_idx 7 with rate_idx 1 sends
	 * format JPEG and rate 1_4, the same as OFF with DIV_4.
	 */
	public boolean setStream(int format_idx, int rate_idx, OnResponseListener l)
	{
		String format = null;
		switch (format_idx)
		{
			case FORMAT_INDEX.HD:
			{
				format = "MPEG2TSHD_JPEG";
			}
			break;
			case FORMAT_INDEX.SD:
			{
				format = "MPEG2TS_JPEG";
			}
			break;
			case FORMAT_INDEX.OFF:
			{
				format = "JPEG";
			}
			break;
			default:
			{
				format = "JPEG";
			}
			break;
		}
		String rate = null;
		switch (rate_idx)
		{
			case RATE_INDEX.DIV_2:
			{
				rate = "1_2";
			}
			break;
			case RATE_INDEX.DIV_4:
			{
				rate = "1_4";
			}
			break;
			default:
			{
				rate = "1_2";
			}
			break;
		}

		String[] cmd = CommandBuilder.toStringSetStream(format, rate);
		return execPost(cmd, l);
	}
}
