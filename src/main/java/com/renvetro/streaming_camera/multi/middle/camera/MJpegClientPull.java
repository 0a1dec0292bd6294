/*
 * Supplies the fixed JPEG pull request to the inherited periodic request logic, which runs it
 * through an input stream client.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicFunction;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientInputStream;

public class MJpegClientPull extends PeriodicFunction
{
	/**
	 * The path sits in the first slot and the other two slots stay null; onRequest returns this
	 * same shared array every time.
	 */
	public static final String[] REQ_CMD = { "/cgi-bin/get_jpg.cgi", null, null };

	public MJpegClientPull(HttpClientInputStream client)
	{
		super(client);
	}

	@Override
	protected String[] onRequest()
	{
		return REQ_CMD;
	}
}
