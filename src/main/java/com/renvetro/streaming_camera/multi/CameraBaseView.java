/*
 * Links a view to at most one Camera and keeps the view's own connected flag. setCamera attaches
 * one reused state listener to the camera, first releasing any different camera through
 * clearCamera. That listener clears the flag when the camera reports state 3. Nothing here sets
 * the flag true except an outside call to setConnected.
 */
package com.renvetro.streaming_camera.multi;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;

public abstract class CameraBaseView
{

//**************************************************************************
// Constants
//**************************************************************************
    private static final String TAG = "C2N CameraBaseView";
    private static final boolean D = BuildConfig.DEBUG;


//**************************************************************************
// Variables
//**************************************************************************

    private Camera      camera;

    /**
     * A single listener instance, so the object added in setCamera is the same one removed in
     * clearCamera.
     */
    private final OnCameraConnectListenerImpl        onCameraConnectListener = new OnCameraConnectListenerImpl();

    private boolean     isConnected;


//**************************************************************************
// Life Cycle Functions
//**************************************************************************
    public CameraBaseView()
    {
        isConnected = false;
    }


//**************************************************************************
// public Function
//**************************************************************************

    public void setCamera(Camera c)
    {
        // Null is ignored, and an equal camera is a no-op. A different camera causes the old one
        // to be released first, so the flag reads false until setConnected is called again.
        // clearCamera is a virtual call, so a subclass override changes this step.
        if (c != null) {
            if (camera != null) {
                if (!c.equals(camera)) {
                    // 異なる Camera が渡された場合
                    clearCamera(camera);

                    camera = c;
                    camera.setOnStateChangedListener(onCameraConnectListener);
                }
            }
            else {
                camera = c;
                camera.setOnStateChangedListener(onCameraConnectListener);
            }
        }
    }

    public void clearCamera(Camera c)
    {
        // The argument is not read: the held camera is the one released, and the flag is cleared
        // even when no camera is held.
        setDisconnected();

        // camera破棄
        // <-- 既存のcameraが渡される => 同一インスタンス => clear
        // <-- nullが渡される        => 接続なし      => clear
        if (camera != null) {
            camera.clearOnStateChangedListener(onCameraConnectListener);
        }
        camera = null;
    }

    public Camera getCamera()
    {
        return camera;
    }

    public void setConnected()
    {
        isConnected = true;
    }

    public void setDisconnected()
    {
        isConnected = false;
    }

    /**
     * Does nothing here; only an override reacts to resource changes.
     */
    public void changeResource(boolean bVideo, boolean bAudio, boolean bControl)
    {

    }

    public boolean isConnected()
    {
        return isConnected;
    }


//**************************************************************************
// Camera Connect Listener
//**************************************************************************

    private class OnCameraConnectListenerImpl implements Camera.OnStateChangedListener
    {
        @Override
        public void onStateChanged(int state)
        {
            // Other states leave the flag as it is.
            switch (state) {
            case 3: // disconnected
                setDisconnected();
                break;
            }
        }
    }

}
