package com.renvetro.streaming_camera.multi.platform.http;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;

/**
 * @description HttpClient whose response body is read into an object of type T
 */
public abstract class HttpClientTemplate<T> extends HttpClientCommunication {
	/**
	 * A status of 300 or more is thrown as HttpResponseException, which RequestImpl reports as
	 * onResponseError(status). Otherwise onResponseStarted gets the content type and length, and
	 * the body is read by the subclass.
	 */
	private final ResponseHandler<T> responseHandler = new ResponseHandler<T>() {
		@Override
		public T handleResponse(HttpResponse response) throws IOException {
			StatusLine statusLine = response.getStatusLine();
			// Redirects count as errors too, so a 3xx body never reaches readBodyToTemplate.
			if( 300 <= statusLine.getStatusCode() ) {
				throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
			}

			T ret = null;
			HttpEntity entity = response.getEntity();
			// With no entity the result is null and callOnResponseStarted is never called.
			if( null != entity ) {
				Header type = entity.getContentType();
				String contentType = (null != type) ? type.getValue() : null;
				// Negative when the length is unknown, and passed on unchanged.
				long contentLength = entity.getContentLength();

				callOnResponseStarted(contentType, contentLength);
				InputStream in = entity.getContent();
				try {
					ret = readBodyToTemplate(in, contentType, contentLength);
				} finally {
					in.close();
				}
			}
			return ret;
		}
	};

	@Override
	protected ResponseHandler<T> getResponseHandler() {
		return responseHandler;
	}

	/**
	 * contentType may be null; contentLength is negative when unknown.
	 */
	protected abstract T readBodyToTemplate(InputStream in, String contentType, long contentLength);
}
