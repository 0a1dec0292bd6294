/*
 * Queries the camera over HTTP for its PTZ position or its auto-status DIS level and hands the
 * values to a one-shot listener. request and requestDIS call the base request with a CGI path and
 * the shared inner listener. They record the caller's listener only when that call returns true.
 * onResponse turns a String reply into a DataBundle chosen by its Requested name. The inner
 * listener dispatches that bundle, delivers the values to the matching listener and clears it,
 * then reports failure to any listener still waiting.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.multi.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.middle.webapi.PTZPositionParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class PTZStatusImpl extends Status implements PTZStatus {
    private static final String TAG = "C2N PTZStatusImpl";
    private static final boolean D = false;
    private final OnResponseListenerImpl onResponseListenerImpl;
    /**
     * If either listener is non-null, a query is pending and both request methods refuse new work.
     */
    private PTZStatus.OnPTZStatusListener onPTZStatusListener;
    private OnPTZStatusDISListener onPTZStatusDISListener;

    public PTZStatusImpl(HttpClientString client) {
        super(client);
        onResponseListenerImpl = new OnResponseListenerImpl();
        onPTZStatusListener = null;
        onPTZStatusDISListener = null;
    }

    @Override
    public boolean request(PTZStatus.OnPTZStatusListener l) {
        boolean ret = false;
        if (!hasListener()) {
            // Position query. Refused with false while any query, position or DIS, is pending. l
            // is stored only when the base request returns true.
            ret = super.request("/cgi-bin/ptz_position.cgi", onResponseListenerImpl);
        }
        if (ret) {
            setPTZListener(l);
        }
        return ret;
    }

    @Override
    public boolean requestDIS(OnPTZStatusDISListener l) {
        boolean ret = false;
        if (!hasListener()) {
            // Example: calling requestDIS while a request call is still unanswered returns false
            // and posts nothing, because hasListener also checks the position listener.
            ret = super.request("/cgi-bin/auto_status.cgi", onResponseListenerImpl);
        }
        if (ret) {
            setDISListener(l);
        }
        return ret;
    }

    @Override
    public void abort() {
        super.abort();
        clearPTZListener();
        clearDISListener();
    }

    @Override
    public Object onResponse(Object data) {
        DataBundle ret = null;
        if (data instanceof String) {
            CommandParser parser = new CommandParser((String)data);
            String requested = parser.getRequested();
            if ("GetPTZPosition".equals(requested)) {
                ret = parser.getPTZPosition();
            } else if ("GetCamAutoStatus".equals(requested)) {
                ret = parser.getAutoStatus();
            } else {
                ret = null;
            }
        }
        return ret;
    }
    
    private synchronized boolean hasListener() {
        boolean ret = false;
        if (onPTZStatusListener != null) {
            ret = true;
        } else if (onPTZStatusDISListener != null) {
            ret = true;
        }
        return ret;
    }

    private synchronized void setPTZListener(PTZStatus.OnPTZStatusListener l) {
        if (hasListener()) {            
        }
        if (onPTZStatusListener == null) {
            // An existing listener is kept, and only an empty slot is filled.
            onPTZStatusListener = l;
        }
    }

    private synchronized void clearPTZListener() {
        onPTZStatusListener = null;
    }

    private synchronized PTZStatus.OnPTZStatusListener getPTZListener() {
        return onPTZStatusListener;
    }
    
    private synchronized void setDISListener(PTZStatus.OnPTZStatusDISListener l) {
        if (hasListener()) {            
        }
        if (onPTZStatusDISListener == null) {
            onPTZStatusDISListener = l;
        }
    }

    private synchronized void clearDISListener() {
        onPTZStatusDISListener = null;
    }

    private synchronized PTZStatus.OnPTZStatusDISListener getDISListener() {
        return onPTZStatusDISListener;
    }

    private class OnResponseListenerImpl implements Status.OnResponseListener {
        /**
         * Data that is not a DataBundle, or whose Requested names neither query, skips both
         * handlers and falls through to callErrorCallback.
         */
        @Override
        public void onResponsed(Object data) {
            DataBundle temp = null;
            if (data instanceof DataBundle) {
                temp = (DataBundle)data;
            }
            if (temp != null) {
                String req = temp.getString("Requested");
                if ("GetPTZPosition".equals(req)) {
                    responsedGetPTZPosition(temp);
                } else if ("GetCamAutoStatus".equals(req)) {
                    responsedGetCamAutoStatus(temp);
                }
            }
            // Runs after every reply. A handler above has already cleared its own listener, so
            // this reaches only a listener still waiting, for example a position listener when the
            // bundle's Requested was something else, and tells it the query failed.
            callErrorCallback();
        }

        @Override
        public void onResponseError(int errorStatus) {
            callErrorCallback();
        }

        @Override
        public void onRequestError() {
            callErrorCallback();
        }

        private void responsedGetPTZPosition(DataBundle data) {
            // When the bundle reports failure, the listener gets valid false with pan, tilt and
            // deci-zoom all 0.
            boolean valid = false;
            int pan = 0;
            int tilt = 0;
            int deciZoom = 0;
            if (data != null) {
                valid = PTZPositionParser.isSuccess(data);
                if (valid) {
                    pan = PTZPositionParser.getPan(data);
                    tilt = PTZPositionParser.getTilt(data);
                    deciZoom = PTZPositionParser.getDeciZoom(data);
                }
            }
            PTZStatus.OnPTZStatusListener l = getPTZListener();
            if (l != null) {
                // Cleared before the call so the listener can start another query from inside its
                // callback.
                clearPTZListener();
                l.onResponse(valid, pan, tilt, deciZoom);
            }
        }

        private void responsedGetCamAutoStatus(DataBundle data) {
            int dis = 0;
            boolean valid = false;
            if (data != null) {
                valid = AutoStatusParser.isSuccess(data); 
                if (valid) {
                    int disSource = AutoStatusParser.getDIS(data);
                    // Device values 0 to 3 map one-to-one onto the DIS constants. Any other value,
                    // say 7, leaves dis at 0, so the listener sees DIS_OFF with valid still true.
                    switch (disSource) {
                    case 0:
                        dis = DIS_OFF;
                        break;
                    case 1:
                        dis = DIS_SOFT;
                        break;
                    case 2:
                        dis = DIS_MEDIUM;
                        break;
                    case 3:
                        dis = DIS_STRONG;
                        break;
                    }
                }   
            }
            PTZStatus.OnPTZStatusDISListener l = getDISListener();
            if (l != null) {
                clearDISListener();
                l.onResponse(valid, dis);
            }
        }

        /**
         * Failure path shared by all outcomes: each listener still set is cleared and told valid
         * false with zero values. With none set, it does nothing.
         */
        private void callErrorCallback() {
            PTZStatus.OnPTZStatusListener ptz = getPTZListener();
            if (ptz != null) {
                clearPTZListener();
                ptz.onResponse(false, 0, 0, 0);
            }
            PTZStatus.OnPTZStatusDISListener dis = getDISListener();
            if (dis != null) {
                clearDISListener();
                dis.onResponse(false, 0);
            }
        }        
    }

}
