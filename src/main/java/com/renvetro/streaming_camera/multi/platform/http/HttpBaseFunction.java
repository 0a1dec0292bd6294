/*
 * Runs one HTTP request at a time through a shared HttpClientCommunication. It remembers the
 * request in flight in currentRequest. requestPost, requestGet and requestHead refuse to start
 * while a request is stored, and they store the request that the client returns. The final
 * callbacks free the slot by comparing it with client.getCurrentRequest(), which names the request
 * whose run is calling back. Subclasses that override these callbacks must call super, or isIdle
 * never turns true again.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * @description	Base HTTP function
 */
public abstract class HttpBaseFunction implements HttpClientCommunication.Callback {
	private static final String TAG	= "C2N HttpBaseFunction";
	private static final boolean D = false;

	/**
	 * Layout of the cmdset array given to requestPost: URL path at index 0, body at 1, content
	 * type at 2. INDEX_MAX (3) is the minimum array length accepted.
	 */
	public static final int INDEX_URL		= 0;
	public static final int INDEX_DATA		= 1;
	public static final int INDEX_MIN		= INDEX_URL;
	public static final int INDEX_TYPE		= INDEX_DATA + 1;
	public static final int INDEX_MAX		= INDEX_TYPE + 1;

	/**
	 * Null means idle. It is only read or written through the synchronized accessors below,
	 * because callbacks arrive on the client's worker thread.
	 */
	private HttpRequestBase	currentRequest	= null;
	private final HttpClientCommunication client;

	/**
	 * Leaves client null; getCookieStore then returns null.
	 */
	protected HttpBaseFunction() {
		currentRequest = null;
		client = null;
	}

	public HttpBaseFunction(HttpClientCommunication httpClient) throws IllegalArgumentException {
		this.client = httpClient;
		if( null == client ) {
			throw new IllegalArgumentException();
		}
	}


	/**
	 * Example: {"/cmd", "a=1", "text/plain"} posts "a=1" to the client's target URI plus "/cmd".
	 * It returns false when busy, when cmdset is shorter than 3, or when the client issues nothing
	 * (for example a null body or type, or a client that is not working).
	 */
	public final boolean requestPost(String[] cmdset, long delayMillis) {
		boolean ret = false;
		if( (true == isIdle())
		&&	(null != cmdset)
		&&	(INDEX_MAX <= cmdset.length) ) {
			HttpRequestBase temp = client.requestPostPath(cmdset[INDEX_URL],
					cmdset[INDEX_DATA],
					cmdset[INDEX_TYPE],
					delayMillis,
					this);
			if( null != temp ) {
				setCurrentRequest(temp);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * The path is appended as-is to the client's target URI. It returns false when busy, when path
	 * is null, or when the client returns no request.
	 */
	public final boolean requestGet(String path, long delayMillis) {
		boolean ret = false;
		if( (true == isIdle())
		&&	(null != path) ) {
			HttpRequestBase temp = client.requestGetPath(path,
					delayMillis,
					this);
			if( null != temp ) {
				setCurrentRequest(temp);
				ret = true;
			}
		}
		return ret;
	}

	public final boolean requestHead(String path, long delayMillis) {
		boolean ret = false;
		if( (true == isIdle())
		&&	(null != path) ) {
			HttpRequestBase temp = client.requestHeadPath(path,
					delayMillis,
					this);
			if( null != temp ) {
				setCurrentRequest(temp);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * @return void
	 * @brief force to abort communication
	 */
	protected void abort() {
		// The slot is cleared before abort so that a new request can start at once. The aborted
		// run's later final callback no longer matches the slot and leaves it alone.
		HttpRequestBase temp = getCurrentRequest();
		clearCurrentRequest();
		if( null != temp ) {
			temp.abort();
		}
	}

	/**
	 * @brief implementation of Callback
	 */
	@Override
	public void onRequestError() {
		// Each final callback frees the slot of its own request so isIdle is true again; the late
		// callback of an aborted request leaves a newer request's slot taken. Started and
		// progress callbacks leave it taken.
		clearCurrentRequest(client.getCurrentRequest());
	}
	@Override
	public void onResponseError(int statusCode) {
		clearCurrentRequest(client.getCurrentRequest());
	}

	@Override
	public void onResponseStarted(String contentType, long contentLength) {
	}
	@Override
	public void onResponseProgress(long progress, Object data) {
	}

	@Override
	public void onResponseCompleted(Object response) {
		clearCurrentRequest(client.getCurrentRequest());
	}

	/**
	 * Returns a new wrapper of the client's current cookie store, or null when there is no client
	 * or store.
	 */
	protected ParcelableCookieStore getCookieStore() {
		ParcelableCookieStore ret = null;
		if( null != client ) {
			ret = client.getCookieStore();
		}
		return ret;
	}

	protected final boolean isIdle() {
		boolean ret = false;
		HttpRequestBase temp = getCurrentRequest();
		if( null == temp ) {
			ret = true;
		}
		return ret;
	}


	private synchronized void setCurrentRequest(HttpRequestBase request) {
		currentRequest = request;
	}

	private synchronized void clearCurrentRequest() {
		currentRequest = null;
	}

	/**
	 * Compares by identity. The slot is cleared only if it still holds the request that just
	 * finished.
	 */
	private synchronized void clearCurrentRequest(HttpRequestBase finished) {
		if( currentRequest == finished ) {
			currentRequest = null;
		}
	}

	private synchronized HttpRequestBase getCurrentRequest() {
		HttpRequestBase ret = currentRequest;
		return ret;
	}
}
