/*
 * Repeats a request to the session continue page at a caller-chosen interval through the periodic
 * HTTP base class. A normal stop is reported to the listener as onStopped. Giving up after retries
 * and receiving an error response code are both reported as onDisconnected.
 */
package com.renvetro.streaming_camera.multi.middle.camera.connect;

import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;
import com.renvetro.streaming_camera.multi.platform.http.HttpPeriodicFunction;

public class ConnectContinue extends HttpPeriodicFunction
{
	@SuppressWarnings("unused")
	private static final String TAG = "C2N ConnectContinue";
	@SuppressWarnings("unused")
	private static final boolean D = false;

	private static final String[] requestCmd = { ConnectApi.PATH_CONTINUE, null, null };

	private final OnConnectContinueResponseListener listener;

	public interface OnConnectContinueResponseListener
	{
		void onStopped();
		void onDisconnected();
	}

	public ConnectContinue(HttpClientString client, OnConnectContinueResponseListener listener)
	{
		super(client);
		client.setConnectionClose();
		this.listener = listener;
	}

	/**
	 * The first argument to the base start is fixed at 0, and only the interval comes from the
	 * caller.
	 */
	public boolean start(int intervalMs)
	{
		return super.start(0, intervalMs);
	}

	@Override
	public void stop()
	{
		super.stop();
	}

	@Override
	public String[] onRequest()
	{
		return requestCmd;
	}

	@Override
	public void onStopped()
	{
		if (listener != null)
		{
			listener.onStopped();
		}
	}

	@Override
	public boolean onResponse(Object resp)
	{
		return true;
	}

	/**
	 * The listener is optional; with a null listener, all three stop callbacks do nothing.
	 */
	@Override
	public void onRetryErrorStopped()
	{
		if (listener != null)
		{
			listener.onDisconnected();
		}
	}

	@Override
	public void onResponseErrorStopped(int responseCode)
	{
		if (listener != null)
		{
			listener.onDisconnected();
		}
	}
}
