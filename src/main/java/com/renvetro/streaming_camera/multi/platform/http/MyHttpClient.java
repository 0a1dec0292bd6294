/*
 * Sets up an Apache DefaultHttpClient with a 5 second connect timeout, no Expect: 100-continue
 * handshake, and two interceptors that share one cached AuthState. The request interceptor records
 * the first valid authentication and later copies it into requests whose own auth state is not
 * valid, so an authorization header is sent before any challenge. The response interceptor drops
 * that cache on a 401. setUserPass supplies the credentials and setScheme rebinds a scheme's
 * default port.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

public class MyHttpClient extends DefaultHttpClient {
	private static final boolean D = false;
	private static final String TAG = "C2N MyHttpClient";

	/**
	 * Connection timeout in milliseconds.
	 */
	private static final int CONN_TIMEOUT = 5000;
	
	private Credentials credentials = null;
	private AuthState authState = null;
	
	/**
	 * Kept so that shutdown and setScheme act on the same manager the client sends requests
	 * through.
	 */
	private final ClientConnectionManager manager;
	
	public MyHttpClient() {
		super();
		manager = getConnectionManager();
		
		HttpParams params = getParams();
		HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
		HttpProtocolParams.setUseExpectContinue(params, false);
		
		addRequestInterceptor(new AuthRequestInterceptor());
		addResponseInterceptor(new AuthResponseInterceptor());
	}
	
	
	public synchronized void shutdown() {
		manager.shutdown();
	}
	
	/**
	 * Does nothing unless both values are non-null. The credentials apply to any host, port and
	 * realm.
	 */
	public void setUserPass(String user, String pass) {
		if(null != user && null != pass) {
			credentials = new UsernamePasswordCredentials(user, pass);
			getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);
		}
	}

	/**
	 * Keeps the scheme's registered socket factory, or uses a plain one if none exists. A port of
	 * -1 becomes 80 only for http. The new Scheme is built before the old one is unregistered, so
	 * if its constructor rejects the arguments, for example -1 with another scheme, the previous
	 * registration stays.
	 */
	public void setScheme(String scheme, int port) {
		SchemeRegistry reg = manager.getSchemeRegistry();
		Scheme sch = reg.get(scheme);
		SocketFactory sf = null;
		if(null != sch) {
			sf = sch.getSocketFactory();
		}
		if(null == sf) {
			sf = PlainSocketFactory.getSocketFactory();
		}
		int usePort = port;
		if(-1 == port && true == "http".equals(scheme)) {
			usePort = 80;
		}
		
		try {
			Scheme newSch = new Scheme(scheme, sf, usePort);
			reg.unregister(scheme);
			reg.register(newSch);
		} catch(IllegalArgumentException e) {
		}
	}
	
	
	// Remembers the first valid authentication and reuses it preemptively on later requests
	private class AuthRequestInterceptor implements HttpRequestInterceptor {
		public void process(HttpRequest request, HttpContext context) {
			AuthState as = (AuthState)context.getAttribute(ClientContext.TARGET_AUTH_STATE);
			if(null != as) {
				// The cache is filled from the first valid state and kept until a 401 clears it.
				if(null == authState) {
					if(true == as.isValid()) {
						authState = new AuthState();
						authState.setAuthScheme(as.getAuthScheme());
						authState.setAuthScope(as.getAuthScope());
						authState.setCredentials(as.getCredentials());
					}
				} else {
					// For a request whose own state is not valid, the cached scheme, scope and
					// credentials are copied in and a header is built from them. If the scheme
					// cannot build it, the request goes out without the header.
					if(true != as.isValid()) {
						AuthScheme scheme = authState.getAuthScheme();
						as.setAuthScheme(scheme);
						as.setAuthScope(authState.getAuthScope());
						as.setCredentials(authState.getCredentials());
						try {
							Header h = scheme.authenticate(as.getCredentials(), request);
							request.addHeader(h);
						} catch(Exception e) {
						}
					}
				}
			}
		}
	}
	
	private class AuthResponseInterceptor implements HttpResponseInterceptor {
		public void process(HttpResponse response, HttpContext context) {
			if(null != response) {
				// A 401 means the cached authentication was refused, so it is dropped and the next
				// valid one is captured again.
				if(401 == response.getStatusLine().getStatusCode()) {
					authState = null;
				}
			}
		}
	}
}
