/*
 * Sends pan, tilt and zoom commands to a camera over HTTP and reports each command's outcome to a
 * listener the caller supplies. Every public command method builds a command string with
 * CommandBuilder and posts it through the base class's execPost with the shared inner response
 * listener. It stores the caller's listener only if the post was accepted. While a listener is
 * stored, further commands return false without posting. The inner listener takes the stored
 * listener, clears it, then passes the outcome on, and abort clears it too. The constructor also
 * keeps the camera's mechanical pan/tilt and deci-zoom limits from the hello data.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class PTZControllerImpl extends Controller implements
        PTZController {
    private static final String TAG = "C2N PTZContollerImpl";
    private static final boolean D = false;

    /**
     * Limits in fixed order: 0 pan max, 1 pan min, 2 tilt max, 3 tilt min, 4 deci-zoom max, 5
     * deci-zoom min, read once from the hello data in the constructor.
     */
    private final int[] capacity;
    /**
     * One instance is handed to every execPost call, so all answers come back through the same
     * handler, which finds its target through the stored listener.
     */
    private final OnResponseListenerImpl onResponseListenerImpl;
    /**
     * Non-null means a command has been posted and its answer not yet delivered, and it is the
     * only state that blocks new commands. Every access goes through the synchronized helpers
     * below, so it is guarded by this object's lock.
     */
    private PTZController.OnPTZControllerListener onPTZControllerListener; // 現在のリスナ

    public PTZControllerImpl(HttpClientString client, DataBundle helloData) {
        super(client);
        capacity = new int[6];
        capacity[0] = helloData.getInt("MechaPanMax");
        capacity[1] = helloData.getInt("MechaPanMin");
        capacity[2] = helloData.getInt("MechaTiltMax");
        capacity[3] = helloData.getInt("MechaTiltMin");
        capacity[4] = helloData.getInt("DeciZoomMax");
        capacity[5] = helloData.getInt("DeciZoomMin");
        onResponseListenerImpl = new OnResponseListenerImpl();
    }

    @Override
    public boolean setPanTilt(int pan, int tilt, int cmd, PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetPTCtrl(pan, tilt, cmd),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean setDeciZoomPosition(int deciZoom, int speed, PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetZoomPosition(deciZoom, speed),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean setRelativeZoom(int relativeZoom, PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetZoomCtrl(relativeZoom),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public void abort() {
        super.abort();
        clearListener();
    }

    @Override
    public int[] getCapacity() {
        return capacity;
    }

    @Override
    public boolean setPanTiltAction(int pan, int tilt,
            PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetPTAction(pan, tilt),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean setPanTiltPosition(int panPosition, int tiltPosition, int panSpeed, int tiltSpeed,
            PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetPTPosition(panPosition, tiltPosition, panSpeed, tiltSpeed),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean teleBegin1(PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetCamCtrl("TeleBegin1"),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean teleBegin2(PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetCamCtrl("TeleBegin2"),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean teleBegin3(PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetCamCtrl("TeleBegin3"),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean teleEnd(PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetCamCtrl("TeleEnd"),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean wideBegin1(PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetCamCtrl("WideBegin1"),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean wideBegin2(PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetCamCtrl("WideBegin2"),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean wideBegin3(PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetCamCtrl("WideBegin3"),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean wideEnd(PTZController.OnPTZControllerListener l) {
        boolean ret = false;
        if (!hasListener()) {
            ret = execPost(CommandBuilder.toStringSetCamCtrl("WideEnd"),
                    onResponseListenerImpl);
        }
        if (ret) {
            setListener(l);
        }
        return ret;
    }

    @Override
    public boolean onResponse(Object data) {
        boolean ret = false;
        CommandParser parser = null;
        if (data instanceof String) {
            try {
                parser = new CommandParser((String)data);
            } catch (IllegalArgumentException e) {}
        }
        if (parser != null) {
            ret =  parser.isSuccess();
        }
        return ret;
    }

    private synchronized boolean hasListener() {
        boolean ret = false;
        if (onPTZControllerListener != null) {
            ret = true;
        }
        return ret;
    }

    private synchronized void setListener(PTZController.OnPTZControllerListener l) {
        // An already stored listener is kept, so a second setListener cannot replace the one
        // waiting for an answer.
        if (onPTZControllerListener == null) {
            onPTZControllerListener = l;
        }
    }

    private synchronized void clearListener() {
        onPTZControllerListener = null;
    }

    private synchronized PTZController.OnPTZControllerListener getListener() {
        return onPTZControllerListener;
    }

    /**
     * Bridges the base class's response callbacks to the single stored caller listener.
     */
    private class OnResponseListenerImpl implements Controller.OnResponseListener {

        @Override
        public void onResponse(boolean isResSuccess) {
            OnPTZControllerListener l = getListener();
            if (l != null) {
                clearListener();
                l.onResponse(isResSuccess);
            }
        }

        @Override
        public void onRequestError() {
            OnPTZControllerListener l = getListener();
            if (l != null) {
                clearListener();
                l.onResponse(false);
            }
        }

    }
}
