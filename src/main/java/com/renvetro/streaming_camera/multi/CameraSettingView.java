/*
 * Drives a camera settings list: it shows each current setting as text, opens a choice dialog when
 * a row is tapped, sends the chosen value to the camera and then reads the camera status again to
 * refresh the list. The status source and controller come from the connected camera in
 * setConnected, and only an admin camera supplies them; without them, tapping a row does nothing.
 * A tapped row records the open dialog in dialogId. The click listeners handed out by the getters
 * send the choice through CameraController, whose reply starts a delayed status request, and the
 * status reply redraws the list and closes the dialog. White balance import follows its own path,
 * gated by isWBImport and finished by setWBImportCompleted.
 */
package com.renvetro.streaming_camera.multi;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.middle.camera.Camera;
import com.renvetro.streaming_camera.multi.middle.camera.CameraAutoStatus;
import com.renvetro.streaming_camera.multi.middle.camera.CameraController;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Controller;
import com.renvetro.streaming_camera.multi.middle.camera.httpimpl.Status;
import com.renvetro.streaming_camera.multi.middle.webapi.AutoStatusParser;
import com.renvetro.streaming_camera.multi.platform.data.DataBundle;
import com.renvetro.streaming_camera.multi.platform.dialog.SettingSingleDialog;
import com.renvetro.streaming_camera.multi.platform.widget.CameraSettingListAdapter;

/**
 * Each lifecycle override calls the base version first; setConnected then relies on getCamera() to
 * find the camera whose status and controller it takes.
 */
public class CameraSettingView extends CameraBaseView {

    private static final boolean D = false;
    private static final String TAG = "C2N " + CameraSettingView.class.getSimpleName();
    /**
     * Delay in milliseconds passed with each status re-read after a setting command or a finished
     * white balance import, so the list is refreshed from the camera's own report rather than from
     * the value just chosen.
     */
    public static final int REQUEST_DELAY_MILLIS = 500;

    /**
     * Ids passed to the dialog listener to say which dialog to show, load or dismiss. They are not
     * list rows: rows 0 to 3 map to ids 1 to 4, row 4, the white balance import, maps to 10, and
     * rows 5 to 9 keep their own number, as clickItem shows.
     */
    public interface DialogId {
        int DIS = 1;
        int BRIGHTNESS = 2;
        int SHUTTER_SPEED = 3;
        int WHITE_BALANCE = 4;
        int WB_IMPORT = 10;
        int VIDEO_QUALITY = 5;
        int LIGHT = 6;
        int INFO_LAMP = 7;
        int DATE_REC_POS = 8;
        int DATE_REC_SEC = 9;
    }

    /**
     * Indexes into the views array given to the constructor. MAX is the count of slots, so that
     * array needs at least four entries. Any slot may hold null, and every use of these views
     * checks for it.
     */
    public interface ViewId {
        int LIST = 0;
        int AREA = 1;
        int HEADER_BUTTON = 2;
        int HEADER_TITLE = 3;
        int MAX = 4;
    }

    /**
     * Called when the header button is tapped; this class does not hide itself on that tap, so the
     * receiver decides what closing means.
     */
    public interface OnCameraSettingListCloseListener {
        void onClose();
    }

    /**
     * Receives the same ten display strings just given to the list adapter, indexed by row, each
     * time updateAdapterValue has status data.
     */
    public interface OnCameraSettingUpdateListener {
        void onUpdate(String[] values);
    }

    /**
     * Lets the owner drive the dialogs. onShowDialog opens one with the value the camera currently
     * reports, onLoadingDialog marks it busy while a change is sent, and onDismissDialog closes it
     * once the change is confirmed or has failed.
     */
    public interface OnCameraSettingDialogListener {
        void onLoadingDialog(int dialogId);

        void onDismissDialog(int dialogId);

        void onShowDialog(int dialogId, int value);
    }

    /**
     * Shared reply handler for every controller command this class sends, including the white
     * balance import.
     */
    private final OnCameraControllerResponsedListenerImpl onResponseListener;
    /**
     * One listener per setting dialog, created once and returned by the matching getter, so the
     * same instance serves every time that dialog is shown.
     */
    private final OnClickDISListenerImpl onClickDISListener;
    private final OnClickBrightnessListenerImpl onClickBrightnessListener;
    private final OnClickShutterSpeedListenerImpl onClickShutterSpeedSListener;
    private final OnClickWhiteBalanceListenerImpl onClickWhiteBalanceListener;
    private final OnClickWBImportListenerImpl onClickWBImportListener;
    private final OnClickVideoQualityListenerImpl onClickVideoQualityListener;
    private final OnClickLightListenerImpl onClickLightListener;
    private final OnClickInfoLampListenerImpl onClickInfoLampListener;
    private final OnClickDateRecPosListenerImpl onClickDateRecPosListener;
    private final OnClickDateRecSecListenerImpl onClickDateRecSecListener;

    private final CameraSettingListAdapter adapter;
    /**
     * Source of the last reported camera status; null until an admin camera connects, and null
     * again after a disconnect.
     */
    private CameraAutoStatus cameraAutoStatus;
    /**
     * Sends setting commands to the camera; set and cleared together with cameraAutoStatus.
     */
    private CameraController cameraController;
    private final ListView listView;
    private final ImageButton headerButton;
    private final TextView headerTitle;
    private final View area;
    private final OnCameraSettingDialogListener dialogListener;
    private final OnCameraSettingUpdateListener updateListener;
    private final OnCameraSettingListCloseListener closeListener;

    /**
     * True from a queued white balance import until setWBImportCompleted. While it is set,
     * controller replies are ignored, so the import ends only in that method.
     */
    private boolean isWBImport;

    /**
     * Id of the dialog opened by clickItem, or -1 when none is open; callDismissDialog reports it
     * and resets it to -1.
     */
    private int dialogId;
    /**
     * Chosen by setCamera from hasDigitalPTZ; selects which DIS label table getDISString reads.
     */
    private boolean isDigital;

    /**
     * Display texts loaded once in initValues; each table is indexed by the numeric level
     * AutoStatusParser returns for that setting.
     */
    private String TITLE_STRING;
    private String[] DIS_STRING_DIGITAL;
    private String[] DIS_STRING_MECHA;

    private String[] BRIGHTNESS_STRING;
    private String[] SHUTTER_SPEED_STRING;
    private String[] WHITE_BALANCE_STRING;
    private String[] VIDEO_QUALITY_STRING;
    private String[] DATE_REC_POS_STRING;
    private String[] DATE_REC_SEC_STRING;
    private String[] LIGHT_STRING;
    private String[] INFO_LAMP_STRING;

    /**
     * Takes its views by ViewId slot and three listeners, any of which may be null. The row labels
     * for both camera kinds are built here, and the settings area starts hidden until
     * display(true).
     */
    public CameraSettingView(final View[] views, final Context context,
            final OnCameraSettingDialogListener dialogCallback,
            final OnCameraSettingUpdateListener updateCallback,
            final OnCameraSettingListCloseListener closeCallback) {
        super();
        adapter = new CameraSettingListAdapter(context, getItemNamesDigital(context),
                getItemNamesMecha(context));
        listView = (ListView) views[ViewId.LIST];
        headerButton = (ImageButton) views[ViewId.HEADER_BUTTON];
        headerTitle = (TextView) views[ViewId.HEADER_TITLE];
        area = views[ViewId.AREA];
        if (headerButton != null) {
            // The click reads closeListener at tap time, so the assignment further down in the
            // constructor is already in effect when this runs.
            headerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            });
        }
        onResponseListener = new OnCameraControllerResponsedListenerImpl();
        onClickDISListener = new OnClickDISListenerImpl();
        onClickBrightnessListener = new OnClickBrightnessListenerImpl();
        onClickShutterSpeedSListener = new OnClickShutterSpeedListenerImpl();
        onClickWhiteBalanceListener = new OnClickWhiteBalanceListenerImpl();
        onClickWBImportListener = new OnClickWBImportListenerImpl();
        onClickVideoQualityListener = new OnClickVideoQualityListenerImpl();
        onClickLightListener = new OnClickLightListenerImpl();
        onClickInfoLampListener = new OnClickInfoLampListenerImpl();
        onClickDateRecPosListener = new OnClickDateRecPosListenerImpl();
        onClickDateRecSecListener = new OnClickDateRecSecListenerImpl();
        // Neither the status source nor the controller exists until setConnected runs with an
        // admin camera.
        cameraAutoStatus = null;
        cameraController = null;
        dialogListener = dialogCallback;
        updateListener = updateCallback;
        closeListener = closeCallback;
        // -1 marks that no dialog has been opened; a loading or dismiss call made before any row
        // is tapped reports -1.
        dialogId = -1;
        isWBImport = false;
        isDigital = false;
        // Must run in the constructor, because display and every value getter index into the
        // tables it fills.
        initValues(context);
        if (area != null) {
            area.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Showing refreshes the title and values and attaches the adapter again each time. Hiding only
     * makes the area invisible and leaves the list and camera state as they are.
     */
    public void display(final boolean isVisible) {
        if (isVisible) {
            if (headerTitle != null) {
                headerTitle.setText(TITLE_STRING);
            }
            // With status data this fills the adapter before it is attached. Without data it shows
            // the loading dialog and asks for status, and the status reply calls it again.
            updateAdapterValue();
            if (listView != null) {
                listView.setAdapter(adapter);
            }
            if (area != null) {
                area.setVisibility(View.VISIBLE);
            }
        } else {
            if (area != null) {
                area.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the dialog for the tapped row, passing the camera's current value for that setting,
     * and records its id in dialogId. Nothing happens unless status has been read and
     * AutoStatusParser.isSuccess accepts it, so rows do nothing before the first good status or
     * for a non-admin camera.
     */
    public void clickItem(final int position) {
        int itemId = -1;
        if (listView != null) {
            // The adapter's item id, not the raw position, selects the case. With no list view the
            // id stays -1, and the default branch does nothing.
            itemId = (int) listView.getItemIdAtPosition(position);
        }
        final DataBundle data = cameraAutoStatus != null ? cameraAutoStatus.getLastData() : null;
        if (data == null || true != AutoStatusParser.isSuccess(data)) {
            return;
        }
        switch (itemId) {
            case 0: {
                if (dialogListener != null) {
                    // Example: a reported DIS level of 2 opens the DIS dialog with value 2, and
                    // dialogId becomes 1, not the row number 0.
                    dialogListener.onShowDialog(DialogId.DIS, AutoStatusParser.getDIS(data));
                    dialogId = DialogId.DIS;
                }
                break;
            }
            case 1: {
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.BRIGHTNESS,
                            AutoStatusParser.getBrightnessLevel(data));
                    dialogId = DialogId.BRIGHTNESS;
                }
                break;
            }
            case 2: {
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.SHUTTER_SPEED,
                            AutoStatusParser.getShutterSpeed(data));
                    dialogId = DialogId.SHUTTER_SPEED;
                }
                break;
            }
            case 3: {
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.WHITE_BALANCE,
                            AutoStatusParser.getWhiteBalance(data));
                    dialogId = DialogId.WHITE_BALANCE;
                }
                break;
            }
            case 4:
                // This row sends the import command at once instead of opening a choice dialog.
                // Only when the controller accepts the request is isWBImport set and the import
                // dialog shown with value 0; a refused request leaves both untouched.
                if (cameraController != null) {
                    if (cameraController.whiteBalanceImport(onResponseListener)) {
                        isWBImport = true;
                        if (dialogListener != null) {
                            dialogListener.onShowDialog(DialogId.WB_IMPORT, 0);
                            dialogId = DialogId.WB_IMPORT;
                        }
                    }
                }
                break;
            case 5: {
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.VIDEO_QUALITY,
                            AutoStatusParser.getVideoQuality(data));
                    dialogId = DialogId.VIDEO_QUALITY;
                }
                break;
            }
            case 6: {
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.LIGHT, AutoStatusParser.getLight(data));
                    dialogId = DialogId.LIGHT;
                }
                break;
            }
            case 7: {
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.INFO_LAMP, AutoStatusParser.getTally(data));
                    dialogId = DialogId.INFO_LAMP;
                }
                break;
            }
            case 8: {
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.DATE_REC_POS,
                            AutoStatusParser.getDateRecPosition(data));
                    dialogId = DialogId.DATE_REC_POS;
                }
                break;
            }
            case 9: {
                if (dialogListener != null) {
                    dialogListener.onShowDialog(DialogId.DATE_REC_SEC,
                            AutoStatusParser.getDateRecSec(data));
                    dialogId = DialogId.DATE_REC_SEC;
                }
                break;
            }
            // Row ids outside 0 to 9 are ignored.
            default:
                break;
        }
    }

    /**
     * Picks the label set for the camera kind. A camera with digital PTZ uses the digital DIS row
     * label and value texts; any other camera uses the Mecha ones.
     */
    @Override
    public void setCamera(final Camera c) {
        super.setCamera(c);
        if (true == c.hasDigitalPTZ()) {
            isDigital = true;
            adapter.setDigital();
        } else {
            isDigital = false;
            adapter.setMecha();
        }
    }

    @Override
    public void clearCamera(final Camera c) {
        super.clearCamera(c);
    }

    /**
     * The status source and controller are taken only when the base has a camera and that camera
     * reports isAdmin. Otherwise both fields keep their current value, which is null before any
     * connect or after setDisconnected, so settings cannot be read or changed.
     */
    @Override
    public void setConnected() {
        super.setConnected();
        final Camera c = getCamera();
        if (c != null && true == c.isAdmin()) {
            cameraAutoStatus = c.getCameraAutoStatus();
            cameraController = c.getCameraController();
        }
    }

    /**
     * Dropping both references makes clickItem return early. It also makes updateAdapterValue
     * close any loading dialog at once instead of requesting status.
     */
    @Override
    public void setDisconnected() {
        super.setDisconnected();
        cameraAutoStatus = null;
        cameraController = null;
    }

    /**
     * Only forwards to the base; nothing in this class depends on these flags.
     */
    @Override
    public void changeResource(final boolean isVideoOn, final boolean isAudioOn,
            final boolean isControlOn) {
        super.changeResource(isVideoOn, isAudioOn, isControlOn);
    }

    /**
     * Ends a WB import. This runs only once per import, because the flag is cleared first, so a
     * repeated call does nothing. The status is re-read after REQUEST_DELAY_MILLIS to pick up the
     * new values. If the request cannot be queued, the dialog is closed at once so it does not
     * stay open.
     */
    public void setWBImportCompleted() {
        if (true == isWBImport) {
            isWBImport = false;
            if (cameraAutoStatus != null) {
                if (!cameraAutoStatus.request(new OnCameraAutoStatusUpdateListenerImpl(),
                        REQUEST_DELAY_MILLIS)) {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Each getter returns the single instance created in the constructor; its onClickItem receives
     * the row index chosen in a SettingSingleDialog.
     */
    public OnClickDISListenerImpl getDISListener() {
        return onClickDISListener;
    }

    public OnClickBrightnessListenerImpl getBrightnessListener() {
        return onClickBrightnessListener;
    }

    public OnClickShutterSpeedListenerImpl getShutterSpeedListener() {
        return onClickShutterSpeedSListener;
    }

    public OnClickWhiteBalanceListenerImpl getWhiteBalanceListener() {
        return onClickWhiteBalanceListener;
    }

    /**
     * The listener returned here ignores every click; the import itself is sent from clickItem.
     */
    public OnClickWBImportListenerImpl getWBImportListener() {
        return onClickWBImportListener;
    }

    public OnClickVideoQualityListenerImpl getVideoQualityListener() {
        return onClickVideoQualityListener;
    }

    public OnClickLightListenerImpl getLightListener() {
        return onClickLightListener;
    }

    public OnClickInfoLampListenerImpl getInfoLampListener() {
        return onClickInfoLampListener;
    }

    public OnClickDateRecPosListenerImpl getDateRecPosListener() {
        return onClickDateRecPosListener;
    }

    public OnClickDateRecSecListenerImpl getDateRecSecListener() {
        return onClickDateRecSecListener;
    }

    /**
     * Turns the last status into one display string per row and pushes them to the adapter and the
     * update listener. With no status read yet, it shows the loading dialog under the current
     * dialogId and requests status; OnCameraAutoStatusUpdateListenerImpl then calls back here and
     * closes the dialog. If the request cannot be queued or there is no status source, the dialog
     * is closed at once.
     */
    private void updateAdapterValue() {
        DataBundle data = null;
        if (cameraAutoStatus != null) {
            data = cameraAutoStatus.getLastData();
        }
        if (data != null) {
            // Index i holds the text for list row i, matching the row label order; the order of
            // the assignments below does not matter.
            final String values[] = new String[10];
            values[0] = getDISString(data);
            values[1] = getBrightnessString(data);
            values[2] = getShutterSpeedString(data);
            values[3] = getWhiteBalanceString(data);
            // Row 4 is the white balance import action and has no value to show.
            values[4] = "";
            values[5] = getVideoQualityString(data);
            values[8] = getDateRecPosString(data);
            values[9] = getDateRecSecString(data);
            values[7] = getInfoLampString(data);
            values[6] = getLightString(data);
            adapter.setValues(values);
            adapter.notifyDataSetChanged();
            if (updateListener != null) {
                updateListener.onUpdate(values);
            }
        } else {
            // Passes the field, so before any row is tapped this reports -1.
            callLoadingDialog(dialogId);
            if (cameraAutoStatus != null) {
                // No delay here, unlike the re-reads after a command.
                if (!cameraAutoStatus.request(new OnCameraAutoStatusUpdateListenerImpl())) {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Unlike callDismissDialog, this leaves dialogId unchanged; the click listeners pass their own
     * constant id.
     */
    private void callLoadingDialog(final int dialogId) {
        if (dialogListener != null) {
            dialogListener.onLoadingDialog(dialogId);
        }
    }

    /**
     * Reports the dialog recorded by clickItem and then forgets it, so a second dismiss in a row
     * reports -1. With no dialog listener, dialogId is left as it is.
     */
    private void callDismissDialog() {
        if (dialogListener != null) {
            dialogListener.onDismissDialog(dialogId);
            dialogId = -1;
        }
    }

    /**
     * Each getter below maps a reported level to its label, or to an empty string when the level
     * falls outside its table. The bound equals the table size set in initValues, so changing one
     * needs the other. Example: a DIS level of 3 on a digital camera gives DIS_STRING_DIGITAL[3],
     * while 4 or -1 gives an empty string.
     */
    private String getDISString(final DataBundle data) {
        final int level = AutoStatusParser.getDIS(data);
        String ret = "";
        if (level >= 0 && level < 4) {
            if (isDigital) {
                ret = DIS_STRING_DIGITAL[level];
            } else {
                ret = DIS_STRING_MECHA[level];
            }
        }
        return ret;
    }

    /**
     * Fourteen levels: 0 is Auto, 1 to 6 run from +6 down to +1, 7 is 0, and 8 to 13 run from -1
     * to -6, so level 9 shows the -2 text.
     */
    private String getBrightnessString(final DataBundle data) {
        final int level = AutoStatusParser.getBrightnessLevel(data);
        String ret = "";
        if (level >= 0 && level < 14) {
            ret = BRIGHTNESS_STRING[level];
        }
        return ret;
    }

    /**
     * Sixteen levels: 0 is Auto, and 1 to 15 step through the cam_set_div labels from div_2 to
     * div_4000.
     */
    private String getShutterSpeedString(final DataBundle data) {
        final int level = AutoStatusParser.getShutterSpeed(data);
        String ret = "";
        if (level >= 0 && level < 16) {
            ret = SHUTTER_SPEED_STRING[level];
        }
        return ret;
    }

    /**
     * Five levels, with 0 as Auto and 4 as the preset entry.
     */
    private String getWhiteBalanceString(final DataBundle data) {
        final int level = AutoStatusParser.getWhiteBalance(data);
        String ret = "";
        if (level >= 0 && level < 5) {
            ret = WHITE_BALANCE_STRING[level];
        }
        return ret;
    }

    /**
     * Four levels, from the uxp label at 0 to the ep label at 3.
     */
    private String getVideoQualityString(final DataBundle data) {
        final int level = AutoStatusParser.getVideoQuality(data);
        String ret = "";
        if (level >= 0 && level < 4) {
            ret = VIDEO_QUALITY_STRING[level];
        }
        return ret;
    }

    /**
     * Five levels: 0 hides the date, and 1 to 4 go top right, bottom right, bottom left, then top
     * left.
     */
    private String getDateRecPosString(final DataBundle data) {
        final int level = AutoStatusParser.getDateRecPosition(data);
        String ret = "";
        if (level >= 0 && level < 5) {
            ret = DATE_REC_POS_STRING[level];
        }
        return ret;
    }

    /**
     * Two levels, 0 and 1; any other reported value shows nothing.
     */
    private String getDateRecSecString(final DataBundle data) {
        final int level = AutoStatusParser.getDateRecSec(data);
        String ret = "";
        if (level >= 0 && level < 2) {
            ret = DATE_REC_SEC_STRING[level];
        }
        return ret;
    }

    /**
     * Reads the tally value as the info lamp state; only 0 and 1 have labels.
     */
    private String getInfoLampString(final DataBundle data) {
        final int level = AutoStatusParser.getTally(data);
        String ret = "";
        if (level >= 0 && level < 2) {
            ret = INFO_LAMP_STRING[level];
        }
        return ret;
    }

    /**
     * Three levels: 0 is Auto, 1 is Off and 2 is On, following the table index rather than the
     * order of assignment in initValues.
     */
    private String getLightString(final DataBundle data) {
        final int level = AutoStatusParser.getLight(data);
        String ret = "";
        if (level >= 0 && level < 3) {
            ret = LIGHT_STRING[level];
        }
        return ret;
    }

    /**
     * Row labels in the fixed order that every index in this class assumes, from row 0 DIS to row
     * 9 date seconds. The digital list differs from the Mecha list only in the row 0 label.
     */
    private String[] getItemNamesDigital(final Context context) {
        final String[] itemName =
            {
                context.getString(R.string.c2n_string_0058), //DIS
                context.getString(R.string.ss0136), //Brightness
                context.getString(R.string.c2n_string_0056), //Shutter Speed
                context.getString(R.string.ss0137), //White Balance
                context.getString(R.string.c2n_string_0036), //Execute WB Import
                context.getString(R.string.c2n_string_0057), //Video Quality
                context.getString(R.string.ss0143), //Light
                context.getString(R.string.c2n_string_0037), //Info Lamp
                context.getString(R.string.ss0148), //Date position
                context.getString(R.string.c2n_string_0042), //Second
            };
        return itemName;
    }

    /**
     * Same rows as the digital list, with the Mecha DIS label at row 0; setCamera calls setMecha
     * or setDigital on the adapter to choose between them.
     */
    private String[] getItemNamesMecha(final Context context) {
        final String[] itemName =
            {
                context.getString(R.string.ss0131), //DIS
                context.getString(R.string.ss0136), //Brightness
                context.getString(R.string.c2n_string_0056), //ShutterSpeed
                context.getString(R.string.ss0137), //White Balance
                context.getString(R.string.c2n_string_0036), //Execute WB Import
                context.getString(R.string.c2n_string_0057), //Video Quality
                context.getString(R.string.ss0143), //Light
                context.getString(R.string.c2n_string_0037), //Info Lamp
                context.getString(R.string.ss0148), //Date position
                context.getString(R.string.c2n_string_0042), //Second
            };
        return itemName;
    }

    /**
     * Loads every display text from resources once. The array sizes here are the bounds the value
     * getters check. Several tables reuse the same resources: the Off and On texts of Light also
     * serve as 0 and 1 of the date seconds and info lamp tables, and Auto is shared by brightness,
     * shutter speed, white balance and light.
     */
    private void initValues(Context context) {
        TITLE_STRING = context.getString(R.string.c2n_string_0035);
        DIS_STRING_DIGITAL = new String[4];
        DIS_STRING_MECHA = new String[4];
        BRIGHTNESS_STRING = new String[14];
        SHUTTER_SPEED_STRING = new String[16];
        WHITE_BALANCE_STRING = new String[5];
        VIDEO_QUALITY_STRING = new String[4];
        DATE_REC_POS_STRING = new String[5];
        DATE_REC_SEC_STRING = new String[2];
        LIGHT_STRING = new String[3];
        INFO_LAMP_STRING = new String[2];
        //DIS(Digital)
        DIS_STRING_DIGITAL[0] = context.getString(R.string.c2n_string_0059);
        DIS_STRING_DIGITAL[1] = context.getString(R.string.c2n_string_0060);
        DIS_STRING_DIGITAL[2] = context.getString(R.string.c2n_string_0061);
        DIS_STRING_DIGITAL[3] = context.getString(R.string.c2n_string_0062);

        //DIS(Mecha)
        DIS_STRING_MECHA[0] = context.getString(R.string.ss0132);
        DIS_STRING_MECHA[1] = context.getString(R.string.ss0133);
        DIS_STRING_MECHA[2] = context.getString(R.string.ss0134);
        DIS_STRING_MECHA[3] = context.getString(R.string.ss0135);

        //Brightness
        BRIGHTNESS_STRING[0] = context.getString(R.string.ss0129); //Auto
        BRIGHTNESS_STRING[1] = context.getString(R.string.cam_set_plus_6); // +6
        BRIGHTNESS_STRING[2] = context.getString(R.string.cam_set_plus_5); // +5
        BRIGHTNESS_STRING[3] = context.getString(R.string.cam_set_plus_4); // +4
        BRIGHTNESS_STRING[4] = context.getString(R.string.cam_set_plus_3); // +3
        BRIGHTNESS_STRING[5] = context.getString(R.string.cam_set_plus_2); // +2
        BRIGHTNESS_STRING[6] = context.getString(R.string.cam_set_plus_1); // +1
        BRIGHTNESS_STRING[7] = context.getString(R.string.cam_set_zero); // 0
        BRIGHTNESS_STRING[8] = context.getString(R.string.cam_set_minus_1); // -1
        BRIGHTNESS_STRING[9] = context.getString(R.string.cam_set_minus_2); // -2
        BRIGHTNESS_STRING[10] = context.getString(R.string.cam_set_minus_3); // -3
        BRIGHTNESS_STRING[11] = context.getString(R.string.cam_set_minus_4); // -4
        BRIGHTNESS_STRING[12] = context.getString(R.string.cam_set_minus_5); // -5
        BRIGHTNESS_STRING[13] = context.getString(R.string.cam_set_minus_6); // -6

        //Shutter Speed
        SHUTTER_SPEED_STRING[0] = context.getString(R.string.ss0129); //Auto
        SHUTTER_SPEED_STRING[1] = context.getString(R.string.cam_set_div_2);
        SHUTTER_SPEED_STRING[2] = context.getString(R.string.cam_set_div_4);
        SHUTTER_SPEED_STRING[3] = context.getString(R.string.cam_set_div_8);
        SHUTTER_SPEED_STRING[4] = context.getString(R.string.cam_set_div_15);
        SHUTTER_SPEED_STRING[5] = context.getString(R.string.cam_set_div_25);
        SHUTTER_SPEED_STRING[6] = context.getString(R.string.cam_set_div_30);
        SHUTTER_SPEED_STRING[7] = context.getString(R.string.cam_set_div_50);
        SHUTTER_SPEED_STRING[8] = context.getString(R.string.cam_set_div_60);
        SHUTTER_SPEED_STRING[9] = context.getString(R.string.cam_set_div_100);
        SHUTTER_SPEED_STRING[10] = context.getString(R.string.cam_set_div_120);
        SHUTTER_SPEED_STRING[11] = context.getString(R.string.cam_set_div_250);
        SHUTTER_SPEED_STRING[12] = context.getString(R.string.cam_set_div_500);
        SHUTTER_SPEED_STRING[13] = context.getString(R.string.cam_set_div_1000);
        SHUTTER_SPEED_STRING[14] = context.getString(R.string.cam_set_div_2000);
        SHUTTER_SPEED_STRING[15] = context.getString(R.string.cam_set_div_4000);

        //White Balance
        WHITE_BALANCE_STRING[0] = context.getString(R.string.ss0129); //Auto
        WHITE_BALANCE_STRING[1] = context.getString(R.string.ss0138); //OutDoor
        WHITE_BALANCE_STRING[2] = context.getString(R.string.ss0139); //iNDOOR
        WHITE_BALANCE_STRING[3] = context.getString(R.string.ss0140); //Flourescent
        WHITE_BALANCE_STRING[4] = context.getString(R.string.ss0141); //Preset

        //Video Quality
        VIDEO_QUALITY_STRING[0] = context.getString(R.string.cam_set_video_uxp);
        VIDEO_QUALITY_STRING[1] = context.getString(R.string.cam_set_video_xp);
        VIDEO_QUALITY_STRING[2] = context.getString(R.string.cam_set_video_sp);
        VIDEO_QUALITY_STRING[3] = context.getString(R.string.cam_set_video_ep);

        //Date REC.Pos
        DATE_REC_POS_STRING[0] = context.getString(R.string.ss0132); //Hide
        DATE_REC_POS_STRING[1] = context.getString(R.string.c2n_string_0040); //Top Right
        DATE_REC_POS_STRING[2] = context.getString(R.string.c2n_string_0038); //Bottom Right
        DATE_REC_POS_STRING[3] = context.getString(R.string.c2n_string_0041); //Bottom Left
        DATE_REC_POS_STRING[4] = context.getString(R.string.c2n_string_0039); //Top Left

        //Date REC.SEC
        DATE_REC_SEC_STRING[0] = context.getString(R.string.ss0132);
        DATE_REC_SEC_STRING[1] = context.getString(R.string.ss0144);

        // Assigned out of index order; index 0 is Auto, so a light level of 0 shows Auto and a
        // level of 1 shows Off.
        LIGHT_STRING[1] = context.getString(R.string.ss0132);  // Off
        LIGHT_STRING[2] = context.getString(R.string.ss0144);  // On
        LIGHT_STRING[0] = context.getString(R.string.ss0129);  // Auto

        INFO_LAMP_STRING[0] = context.getString(R.string.ss0132);
        INFO_LAMP_STRING[1] = context.getString(R.string.ss0144);
    }

    /**
     * Receives the outcome of each controller command. Success and failure are handled alike:
     * after REQUEST_DELAY_MILLIS the status is read again, so the list shows what the camera
     * reports, and the dialog stays in its loading state until that status reply closes it.
     */
    private class OnCameraControllerResponsedListenerImpl
        implements Controller.OnResponseListener {

        @Override
        public void onResponse(boolean isResSuccess) {
            // Replies are skipped during a white balance import, so that flow has a single end in
            // setWBImportCompleted.
            if (!isWBImport) {
                if (isResSuccess) {
                    if (cameraAutoStatus != null) {
                        if (!cameraAutoStatus.request(new OnCameraAutoStatusUpdateListenerImpl(),
                                REQUEST_DELAY_MILLIS)) {
                            callDismissDialog();
                        }
                    } else {
                        callDismissDialog();
                    }
                } else {
                    // A failed command still re-reads status, so the list goes back to the
                    // camera's reported value.
                    if (cameraAutoStatus != null) {
                        if (!cameraAutoStatus.request(new OnCameraAutoStatusUpdateListenerImpl(),
                                REQUEST_DELAY_MILLIS)) {
                            callDismissDialog();
                        }
                    } else {
                        callDismissDialog();
                    }
                }
            }
        }

        @Override
        public void onRequestError() {
            callDismissDialog();
        }

    }

    /**
     * Receives a status read. Every outcome closes the dialog recorded in dialogId; only a
     * non-null result first refreshes the list and notifies the update listener.
     */
    private class OnCameraAutoStatusUpdateListenerImpl implements Status.OnResponseListener {

        @Override
        public void onResponsed(final Object data) {
            if (data != null) {
                updateAdapterValue();
            }
            callDismissDialog();
        }

        @Override
        public void onResponseError(final int error) {
            callDismissDialog();
        }

        @Override
        public void onRequestError() {
            callDismissDialog();
        }

    }

    /**
     * Maps the chosen DIS row to a level from 0 to 3; any other index leaves -1, which just closes
     * the dialog. A level equal to the current one also just closes it, so no command is sent for
     * an unchanged value. Otherwise the command goes to the controller and, once queued, the
     * dialog switches to loading until the status re-read closes it; a refused request closes it
     * at once.
     */
    private class OnClickDISListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            int level = -1;
            // Compares against the last status read, not against a value kept in this class.
            final DataBundle data = cameraAutoStatus.getLastData();
            final int prevLevel = AutoStatusParser.getDIS(data);
            switch (item) {
                case 0:
                {
                    level = 0;
                    break;
                }
                case 1:
                {
                    level = 1;
                    break;
                }
                case 2:
                {
                    level = 2;
                    break;
                }
                case 3:
                {
                    level = 3;
                    break;
                }
                default:
                {
                    break;
                }
            }
            // Example: with the current level at 1, choosing row 3 sends disLevel(3), while row 1
            // or an index of 5 only closes the dialog.
            if (prevLevel != level && level >= 0) {
                if (cameraController != null) {
                    if (cameraController.disLevel(level, onResponseListener)) {
                        callLoadingDialog(DialogId.DIS);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Same flow as the DIS listener, for brightness levels 0 to 13, which matches the size of the
     * brightness table.
     */
    private class OnClickBrightnessListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            int level = -1;
            final DataBundle data = cameraAutoStatus.getLastData();
            final int prevLevel = AutoStatusParser.getBrightnessLevel(data);
            switch (item) {
                case 0:
                {
                    level = 0;
                    break;
                }
                case 1:
                {
                    level = 1;
                    break;
                }
                case 2:
                {
                    level = 2;
                    break;
                }
                case 3:
                {
                    level = 3;
                    break;
                }
                case 4:
                {
                    level = 4;
                    break;
                }
                case 5:
                {
                    level = 5;
                    break;
                }
                case 6:
                {
                    level = 6;
                    break;
                }
                case 7:
                {
                    level = 7;
                    break;
                }
                case 8:
                {
                    level = 8;
                    break;
                }
                case 9:
                {
                    level = 9;
                    break;
                }
                case 10:
                {
                    level = 10;
                    break;
                }
                case 11:
                {
                    level = 11;
                    break;
                }
                case 12:
                {
                    level = 12;
                    break;
                }
                case 13:
                {
                    level = 13;
                    break;
                }
                default:
                {
                    break;
                }
            }
            // Example: choosing row 7 while the camera reports level 7 sends nothing and only
            // closes the dialog.
            if (prevLevel != level && level >= 0) {
                if (cameraController != null) {
                    if (cameraController.brightnessLevel(level, onResponseListener)) {
                        callLoadingDialog(DialogId.BRIGHTNESS);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Same flow for shutter speed levels 0 to 15.
     */
    private class OnClickShutterSpeedListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            int level = -1;
            final DataBundle data = cameraAutoStatus.getLastData();
            final int prevLevel = AutoStatusParser.getShutterSpeed(data);
            switch (item) {
                case 0:
                {
                    level = 0;
                    break;
                }
                case 1:
                {
                    level = 1;
                    break;
                }
                case 2:
                {
                    level = 2;
                    break;
                }
                case 3:
                {
                    level = 3;
                    break;
                }
                case 4:
                {
                    level = 4;
                    break;
                }
                case 5:
                {
                    level = 5;
                    break;
                }
                case 6:
                {
                    level = 6;
                    break;
                }
                case 7:
                {
                    level = 7;
                    break;
                }
                case 8:
                {
                    level = 8;
                    break;
                }
                case 9:
                {
                    level = 9;
                    break;
                }
                case 10:
                {
                    level = 10;
                    break;
                }
                case 11:
                {
                    level = 11;
                    break;
                }
                case 12:
                {
                    level = 12;
                    break;
                }
                case 13:
                {
                    level = 13;
                    break;
                }
                case 14:
                {
                    level = 14;
                    break;
                }
                case 15:
                {
                    level = 15;
                    break;
                }
                default:
                {
                    break;
                }
            }
            if (prevLevel != level && level >= 0) {
                if (cameraController != null) {
                    if (cameraController.shutterSpeed(level, onResponseListener)) {
                        callLoadingDialog(DialogId.SHUTTER_SPEED);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Same flow for white balance levels 0 to 4.
     */
    private class OnClickWhiteBalanceListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            int level = -1;
            final DataBundle data = cameraAutoStatus.getLastData();
            final int prevLevel = AutoStatusParser.getWhiteBalance(data);
            switch (item) {
                case 0:
                {
                    level = 0;
                    break;
                }
                case 1:
                {
                    level = 1;
                    break;
                }
                case 2:
                {
                    level = 2;
                    break;
                }
                case 3:
                {
                    level = 3;
                    break;
                }
                case 4:
                {
                    level = 4;
                    break;
                }
                default:
                {
                    break;
                }
            }
            if (prevLevel != level && level >= 0) {
                if (cameraController != null) {
                    if (cameraController.whiteBalance(level, onResponseListener)) {
                        callLoadingDialog(DialogId.WHITE_BALANCE);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Has no effect; the import is sent from clickItem and ends through setWBImportCompleted.
     */
    private class OnClickWBImportListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
        }
    }

    /**
     * Same flow for video quality levels 0 to 3.
     */
    private class OnClickVideoQualityListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            int level = -1;
            final DataBundle data = cameraAutoStatus.getLastData();
            final int prevLevel = AutoStatusParser.getVideoQuality(data);
            switch (item) {
                case 0:
                {
                    level = 0;
                    break;
                }
                case 1:
                {
                    level = 1;
                    break;
                }
                case 2:
                {
                    level = 2;
                    break;
                }
                case 3:
                {
                    level = 3;
                    break;
                }
                default:
                {
                    break;
                }
            }
            if (prevLevel != level && level >= 0) {
                if (cameraController != null) {
                    if (cameraController.videoQuality(level, onResponseListener)) {
                        callLoadingDialog(DialogId.VIDEO_QUALITY);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Same flow for light levels 0 to 2.
     */
    private class OnClickLightListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            int level = -1;
            final DataBundle data = cameraAutoStatus.getLastData();
            final int prevLevel = AutoStatusParser.getLight(data);
            switch (item) {
                case 0:
                {
                    level = 0;
                    break;
                }
                case 1:
                {
                    level = 1;
                    break;
                }
                case 2:
                {
                    level = 2;
                    break;
                }
                default:
                {
                    break;
                }
            }
            if (prevLevel != level && level >= 0) {
                if (cameraController != null) {
                    if (cameraController.light(level, onResponseListener)) {
                        callLoadingDialog(DialogId.LIGHT);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * The info lamp is sent as on or off rather than as a level. A reported tally of 1 counts as
     * on and anything else as off. Row 0 means off, row 1 means on, and any other index is a
     * cancel that only closes the dialog.
     */
    private class OnClickInfoLampListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            boolean isOn = false;
            boolean isCancel = false;
            final DataBundle data = cameraAutoStatus.getLastData();
            boolean prevOn = false;
            switch (AutoStatusParser.getTally(data)) {
                case 0:
                {
                    prevOn = false;
                    break;
                }
                case 1:
                {
                    prevOn = true;
                    break;
                }
                default:
                    break;
            }
            switch (item) {
                case 0:
                {
                    isOn = false;
                    break;
                }
                case 1:
                {
                    isOn = true;
                    break;
                }
                default:
                {
                    isOn = false;
                    isCancel = true;
                    break;
                }
            }
            // Example: with the tally reported as 0, choosing row 1 sends tally(true), while row 0
            // matches the current state and only closes the dialog.
            if (!isCancel && isOn != prevOn) {
                if (cameraController != null) {
                    if (cameraController.tally(isOn, onResponseListener)) {
                        callLoadingDialog(DialogId.INFO_LAMP);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Same flow for date position levels 0 to 4.
     */
    private class OnClickDateRecPosListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            int level = -1;
            final DataBundle data = cameraAutoStatus.getLastData();
            final int prevLevel = AutoStatusParser.getDateRecPosition(data);
            switch (item) {
                case 0:
                {
                    level = 0;
                    break;
                }
                case 1:
                {
                    level = 1;
                    break;
                }
                case 2:
                {
                    level = 2;
                    break;
                }
                case 3:
                {
                    level = 3;
                    break;
                }
                case 4:
                {
                    level = 4;
                    break;
                }
                default:
                {
                    break;
                }
            }
            if (prevLevel != level && level >= 0) {
                if (cameraController != null) {
                    if (cameraController.dateRecPosition(level, onResponseListener)) {
                        callLoadingDialog(DialogId.DATE_REC_POS);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

    /**
     * Same on and off handling as the info lamp, applied to the date seconds setting: a reported 1
     * is on and anything else is off.
     */
    private class OnClickDateRecSecListenerImpl implements SettingSingleDialog.OnSettingSingleDialogListener {
        @Override
        public void onClickItem(final int item) {
            boolean isOn = false;
            boolean isCancel = false;
            final DataBundle data = cameraAutoStatus.getLastData();
            final int prevLevel = AutoStatusParser.getDateRecSec(data);
            boolean prevOn = false;
            switch (prevLevel) {
                case 0:
                {
                    prevOn = false;
                    break;
                }
                case 1:
                {
                    prevOn = true;
                    break;
                }
                default:
                    break;
            }
            switch (item) {
                case 0:
                {
                    isOn = false;
                    break;
                }
                case 1:
                {
                    isOn = true;
                    break;
                }
                default:
                {
                    isOn = false;
                    isCancel = true;
                    break;
                }
            }
            // Example: a reported value of 3 counts as off, so choosing row 0 sends nothing, while
            // row 1 sends dateRecSec(true).
            if (!isCancel && isOn != prevOn) {
                if (cameraController != null) {
                    if (cameraController.dateRecSec(isOn, onResponseListener)) {
                        callLoadingDialog(DialogId.DATE_REC_SEC);
                    } else {
                        callDismissDialog();
                    }
                } else {
                    callDismissDialog();
                }
            } else {
                callDismissDialog();
            }
        }
    }

}
