/*
 * Polls the camera error-code CGI through PeriodicStatus and passes each parsed list of integer
 * codes to update listeners through callOnUpdate.
 */
package com.renvetro.streaming_camera.multi.middle.camera;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.PeriodicStatus;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

import java.util.ArrayList;

public class ErrorCode extends PeriodicStatus {
    private static final boolean D = false;
    private static final String TAG = "C2N ErrorCode";

    public static final String[] REQ_CMD = {
        "/cgi-bin/error_code.cgi",
        null,
        null,
    };

    public ErrorCode(final HttpClientString client) {
        super(client);
    }

    @Override
    protected String[] onRequest() {
        return REQ_CMD;
    }

    @Override
    public void onResponseCompleted(Object data) {
        super.onResponseCompleted(data);
        ArrayList<Integer> response = null;
        if (data instanceof String) {
            CommandParser parser = new CommandParser((String)data);
            response = parser.getErrorCode();
        }
        // Unlike CameraStatus there is no change check, so every parsed poll notifies and a code
        // still present is reported again each time; CameraCore relays each element separately.
        if (response != null) {
            callOnUpdate(response);
        }
    }

}
