/*
 * Single home button for the pan/tilt motion screen. The constructor copies one view and, when the
 * manager has a UIEventHandler, attaches a home click listener built from it. The camera status
 * callbacks inherited from PTZBaseView then enable the button while the manager reports the camera
 * usable and disable it otherwise.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnMotionPTHomeButtonClickListener;

public class PTZMotionHomeView extends PTZBaseView {
    public interface ViewId {
        int HOME = 0;

        int MAX = 1;
    };

    private static final boolean D = false;
    private static final String TAG = "C2N PTZHomeView";

    private final View[] views = new View[ViewId.MAX];

    public PTZMotionHomeView(View[] v, PTZManager manager) {
        super(manager);
        // Only the first entry of the passed array is read, so callers need to supply at least one
        // element.
        for (int i = 0; i < views.length; i++) {
            views[i] = v[i];
        }

        if (manager != null) {
            UIEventHandler mHandler = manager.getUIEventHandler();
            if (mHandler != null) {
                if (views[ViewId.HOME] != null) {
                    views[ViewId.HOME].setOnClickListener(
                            new OnMotionPTHomeButtonClickListener(mHandler));
                }
            }
            
        }
    }

    @Override
    protected void actionCameraEnabled() {
        // Enables the button with no further condition, unlike PTZControlView, which also checks
        // the camera's control state.
        enabled(views);
    }

    @Override
    protected void actionCameraDisabled() {
        disabled(views);
    }
}
