/*
 * Opens a camera session with one GET to the session start page and sorts the outcome for the
 * listener. Success passes on the base class's cookie store. A 401 reply is reported as failed
 * authentication, and any other error code is passed through. A request that fails before any
 * reply gives onRequestFailed. Base handling runs before each listener call.
 */
package com.renvetro.streaming_camera.multi.middle.camera.connect;

import com.renvetro.streaming_camera.multi.platform.http.HttpBaseFunction;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;
import com.renvetro.streaming_camera.multi.platform.http.ParcelableCookieStore;

public class ConnectStart extends HttpBaseFunction
{
	final public static String TAG = "C2N ConnectStart";
	final public static boolean D = false;

	private final OnConnectStartResponseListener listener;

	public interface OnConnectStartResponseListener
	{
		void onResponseSuccess(ParcelableCookieStore cookieStore);
		void onAuthFailed();
		void onResponseFailed(int responseCode);
		void onRequestFailed();
	}

	public ConnectStart(HttpClientString client, OnConnectStartResponseListener listener)
	{
		super(client);
		this.listener = listener;
	}

	public boolean start()
	{
		return requestGet(ConnectApi.PATH_START, 0L);
	}

	public void stop()
	{
		super.abort();
	}

	@Override
	public void onResponseCompleted(Object resp)
	{
		super.onResponseCompleted(resp);

		// getCookieStore is read after the base handling of the reply has run.
		if (listener != null)
		{
			listener.onResponseSuccess(getCookieStore());
		}
	}

	@Override
	public void onRequestError()
	{
		super.onRequestError();

		if (listener != null)
		{
			listener.onRequestFailed();
		}
	}

	@Override
	public void onResponseError(int responseCode)
	{
		super.onResponseError(responseCode);

		if (listener != null)
		{
			// For example, reply code 403 goes to onResponseFailed(403), while 401 goes to
			// onAuthFailed without the code.
			switch (responseCode)
			{
				// HTTP 401 Unauthorized
				case 401:
				{
					listener.onAuthFailed();
				}
				break;
				default:
				{
					listener.onResponseFailed(responseCode);
				}
				break;
			}
		}
	}
}
