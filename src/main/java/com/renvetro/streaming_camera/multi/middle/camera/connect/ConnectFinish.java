/*
 * Sends one GET to the session finish page and calls the listener's onResponsed however the
 * request ends: a completed reply, a request error or an error response code. Each override runs
 * the base class handling first and then the listener.
 */
package com.renvetro.streaming_camera.multi.middle.camera.connect;

import com.renvetro.streaming_camera.multi.platform.http.HttpBaseFunction;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class ConnectFinish extends HttpBaseFunction
{
	final public static String TAG = "C2N ConnectFinish";
	final public static boolean D = false;

	private final OnConnectFinishResponseListener listener;

	public interface OnConnectFinishResponseListener
	{
		void onResponsed();
	}

	public ConnectFinish(HttpClientString client, OnConnectFinishResponseListener listener)
	{
		super(client);
		this.listener = listener;
	}

	public boolean start()
	{
		return requestGet(ConnectApi.PATH_FINISH, 0L);
	}

	/**
	 * Only aborts through the base class; it calls no listener itself.
	 */
	public void stop()
	{
		super.abort();
	}

	@Override
	public void onResponseCompleted(Object resp)
	{
		super.onResponseCompleted(resp);

		if (listener != null)
		{
			listener.onResponsed();
		}
	}

	@Override
	public void onRequestError()
	{
		super.onRequestError();

		if (listener != null)
		{
			listener.onResponsed();
		}
	}

	@Override
	public void onResponseError(int responseCode)
	{
		super.onResponseError(responseCode);

		if (listener != null)
		{
			listener.onResponsed();
		}
	}
}
