/*
 * Base for list screens that work with SelectorService and keep up to four Camera objects, one per
 * port 0 to 3. onCreate starts the service. onResume registers the broadcast receiver and binds,
 * and once the binder arrives, actionServiceConnected reads the active port and builds a Camera
 * for each port the service reports. Broadcasts are unpacked in the receiver and handed to the
 * protected actionMessage hooks. onPause unbinds, unregisters and deinitializes the cameras. The
 * class also tracks the last dialog it showed and applies the stored background.
 */
package com.renvetro.streaming_camera.multi;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.database.LanCameraDatabase;
import com.renvetro.streaming_camera.multi.platform.database.WanCameraDatabase;
import com.renvetro.streaming_camera.multi.platform.http.ConnectInfo;

public abstract class BaseActivity extends ListActivity
{

//**************************************************************************
// Value Define
//**************************************************************************
    public interface DialogId
    {
        /**
         * Means no dialog opened through showDialogEx is being tracked.
         */
        int NONE = -1;
    }


//**************************************************************************
// Constants
//**************************************************************************
    private static final String TAG = "C2N BaseActivity";
    private static final boolean D = BuildConfig.DEBUG;


//**************************************************************************
// Variables
//**************************************************************************
    private IBindSelector                   serviceBinder;
    private final ServiceConnectionImpl     serviceConnection   = new ServiceConnectionImpl();
    private final BroadcastReceiver         receiver            = new BroadcastReceiverImpl();

    private final Handler                   handler             = new Handler();

    private SharedPreferences   preferences;

    /**
     * Id of the last dialog opened by showDialogEx, so the next call can close it first.
     */
    private int             lastDialogId;

    /**
     * Given by a subclass through setBaseView; setBackground does nothing while it is null.
     */
    private View            baseView;
    private LanCameraDatabase   lanDB;
    private WanCameraDatabase   wanDB;

    /**
     * One slot per port; a null slot means no Camera object for that port.
     */
    private Camera[]        camera;

    /**
     * Taken from the service on connect and from port-changed broadcasts; getActiveCamera clamps
     * it to 0 to 3.
     */
    private int             activePort;


//**************************************************************************
// Life Cycle Functions
//**************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initialize members
        serviceBinder       = null;
        preferences         = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        baseView            = null;

        lanDB               = new LanCameraDatabase(getApplicationContext());
        wanDB               = new WanCameraDatabase(getApplicationContext());

        camera              = new Camera[4];
        for (Camera c : camera) {
            c   = null;
        }

        activePort          = 0;

        lastDialogId        = DialogId.NONE;

        // start selector service
        try {
            // A started service keeps running after the unbindService in onPause, so leaving the
            // screen does not stop it. A SecurityException is swallowed, and the activity goes on
            // without starting the service.
            startService(new Intent(getApplicationContext(), SelectorService.class));
        } catch (SecurityException e) {
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // initialize preference
        initBackground();

        // bind receiver; only a sender with the app's signature permission (its service) reaches it
        final IntentFilter filter = new IntentFilter();
        filter.addAction(SelectorService.ACTION);
        try {
            this.registerReceiver(receiver, filter, SelectorService.PERMISSION, null);
        } catch (Exception e) {
        }

        // bind service
        try {
            // BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
            // onServiceConnected, not during this call.
            this.bindService(new Intent(getApplicationContext(),
                                   SelectorService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // unbind service
        try {
            // unbindService and unregisterReceiver throw IllegalArgumentException for something
            // not bound or registered, for example after a failed registration in onResume. These
            // try blocks absorb that.
            this.unbindService(serviceConnection);
        } catch (Exception e) {
        }

        // unbind receiver
        try {
            this.unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        // camera deinitialize
        for (Camera c : camera) {
            // Cameras are deinitialized but kept in their slots. After the next bind, cameraInit
            // replaces each slot for which the service reports a camera with connect info.
            if (c != null) {
                c.deinit();
            }
        }
    }


//**************************************************************************
// public Function
//**************************************************************************

    protected void setBaseView(View v)
    {
        // Must be set before onResume for initBackground to apply a stored background.
        baseView = v;
    }

    protected void setBackground()
    {
        final int nBackground;
        int nBackgroundIndex;

        nBackgroundIndex = preferences.getInt(getString(R.string.pref_key_background), 0);

        // Indexes 0, 1 and 2 pick the three drawables. Any other value, such as 7, falls back to
        // the first, as 0 does.
        switch(nBackgroundIndex) {
        case 0:
            nBackground = R.drawable.back_01;
            break;
        case 1:
            nBackground = R.drawable.back_02;
            break;
        case 2:
            nBackground = R.drawable.back_03;
            break;
        default:
            nBackground = R.drawable.back_01;
            break;
        }

        if (baseView != null) {
            baseView.setBackgroundResource(nBackground);
        }
    }

    protected SharedPreferences getPreferences()
    {
        return preferences;
    }

    /**
     * Closes the tracked dialog once and then forgets it, so repeated calls do nothing.
     */
    protected void dismissLastDialog()
    {
        if (lastDialogId != DialogId.NONE) {
            dismissDialogEx(lastDialogId);
            lastDialogId = DialogId.NONE;
        }
    }

    protected void showDialogEx(int nDialogId, Bundle args)
    {
        // ダイアログがすでに表示されている可能性があるので閉じる
        dismissLastDialog();

        // Recorded after showing so that dismissLastDialog can close it later. A dialog closed
        // some other way stays recorded until then.
        showDialog(nDialogId, args);
        lastDialogId = nDialogId;
    }

    protected int getActivePort()
    {
        return activePort;
    }

    protected Camera getActiveCamera()
    {
        // Goes through getCamera, so the port is clamped and the slot is re-checked against the
        // service on each call.
        return getCamera(activePort);
    }

    /**
     * Synchronized on the activity, so a binder stored in onServiceConnected is seen by readers on
     * any thread.
     */
    protected synchronized IBindSelector getServiceBinder()
    {
        return serviceBinder;
    }

    protected synchronized void setServiceBinder(IBindSelector binder)
    {
        serviceBinder = binder;
    }

    protected synchronized void clearServiceBinder()
    {
        serviceBinder = null;
    }


//**************************************************************************
// Action Message
//**************************************************************************

    protected void actionMessagePortChanged(final int nPort)
    {
        // Stored unchecked. A missing port extra arrives as -1, which getCamera later clamps to
        // port 0.
        activePort  = nPort;
    }

    protected void actionMessageStopped()
    {
    }

    protected void actionMessageHelloUpdated(final int nPort)
    {
        // Only an existing Camera is refreshed. If there is no binder, or the call throws or
        // returns null, the camera keeps its previous hello info.
        if (camera[nPort] != null) {
            // update helloInfo
            final IBindSelector s = getServiceBinder();
            DataBundle data = null;
            if (s != null) {
                try {
                    data = s.getHelloInfo(nPort);
                } catch (Exception e) {
                }
            }

            if (data != null) {
                camera[nPort].updateHelloInfo(data);
            }
        }
    }

    protected void actionMessageConnectStateChanged(final int nState, final int nPort)
    {
        switch(nState) {
        case SelectorService.CONNECT_CONNECTED:
            // 接続完了
            cameraInit(nPort);
            break;

        // Marks the camera disconnected but keeps it in its slot. The deinit case below does the
        // same and also empties the slot.
        case SelectorService.CONNECT_DISCONNECTED:
            // 切断
            if (camera[nPort] != null) {
                camera[nPort].setDisconnected();
            }
            break;

        case SelectorService.CONNECT_DEINIT:
            // 切断
            if (camera[nPort] != null) {
                camera[nPort].setDisconnected();

                // Camera を破棄
                camera[nPort] = null;
            }
            break;
        }
    }

    protected void actionMessageResourceChanged(int nPort,boolean bVideo, boolean bAudio, boolean bControl)
    {
        // Does nothing if the port has no camera; throws if the index is out of range.
        if (camera[nPort] != null) {
            camera[nPort].changeResource(bVideo, bAudio, bControl);
        }
    }

    protected void actionMessagePortSwapped(int nPort1, int nPort2)
    {
        final Camera tmpCamera;

        // swap
        tmpCamera   = camera[nPort1];
        camera[nPort1]  = camera[nPort2];
        camera[nPort2]  = tmpCamera;
    }

    protected void actionServiceConnected()
    {
        // get active port
        final IBindSelector s = getServiceBinder();
        if (s != null) {
            try {
                // If the call fails, activePort keeps its previous value.
                activePort  = s.getActivePort();
            } catch (Exception e) {
            }
        }

        // camera 初期化
        if (s != null) {
            // Runs cameraInit for all four ports. A port without a camera or connect info keeps
            // whatever its slot already held.
            for (int i = 0; i < 4; i++) {
                cameraInit(i);
            }
        }
    }

    protected void actionMessageWBImportCompleted()
    {
    }


    protected Camera getCamera(int nPort)
    {
        final IBindSelector s = getServiceBinder();
        boolean hasCamera = false;

        // normalize port number
        if (nPort < 0) {
            nPort = 0;
        }
        if (nPort > 3) {
            nPort = 3;
        }

        if (s != null) {
            try {
                hasCamera = s.hasCamera(nPort);
            } catch (Exception e) {
            }
        }

        // The slot is re-synchronized with the service on each call. A camera the service reports
        // but that is missing locally is built. A slot the service no longer reports, or cannot be
        // asked about, is disconnected and emptied; with no binder, hasCamera stays false, so
        // every call empties the slot it reads.
        if (hasCamera) {
            if (camera[nPort] == null) {
                cameraInit(nPort);
            }
        }
        else {
            if (camera[nPort] != null) {
                // 接続先なし
                camera[nPort].setDisconnected();
                camera[nPort] = null;
            }
        }

        return camera[nPort];
    }

    protected LanCameraDatabase getLanDB()
    {
        return lanDB;
    }

    protected WanCameraDatabase getWanDB()
    {
        return wanDB;
    }

    protected void handlerPost(Runnable runnable, int delayedMillis)
    {
        // A delay of zero or less posts straight away. The Handler belongs to the thread that
        // created the activity, so runnables run on that thread.
        if (delayedMillis > 0) {
            handler.postDelayed(runnable, delayedMillis);
        } else {
            handler.post(runnable);
        }
    }

    protected boolean dismissDialogEx(int nDialogId)
    {
        boolean bRet = false;

        try {
            // Activity.dismissDialog throws IllegalArgumentException for an id never shown through
            // showDialog; that case is ignored.
            super.dismissDialog(nDialogId);
        } catch (IllegalArgumentException e) {
        }

        return bRet;
    }


//**************************************************************************
// Private Functions
//**************************************************************************
    private void cameraInit(int nPort)
    {
        final IBindSelector s = getServiceBinder();

        boolean hasCamera = false;
        String cameraName = null;
        ConnectInfo connectInfo = null;
        DataBundle helloInfo = null;
        boolean isConnected = false;
        boolean isLan = false;

        boolean control = false;
        boolean video = false;
        boolean audio = false;

        // get hasCamera and connect
        try {
            // With no binder, the first call throws and is caught, so hasCamera stays false and
            // nothing is built. A failure part way leaves the later values at their defaults. For
            // example, a throw in isConnected leaves isConnected, isLan and the three resource
            // flags false.
            hasCamera = s.hasCamera(nPort);
            cameraName = s.getCameraName(nPort);
            connectInfo = s.getConnectInfo(nPort);
            helloInfo = s.getHelloInfo(nPort);
            isConnected = s.isConnected(nPort);

            isLan = s.isLan(nPort);

            video = s.isVideoOn(nPort);
            audio = s.isAudioOn(nPort);
            control = s.isControlOn(nPort);
        } catch (Exception e) {
        }

        if (true == hasCamera) {
            // make camera object
            if (connectInfo != null) {
                // isLan decides whether the Camera gets the LAN or the WAN database.
                if (isLan) {
                    camera[nPort] = new Camera(cameraName, connectInfo, helloInfo, isLan, lanDB);
                }
                else {
                    camera[nPort] = new Camera(cameraName, connectInfo, helloInfo, isLan, wanDB);
                }
                // init runs first; setConnected follows only when the service reported the port as
                // connected.
                camera[nPort].init(video, audio, control);

                if (isConnected) {
                    // set connected flag
                    camera[nPort].setConnected();
                }

            }
            // A camera still connecting has no connect info yet: it is left to connect, and state
            // 0 (connected) runs cameraInit again.
        }
    }

    private void initBackground()
    {
        final int nBackgroundIndex;
        // Index 0 skips setBackground and leaves baseView's background untouched. Any other value,
        // including an out-of-range one, goes through setBackground.
        nBackgroundIndex    = preferences.getInt(getString(R.string.pref_key_background), 0);
        if (nBackgroundIndex != 0) {
            setBackground();
        }
    }


//**************************************************************************
// SelectorService Service Connection
//**************************************************************************
    private class ServiceConnectionImpl implements ServiceConnection
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            // The binder is stored before actionServiceConnected runs, because that method and
            // cameraInit read it through getServiceBinder.
            setServiceBinder(IBindSelector.Stub.asInterface(binder));

            actionServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    }


//**************************************************************************
// Broadcast Receiver
//**************************************************************************
    private class BroadcastReceiverImpl extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action   = null;
            if (intent != null) {
                action  = intent.getAction();
            }

            // Only the service's action is handled. Missing int extras are read as -1 and missing
            // boolean extras as false.
            if (null != action && SelectorService.ACTION.equals(action)) {

                // メッセージ取得
                final int message   = intent.getIntExtra(SelectorService.KEY_MESSAGE, -1);

                switch(message) {
                case SelectorService.MESSAGE_ACTIVE_PORT_CHANGED:
                    actionMessagePortChanged(intent.getIntExtra(SelectorService.KEY_PORT, -1));
                    break;
                case SelectorService.MESSAGE_CONNECT_STATE_CHANGED:
                    actionMessageConnectStateChanged(intent.getIntExtra(SelectorService.KEY_CONNECT, -1),
                                                  intent.getIntExtra(SelectorService.KEY_PORT, -1));
                    break;
                case SelectorService.MESSAGE_STOPPED:
                    actionMessageStopped();
                    break;
                case SelectorService.MESSAGE_RESOURCE_CHANGED:
                    actionMessageResourceChanged(
                            intent.getIntExtra(SelectorService.KEY_PORT, -1),
                            intent.getBooleanExtra(SelectorService.KEY_RES_VIDEO, false),
                            intent.getBooleanExtra(SelectorService.KEY_RES_AUDIO, false),
                            intent.getBooleanExtra(SelectorService.KEY_RES_CONTROL, false)
                            );
                    break;
                case SelectorService.MESSAGE_HELLO_UPDATED:
                    actionMessageHelloUpdated(intent.getIntExtra(SelectorService.KEY_PORT, -1));
                    break;
                case SelectorService.MESSAGE_PORT_SWAPPED:
                    actionMessagePortSwapped(
                            intent.getIntExtra(SelectorService.KEY_PORT, -1),
                            intent.getIntExtra(SelectorService.KEY_PORT_SWAP, -1)
                            );
                    break;
                case SelectorService.MESSAGE_WB_IMPORT_COMPLETED:
                    actionMessageWBImportCompleted();
                    break;
                };
            }
        }
    }

}
