/*
 * Executes HTTP requests on one background HandlerThread with a shared MyHttpClient. init moves
 * State from start to work and creates the thread, handler and client. deinit shuts them down and
 * returns State to start so init can run again. setTarget fixes the default host that the *Path
 * methods place in front of a path. Each issued request is wrapped in a RequestImpl and posted to
 * the handler. While it runs, it registers itself in the shared CurrentRequest holder, so
 * callOnResponseStarted/Progress, called from a subclass's response handler, reach that request's
 * Callback. It then reports at most one final callback. Because all runs share one looper, they
 * execute one after another in the order their delays expire.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpHost;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

/**
 * @description HttpClient main implementation
 */
public abstract class HttpClientCommunication {
	private static final String TAG	= "C2N HttpClientCommnication";
	private static final boolean D = false;
	private static final int DEFAULT_HTTP_PORT	= 80;
	private static final int DEFAULT_HTTPS_PORT	= 443;

	/**
	 * Lifecycle gate: request and setTarget act only while it reports work.
	 */
	private final State	state = new State();
	/**
	 * One holder shared by every RequestImpl of this instance. It names the run now executing, or
	 * null between runs.
	 */
	private final CurrentRequest	currentRequest	= new CurrentRequest();

	private HandlerThread	thread			= null;
	private Handler			handler			= null;
	private HttpHost		defaultTarget	= null;
	private MyHttpClient	httpClient		= null;

	/**
	 * Once set by setConnectionClose, every later GET, HEAD and POST carries "Connection: Close".
	 * Nothing here resets it.
	 */
	private boolean isConnectionClose = false;

	/**
	 * Called once per request, when the request is issued. Its returned handler turns the response
	 * into the object passed to onResponseCompleted.
	 */
	protected abstract ResponseHandler getResponseHandler();

	/**
	 * @return true if HttpCommunication initialize process success, otherwise false
	 * @brief initialize Http Client and prepared to work
	 */
	public boolean init() {
		boolean ret = false;

		// Succeeds only from the start state, so a second init without deinit returns false and
		// changes nothing.
		if( true == state.setInit() ) {
			// create new Http Client
			thread = new HandlerThread(TAG);

			setHttpClient(new MyHttpClient());

			if( null != thread ) {
				thread.start();
				handler = new Handler(thread.getLooper());
				if( null != handler ) {
					state.setWork();
					ret = true;
				}
			}

			// On a partial setup, deinit releases whatever was created and returns State to start.
			if( true != ret ) {
				deinit();
			}
		}
		return ret;
	}

	/**
	 * @return void
	 * @brief stop Http Client and clean environment
	 */
	public void deinit() {
		// Marks deinit first, so isWork turns false and new request calls and retries are refused
		// while the teardown runs.
		state.setDeinit();

		// The client is taken and cleared under the lock before shutdown, so later getHttpClient
		// calls see null rather than a client that is shutting down.
		MyHttpClient httpClientTemp = getHttpClient();
		clearHttpClient();
		if( null != httpClientTemp ) {
			httpClientTemp.shutdown();
		}
		handler = null;
		if( null != thread ) {
			thread.quit();
			thread = null;
		}

		// setStart only moves from deinit, which the line above guarantees, so init can be called
		// again.
		state.setStart();
	}

	// accessor
	/**
	 * @return void
	 * @brief set target from Connect Information
	 */
	public void setTarget(ConnectInfo connectionInfo) {
		// Ignored unless working. Each call replaces the previous target and reconfigures the
		// current client.
		if( (true == state.isWork())
		&&	(null != connectionInfo) ) {

			MyHttpClient httpClientTemp = getHttpClient();

			defaultTarget = new HttpHost(connectionInfo.host,
					connectionInfo.port,
					connectionInfo.scheme);

			if( null != httpClientTemp ) {
				httpClientTemp.setScheme(connectionInfo.scheme, connectionInfo.port);
				httpClientTemp.setUserPass(connectionInfo.user, connectionInfo.pass);
				httpClientTemp.setCookieStore(connectionInfo.cookieStore);
			}
		}
		return;
	}

	/**
	 * @return issued request, or null
	 * @brief issue a GET command
	 */
	public HttpRequestBase requestGetPath(String path, long delayMillis, Callback callback) {
		// If no target has been set, toUriWithTarget gives null and nothing is issued.
		return requestGetURI(toUriWithTarget(path), delayMillis, callback);
	}
	public HttpRequestBase requestGetURI(String uri, long delayMillis, Callback callback) {
		HttpRequestBase ret	= null;
		HttpGet req			= null;
		if( null != uri ) {
			req = new HttpGet(uri);
		}
		if( null != req ) {
			if( true == isConnectionClose ) {
				req.addHeader("Connection", "Close");
			}
			ret = request(req, delayMillis, callback);
		}
		return ret;
	}

	/**
	 * @return issued request, or null
	 * @brief issue a HEAD command
	 */
	public HttpRequestBase requestHeadPath(String path, long delayMillis, Callback callback) {
		return requestHeadURI(toUriWithTarget(path), delayMillis, callback);
	}
	public HttpRequestBase requestHeadURI(String uri, long delayMillis, Callback callback) {
		HttpRequestBase ret	= null;
		HttpHead req		= null;
		if( null != uri ) {
			req = new HttpHead(uri);
		}
		if( null != req ) {
			if( true == isConnectionClose ) {
				req.addHeader("Connection", "Close");
			}
			ret = request(req, delayMillis, callback);
		}
		return ret;
	}

	/**
	 * @return issued request, or null
	 * @brief issue a POST command
	 */
	public HttpRequestBase requestPostPath(String path, String data, String type, long delayMillis, Callback callback) {
		return requestPostURI(toUriWithTarget(path), data, type, delayMillis, callback);
	}
	/**
	 * A POST is built only when data and type are both non-null and the StringEntity can be
	 * created. Otherwise null is returned, so a POST without a body is never sent.
	 */
	public HttpRequestBase requestPostURI(String uri, String data, String type, long delayMillis, Callback callback) {
		HttpRequestBase ret	= null;
		HttpPost req		= null;

		StringEntity entity = null;
		if( null != uri ) {

			if( (null != data)
			&&	(null != type) ) {
				try {
					entity = new StringEntity(data);
					entity.setContentType(type);
				} catch (UnsupportedEncodingException e) {
					entity = null;
				}
			}

			if( null != entity ) {
				req = new HttpPost(uri);
			}
		}

		if( null != req ) {
			if( null != entity ) {
				req.setEntity(entity);
			}
			if( true == isConnectionClose ) {
				req.addHeader("Connection", "Close");
			}
			ret = request(req, delayMillis, callback);
		}
		return ret;
	}

	/**
	 * @return issued request, or null
	 * @brief issue a request
	 */
	public HttpRequestBase request(HttpRequestBase req, long delayMillis, Callback callback) {
		// Returns null when req is null, the state is not work, there is no handler, the post is
		// rejected, or req was already aborted. The client and response handler are captured now,
		// not when the run starts.
		HttpRequestBase ret	= null;

		if( (null != req)
		&&	(true == state.isWork()) ) {
			RequestImpl temp = null;

			// A negative delay is clamped to zero; for example, -5 runs as soon as the queue
			// allows.
			long l = (delayMillis < 0) ? 0 : delayMillis;
			if( null != handler ) {
				temp = new RequestImpl(callback, req, currentRequest, getHttpClient(), getResponseHandler());

				// postDelayed returns false when the looper is quitting, and then nothing is
				// issued.
				if( (true == handler.postDelayed(temp, l)) ) {
					if( true != req.isAborted() ) {
						ret = req;
					}
				}
			}
		}


		return ret;
	}

	// returns
	/**
	 * @return cookie store
	 * @brief get cookie store
	 */
	public ParcelableCookieStore getCookieStore() {
		ParcelableCookieStore ret = null;

		MyHttpClient httpClientTemp = getHttpClient();
		if( null != httpClientTemp ) {
			CookieStore temp = httpClientTemp.getCookieStore();
			if( null != temp ) {
				ret = new ParcelableCookieStore(temp);
			}
		}

		return ret;
	}

	/**
	 * @return Uri of default target with path appended, or null
	 * @brief get Uri include path in default target
	 */
	public String toUriWithTarget(String path) {
		String ret = null;

		StringBuilder uri = null;
		if( null != defaultTarget ) {
			uri = new StringBuilder(defaultTarget.toURI());
		}
		if( null != uri ) {
			if( null != path ) {
				uri.append(path);
			}
			ret = uri.toString();
		}

		return ret;
	}

	public void setConnectionClose() {
		this.isConnectionClose = true;
	}

	private synchronized void setHttpClient(MyHttpClient client) {
		httpClient = client;
	}

	private synchronized MyHttpClient getHttpClient() {
		return httpClient;
	}

	private synchronized void clearHttpClient() {
		httpClient = null;
	}

	/**
	 * Null between runs, so the callOn* methods do nothing when called outside a run.
	 */
	protected Callback getCurrentCallback() {
		return currentRequest.getCallback();
	}

	/**
	 * @return the request whose run is calling back now, or null outside a run
	 */
	public HttpRequestBase getCurrentRequest() {
		return currentRequest.getRequest();
	}

	/**
	 * Unlike the other callOn methods, this one does not call the callback inline. It queues the
	 * callback as a later task on the worker thread, which runs after the current task.
	 */
	protected void callOnRequestError() {
		final Callback callback = getCurrentCallback();
		handler.post(new Runnable() {
			public void run() {
				if( null != callback ) {
					callback.onRequestError();
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread. It reaches a callback only while a run has registered itself in
	 * currentRequest.
	 */
	protected void callOnResponseCompleted(Object response) {
		Callback callback = getCurrentCallback();
		if( null != callback ) {
			callback.onResponseCompleted(response);
		}
	}

	protected void callOnResponseStarted(String contenttype, long length) {
		Callback callback = getCurrentCallback();
		if( null != callback ) {
			callback.onResponseStarted(contenttype, length);
		}
	}

	protected void callOnResponseProgress(long progress, Object data) {
		Callback callback = getCurrentCallback();
		if( null != callback ) {
			callback.onResponseProgress(progress, data);
		}
	}

	/**
	 * One queued execution of one request. It carries everything it needs, so later changes to the
	 * target or client do not affect it.
	 */
	private class RequestImpl implements Runnable {
		private final Callback				callback;
		private final HttpRequestBase		request;
		private final CurrentRequest		currentRef;
		private final ResponseHandler<?>	responseHandler;
		private final MyHttpClient httpClient;
		/**
		 * True only on the copy queued after a protocol error, which limits that retry to one.
		 */
		private boolean isRetry = false;

		public RequestImpl(Callback callback,
				HttpRequestBase			request,
				CurrentRequest			currentRef,
				MyHttpClient			httpClient,
				ResponseHandler			responseHandler) {
			this.callback			= callback;
			this.request			= request;
			this.currentRef			= currentRef;
			this.responseHandler	= responseHandler;
			this.httpClient			= httpClient;
		}

		public Callback getCallback() {
			return callback;
		}

		public HttpRequestBase getRequest() {
			return request;
		}

		public void abort() {
			request.abort();
		}

		@Override
		public void run() {
			// Registered before execute so that the response handler's callOn* calls find this
			// run's callback.
			currentRef.set(this);

			Object responseObj		= null;
			boolean isSuccess		= false;
			boolean isProtocolError	= false;
			int statusCode			= 0;

			if( (null != request)
			&&	(null != httpClient) ) {

				try {
					try {
						responseObj = httpClient.execute(request, responseHandler);
						isSuccess = true;
					} catch( HttpResponseException e ) {
						statusCode = e.getStatusCode();
					} catch( ClientProtocolException e ) {
						// On a protocol error this same request is queued once more, and this
						// attempt gives no error callback; the retry reports instead.
						Handler retryHandler = handler;
						// Retries only on the first attempt, while a handler exists and the state
						// is work. Otherwise the request is aborted and onRequestError follows.
						if( (true != isRetry)
						&&	(null != retryHandler)
						&&	(true == state.isWork()) ) {
							RequestImpl retry = new RequestImpl(callback, request, currentRef, httpClient, responseHandler);
							retry.isRetry = true;
							// isProtocolError is true only if the retry was actually queued. A
							// rejected post falls through to onRequestError.
							isProtocolError = retryHandler.post(retry);
						} else {
							request.abort();
						}
					} catch( IllegalArgumentException e ) {
						request.abort(); 
					} catch( IOException e ) {
						request.abort(); 
					} catch( IllegalStateException e ) {
						request.abort(); 
					} catch( Exception e ) {
					}
				} finally {
				}
			}

			// Reports at most one final callback: completed on success, response error for a
			// nonzero status, otherwise request error. It reports none when a retry was queued.
			if( null != callback ) {
				if( true == isSuccess ) {
					callback.onResponseCompleted(responseObj);
				} else if( 0 != statusCode ) {
					callback.onResponseError(statusCode);
				} else if( true != isProtocolError ) {
					callback.onRequestError();
				}
			}

			// Cleared only after the final callback, so the callback can still match this request
			// through getCurrentRequest.
			currentRef.set(null);
		}
	}

	/**
	 * Guards the running RequestImpl with its own lock. The worker thread writes it, and any
	 * thread may read it.
	 */
	private static class CurrentRequest {
		private RequestImpl requestImpl;

		public synchronized void set(RequestImpl requestImpl) {
			this.requestImpl = requestImpl;
		}

		public synchronized Callback getCallback() {
			Callback ret = null;
			if( null != requestImpl ) {
				ret = requestImpl.getCallback();
			}
			return ret;
		}

		public synchronized HttpRequestBase getRequest() {
			HttpRequestBase ret = null;
			if( null != requestImpl ) {
				ret = requestImpl.getRequest();
			}
			return ret;
		}

		public synchronized void abort() {
			requestImpl.abort();
		}
	}

	/**
	 * Lifecycle start → init → work. setDeinit is allowed from any state, and setStart works only
	 * from deinit.
	 */
	private static class State {
		private static final int STATE_START	= 0;
		private static final int STATE_INIT		= STATE_START + 1;
		private static final int STATE_WORK		= STATE_INIT + 1;
		private static final int STATE_DEINIT	= STATE_WORK + 1;

		private int state;

		public State() {
			state = STATE_START;
		}

		public synchronized boolean setStart() {
			boolean ret = false;
			if( STATE_DEINIT == state ) {
				state = STATE_START;
				ret = true;
			}
			return ret;
		}

		public synchronized boolean setInit() {
			boolean ret = false;
			if( state == STATE_START ) {
				state = STATE_INIT;
				ret = true;
			}
			return ret;
		}

		public synchronized boolean setWork() {
			boolean ret = false;
			if( state == STATE_INIT ) {
				state = STATE_WORK;
				ret = true;
			}
			return ret;
		}

		/**
		 * Unconditional, and always returns false.
		 */
		public synchronized boolean setDeinit() {
			boolean ret = false;
			state = STATE_DEINIT;
			return ret;
		}

		public synchronized boolean isWork() {
			boolean ret = false;
			if( state == STATE_WORK ) {
				ret = true;
			}
			return ret;
		}
	}

	/**
	 * onRequestError, onResponseError and onResponseCompleted are the final callbacks sent by
	 * RequestImpl. Started and progress come only from subclasses through
	 * callOnResponseStarted/Progress.
	 */
	public interface Callback {
		public void onRequestError();
		public void onResponseError(int statusCode);
		public void onResponseStarted(String contentType, long length);
		public void onResponseProgress(long progress, Object data);
		public void onResponseCompleted(Object response);
	}
}
