/*
 * Reads the whole response body into memory and returns it as a new ByteArrayInputStream. A read
 * error returns null instead of partial data.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @description HttpClient for InputStream response
 */
public class HttpClientInputStream extends HttpClientTemplate<InputStream> {
	private static final int BUFFER_SIZE_MAX = 1024;

	@Override
	protected InputStream readBodyToTemplate(InputStream in, String contentType, long contentLength) {
		InputStream ret = null;

		int bufSize = BUFFER_SIZE_MAX;
		// Buffer size is the content length when it is between 1 and 1023, else 1024. For example,
		// a length of 300 gives a 300-byte buffer, and an unknown length of -1 gives 1024.
		if( (0 < contentLength) && (BUFFER_SIZE_MAX > contentLength) ) {
			bufSize = (int)contentLength;
		}

		byte [] rxBufferTemp = new byte[bufSize];

		ByteArrayOutputStream out = null;

		if( null != rxBufferTemp ) {
			try {
				out = new ByteArrayOutputStream();
				while(true) {
					int readSize = in.read(rxBufferTemp, 0, bufSize);
					// A read of zero bytes loops again; only -1 ends the body.
					if( 0 < readSize ) {
						out.write(rxBufferTemp, 0, readSize);
					} else {
						if( -1 == readSize ) {
							break;
						}
					}
				}
			} catch (NegativeArraySizeException e) {
				out = null;
			} catch (IOException e) {
				out = null;
			} catch (IllegalStateException e) {
				out = null;
			}
		}

		if( null != out ) {
			ret = new ByteArrayInputStream(out.toByteArray());
		}

		return ret;
	}
}
