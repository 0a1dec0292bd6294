/*
 * Shows a stored camera entry's name and URL, read from a Bundle, in an inflated layout with
 * delete and change buttons plus positive and negative dialog buttons. All four buttons report to
 * the listener with the name last set by setStartup, so setStartup should run before the dialog is
 * shown; until then the name passed on is null. Each press goes through a helper that checks the
 * listener for null, so a null listener drops the press.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.R;

public class CameraRegistDialog extends CustomAlertDialog implements View.OnClickListener,
        DialogInterface.OnClickListener {

    private static final String TAG = "C2N CameraRegistDialog";
    private static final boolean D = false;

    public static interface OnCameraRegistDialogListener {
        public abstract void onClickDelete(String name);

        public abstract void onClickChange(String name);

        public abstract void onClickStart(String name);

        public abstract void onClickCancel(String name);
    }

    /**
     * Bundle keys for setStartup; NAME, HOST and PORT are the ones read in this class.
     */
    public static interface Data {
        public final static String NAME = "name";
        public final static String SCHEME = "scheme";
        public final static String HOST = "host";
        public final static String PORT = "port";
    }

    public final OnCameraRegistDialogListener listener;

    private final TextView nameText;
    private final TextView urlText;
    private final Button deleteButton;
    private final Button changeButton;

    /**
     * Both start as null and are replaced on each setStartup call, and name is what every listener
     * callback receives.
     */
    private String name;
    private String url;

    public CameraRegistDialog(Context context, OnCameraRegistDialogListener listener) {
        super(context);

        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.camera_regist_dialog, null);
        nameText = (TextView) view.findViewById(R.id.camera_regist_dialog_name_text);
        urlText = (TextView) view.findViewById(R.id.camera_regist_dialog_url_text);
        deleteButton = (Button) view.findViewById(R.id.camera_regist_dialog_delete_button);
        changeButton = (Button) view.findViewById(R.id.camera_regist_dialog_change_url_button);

        name = null;
        url = null;
        deleteButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        setTitle(R.string.c2n_string_0014);
        setView(view);
    }

    /**
     * Reads the name, rebuilds the URL from the same bundle, then copies both into the text views;
     * a null bundle throws NullPointerException, and a missing NAME key leaves the name null.
     */
    public void setStartup(Bundle data) {

        name = data.getString(Data.NAME);
        url = toStringUrl(data);

        nameText.setText(name);
        urlText.setText(url);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is compared with each button by equals, and a view that matches neither
        // triggers no callback.
        String name = this.name;
        if (deleteButton.equals(view)) {
            callOnClickDelete(name);
        } else if (changeButton.equals(view)) {
            callOnClickChange(name);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = this.name;
        // The positive button maps to onClickStart and the negative one to onClickCancel, both
        // carrying the current name.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            callOnClickStart(name);
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            callOnClickCancel(name);
            break;
        }
    }

    private void callOnClickDelete(String name) {
        if (listener != null) {
            listener.onClickDelete(name);
        }
    }

    private void callOnClickChange(String name) {
        if (listener != null) {
            listener.onClickChange(name);
        }
    }

    private void callOnClickStart(String name) {
        if (listener != null) {
            listener.onClickStart(name);
        }
    }

    private void callOnClickCancel(String name) {
        if (listener != null) {
            listener.onClickCancel(name);
        }
    }

    private String toStringUrl(Bundle bundle) {
        String url = "http://" + bundle.getString(Data.HOST) + ":"
                + bundle.getInt(Data.PORT);
        return url;
    }
}
