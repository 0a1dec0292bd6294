/*
 * Parses a multipart/x-mixed-replace body. It takes the boundary from the content type, then
 * repeatedly skips lines up to a boundary line, reads that part's header lines up to a blank line,
 * and reads exactly Content-length bytes. Each part is delivered through callOnResponseProgress
 * with its length and a stream over its bytes. The return value is always null. The loop stops at
 * end of stream, at an I/O error, or at a part that lacks a content type or a positive length.
 */
package com.renvetro.streaming_camera.multi.platform.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;

/**
 * @description HttpClient for Multipart response
 */
public class HttpClientMultipart extends HttpClientTemplate<String> {
	private static final String TAG	= "C2N HttpClientMultipart";
	private static final boolean D = false;
	private static final int BUFFER_SIZE_MAX = 1024;

	/**
	 * Regular expression
	 */
	private static final String REGEX_MULTIPART_TYPE	= "multipart/x-mixed-replace; *boundary *= *";

	// compiled pattern
	private static final Pattern PTN_MULTIPART
	= Pattern.compile(REGEX_MULTIPART_TYPE);
	private static final Pattern PTN_CONTENT_TYPE
	= Pattern.compile("Content-type *: *.*", Pattern.CASE_INSENSITIVE);
	private static final Pattern PTN_CONTENT_LENGTH	 = Pattern.compile("Content-length *: *.*", Pattern.CASE_INSENSITIVE);
	private static final Pattern PTN_NUMBERS	 = Pattern.compile("[0-9]+");

	@Override
	protected String readBodyToTemplate(InputStream in, String contentType, long contentLength) {
		String ret = null;

		String boundary = getBoundaryFromType(contentType);

		// get boundary string
		if( null != boundary ) {
			// The boundary is used as a regular expression with find, so any line that contains it
			// counts as a match.
			Pattern ptnBoundary = Pattern.compile(boundary);
			Pattern ptnBoundaryEnd = Pattern.compile(boundary+"--");


			try {
				DataInputStream dataIn = new DataInputStream(in);
		
				// Each pass consumes one boundary line and one whole part. The stream position
				// carries over from call to call.
				while( true == readBoundaryFromBody(ptnBoundary, ptnBoundaryEnd, dataIn) ) {
					HttpEntity multipartEntity = makeHttpEntityFromBody(dataIn);

					if( null != multipartEntity ) {

						callOnResponseProgress(multipartEntity.getContentLength(), multipartEntity.getContent());

					} else {
						break;
					}

				}
			} catch( IOException e ) {
			} finally {
			}
		}

		return ret;
	}

	private String getBoundaryFromHeader(HttpEntity entity) {
		String ret = null;
		if( null != entity ){
			String contentType = entity.getContentType().getValue();
			if( (null != contentType)
			&&	(true == PTN_MULTIPART.matcher(contentType).find()) ) {
				String[] contentSplit = contentType.split("=", 2);
				if( (null != contentSplit)
				&&	(2 <= contentSplit.length) ) {
					ret = new String(contentSplit[1]);
				}
			}
		}
		return ret;
	}

	/**
	 * For example, "multipart/x-mixed-replace;boundary=frame" gives "frame". A type that is not
	 * multipart, or a null type, gives null.
	 */
	private String getBoundaryFromType(String type) {
		String ret = null;
		if( (null != type)
		&&	(true == PTN_MULTIPART.matcher(type).find()) ) {
			String[] contentSplit = type.split("=", 2);
			if( (null != contentSplit)
			&&	(2 <= contentSplit.length) ) {
				ret = new String(contentSplit[1]);
			}
		}
		return ret;
	}

	/**
	 * Returns true on the first line matching start, and false on an end match, end of stream or
	 * read error. DataInputStream.readLine maps each byte to one char and ends a line at \n, \r or
	 * \r\n.
	 */
	private boolean readBoundaryFromBody(Pattern start, Pattern end, DataInputStream in) {
		boolean ret = false;

		while(true) {
			String bufLine = null;
			try {
				bufLine = in.readLine();
			} catch( IOException e ) {
				bufLine = null;
			}

			if( bufLine == null ) {
				break;
			}

			if( true == start.matcher(bufLine).find() ) {
				ret = true;
				break;
			}
			if( true == end.matcher(bufLine).find() ) {
				break;
			}
		}
		return ret;
	}

	/**
	 * Header lines are read until a blank line. "Content-Type: image/jpeg" gives "image/jpeg",
	 * taken as the text between the first and second colons, trimmed. A line that is not a type
	 * line is checked for Content-length, and the first run of digits in it becomes the length;
	 * "Content-Length: 5120" gives 5120.
	 */
	private HttpEntity makeHttpEntityFromBody(DataInputStream in) {
		BasicHttpEntity ret = null;

		String contentType = null;
		int contentLength = 0;

		Matcher matcher, matcherCL;

		String bufLine = null;
		try {
			while(true) {
				bufLine = in.readLine();

				// proceed if stream closed is detected
				if( null == bufLine ) {
					break;
				}

				// end of header is detected, if bufLine is empty line
				if( 0 == bufLine.length() ) {
					break;
				} else {
					// get content type
					matcher = PTN_CONTENT_TYPE.matcher(bufLine);
					if( true == matcher.find() ) {
						String matchLine = matcher.group();
						String[] splitLine = matchLine.split(":");
						contentType = splitLine[1].trim();
					} else {
						matcher = null;
					}

					// get content length
					if( null == matcher ) {
						matcherCL = PTN_CONTENT_LENGTH.matcher(bufLine);
						if( true == matcherCL.find() ) {
							matcherCL = PTN_NUMBERS.matcher(bufLine);
							if( true == matcherCL.find() ) {
								String matchLineCL = matcherCL.group();
								contentLength = Integer.parseInt(matchLineCL);
							}
						}
					}
				}
			}

			// if header collected return normally
			if( (null != contentType) && (0 < contentLength) ) {
				byte[] data = readBytes(in, contentLength);
				InputStream temp = new ByteArrayInputStream(data);

				ret = new BasicHttpEntity();

				ret.setContentLength(contentLength);
				ret.setContentType(contentType);
				ret.setContent(temp);
			}

		} catch (IOException e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * Blocks until exactly length bytes are read, at most 1024 per call. For example, 2500 bytes
	 * need at least three reads. End of stream before that throws EOFException, which the caller
	 * turns into a null entity.
	 */
	private static byte[] readBytes(DataInputStream in, int length) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[Math.min(length, BUFFER_SIZE_MAX)];
		int remaining = length;
		while( 0 < remaining ) {
			int readSize = in.read(buf, 0, Math.min(remaining, buf.length));
			if( -1 == readSize ) {
				throw new EOFException();
			}
			out.write(buf, 0, readSize);
			remaining -= readSize;
		}
		return out.toByteArray();
	}

}
