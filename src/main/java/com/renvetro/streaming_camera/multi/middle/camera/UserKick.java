/*
 * Sends one GET to the camera's forced session end page through the inherited controller.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class UserKick extends Controller
{
	@SuppressWarnings("unused")
	private static final String TAG = "C2N UserKick";
	@SuppressWarnings("unused")
	private static final boolean D = false;

	public UserKick(HttpClientString client)
	{
		super(client);
	}

	@Override
	public boolean onResponse(Object resp)
	{
		return true;
	}

	/**
	 * Returns whatever the controller's execGet returns for the request.
	 */
	public boolean kick(OnResponseListener l)
	{
		String uri = "/php/session_user_force_end.php";
		return execGet(uri, l);
	}
}
