/*
 * Pan/tilt button panel with three speed indicators. The constructor copies eight views by
 * position and wires the four direction buttons to long-click and touch listeners built from the
 * manager's UIEventHandler. It also wires the speed button to a click listener and starts
 * everything disabled. Connection and camera status callbacks enable the panel only while the
 * camera's control is on. A speed listener on the manager keeps the indicator lights in step with
 * the current pan/tilt speed.
 */
package com.renvetro.streaming_camera.multi;

import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.ptz.PTZManager;
import com.renvetro.streaming_camera.multi.middle.ptz.UIEventHandler;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnPTButtonLongClickListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnPTButtonTouchListener;
import com.renvetro.streaming_camera.multi.middle.ptz.view.OnPanTiltSpeedButtonClickListener;
import com.renvetro.streaming_camera.multi.platform.widget.ImageViewEx;

public class PTZControlView extends PTZBaseView {
    /**
     * Fixed positions in the constructor's input array; MAX, 8, is how many entries are copied.
     */
    public interface ViewId {
        int UP = 0;
        int DOWN = 1;
        int RIGHT = 2;
        int LEFT = 3;
        int SPEED = 4;
        int SPEED_INDI_1 = 5;
        int SPEED_INDI_2 = 6;
        int SPEED_INDI_3 = 7;

        int MAX = 8;
    };

    private static final boolean D = false;
    private static final String TAG = "C2N PTZControlView";

    private final View[] views = new View[ViewId.MAX];

    private final ImageViewEx speedIndi1;
    private final ImageViewEx speedIndi2;
    private final ImageViewEx speedIndi3;

    public PTZControlView(View[] v, PTZManager manager) {
        super(manager);
        // Copies exactly eight entries, so the array passed in must have at least eight elements,
        // or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < views.length; i++) {
            views[i] = v[i];
        }

        // Positions 5 to 7 must hold ImageViewEx instances or null; null passes the cast, and
        // setSpeed skips null indicators.
        speedIndi1 = (ImageViewEx)views[ViewId.SPEED_INDI_1];
        speedIndi2 = (ImageViewEx)views[ViewId.SPEED_INDI_2];
        speedIndi3 = (ImageViewEx)views[ViewId.SPEED_INDI_3];

        if (manager != null) {
            UIEventHandler mHandler = manager.getUIEventHandler();
            if (mHandler != null) {
                // Each button passes the same code to both of its listeners: UP uses 2, DOWN 3,
                // LEFT 1 and RIGHT 0.
                if (views[ViewId.UP] != null) {
                    views[ViewId.UP].setOnLongClickListener(
                            new OnPTButtonLongClickListener(mHandler, 2));
                    views[ViewId.UP].setOnTouchListener(
                            new OnPTButtonTouchListener(mHandler, 2));
                }
                if (views[ViewId.DOWN] != null) {
                    views[ViewId.DOWN].setOnLongClickListener(
                            new OnPTButtonLongClickListener(mHandler, 3));
                    views[ViewId.DOWN].setOnTouchListener(
                            new OnPTButtonTouchListener(mHandler, 3));
                }
                if (views[ViewId.LEFT] != null) {
                    views[ViewId.LEFT].setOnLongClickListener(
                            new OnPTButtonLongClickListener(mHandler, 1));
                    views[ViewId.LEFT].setOnTouchListener(
                            new OnPTButtonTouchListener(mHandler, 1));
                }
                if (views[ViewId.RIGHT] != null) {
                    views[ViewId.RIGHT].setOnLongClickListener(
                            new OnPTButtonLongClickListener(mHandler, 0));
                    views[ViewId.RIGHT].setOnTouchListener(
                            new OnPTButtonTouchListener(mHandler, 0));
                }
                if (views[ViewId.SPEED] != null) {
                    views[ViewId.SPEED].setOnClickListener(
                            new OnPanTiltSpeedButtonClickListener(mHandler));
                }
            }
            // The panel starts disabled until setConnected or a camera-enabled event turns it on;
            // this happens only when a manager was supplied.
            disabled(views);
        }
        if (manager != null) {
            // Keeps the indicators updated whenever the manager reports a new pan/tilt speed, even
            // while the panel is disabled.
            manager.addOnPanTiltSpeedChangedListener(new OnPTZSpeedChangedListenerImpl());
        }
    }

    @Override
    public void setConnected() {
        super.setConnected();
        Camera c = getCamera();
        PTZManager m = getManager();
        if (c != null && m != null) {
            // Both conditions are required: the camera's control must be on and the manager must
            // report pan/tilt as controllable.
            if (c.isControlOn() && m.isPanTiltControllable()) {
                enabled(views);
                // enabled(views) also switches on all three indicators, because they are in the
                // array, so setSpeed then sets them back to the current level.
                setSpeed(getManager().getPanTiltSpeed());
            } else {
                disabled(views);
            }
        }
    }

    @Override
    public void setDisconnected() {
        super.setDisconnected();
        disabled(views);
    }

    @Override
    protected void actionCameraEnabled() {
        Camera c = getCamera();
        if (c != null) {
            // Unlike setConnected, this path checks only isControlOn and does not ask the manager
            // whether pan/tilt is controllable.
            if (c.isControlOn()) {
                enabled(views);
                setSpeed(getManager().getPanTiltSpeed());
            } else {
                disabled(views);
            }
        }
    }

    @Override
    protected void actionCameraDisabled() {
        disabled(views);
    }

    /**
     * Lights one indicator per speed step. For example, 0 enables indicator 1 only, 1 enables
     * indicators 1 and 2, and 2 enables all three; any other value leaves them unchanged.
     */
    private void setSpeed(int value) {
        switch (value) {
            case 0:
                if (speedIndi1 != null) {
                    speedIndi1.setEnabled(true);
                }
                if (speedIndi2 != null) {
                    speedIndi2.setEnabled(false);
                }
                if (speedIndi3 != null) {
                    speedIndi3.setEnabled(false);
                }
                break;
            case 1:
                if (speedIndi1 != null) {
                    speedIndi1.setEnabled(true);
                }
                if (speedIndi2 != null) {
                    speedIndi2.setEnabled(true);
                }
                if (speedIndi3 != null) {
                    speedIndi3.setEnabled(false);
                }
                break;
            case 2:
                if (speedIndi1 != null) {
                    speedIndi1.setEnabled(true);
                }
                if (speedIndi2 != null) {
                    speedIndi2.setEnabled(true);
                }
                if (speedIndi3 != null) {
                    speedIndi3.setEnabled(true);
                }
                break;
        }
    }

    private class OnPTZSpeedChangedListenerImpl implements
    PTZManager.OnPanTiltSpeedChangedListener {
        @Override
        public void onPanTiltSpeedChanged(int panTiltSpeed) {
            setSpeed(panTiltSpeed);
        }
    }
}
