/*
 * Asks the user to pick HD, SD or off for the stream with a radio group and returns the pick
 * through OnStreamChangeDialogListener. The caller presets the selection with one of the setRadio
 * methods and then shows the dialog. Both buttons go to the same onClick, which first turns the
 * checked radio button into a StreamId value. It then calls onClickOk for the positive button or
 * onClickCancel for any other button.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.renvetro.streaming_camera.multi.R;

public class StreamChangeDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    private static final String  TAG = "C2N StreamChangeDialog";
    private static final boolean D   = false;

    // **********************************************************************
    // 定数定義
    // **********************************************************************
    public static final String KEY_SELECT = "KEY_SELECT";

    /**
     * Set once from the constructor argument and may be null; when it is null, button presses
     * report nothing.
     */
    private final OnStreamChangeDialogListener listener;
    private final RadioGroup              radioGroup;

    // **********************************************************************
    // インターフェース定義
    // **********************************************************************
    /**
     * ダイアログリスナー
     */
    public static interface OnStreamChangeDialogListener {
        public abstract void onClickOk(int select);

        public abstract void onClickCancel();
    }

    private static final int SELECT   = 0;
    private static final int PROGRESS = 1;

    private static final int VIEW_MAX = 2;

    /**
     * 設定ステータス
     */
    public static interface StreamId {
        /**
         * These are the values passed to onClickOk; OFF is also what the dialog reports when no
         * radio button is checked.
         */
        public final static int HD  = 0;
        public final static int SD  = 1;
        public final static int OFF = 2;
    }

    /**
     * コンストラクタ
     *
     * @param context
     */
    public StreamChangeDialog(Context context, OnStreamChangeDialogListener dialogListener) {
        super(context);

        // viewの作成
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.stream_change_dialog, null, false);

        listener = dialogListener;
        radioGroup = (RadioGroup) v.findViewById(R.id.stream_change_dialog_radio_group);

        // ツインボタン
        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ss0016), this);
        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);

        // メッセージ
        this.setTitle(R.string.c2n_string_0023);
        this.setView(v); // setMessage()無効
    }

    /**
     * These presets give the dialog a starting selection: with nothing checked,
     * getCheckedRadioButtonId returns -1 and onClick falls back to OFF.
     */
    public void setRadioHD() {
        radioGroup.check(R.id.stream_change_dialog_radio_hd);
    }

    public void setRadioSD() {
        radioGroup.check(R.id.stream_change_dialog_radio_sd);
    }

    public void setRadioOFF() {
        radioGroup.check(R.id.stream_change_dialog_radio_off);
    }

    // **********************************************************************
    // DialogInterface.OnClickListener 実装
    // **********************************************************************
    /*
     * (非 Javadoc)
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    	int streamId;
    	
        // Any id other than the three radio buttons, including -1 for no selection, maps to OFF.
        switch (radioGroup.getCheckedRadioButtonId()) {
        case R.id.stream_change_dialog_radio_hd:
        	streamId = StreamId.HD;
            break;
        case R.id.stream_change_dialog_radio_sd:
        	streamId = StreamId.SD;
            break;
        case R.id.stream_change_dialog_radio_off:
        	streamId = StreamId.OFF;
        	break;
        default:
        	streamId = StreamId.OFF;
        	break;
        }

        // Only the positive button confirms; the negative button, or any other which value, is
        // treated as cancel even though streamId was already worked out.
        switch (which) {
        case BUTTON_POSITIVE:
            if (listener != null) {
                listener.onClickOk(streamId);
            }
            break;
        default:
            if (listener != null) {
                listener.onClickCancel();
            }
            break;
        }
    }
}
