/*
 * Base for the PTZ-driven screen components. The constructor registers a status listener on the
 * shared PTZManager, and each change in the manager's camera status calls actionCameraEnabled or
 * actionCameraDisabled. Both hooks are empty here, and subclasses override them. The enabled and
 * disabled helpers switch a whole view array on or off, skipping null entries.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;

public class PTZBaseView extends CameraBaseView {
    private static final boolean D = false;
    private static final String TAG = "C2N PTZBaseView";

    private final PTZManager mManager;

    private final OnPTZCameraStatusListenerImpl ptzCameraStatusListenerImpl;

    public PTZBaseView(PTZManager manager) {
        mManager = manager;
        ptzCameraStatusListenerImpl = new OnPTZCameraStatusListenerImpl();
        // With a null manager no listener is registered, so the enable and disable hooks never
        // fire for this component.
        if (mManager != null) {
            mManager.addOnCameraStatusChangedListener(ptzCameraStatusListenerImpl);
        }
    }

    public PTZManager getManager() {
        return mManager;
    }

    protected void actionCameraEnabled() {

    }

    protected void actionCameraDisabled() {

    }

    /**
     * Null slots are skipped, so callers may pass arrays with empty positions.
     */
    protected void enabled(View[] v) {
        for (View vv : v) {
            if (vv != null) {
                vv.setEnabled(true);
            }
        }
    }

    protected void disabled(View[] v) {
        for (View vv : v) {
            if (vv != null) {
                vv.setEnabled(false);
            }
        }
    }

    private class OnPTZCameraStatusListenerImpl implements PTZManager.OnCameraStatusChangedListener {
        @Override
        public void onCameraStatusChanged(boolean enable) {
            // The notification is mapped to actionCameraEnabled when true and actionCameraDisabled
            // when false.
            if (mManager != null) {
                if (enable) {
                    actionCameraEnabled();
                } else {
                    actionCameraDisabled();
                }
            }
        }
    }
}
