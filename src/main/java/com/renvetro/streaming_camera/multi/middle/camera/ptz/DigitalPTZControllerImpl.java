/*
 * Sends digital pan-tilt-zoom moves over HTTP through the Controller base class and reports each
 * outcome to a single caller listener. The limits are read once from the hello data when the
 * object is built. setCtrl posts only while no listener is pending, and stores the caller's
 * listener after the post is accepted. The inner response listener then takes the pending
 * listener, clears it and calls it, so each request yields at most one callback. abort cancels
 * through the base class and drops the pending listener, so a reply that still arrives is not
 * passed on.
 */
package com.renvetro.streaming_camera.multi.middle.camera.ptz;

import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandBuilder;
import com.renvetro.streaming_camera.multi.middle.webapi.CommandParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.http.HttpClientString;

public class DigitalPTZControllerImpl extends Controller implements DigitalPTZController {

    private static final String TAG = "C2N DigitalPTZContollerImpl";
    private static final boolean DEBUG = false;

    /**
     * Filled in the constructor; getCapacity returns this same array, so a caller writing into it
     * changes the limits held here.
     */
    private final int[] capacity = new int[DigitalPTZController.INDEX_MAX];

    /**
     * One shared listener is given to every post; it forwards results to whichever caller listener
     * is pending.
     */
    private final OnResponseListenerImpl onResponseListenerImpl;
    /**
     * Listener for the request in flight; non-null means busy. It is read and written only through
     * the synchronized helpers below.
     */
    private OnDigitalPTZControllerListener onDigitalPTZControllerListener;

    public DigitalPTZControllerImpl(HttpClientString client, DataBundle helloData) {

        super(client);

        capacity[INDEX_X_MAX] = helloData.getInt("DigitalXMax");
        capacity[INDEX_X_MIN] = helloData.getInt("DigitalXMin");
        capacity[INDEX_Y_MAX] = helloData.getInt("DigitalYMax");
        capacity[INDEX_Y_MIN] = helloData.getInt("DigitalYMin");
        capacity[INDEX_ZOOM_MAX] = helloData.getInt("DigitalDeciZoomMax");
        capacity[INDEX_ZOOM_MIN] = helloData.getInt("DigitalDeciZoomMin");
        capacity[INDEX_SPEED_MAX] = helloData.getInt("DigitalPTZSpeedMax");
        capacity[INDEX_SPEED_MIN] = helloData.getInt("DigitalPTZSpeedMin");
        onResponseListenerImpl = new OnResponseListenerImpl();

    }

    public boolean setCtrl(int x, int y, int deciZoom, int speed, boolean isStoppable,
                           OnDigitalPTZControllerListener listener) {

        boolean ret = false;


        // One request at a time: while a listener is pending, ret stays false and nothing is
        // posted.
        if (hasListener() == false) {

            ret = execPost(CommandBuilder.toStringSetDigitalPTZCtrl(x, y, deciZoom, speed, isStoppable), onResponseListenerImpl);

        }

        // The listener is stored only when the post was accepted, so a failed post leaves the
        // controller free; a null listener also leaves it free, since nothing is stored.
        if (ret == true) {
            setListener(listener);
        }

        return ret;

    }

    public void abort() {

        // Clearing the listener means no reply for the cancelled request reaches the caller.
        super.abort();
        clearListener();

    }

    public int[] getCapacity() {

        return capacity;

    }

    /**
     * Turns the raw reply into success or failure: only a String that CommandParser accepts and
     * reports as successful gives true, while non-String data, an IllegalArgumentException from
     * parsing, or a failure status all give false.
     */
    public boolean onResponse(Object data) {

        boolean ret = false;
        CommandParser parser = null;


        if (data instanceof String) {


            try {

                parser = new CommandParser((String) data);

            } catch (IllegalArgumentException e) {
                // unparsable response is treated as failure
            }

        }



        if (null != parser) {
            ret = parser.isSuccess();
        }

        return ret;

    }

    private synchronized boolean hasListener() {

        boolean ret = false;

        if (null != onDigitalPTZControllerListener) {

            ret = true;

        }

        return ret;

    }

    private synchronized void setListener(OnDigitalPTZControllerListener listener) {

        // An already pending listener is kept rather than replaced.
        if (null == onDigitalPTZControllerListener) {
            onDigitalPTZControllerListener = listener;
        }

    }

    private synchronized void clearListener() {

        onDigitalPTZControllerListener = null;

    }

    private synchronized OnDigitalPTZControllerListener getListener() {

        return onDigitalPTZControllerListener;

    }

    /**
     * Bridges the base class callbacks to the pending caller listener.
     */
    private class OnResponseListenerImpl implements Controller.OnResponseListener {

        public void onResponse(boolean isResSuccess) {

            OnDigitalPTZControllerListener listener = getListener();

            if (null != listener) {
                // Cleared before the call, so the listener may start the next setCtrl from inside
                // onResponse without being refused as busy.
                clearListener();

                listener.onResponse(isResSuccess);

            }

        }

        /**
         * A request that failed to go out reaches the caller as onResponse(false).
         */
        public void onRequestError() {

            OnDigitalPTZControllerListener listener = getListener();

            if (null != listener) {
                clearListener();

                listener.onResponse(false);

            }

        }

    }

}
