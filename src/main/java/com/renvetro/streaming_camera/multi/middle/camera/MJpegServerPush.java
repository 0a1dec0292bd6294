/*
 * Supplies the fixed mjpeg request to the inherited periodic request logic, which runs it through
 * a multipart client.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicFunction;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientMultipart;

public class MJpegServerPush extends PeriodicFunction
{
	/**
	 * The path sits in the first slot and the other two slots stay null; onRequest returns this
	 * same shared array every time.
	 */
	public static final String[] REQ_CMD = { "/cgi-bin/mjpeg.cgi", null, null };

	public MJpegServerPush(HttpClientMultipart client)
	{
		super(client);
	}

	@Override
	protected String[] onRequest()
	{
		return REQ_CMD;
	}
}
