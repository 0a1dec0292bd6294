/*
 * Shows a titled list of a fixed number of checkable rows and reports the row the user taps
 * through OnSettingSingleDialogListener. Subclasses supply each row's label by implementing
 * getPositionView, usually by passing a string to getIndexView. The inner adapter decides which
 * row shows the check mark by comparing the row's position with checkedIndex. A tap on a row
 * reports its position and the negative button reports -1, so callers register a listener with
 * setOnItemClickListener and mark the current value with checkedIndex.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.renvetro.streaming_camera.multi.R;
import com.renvetro.streaming_camera.multi.platform.widget.CustomBaseAdapter;

/**
 * 単一選択設定ダイアログ
 */
public abstract class SettingSingleDialog extends CustomAlertDialog implements DialogInterface.OnClickListener {

    /**
     * コンストラクタ
     *
     * @param context
     * @param indexMax
     *            アイテム数
     */
    public SettingSingleDialog(Context context, int indexMax, String title) {
        // Field initializers, including onItemClickListenerImpl and checkedIndex = 0, run after
        // this call and before the rest of the body, so the listener handed to the list below is
        // already non-null. A null title leaves the dialog without one.
        super(context);
        if (title != null) {
            setTitle(title);
        }
        inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.setting_single_dialog, null, false);
        // リスト
        list = (ListView) v.findViewById(R.id.setting_single_dialog_list);
        adapter = new MyListAdapter(context, indexMax);
        list.setOnItemClickListener(this.onItemClickListenerImpl);
        list.setAdapter(this.adapter);
        // ビュー
        setView(v);
        // ボタン
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ss0017), this);
    }

    // **********************************************************************
    // クラス変数
    // **********************************************************************

    private final LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called; while it is null, row taps and the button
     * report nothing.
     */
    private OnSettingSingleDialogListener listener = null;
    private OnItemClickListenerImpl onItemClickListenerImpl = new OnItemClickListenerImpl();
    private final ListView list;
    private final CustomBaseAdapter adapter;
    /**
     * The row drawn checked starts at 0, so the first row is checked until checkedIndex is called;
     * a value outside 0 to indexMax - 1, such as -1, leaves every row unchecked.
     */
    private int checkedIndex = 0;

    // **********************************************************************
    // インターフェース定義
    // **********************************************************************

    public interface OnSettingSingleDialogListener {
        public void onClickItem(int index);
    }

    // **********************************************************************
    // メソッド定義
    // **********************************************************************

    public void setOnItemClickListener(OnSettingSingleDialogListener dialogListener) {
        listener = dialogListener;
    }

    /**
     * Stores the index and asks the list to rebuild its rows, so getView works out again which row
     * carries the check mark.
     */
    public void checkedIndex(int index) {
        checkedIndex = index;
        adapter.notifyDataSetChanged();
    }

    // **********************************************************************
    // protected メソッド
    // **********************************************************************

    /**
     * 表示項目作成
     *
     * @param position
     * @param parent
     * @param inflater
     * @return 表示項目
     */
    abstract CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater);

    protected CheckedTextView getIndexView(ViewGroup parent, LayoutInflater inflater, String name) {
        CheckedTextView ret = (CheckedTextView) inflater.inflate(
                android.R.layout.simple_list_item_checked, parent, false);
        ret.setText(name);

        return ret;
    }

    // **********************************************************************
    // DialogInterface.OnClickListener 実装
    // **********************************************************************

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ボタン押下時は未選択(-1)を通知
        if (listener != null) {
            // -1 matches no row position, so the listener can tell the button apart from a row
            // choice.
            listener.onClickItem(-1);
        }
    }

    // **********************************************************************
    // クラス定義
    // **********************************************************************
    /**
     * リストアイテムリスナー
     */
    private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
            if (listener != null) {
                // The tapped position equals the subclass Index constant for that row; for
                // example, tapping the third row sends 2.
                listener.onClickItem(pos);
            }
        }
    }

    /**
     * リストアダプタ
     */
    private class MyListAdapter extends CustomBaseAdapter {

        private final int INDEX_MAX;

        public MyListAdapter(Context context, int indexMax) {
            super(context);
            this.INDEX_MAX = indexMax;
        }

        @Override
        public int getCount() {
            return INDEX_MAX;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call from the subclass label, and the check state,
            // check-mark drawable, background and 20-pixel side padding are applied here so every
            // subclass looks the same. With checkedIndex 8, only position 8 gets setChecked(true).
            CheckedTextView ret = getPositionView(position, parent, inflater);

            if (position == checkedIndex) {
                ret.setChecked(true);
            } else {
                ret.setChecked(false);
            }

            ret.setCheckMarkDrawable(R.drawable.checkbox);
            ret.setBackgroundResource(R.drawable.setting_list);
            ret.setPadding(20, 0, 20, 0);

            return ret;
        }
    }
}
