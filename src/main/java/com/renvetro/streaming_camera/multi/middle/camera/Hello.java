/*
 * Sends one hello request to the camera through the inherited status request path and turns the
 * text reply into a bundle of camera features with the command parser.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class Hello extends Status
{
	@SuppressWarnings("unused")
	private static final String TAG = "C2N Hello";
	@SuppressWarnings("unused")
	private static final boolean D = false;

	public Hello(HttpClientString client)
	{
		super(client);
	}

	public boolean start(OnResponseListener l)
	{
		return super.request("/cgi-bin/hello.cgi", l);
	}

	@Override
	public Object onResponse(Object resp)
	{
		DataBundle bundle = null;
		// A reply that is not a String, including null, yields a null bundle instead of an error.
		if (resp instanceof String)
		{
			CommandParser parser = new CommandParser((String) resp);
			bundle = parser.getCameraFeature();
		}

		return bundle;
	}
}
