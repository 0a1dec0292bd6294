/*
 * Presents up, down and connect buttons from an inflated layout plus one positive dialog button,
 * and reports every press to a single OnButtonClickListener as an int code. Layout buttons go
 * through the inner OnClickListenerImpl and the dialog button through this class's own onClick,
 * but both end in onButtonClick, with 0 for an unrecognized source. Callers toggle the layout
 * buttons with the set...Enable methods and switch the connect label with setConnectText.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.renvetro.streaming_camera.multi.R;

public class CameraViewDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    /**
     * Codes passed to onButtonClick; 0 means no known button.
     */
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int CONNECT = 3;
    public static final int OK = 4;

    public static interface OnButtonClickListener {
        public abstract void onButtonClick(int button);
    }

    private final OnButtonClickListener listener;

    /**
     * Both labels are read once in the constructor, so setConnectText needs no Context later.
     */
    private final String STRING_CONNECT;
    private final String STRING_DISCONNECT;

    private final Button upButton;
    private final Button downButton;
    private final Button connectButton;

    private final OnClickListenerImpl myListener;

    public CameraViewDialog(Context context, OnButtonClickListener listener) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.camera_view_dialog, null);
        upButton = (Button) view.findViewById(R.id.camera_view_dialog_up);
        downButton = (Button) view.findViewById(R.id.camera_view_dialog_down);
        connectButton = (Button) view.findViewById(R.id.camera_view_dialog_connect);
        this.listener = listener;
        myListener = new OnClickListenerImpl();
        // A button is wired only if the layout contains it, and the enable setters check for null
        // the same way.
        if (upButton != null) {
            upButton.setOnClickListener(myListener);
        }
        if (downButton != null) {
            downButton.setOnClickListener(myListener);
        }
        if (connectButton != null) {
            connectButton.setOnClickListener(myListener);
        }
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);

        setView(view);

        STRING_CONNECT = context.getString(R.string.c2n_string_0054);
        STRING_DISCONNECT = context.getString(R.string.c2n_string_0055);
    }

    public void setUpEnable(boolean enable) {
        if (upButton != null) {
            upButton.setEnabled(enable);
        }
    }

    public void setDownEnable(boolean enable) {
        if (downButton != null) {
            downButton.setEnabled(enable);
        }
    }

    public void setConnectEnable(boolean enable) {
        if (connectButton != null) {
            connectButton.setEnabled(enable);
        }
    }

    /**
     * Chooses between the two labels loaded in the constructor: true selects STRING_CONNECT and
     * false selects STRING_DISCONNECT.
     */
    public void setConnectText(boolean statusConnect) {
        if (statusConnect) {
            connectButton.setText(STRING_CONNECT);
        } else {
            connectButton.setText(STRING_DISCONNECT);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button sends OK, which is 4. The negative button, which is not added here,
        // and any other value send 0.
        int button = 0;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            button = OK;
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        }
        if (listener != null) {
            listener.onButtonClick(button);
        }

    }

    private class OnClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // The view is matched by equals against the three fields in order, so up gives 1, down
            // 2 and connect 3, and an unmatched view still reaches the listener with 0.
            int button = 0;
            if (v.equals(upButton)) {
                button = UP;
            } else if (v.equals(downButton)) {
                button = DOWN;
            } else if (v.equals(connectButton)) {
                button = CONNECT;
            }
            if (listener != null) {
                listener.onButtonClick(button);
            }
        }

    }

}
