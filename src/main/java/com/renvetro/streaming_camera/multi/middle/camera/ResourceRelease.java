/*
 * Asks the camera to release stream resources with a GET to one release page, where the param
 * value picks mjpeg, lpcm or all. The inherited controller runs the request and hands the reply to
 * onResponse.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class ResourceRelease extends Controller
{
	@SuppressWarnings("unused")
	private static final String TAG = "C2N ResourceRelease";
	@SuppressWarnings("unused")
	private static final boolean D = false;

	public ResourceRelease(HttpClientString client)
	{
		super(client);
	}

	@Override
	public boolean onResponse(Object resp)
	{
		boolean result = false;
		if (resp != null)
		{
			result = true;
		}
		return result;
	}

	public boolean mjpeg(OnResponseListener l)
	{
		String uri = "/cgi-bin/resource_release.cgi?param=mjpeg";
		return execGet(uri, l);
	}

	public boolean lpcm(OnResponseListener l)
	{
		String uri = "/cgi-bin/resource_release.cgi?param=lpcm";
		return execGet(uri, l);
	}

	public boolean all(OnResponseListener l)
	{
		String uri = "/cgi-bin/resource_release.cgi?param=all";
		return execGet(uri, l);
	}

	@Override
	public void abort()
	{
		super.abort();
	}
}
