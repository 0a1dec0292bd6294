/*
 * Shows a menu of three layout buttons, for camera select, camera setting and app setting, plus a
 * negative dialog button. Each press of a layout button reaches the listener as an int code.
 * Unlike the base CustomAlertDialog, this dialog can be cancelled with the back key and by
 * touching outside it. The enable setters let callers disable single entries.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvetro.streaming_camera.multi.R;

public class SettingMenuDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    /**
     * Codes sent to onButtonClick; 0 means the clicked view matched none of the buttons.
     */
    public static final int CAMERA_SELECT = 1;
    public static final int CAMERA_SETTING = 2;
    public static final int APP_SETTING = 3;

    public static interface OnButtonClickListener {
        public abstract void onButtonClick(int button);
    }

    private final OnButtonClickListener listener;

    private final Button cameraSelect;

    private final Button cameraSetting;

    private final Button appSetting;

    private final OnClickListenerImpl myListener;

    public SettingMenuDialog(Context context, OnButtonClickListener listener) {
        this(context, 0, listener);
    }

    public SettingMenuDialog(Context context, int theme, OnButtonClickListener listener) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.setting_menu_dialog, null);
        cameraSelect = (Button) view.findViewById(R.id.setting_menu_dialog_camera_select);
        cameraSetting = (Button) view.findViewById(R.id.setting_menu_dialog_camera_setting);
        appSetting = (Button) view.findViewById(R.id.setting_menu_dialog_app_setting);

        this.listener = listener;
        myListener = new OnClickListenerImpl();
        // A button gets the shared inner listener only if the layout contains it, and the enable
        // setters skip missing buttons the same way.
        if (cameraSelect != null) {
            cameraSelect.setOnClickListener(myListener);
        }
        if (cameraSetting != null) {
            cameraSetting.setOnClickListener(myListener);
        }
        if (appSetting != null) {
            appSetting.setOnClickListener(myListener);
        }

        setView(view);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        // These calls run after the base constructor has turned cancelling off, so they override
        // it and let the menu be dismissed by an outside touch or the back key.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setCameraSelectEnabled(boolean enable) {
        if (cameraSelect != null) {
            cameraSelect.setEnabled(enable);
        }
    }

    public void setCameraSettingEnabled(boolean enable) {
        if (cameraSetting != null) {
            cameraSetting.setEnabled(enable);
        }
    }

    public void setAppSettingEnabled(boolean enable) {
        if (appSetting != null) {
            appSetting.setEnabled(enable);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
        }

    }

    private class OnClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Matching is by equals in the order camera setting, camera select, app setting. For
            // example the app setting button gives 3, and an unknown view gives 0, which still
            // reaches the listener.
            int button = 0;
            if (v.equals(cameraSetting)) {
                button = CAMERA_SETTING;
            } else if (v.equals(cameraSelect)) {
                button = CAMERA_SELECT;
            } else if (v.equals(appSetting)) {
                button = APP_SETTING;
            }
            if (listener != null) {
                listener.onButtonClick(button);
            }
        }

    }

}
