/*
 * Runs the camera-selection screen. It lists LAN cameras found by a repeating network search, WAN
 * cameras kept in a database, and the cameras held in the bound service's four slots, and lets the
 * user connect, add, edit, delete, release or change the stream of them. onCreate builds the
 * lists, listener objects and views, and onResume rereads the WAN database and starts a search;
 * each finished search refills the LAN list and schedules the next one while the screen stays
 * resumed. Picking a row copies it into connectCameraInfo and asks the service binder to put that
 * camera in the active slot, and the service's state messages then decide which dialog appears and
 * what the resource view shows. Every dialog is created by id in onCreateDialog, filled from the
 * reused dialogData bundle in onPrepareDialog, and answered by an inner listener class that writes
 * back to the databases, preferences or service.
 */
package com.renvetro.streaming_camera.multi;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.camera.CameraSearch;
import com.renvetro.streaming_camera.multi.middle.webapi.HelloParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.database.BaseCameraDatabase;
import com.renvetro.streaming_camera.multi.platform.database.LanCameraDatabase;
import com.renvetro.streaming_camera.multi.platform.database.WanCameraDatabase;
import com.renvetro.streaming_camera.multi.platform.dialog.AddCameraDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.AddCameraMaxDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.AuthErrorDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraAuthErrorDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraChangeUrlDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraConnectFailedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraConnectingDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDeleteDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDisconnectedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraDisconnectingDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraLoginFailedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraRegistDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraReleaseDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.CameraVersionErrorDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.InvalidDataEnteredDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.StreamChangeDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.StreamChangeFailedDialog;
import com.renvetro.streaming_camera.multi.platform.dialog.StreamProgressDialog;
import com.renvetro.streaming_camera.multi.platform.http.ConnectInfo;
import com.renvetro.streaming_camera.multi.platform.widget.CameraListAdapter;

import java.util.ArrayList;

/**
 * Service access, slot lookup (getCamera, getActivePort, getActiveCamera), the showDialogEx and
 * dismissLastDialog helpers, handlerPost and the cameraView array are not declared in this class
 * and come from the superclass or the implemented interface; the actionMessage and
 * actionServiceConnected methods below override superclass hooks.
 */
public class MultiCameraSelectView extends MultiCameraViewActivity implements MultiCameraSelectViewIds {
    private static final boolean D = false;
    private static final String TAG = "C2N TestMultiCameraSelectView";

    /**
     * Keys shared by list rows, connectCameraInfo and the dialog bundles, so a dialog reads each
     * value under the same name it was written with. Database rows (camera_name, connect_info_host
     * and so on) and search results (CameraName, Host and so on) use other key names and are
     * copied onto these keys before they reach the list.
     */
    public static interface CameraInfo {
        public final static String NAME = "name";
        public final static String HOST = "host";
        public final static String PORT = "port";
        public final static String SCHEME = "scheme";
        public final static String IS_LAN = "isLan";
        public final static String USER = "user";
        public final static String PASSWORD = "password";
        public final static String IS_SAVE = "isSave";
    }

    /**
     * Backs the list with three sources, LAN, WAN and connected, each handed over as a list
     * instance; the row whose item id is the last position and whose item is not a DataBundle acts
     * as the add-camera entry in onListItemClick.
     */
    private CameraListAdapter adapter;
    /**
     * One listener object per dialog or view, created once in onCreate and handed to every dialog
     * that onCreateDialog builds for its id.
     */
    private OnDiscoveredListenerImpl onDiscoveredListenerImpl;
    private OnAddCameraDialogListenerImpl onAddCameraDialogListenerImpl;
    private OnStreamChangeDialogListenerImpl onStreamChangeDialogListenerImpl;
    private OnCameraRegistDialogListenerImpl onCameraRegistDialogListenerImpl;
    private OnCameraDeleteDialogListenerImpl onCameraDeleteDialogListenerImpl;
    private OnCameraConnectingDialogListenerImpl onCameraConnectingDialogListenerImpl;
    private OnCameraAuthErrorDialogListenerImpl onCameraAuthErrorDialogListenerImpl;
    private OnCameraConnectFailedDialogListenerImpl onCameraConnectFailedDialogListenerImpl;
    private OnCameraLoginFailedDialogListenerImpl onCameraLoginFailedDialogListenerImpl;
    private OnCameraVersionErrorDialogListenerImpl onCameraVersionErrorDialogListenerImpl;
    private OnCameraChangeUrlDialogListenerImpl onCameraChangeUrlDialogListenerImpl;
    private OnCameraDisconnectingDialogListenerImpl onCameraDisconnectingDialogListenerImpl;
    private OnInvalidDataEnteredDialogListenerImpl onInvalidDataEnteredDialogListenerImpl;
    private OnAuthErrorDialogListenerImpl onAuthErrorDialogListenerImpl;
    private OnCameraReleaseDialogListenerImpl onCameraReleaseDialogListenerImpl;
    private OnCameraDisconnectedDialogListenerImpl onCameraDisconnectedDialogListenerImpl;
    private OnResourceViewClickListenerImpl onResourceClickListenerImpl;
    private OnStreamChangedListenerImpl onStreamChangedListenerImpl;

    /**
     * Started by searchCamera and aborted in onPause; each finished search comes back through
     * onDiscoveredListenerImpl.onFinished.
     */
    private CameraSearch cameraSearch;

    /**
     * Refilled in place from each finished search; the adapter holds this same instance.
     */
    private ArrayList<DataBundle> lanList;
    /**
     * Mirror of the WAN camera table, rebuilt by updateWanCamera and the delete handler and
     * appended to by the add handler; its size caps new WAN cameras at 8.
     */
    private ArrayList<DataBundle> wanList;
    /**
     * One row per occupied service slot, rebuilt by updateConnectedCamera; at most four rows,
     * since only slots 0 to 3 are scanned.
     */
    private ArrayList<DataBundle> connectedList;

    private boolean isResume; // true while the activity is resumed
    private boolean isFirstAuth; // true until the first auth error after a camera is selected
    /**
     * True from the moment this screen asks the service to set a camera until it connects, fails
     * or the connecting dialog is cancelled. While true, an auth error opens CAMERA_AUTH_ERROR,
     * which offers a retry, instead of AUTH_ERROR. Any auth, connect, version or login failure
     * also clears the slot again, so the half-set camera does not stay in it.
     */
    private boolean isCameraRegisting;

    /**
     * Preference key read from resources in onCreate. The boolean stored under it decides whether
     * saved credentials are loaded into connectCameraInfo and passed to the auth dialog; the auth
     * dialog rewrites it when the user changes the save choice.
     */
    private String SAVE_AUTH;

    /**
     * One bundle reused for every dialog shown with data. Each writer clears it first, so keys
     * left by an earlier dialog, such as USER or PASSWORD, do not reach the next one.
     */
    private Bundle dialogData;
    /**
     * The camera last picked from the list, plus IS_SAVE and, when saving is on, its stored user
     * and password. It is cleared and refilled only in onListItemClick, and read later by
     * setCameraToService, the auth error path, the connect button and the register dialog
     * handlers.
     */
    private DataBundle connectCameraInfo;

    /**
     * Enabled while no slot is active and disabled while one is, always through setArrowEnabled.
     */
    private View arrowView;
    private ResourceInfoView resourceInfoView;

    private boolean disconnectFlag; // set when the user requested the disconnect, so no disconnected dialog is shown

    /**
     * Order matters here. The lists exist before they are handed to the adapter, the discovery
     * listener exists before CameraSearch takes it, and onResourceClickListenerImpl exists before
     * initViews passes it to ResourceInfoView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.multi_camera_select_view);

        SAVE_AUTH = getString(R.string.pref_key_save_auth);

        adapter = new CameraListAdapter(getApplicationContext());
        lanList = new ArrayList<DataBundle>();
        wanList = new ArrayList<DataBundle>();
        // Initial capacity matches the four service slots scanned by updateConnectedCamera.
        connectedList = new ArrayList<DataBundle>(4);
        dialogData = new Bundle();
        connectCameraInfo = new DataBundle();

        disconnectFlag = false;

        // The adapter gets these same list objects, so later in-place changes show up once
        // notifyDataSetChanged is called.
        adapter.setLan(lanList);
        adapter.setWan(wanList);
        setListAdapter(adapter);

        onDiscoveredListenerImpl = new OnDiscoveredListenerImpl();
        onAddCameraDialogListenerImpl = new OnAddCameraDialogListenerImpl();
        onStreamChangeDialogListenerImpl = new OnStreamChangeDialogListenerImpl();
        onCameraRegistDialogListenerImpl = new OnCameraRegistDialogListenerImpl();
        onCameraDeleteDialogListenerImpl = new OnCameraDeleteDialogListenerImpl();
        onCameraConnectingDialogListenerImpl = new OnCameraConnectingDialogListenerImpl();
        onCameraDisconnectingDialogListenerImpl = new OnCameraDisconnectingDialogListenerImpl();
        onCameraAuthErrorDialogListenerImpl = new OnCameraAuthErrorDialogListenerImpl();
        onCameraConnectFailedDialogListenerImpl = new OnCameraConnectFailedDialogListenerImpl();
        onCameraLoginFailedDialogListenerImpl = new OnCameraLoginFailedDialogListenerImpl();
        onCameraVersionErrorDialogListenerImpl = new OnCameraVersionErrorDialogListenerImpl();
        onCameraChangeUrlDialogListenerImpl = new OnCameraChangeUrlDialogListenerImpl();
        onAuthErrorDialogListenerImpl = new OnAuthErrorDialogListenerImpl();
        onCameraReleaseDialogListenerImpl = new OnCameraReleaseDialogListenerImpl();
        onCameraDisconnectedDialogListenerImpl = new OnCameraDisconnectedDialogListenerImpl();
        onInvalidDataEnteredDialogListenerImpl = new OnInvalidDataEnteredDialogListenerImpl();
        onResourceClickListenerImpl = new OnResourceViewClickListenerImpl();
        onStreamChangedListenerImpl = new OnStreamChangedListenerImpl();

        // The discovery listener passed here restarts the search after each result, which keeps
        // LAN discovery repeating.
        cameraSearch = new CameraSearch(1500, onDiscoveredListenerImpl);

        isResume = true;
        isCameraRegisting = false;
        isFirstAuth = false;

        initViews();
    }

    /**
     * Rereads the WAN table on every resume and restarts the LAN search loop. The arrow is enabled
     * here; actionServiceConnected and actionMessagePortChanged disable it again when they find an
     * active camera.
     */
    @Override
    public void onResume() {
        super.onResume();

        isResume = true;

        updateWanCamera();
        searchCamera();

        setArrowEnabled(true);
    }

    /**
     * isResume is cleared before the search is aborted. A search result that still arrives is then
     * ignored by onFinished and schedules no further search, and a pending delayed searchCamera
     * sees the flag and does nothing. The open dialog is closed before the superclass pauses.
     */
    @Override
    public void onPause() {
        isResume = false;
        cameraSearch.abort();
        dismissLastDialog();

        super.onPause();
    }

    /**
     * Handles three cases. Disabled rows are ignored. A DataBundle row is a camera to connect, and
     * it is ignored while the service already has an active camera. Otherwise, when the item id is
     * the last position, the add-camera row opens the add dialog. LAN cameras are handed to the
     * service at once, while WAN cameras first open the register dialog, whose Start, Change and
     * Delete buttons continue the flow.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Object temp = l.getItemAtPosition(position);
        long itemPosition = l.getItemIdAtPosition(position);

        if (false == v.isEnabled()) {
            return;
        }

        if (temp instanceof DataBundle) {
            if (getActiveCamera() != null) {
                return;
            }

            // Cleared first so that USER and PASSWORD from an earlier camera do not survive when
            // the new camera has no saved credentials or saving is off.
            connectCameraInfo.clear();
            cameraListDataToCameraInfo((DataBundle)temp);

            String name = connectCameraInfo.getString(CameraInfo.NAME);
            String scheme = connectCameraInfo.getString(CameraInfo.SCHEME);
            String host = connectCameraInfo.getString(CameraInfo.HOST);
            int port = connectCameraInfo.getInt(CameraInfo.PORT);
            boolean isLan = connectCameraInfo.getBool(CameraInfo.IS_LAN);

            // Adds IS_SAVE and, when saving is on and the matching table has the camera, its user
            // and password.
            authDataToCameraInfo(name, isLan);

            if (isLan) {
                // A LAN camera gets a row in the LAN table on its first pick, so
                // getAuthDataFromDB, which requires hasCamera, finds it on later picks.
                LanCameraDatabase db = getLanDB();
                if (false == db.hasCamera(name)) {
                    db.insertCamera(name);
                }
            }
            // Armed before each connect from a fresh pick, so the first auth error of this attempt
            // is reported with is_first true.
            isFirstAuth = true;

            if (isLan) {
                dialogData.clear();
                dialogData.putString(CameraInfo.NAME, name);

                showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
                // Set right after the connecting dialog opens, so the service's following state
                // message is handled as the outcome of this attempt; the first try goes out
                // without credentials.
                isCameraRegisting = true;
                setCameraToService(false);
            } else {
                dialogData.clear();
                dialogData.putString(CameraInfo.NAME, name);
                dialogData.putString(CameraInfo.HOST, host);
                dialogData.putInt(CameraInfo.PORT, port);
                dialogData.putString(CameraInfo.SCHEME, scheme);

                // The register dialog receives name and URL through setStartup in onPrepareDialog;
                // its Start handler then repeats the LAN steps above.
                showDialogEx(DialogId.CAMERA_REGIST, dialogData);
            }
        } else if (itemPosition+1 == adapter.getCount()) {
            // add wan camera.
            if (wanList.size() >= 8) {
                // Reached for the add row when 8 or more WAN cameras exist. For example, with 8
                // rows the max dialog opens, and with 7 the add dialog opens.
                showDialogEx(DialogId.ADD_CAMERA_MAX, null);
            } else {
                showDialogEx(DialogId.ADD_CAMERA, null);
            }
        }
    }

    /**
     * Called with the dialog and bundle each time a dialog is shown. Dialogs that take a startup
     * bundle get the dialogData filled by the caller. STREAM_CHANGE instead reads the active
     * camera's hello info and preselects a radio button. The other ids need no setup.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
        switch (id) {
            case DialogId.ADD_CAMERA:
                break;

            case DialogId.STREAM_CHANGE:
                if (dialog instanceof StreamChangeDialog) {
                    Camera c = getCamera(getActivePort());
                    if (c != null) {
                        DataBundle hello = c.getHelloInfo();
                        int streamId = HelloParser.getMpeg2TsIndex(hello);

                        StreamChangeDialog streamDialog = (StreamChangeDialog)dialog;
                        // Index 0 selects HD, 1 SD and 2 OFF; any other value, or no active
                        // camera, leaves the radio buttons as they were.
                        switch (streamId) {
                            case 0:
                                streamDialog.setRadioHD();
                                break;

                            case 1:
                                streamDialog.setRadioSD();
                                break;

                            case 2:
                                streamDialog.setRadioOFF();
                                break;

                            default:
                                break;
                        }
                    }
                }
                break;

            case DialogId.STREAM_PROGRESS:
                break;

            case DialogId.CAMERA_REGIST:
                if (dialog instanceof CameraRegistDialog) {
                    CameraRegistDialog registDialog = (CameraRegistDialog)dialog;
                    registDialog.setStartup(data);
                }
                break;

            case DialogId.CAMERA_DELETE:
                if (dialog instanceof CameraDeleteDialog) {
                    CameraDeleteDialog deleteDialog = (CameraDeleteDialog)dialog;
                    deleteDialog.setStartup(data);
                }
                break;

            case DialogId.CAMERA_CONNECTING:
                if (dialog instanceof CameraConnectingDialog) {
                    CameraConnectingDialog connectingDialog = (CameraConnectingDialog)dialog;
                    connectingDialog.setStartup(data);
                }
                break;

            case DialogId.CAMERA_AUTH_ERROR:
                if (dialog instanceof CameraAuthErrorDialog) {
                    CameraAuthErrorDialog authErrorDialog = (CameraAuthErrorDialog)dialog;
                    authErrorDialog.setStartup(data);
                }
                break;

            case DialogId.CAMERA_CHANGE_URL:
                if (dialog instanceof CameraChangeUrlDialog) {
                    CameraChangeUrlDialog cameraChangeUrlDialog = (CameraChangeUrlDialog)dialog;
                    cameraChangeUrlDialog.setStartup(data);
                }
                break;

            case DialogId.CAMERA_DISCONNECTING:
                if (dialog instanceof CameraDisconnectingDialog) {
                    CameraDisconnectingDialog connectingDialog = (CameraDisconnectingDialog)dialog;
                    connectingDialog.setStartup(data);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the dialog for an id and hands it the matching listener; STREAM_PROGRESS,
     * STREAM_CHANGE_FAILED and ADD_CAMERA_MAX take none. An id not listed here returns null.
     */
    @Override
    public Dialog onCreateDialog(int id, Bundle data) {
        Dialog ret = null;

        switch (id) {
            case DialogId.ADD_CAMERA:
                ret = new AddCameraDialog(this, onAddCameraDialogListenerImpl);
                break;

            case DialogId.STREAM_CHANGE:
                ret = new StreamChangeDialog(this, onStreamChangeDialogListenerImpl);
                break;

            case DialogId.STREAM_PROGRESS:
                ret = new StreamProgressDialog(this);
                break;

            case DialogId.CAMERA_REGIST:
                ret = new CameraRegistDialog(this, onCameraRegistDialogListenerImpl);
                break;

            case DialogId.CAMERA_DELETE:
                ret = new CameraDeleteDialog(this, onCameraDeleteDialogListenerImpl);
                break;

            case DialogId.CAMERA_CONNECTING:
                ret = new CameraConnectingDialog(this, onCameraConnectingDialogListenerImpl);
                break;

            case DialogId.CAMERA_AUTH_ERROR:
                ret = new CameraAuthErrorDialog(this, onCameraAuthErrorDialogListenerImpl);
                break;

            case DialogId.CAMERA_CONNECT_FAILED:
                ret = new CameraConnectFailedDialog(this, onCameraConnectFailedDialogListenerImpl);
                break;

            case DialogId.CAMERA_LOGIN_FAILED:
                ret = new CameraLoginFailedDialog(this, onCameraLoginFailedDialogListenerImpl);
                break;

            case DialogId.CAMERA_VERSION_ERROR:
                ret = new CameraVersionErrorDialog(this, onCameraVersionErrorDialogListenerImpl);
                break;

            case DialogId.AUTH_ERROR:
                ret = new AuthErrorDialog(this, onAuthErrorDialogListenerImpl);
                break;

            case DialogId.CAMERA_CHANGE_URL:
                ret = new CameraChangeUrlDialog(this, onCameraChangeUrlDialogListenerImpl);
                break;

            case DialogId.CAMERA_DISCONNECTING:
                ret = new CameraDisconnectingDialog(this, onCameraDisconnectingDialogListenerImpl);
                break;

            case DialogId.CAMERA_RELEASE:
                ret = new CameraReleaseDialog(this, onCameraReleaseDialogListenerImpl);
                break;

            case DialogId.DISCONNECTED:
                ret = new CameraDisconnectedDialog(this, onCameraDisconnectedDialogListenerImpl);
                break;

            case DialogId.INVALID_DATA_ENTERED:
                ret = new InvalidDataEnteredDialog(this, onInvalidDataEnteredDialogListenerImpl);
                break;

            case DialogId.STREAM_CHANGE_FAILED:
                ret = new StreamChangeFailedDialog(this);
                break;

            case DialogId.ADD_CAMERA_MAX:
                ret = new AddCameraMaxDialog(this);
                break;
                
            default:
                break;
        }

        return ret;
    }

    public void onClickBack(View v) {
        onBackPressed();
    }

    /**
     * When the service switches the active slot, the resource view follows it. An occupied slot
     * shows its camera and connection state and locks the arrow; an empty slot clears the view and
     * unlocks it. The connected rows are rebuilt either way, so the isActive flag moves to the new
     * slot.
     */
    @Override
    protected void actionMessagePortChanged(int port) {
        super.actionMessagePortChanged(port);

        Camera activeCamera = getCamera(port);

        if (activeCamera != null) {
            resourceInfoView.setCamera(activeCamera);
            if (activeCamera.isConnected()) {
                resourceInfoView.setConnected();
            } else {
                resourceInfoView.setDisconnected();
            }

            setArrowEnabled(false);
        } else {
            resourceInfoView.clearCamera(activeCamera);

            setArrowEnabled(true);
        }

        updateConnectedCamera();
    }

    @Override
    protected void actionMessageStopped() {
        super.actionMessageStopped();
    }

    /**
     * Turns a service state for a slot into UI changes. Connected and disconnected close the
     * current dialog and update the resource view, error states open their own dialog, and deinit
     * clears the view and rebuilds the connected rows. Error states reached while
     * isCameraRegisting is set mark the slot to be cleared after the switch.
     */
    @Override
    protected void actionMessageConnectStateChanged(int state, int port) {
        super.actionMessageConnectStateChanged(state, port);

        boolean isClearCamera = false;

        switch (state) {
            case SelectorService.CONNECT_CONNECTED:
                dismissLastDialog();
                resourceInfoView.setCamera(getCamera(port));
                resourceInfoView.setConnected();
                setArrowEnabled(false);
                // Only a connect started from this screen ends the registering phase and rebuilds
                // the connected rows here.
                if (isCameraRegisting) {
                    isCameraRegisting = false;
                    updateConnectedCamera();
                }
                break;

            case SelectorService.CONNECT_DISCONNECTED:
                dismissLastDialog();
                resourceInfoView.setDisconnected();
                // disconnectFlag is used up by one disconnect message and reset, so a later
                // disconnect the user did not request shows the dialog again.
                if (disconnectFlag) {
                    disconnectFlag = false;
                } else {
                    showDialog(DialogId.DISCONNECTED, null);
                }
                break;

            case SelectorService.CONNECT_AUTH_ERROR:
                // Rebuilds the auth dialog bundle: the camera name always, the stored user and
                // password only while saving is on, then is_first and is_save.
                dialogData.clear();

                dialogData.putString(CameraInfo.NAME, connectCameraInfo.getString(CameraInfo.NAME));

                if (true == getPreferences().getBoolean(SAVE_AUTH, false)) {
                    dialogData.putString(CameraInfo.USER, connectCameraInfo.getString(CameraInfo.USER));
                    dialogData.putString(CameraInfo.PASSWORD, connectCameraInfo.getString(CameraInfo.PASSWORD));
                }
                // For example, the first auth error after a pick sends is_first true and clears
                // the flag. A retry that fails again sends is_first false, and so does every later
                // failure, until a new row is picked.
                if (isFirstAuth) {
                    dialogData.putBoolean("is_first", true);

                    isFirstAuth = false;
                } else {
                    dialogData.putBoolean("is_first", false);
                }
                dialogData.putBoolean("is_save", connectCameraInfo.getBool(CameraInfo.IS_SAVE));

                // Only a camera being registered from here gets the retry dialog, and its slot is
                // cleared below. An auth error on a camera already in a slot only shows
                // AUTH_ERROR, and the camera stays.
                if (isCameraRegisting) {
                    showDialogEx(DialogId.CAMERA_AUTH_ERROR, dialogData);
                    isClearCamera = true;
                } else {
                    showDialogEx(DialogId.AUTH_ERROR, dialogData);
                }
                break;

            // Connect, version and login failures only show their dialog; the slot is cleared
            // below only when the attempt started on this screen.
            case SelectorService.CONNECT_FAILED:
                showDialogEx(DialogId.CAMERA_CONNECT_FAILED, null);
                if (isCameraRegisting) {
                    isClearCamera = true;
                }
                break;

            case SelectorService.CONNECT_VERSION_ERROR:
                showDialogEx(DialogId.CAMERA_VERSION_ERROR, null);
                if (isCameraRegisting) {
                    isClearCamera = true;
                }
                break;

            case SelectorService.CONNECT_LOGIN_FAILED:
                showDialogEx(DialogId.CAMERA_LOGIN_FAILED, null);
                if (isCameraRegisting) {
                    isClearCamera = true;
                }
                break;

            // The slot no longer holds a camera, so the view is cleared, the rows are rebuilt and
            // the arrow is enabled again.
            case SelectorService.CONNECT_DEINIT:
                resourceInfoView.clearCamera(getCamera(port));
                updateConnectedCamera();
                setArrowEnabled(true);
                break;
        }

        // Ends the registering phase and removes the failed camera from the slot the state came
        // from. Any exception from the binder call, including the one a null binder raises, is
        // swallowed.
        if (isClearCamera) {
            isCameraRegisting = false;
            IBindSelector s = getServiceBinder();

            try {
                s.clearCamera(port);
            } catch(Exception e) {}
        }
    }

    /**
     * After the service binds, restores the resource view and arrow state from the active slot,
     * checks that slot's state as described below, and rebuilds the connected rows.
     */
    @Override
    protected void actionServiceConnected() {
        super.actionServiceConnected();

        int activePort = getActivePort();
        Camera c = getCamera(getActivePort());
        int cameraState = -1;

        if (c != null) {
            resourceInfoView.setCamera(c);

            if (c.isConnected()) {
                resourceInfoView.setConnected();
            } else {
                resourceInfoView.setDisconnected();
            }

            setArrowEnabled(false);

            // A null binder or a failing call is caught and leaves cameraState at -1, which shows
            // no dialog.
            IBindSelector s = getServiceBinder();
            try {
                cameraState = s.getCameraState(getActivePort());
            } catch(Exception e) {}

            // State 3 on rebind shows the connecting dialog again, closed as usual when the
            // connect ends.
            if (cameraState == 3) {
                dialogData.clear();
                dialogData.putString(CameraInfo.NAME, c.getName());

                showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
            }
        }

        updateConnectedCamera();
    }

    /**
     * Hands connectCameraInfo to the service for its current active port. With withAuth, the user
     * and password come from the database, not from connectCameraInfo, so the auth dialog must
     * store them before calling this; with no database row, both are sent as null. Nothing happens
     * when the binder is null, and binder exceptions are swallowed.
     */
    private void setCameraToService(boolean withAuth) {
        String name = connectCameraInfo.getString(CameraInfo.NAME);
        boolean isLan = connectCameraInfo.getBool(CameraInfo.IS_LAN);
        String scheme = connectCameraInfo.getString(CameraInfo.SCHEME);
        String host = connectCameraInfo.getString(CameraInfo.HOST);
        int port = connectCameraInfo.getInt(CameraInfo.PORT);

        IBindSelector s = getServiceBinder();
        try {
            if (s != null) {
                int activePort = s.getActivePort();
                if (withAuth) {
                    String user = null;
                    String pass = null;

                    DataBundle authData = getAuthDataFromDB(name, isLan);
                    if (authData != null) {
                        user = authData.getString("auth_user");
                        pass = authData.getString("auth_password");
                    }

                    s.setCameraWithAuth(name, isLan, scheme, host, port, activePort, user, pass);
                } else {
                    s.setCamera(name, isLan, scheme, host, port, activePort);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Copies only the five connection keys; the row's isActive flag is not carried over.
     */
    private void cameraListDataToCameraInfo(DataBundle data) {
        connectCameraInfo.putString(CameraInfo.NAME, data.getString(CameraInfo.NAME));
        connectCameraInfo.putString(CameraInfo.SCHEME, data.getString(CameraInfo.SCHEME));
        connectCameraInfo.putString(CameraInfo.HOST, data.getString(CameraInfo.HOST));
        connectCameraInfo.putInt(CameraInfo.PORT, data.getInt(CameraInfo.PORT));
        connectCameraInfo.putBool(CameraInfo.IS_LAN, data.getBool(CameraInfo.IS_LAN));
    }

    /**
     * IS_SAVE is always written. USER and PASSWORD are written only when saving is on and the
     * database has the camera, so with saving off connectCameraInfo holds no credentials.
     */
    private void authDataToCameraInfo(String name, boolean isLan) {
        boolean isSave = getPreferences().getBoolean(SAVE_AUTH, false);
        if (true == isSave) {
            connectCameraInfo.putBool(CameraInfo.IS_SAVE, true);

            DataBundle authData = getAuthDataFromDB(name, isLan);
            if (authData != null) {
                connectCameraInfo.putString(CameraInfo.USER, authData.getString("auth_user"));
                connectCameraInfo.putString(CameraInfo.PASSWORD, authData.getString("auth_password"));
            }
        } else {
            connectCameraInfo.putBool(CameraInfo.IS_SAVE, false);
        }
    }

    /**
     * Looks up every view of the four camera panels, the resource list, the base view and the
     * arrow, then builds one CameraView per panel. Each CameraView gets an 8-element array in this
     * order: 0 panel, 1 name, 2 control, 3 video, 4 sound, 5 auth, 7 area, with index 6 never set.
     * The same temp array is refilled for each panel before its constructor call.
     */
    private void initViews() {
        View[] views = new View[33];
        views[1] = findViewById(R.id.multi_camera_select_view_camera_1);
        views[2] = findViewById(R.id.multi_camera_select_view_camera_2);
        views[3] = findViewById(R.id.multi_camera_select_view_camera_3);
        views[4] = findViewById(R.id.multi_camera_select_view_camera_4);

        views[26] = findViewById(R.id.multi_camera_select_view_camera_1_area);
        views[6] = findViewById(R.id.multi_camera_select_view_camera_1_auth);
        views[7] = findViewById(R.id.multi_camera_select_view_camera_1_video);
        views[8] = findViewById(R.id.multi_camera_select_view_camera_1_sound);
        views[9] = findViewById(R.id.multi_camera_select_view_camera_1_control);
        views[27] = findViewById(R.id.multi_camera_select_view_camera_2_area);
        views[10] = findViewById(R.id.multi_camera_select_view_camera_2_auth);
        views[11] = findViewById(R.id.multi_camera_select_view_camera_2_video);
        views[12] = findViewById(R.id.multi_camera_select_view_camera_2_sound);
        views[13] = findViewById(R.id.multi_camera_select_view_camera_2_control);
        views[28] = findViewById(R.id.multi_camera_select_view_camera_3_area);
        views[14] = findViewById(R.id.multi_camera_select_view_camera_3_auth);
        views[15] = findViewById(R.id.multi_camera_select_view_camera_3_video);
        views[16] = findViewById(R.id.multi_camera_select_view_camera_3_sound);
        views[17] = findViewById(R.id.multi_camera_select_view_camera_3_control);
        views[29] = findViewById(R.id.multi_camera_select_view_camera_4_area);
        views[18] = findViewById(R.id.multi_camera_select_view_camera_4_auth);
        views[19] = findViewById(R.id.multi_camera_select_view_camera_4_video);
        views[20] = findViewById(R.id.multi_camera_select_view_camera_4_sound);
        views[21] = findViewById(R.id.multi_camera_select_view_camera_4_control);

        views[22] = findViewById(R.id.multi_camera_select_view_camera_1_name);
        views[23] = findViewById(R.id.multi_camera_select_view_camera_2_name);
        views[24] = findViewById(R.id.multi_camera_select_view_camera_3_name);
        views[25] = findViewById(R.id.multi_camera_select_view_camera_4_name);

        views[30] = findViewById(R.id.multi_camera_select_view_resource_list);

        views[31] = findViewById(R.id.multi_camera_select_view_base);

        views[32] = findViewById(R.id.multi_camera_select_view_arrow);
        arrowView = views[32];

        setBaseView(views[31]);

        View[] temp = new View[8];

        temp[1] = views[22];
        temp[3] = views[7];
        temp[4] = views[8];
        temp[5] = views[6];
        temp[2] = views[9];
        temp[0] = views[1];
        temp[7] = views[26];
        cameraView[0] = new CameraView(temp, new OnCameraViewListenerImpl(0));

        temp[1] = views[23];
        temp[3] = views[11];
        temp[4] = views[12];
        temp[5] = views[10];
        temp[2] = views[13];
        temp[0] = views[2];
        temp[7] = views[27];
        cameraView[1] = new CameraView(temp, new OnCameraViewListenerImpl(1));

        temp[1] = views[24];
        temp[3] = views[15];
        temp[4] = views[16];
        temp[5] = views[14];
        temp[2] = views[17];
        temp[0] = views[3];
        temp[7] = views[28];
        cameraView[2] = new CameraView(temp, new OnCameraViewListenerImpl(2));

        temp[1] = views[25];
        temp[3] = views[19];
        temp[4] = views[20];
        temp[5] = views[18];
        temp[2] = views[21];
        temp[0] = views[4];
        temp[7] = views[29];
        cameraView[3] = new CameraView(temp, new OnCameraViewListenerImpl(3));

        // The resource view also takes an array, here with the list view as its only element.
        temp = new View[1];
        temp[0] = views[30];
        resourceInfoView = new ResourceInfoView(getApplicationContext(), temp, onResourceClickListenerImpl);
    }

    /**
     * Guarded by isResume because it is also reached from the delayed post in onFinished, which
     * can run after onPause.
     */
    private void searchCamera() {
        if (true == isResume) {
            cameraSearch.start(true);
        }
    }

    /**
     * Picks the LAN or WAN table by isLan and returns the auth row, with keys auth_user and
     * auth_password, or null when the table has no camera of that name.
     */
    private DataBundle getAuthDataFromDB(String name, boolean isLan) {
        DataBundle ret = null;

        BaseCameraDatabase db;
        if (isLan) {
            db = getLanDB();
        } else {
            db = getWanDB();
        }
        if (true == db.hasCamera(name)) {
            ret = db.getAuth(name);
        }

        return ret;
    }

    /**
     * Rebuilds wanList from the WAN table and skips null rows; when the table returns null, the
     * current list is kept untouched. These rows carry only name, host, port and scheme.
     */
    private void updateWanCamera() {
        DataBundle[] wanCamera = getWanDB().getCamera();
        if (wanCamera != null) {
            int dataSize = wanCamera.length;

            DataBundle listData[] = new DataBundle[dataSize];

            wanList.clear();

            for (int i=0; i < dataSize; i++) {
                if (wanCamera[i] == null) {
                    continue;
                }

                listData[i] = new DataBundle();
                listData[i].putString(CameraInfo.NAME, wanCamera[i].getString("camera_name"));
                listData[i].putString(CameraInfo.HOST, wanCamera[i].getString("connect_info_host"));
                listData[i].putInt(CameraInfo.PORT, wanCamera[i].getInt("connect_info_port"));
                listData[i].putString(CameraInfo.SCHEME, wanCamera[i].getString("connect_info_scheme"));

                wanList.add(listData[i]);
            }

            adapter.setWan(wanList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one list row; isActive marks which connected row is the active slot, and it is false
     * for LAN and WAN rows.
     */
    private DataBundle getCameraListData(String name, String scheme, String host, int port, boolean isLan, boolean isActive) {
        DataBundle ret = new DataBundle();

        ret.putString(CameraInfo.NAME, name);
        ret.putString(CameraInfo.HOST, host);
        ret.putInt(CameraInfo.PORT, port);
        ret.putString(CameraInfo.SCHEME, scheme);
        ret.putBool(CameraInfo.IS_LAN, isLan);

        ret.putBool("isActive", isActive);

        return ret;
    }

    /**
     * Scans slots 0 to 3 and adds a row for each occupied one. For example, cameras in slots 0 and
     * 2 with active port 2 give two rows, the second with isActive true.
     */
    private void updateConnectedCamera() {
        connectedList.clear();

        int activePort = getActivePort();

        for (int i = 0; i < 4; i++) {
            Camera c = getCamera(i);
            if (c != null) {
                ConnectInfo connectInfo = c.getConnectInfo();
                String name = c.getName();
                boolean isLan = c.isLan();

                connectInfo = c.getConnectInfo();

                DataBundle data = getCameraListData(
                        c.getName(),
                        connectInfo.scheme,
                        connectInfo.host,
                        connectInfo.port,
                        isLan,
                        i == activePort);

                connectedList.add(data);
            }
        }

        adapter.setConnected(connectedList);
        adapter.notifyDataSetChanged();
    }

    /**
     * arrowView is null before initViews runs, or if the layout has no arrow view, so the call is
     * guarded.
     */
    private void setArrowEnabled(boolean enabled) {
        if (arrowView != null) {
            arrowView.setEnabled(enabled);
        }
    }

    /**
     * Handles the buttons of the resource view, all of which act on the service's active slot.
     */
    private class OnResourceViewClickListenerImpl implements ResourceInfoView.OnButtonClickListener {
        /**
         * Sends the video, audio and control choices to the active port, only when both a binder
         * and an active camera exist; binder errors are swallowed.
         */
        @Override
        public void onClickResourceChange(boolean isVideo, boolean isAudio, boolean isControl) {
            Bundle data = new Bundle();

            IBindSelector s = getServiceBinder();
            if (s != null) {
                Camera c = getActiveCamera();
                int activePort = getActivePort();
                if (c != null) {
                    try {
                        s.setResource(activePort, isVideo, isAudio, isControl);
                    } catch (Exception e) {}
                }
            }
        }

        /**
         * Shows the disconnecting dialog first, then sets disconnectFlag only when the call
         * returned. A following CONNECT_DISCONNECTED message then closes that dialog without
         * opening the disconnected one.
         */
        @Override
        public void onClickCameraDisconnect() {
            IBindSelector s = getServiceBinder();

            if (s != null) {
                showDialogEx(DialogId.CAMERA_DISCONNECTING, null);
                try {
                    s.disconnectCameraActive();
                    disconnectFlag = true;
                } catch (Exception e) {}
            }
        }

        /**
         * Reconnects the active slot and labels the connecting dialog with the name kept in
         * connectCameraInfo. isCameraRegisting is left unchanged, so a failure here does not clear
         * the slot.
         */
        @Override
        public void onClickCameraConnect() {
            IBindSelector s = getServiceBinder();

            if (s != null) {
                String name = connectCameraInfo.getString(CameraInfo.NAME);

                dialogData.clear();
                dialogData.putString(CameraInfo.NAME, name);

                showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
                try {
                    s.connectCameraActive();
                } catch (Exception e) {}
            }
        }

        /**
         * Only opens the dialog; onPrepareDialog preselects the current stream from the hello
         * info.
         */
        @Override
        public void onClickStreamChange() {
            showDialogEx(DialogId.STREAM_CHANGE, null);
        }

        /**
         * Asks for confirmation first; the release itself happens in
         * OnCameraReleaseDialogListenerImpl.onClickOk.
         */
        @Override
        public void onClickCameraRelease() {
            showDialogEx(DialogId.CAMERA_RELEASE, null);
        }
    }

    private class OnCameraReleaseDialogListenerImpl implements CameraReleaseDialog.OnCameraReleaseDialogListener {
        /**
         * Closes the confirmation dialog, then asks the service to clear the active slot; the view
         * is not touched here and is left to the service callbacks.
         */
        @Override
        public void onClickOk() {
            dismissLastDialog();

            IBindSelector s = getServiceBinder();
            if (s != null) {
                try {
                    s.clearCameraActive();
                } catch (Exception e) {}
            }
        }

        @Override
        public void onClickCancel() {
            dismissLastDialog();
        }
    }

    /**
     * The acknowledgement listeners here and below have empty bodies, so their OK changes no state
     * on this screen.
     */
    private class OnCameraDisconnectedDialogListenerImpl implements CameraDisconnectedDialog.OnCameraDisconnectedDialogListener {
        @Override
        public void onClickOk() {
        }
    }

    private class OnInvalidDataEnteredDialogListenerImpl implements InvalidDataEnteredDialog.OnInvalidDataEnteredDialogListener {
        @Override
        public void onClickOk() {
        }
    }

    private class OnCameraDisconnectingDialogListenerImpl implements CameraDisconnectingDialog.OnCameraDisconnectingDialogListener {
        @Override
        public void onClickCancel(String name) {
        }
    }

    private class OnAuthErrorDialogListenerImpl implements AuthErrorDialog.OnAuthErrorDialogListener {
        @Override
        public void onClickOk() {
        }
    }

    /**
     * Cancel during a connect. A camera still being registered is removed from its slot.
     * Otherwise, as after the connect button or a rebind, the camera is only disconnected, with
     * disconnectFlag set so no disconnected dialog follows. A null binder or a failing call ends
     * in the empty catch.
     */
    private class OnCameraConnectingDialogListenerImpl implements CameraConnectingDialog.OnCameraConnectingDialogListener {
        @Override
        public void onClickCancel(String name) {
            IBindSelector s = getServiceBinder();

            try {
                if (isCameraRegisting) {
                    isCameraRegisting = false;
                    s.clearCameraActive();
                } else {
                    s.disconnectCameraActive();
                    disconnectFlag = true;
                }
            } catch (Exception e) {}
        }
    }

    private class OnCameraVersionErrorDialogListenerImpl implements CameraVersionErrorDialog.OnCameraVersionErrorDialogListener {
        @Override
        public void onClickOk() {
        }
    }

    private class OnCameraLoginFailedDialogListenerImpl implements CameraLoginFailedDialog.OnCameraLoginFailedDialogListener {
        @Override
        public void onClickOk() {
        }
    }

    private class OnCameraConnectFailedDialogListenerImpl implements CameraConnectFailedDialog.OnCameraConnectFailedDialogListener {
        @Override
        public void onClickOk() {
        }
    }

    /**
     * Retry after an auth error. The entered user and password are stored in the LAN or WAN table
     * whatever the save choice, the save preference is written only when the choice changed, and
     * then the camera is set again with credentials. Storing first is required because
     * setCameraToService(true) reads them back from the table; isCameraRegisting is set again so
     * another failure still clears the slot.
     */
    private class OnCameraAuthErrorDialogListenerImpl implements CameraAuthErrorDialog.OnCameraAuthErrorDialogListener {
        @Override
        public void onClickOk(String name, String user, String password, boolean isSave) {
            boolean isLan = connectCameraInfo.getBool(CameraInfo.IS_LAN);

            BaseCameraDatabase db;
            if (isLan) {
                db = getLanDB();
            } else {
                db = getWanDB();
            }
            if (db != null) {
                db.updateAuth(name, user, password);
            }

            boolean isSavePrev = getPreferences().getBoolean(SAVE_AUTH, false);
            if (isSave != isSavePrev) {
                SharedPreferences.Editor editor = getPreferences().edit();
                if (editor != null) {
                    editor.putBoolean(SAVE_AUTH, isSave).commit();
                }
            }

            dialogData.clear();
            dialogData.putString(CameraInfo.NAME, connectCameraInfo.getString(CameraInfo.NAME));

            showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
            isCameraRegisting = true;
            setCameraToService(true);
        }

        @Override
        public void onClickCancel(String name) {
        }
    }

    /**
     * Stores the new scheme, host and port for the WAN camera, rebuilds wanList from the table and
     * closes the dialog.
     */
    private class OnCameraChangeUrlDialogListenerImpl implements CameraChangeUrlDialog.OnCameraChangeUrlDialogListener {
        @Override
        public void onClickOk(String name, String scheme, String host, int port) {
            WanCameraDatabase db = getWanDB();

            db.updateConnectInfo(name, scheme, host, port);

            updateWanCamera();

            dismissLastDialog();
        }

        @Override
        public void onClickCancel(String name) {
        }
    }

    /**
     * Deletes the WAN camera only when the table has it, then rebuilds wanList. Unlike
     * updateWanCamera, the rows are built with getCameraListData, so they carry IS_LAN false and
     * isActive false.
     */
    private class OnCameraDeleteDialogListenerImpl implements CameraDeleteDialog.OnCameraDeleteDialogListener {
        @Override
        public void onClickOk(String name) {
            dismissLastDialog();

            WanCameraDatabase db = getWanDB();

            if (true == db.hasCamera(name)) {
                db.deleteCamera(name);

                DataBundle[] wanCamera = getWanDB().getCamera();
                if (wanCamera != null) {
                    wanList.clear();

                    for (DataBundle cameraData : wanCamera) {
                        if (cameraData == null) {
                            continue;
                        }

                        DataBundle temp = getCameraListData(cameraData.getString("camera_name"),
                                cameraData.getString("connect_info_scheme"),
                                cameraData.getString("connect_info_host"),
                                cameraData.getInt("connect_info_port"),
                                false, false);

                        wanList.add(temp);
                    }

                    adapter.setWan(wanList);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onClickCancel(String name) {
            dismissLastDialog();
        }
    }

    /**
     * Answers the register dialog shown for WAN cameras. Change and Delete forward the picked
     * camera's URL from connectCameraInfo to the next dialog, and Start connects like the LAN path
     * in onListItemClick.
     */
    private class OnCameraRegistDialogListenerImpl implements CameraRegistDialog.OnCameraRegistDialogListener {
        @Override
        public void onClickChange(String name) {
            String scheme = connectCameraInfo.getString(CameraInfo.SCHEME);
            String host = connectCameraInfo.getString(CameraInfo.HOST);
            int port = connectCameraInfo.getInt(CameraInfo.PORT);

            dialogData.clear();
            dialogData.putString(CameraInfo.NAME, name);
            dialogData.putString(CameraInfo.SCHEME, scheme);
            dialogData.putString(CameraInfo.HOST, host);
            dialogData.putInt(CameraInfo.PORT, port);

            showDialogEx(DialogId.CAMERA_CHANGE_URL, dialogData);
        }

        @Override
        public void onClickCancel(String name) {
        }

        @Override
        public void onClickDelete(String name) {
            String scheme = connectCameraInfo.getString(CameraInfo.SCHEME);
            String host = connectCameraInfo.getString(CameraInfo.HOST);
            int port = connectCameraInfo.getInt(CameraInfo.PORT);

            dialogData.clear();
            dialogData.putString(CameraInfo.NAME, name);
            dialogData.putString(CameraInfo.SCHEME, scheme);
            dialogData.putString(CameraInfo.HOST, host);
            dialogData.putInt(CameraInfo.PORT, port);

            showDialogEx(DialogId.CAMERA_DELETE, dialogData);
        }

        @Override
        public void onClickStart(String name) {
            dialogData.clear();
            dialogData.putString(CameraInfo.NAME, name);

            showDialogEx(DialogId.CAMERA_CONNECTING, dialogData);
            isCameraRegisting = true;
            setCameraToService(false);
        }
    }

    /**
     * Called when the resource view finishes a stream change. The service refreshes the active
     * camera's hello info, which onPrepareDialog reads for the stream radio buttons. Then the
     * progress dialog is closed, and a failure opens the failure dialog.
     */
    private class OnStreamChangedListenerImpl implements ResourceInfoView.OnStreamChangedListener {
        @Override
        public void onStreamChanged(boolean isSuccess) {
            // View update はこのタイミングで呼び出す。
            IBindSelector s = getServiceBinder();
            if (s != null) {
                try {
                    s.updateHelloActive();
                } catch (Exception e) {}
            }

            dismissLastDialog();

            if (false == isSuccess) {
                showDialogEx(DialogId.STREAM_CHANGE_FAILED, null);
            }
        }
    }

    private class OnStreamChangeDialogListenerImpl implements StreamChangeDialog.OnStreamChangeDialogListener {
        /**
         * Starts the stream change with the chosen value and shows the progress dialog, which
         * OnStreamChangedListenerImpl closes when the change ends. With no active camera, the
         * dialog just closes.
         */
        @Override
        public void onClickOk(int value) {
            // getCamera here is checked for null, as in onPrepareDialog.
            Camera c = getCamera(getActivePort());
            if (c == null) {
                dismissLastDialog();
                return;
            }
            DataBundle hello = c.getHelloInfo();
            int streamId = HelloParser.getMpeg2TsIndex(hello);

            resourceInfoView.changeStream(value, onStreamChangedListenerImpl);

            showDialogEx(DialogId.STREAM_PROGRESS, null);
        }

        @Override
        public void onClickCancel() {
            dismissLastDialog();
        }
    }

    /**
     * Accepts a new WAN camera only when name and host are non-empty, the name is not in the table
     * yet and the insert does not return -1. For example, an empty host or a name already stored
     * opens INVALID_DATA_ENTERED and adds nothing. On success, the row is appended to wanList
     * without rereading the table.
     */
    private class OnAddCameraDialogListenerImpl implements AddCameraDialog.OnAddCameraDialogListener {
        @Override
        public void onAddCamera(String name, String scheme, String host, int port) {
            boolean isSuccess = true;
            long ret;

            if (name != null && name.length() > 0 && host != null && host.length() > 0) {
                if (true == getWanDB().hasCamera(name)) {
                    isSuccess = false;
                } else {
                    ret = getWanDB().insertCamera(name, scheme, host, port);
                    if (ret == -1) {
                        isSuccess = false;
                    }
                }
            } else {
                isSuccess = false;
            }

            if (true == isSuccess) {
                DataBundle temp = getCameraListData(name, scheme, host, port, false, false);

                wanList.add(temp);

                adapter.setWan(wanList);
                adapter.notifyDataSetChanged();
            } else {
                showDialogEx(DialogId.INVALID_DATA_ENTERED, null);
            }
        }
    }

    /**
     * Receives a finished LAN search. While resumed, it rebuilds lanList from the result keys
     * CameraName, Scheme, Host and Port with IS_LAN true. It then posts the adapter refresh
     * through handlerPost with delay 0, and posts another searchCamera with delay 5000, which
     * keeps the search repeating until onPause. After onPause, the result is dropped and the loop
     * stops.
     */
    private class OnDiscoveredListenerImpl implements CameraSearch.OnDiscoveredListener {
        @Override
        public void onFinished(ArrayList<DataBundle> searchDatas) {
            if (true == isResume) {
                lanList.clear();
                for (DataBundle data : searchDatas) {
                    DataBundle temp = new DataBundle();
                    temp.clear();
                    temp = getCameraListData(data.getString("CameraName"),
                                             data.getString("Scheme"),
                                             data.getString("Host"),
                                             data.getInt("Port"),
                                             true, false);
                    lanList.add(temp);
                }

                handlerPost(new Runnable() {
                    public void run() {
                        adapter.setLan(lanList);
                        adapter.notifyDataSetChanged();
                    }
                }, 0);

                handlerPost(new Runnable() {
                    public void run() {
                        searchCamera();
                    }
                }, 5000);
            }
        }

        @Override
        public void onDiscovered(DataBundle searchData) {
            // do nothing
        }
    }

    /**
     * Ids for this screen's dialogs, added to the base activity's ids; onCreateDialog maps each
     * one to a dialog class.
     */
    public static interface DialogId extends BaseActivity.DialogId {
        public final static int ADD_CAMERA = 1;
        public final static int STREAM_CHANGE = 2;
        public final static int STREAM_PROGRESS = 3;
        public final static int CAMERA_REGIST = 4;
        public final static int CAMERA_DELETE = 5;
        public final static int CAMERA_CONNECTING = 6;
        public final static int CAMERA_AUTH_ERROR = 7;
        public final static int CAMERA_CONNECT_FAILED = 8;
        public final static int CAMERA_LOGIN_FAILED = 9;
        public final static int CAMERA_VERSION_ERROR = 10;
        public final static int AUTH_ERROR = 11;
        public final static int CAMERA_CHANGE_URL = 12;
        public final static int CAMERA_DISCONNECTING = 13;
        public final static int CAMERA_RELEASE = 14;
        public final static int DISCONNECTED = 15;
        public final static int INVALID_DATA_ENTERED = 16;
        public final static int STREAM_CHANGE_FAILED = 17;
        public final static int ADD_CAMERA_MAX = 18;
    }
}
