/*
 * Reads the whole response body and returns it as a String, decoded by
 * ByteArrayOutputStream.toString with the platform default charset. After each read, it reports
 * the running byte count through callOnResponseProgress with null data; two full 1024-byte reads
 * report 1024, then 2048. An I/O or state error returns null.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpClientString extends HttpClientTemplate<String> {
	private static final int BUFFER_SIZE_MAX = 1024;

	@Override
	protected String readBodyToTemplate(InputStream in, String contentType, long contentLength) {
		String ret = null;

		int bufSize = BUFFER_SIZE_MAX;
		// Same buffer rule as the stream reader: the content length when it is between 1 and 1023,
		// else 1024 bytes.
		if( (0 < contentLength) && (BUFFER_SIZE_MAX > contentLength) ) {
			bufSize = (int)contentLength;
		}

		byte [] rxBufferTemp = new byte[bufSize];

		int compSize = 0;
		ByteArrayOutputStream out = null;

		if( null != rxBufferTemp ) {
			try {
				out = new ByteArrayOutputStream();
				while(true) {
					int readSize = in.read(rxBufferTemp, 0, bufSize);
					if( 0 < readSize ) {
						out.write(rxBufferTemp, 0, readSize);
						compSize += readSize;
						callOnResponseProgress(compSize, null);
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
			ret = out.toString();
		}

		return ret;
	}
}
