/*
 * Polls the camera status CGI through PeriodicStatus, parses each reply with CommandParser and
 * keeps a merged copy of the latest values. onRequest supplies the request path.
 * onResponseCompleted runs the base class handling first, then notifies update listeners only when
 * the parsed status differs from what is held.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

/**
 * カメラステータスをポーリングする。
 */
public class CameraStatus extends PeriodicStatus {
    private static final boolean D = false;
    private static final String TAG = "C2N CameraStatus";

    private final DataBundle currentStatus;

    public static final String[] REQ_CMD = {
            "/cgi-bin/camera_status.cgi",
            null,
            null,
    };

    public CameraStatus(final HttpClientString client) {
        super(client);
        currentStatus = new DataBundle();
    }
    
    /**
     * このポーリングインスタンスにより取得された最新のステータスを返す。
     * @return カメラ状態
     */
    public DataBundle getCurrent() {
        // Returns a copy, so callers cannot change the held status.
        DataBundle r = new DataBundle();
        r.putAll(currentStatus);
        return r;
    }

    @Override
    protected String[] onRequest() {
        return REQ_CMD;
    }

    @Override
    public void onResponseCompleted(Object data) {
        super.onResponseCompleted(data);
        DataBundle response = null;
        if (data instanceof String) {
            CommandParser parser = new CommandParser((String)data);
            response = parser.getCameraStatus();
        }
        // putAll merges, so keys absent from a reply keep their older values, and the notification
        // carries only the new reply, not the merged status.
        if (response != null &&
                currentStatus.equals(response) != true) {
            currentStatus.putAll(response);
            callOnUpdate(response);
        }
    }
}
