/*
 * Asks the camera's auto-status CGI for data through the base Status class and turns each String
 * response into a DataBundle with CommandParser, keeping a copy of the last parsed result.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class CameraAutoStatus extends Status {

	private static final String TAG = "C2N CameraAutoStatus";
	private static final boolean D = false;

	/**
	 * Null until a String response has been parsed; responses of other types leave it unchanged.
	 */
	DataBundle lastData = null;

	/**
	 * コンストラクター
	 */
	public CameraAutoStatus(HttpClientString client) {
		super(client);
	}

	/**
	 * /cgi-bin/auto_status.cgiにリクエストを実施する
	 */
	public boolean request(final OnResponseListener listener) {
		return super.request("/cgi-bin/auto_status.cgi", listener);
	}

	/**
	 * /cgi-bin/auto_status.cgiに遅延時間を指定してリクエストを実施する
	 *
	 * @param delayMillis 遅延時間(ミリ秒)
	 */
	public boolean request(final OnResponseListener listener, final int delayMillis) {
		return super.request("/cgi-bin/auto_status.cgi", listener, delayMillis);
	}

	/**
	 * 最後に処理したレスポンスデータを返す
	 */
	public DataBundle getLastData() {
		return lastData;
	}

	/**
	 * 最新のデータを保持し、保持するデータを返す
	 */
	@Override
	public Object onResponse(final Object client) {

		// Non-String responses return null. For a String, the parsed bundle is returned and a new
		// bundle built from it is stored, so getLastData hands out that stored bundle, not the
		// returned one.
		DataBundle ret = null;
		if (client instanceof String) {
			CommandParser parser = new CommandParser((String)client);
			ret = parser.getAutoStatus();
			lastData = new DataBundle(ret);
		}
		return ret;
	}

}
