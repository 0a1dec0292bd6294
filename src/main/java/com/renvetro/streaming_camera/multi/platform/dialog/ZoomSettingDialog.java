/*
 * Lists three zoom choices in a single-choice dialog, passing Index.MAX as the row count and
 * filling a per-instance label array that getPositionView reads by position.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

/**
 * ズーム設定ダイアログ
 */
public class ZoomSettingDialog extends SettingSingleDialog {

    // **********************************************************************
    // クラス変数
    // **********************************************************************
    private final String[] itemName = new String[Index.MAX];

    // **********************************************************************
    // インターフェース定義
    // **********************************************************************
    public interface Index {
        /**
         * SLOW, MEDIUM and FAST are row positions 0 to 2, and MAX, 3, is both the row count and
         * the array length.
         */
        public final static int SLOW = 0;
        public final static int MEDIUM = 1;
        public final static int FAST = 2;
        public final static int MAX = 3;
    }

    // **********************************************************************
    // メソッド定義
    // **********************************************************************
    /**
     * コンストラクタ
     * 
     * @param context
     */
    public ZoomSettingDialog(Context context) {
        // Here the array is an instance field, unlike the other setting dialogs. Its initializer
        // runs right after super returns and before these assignments, and rows are not built
        // until the list lays them out, so the labels are in place in time.
        super(context, Index.MAX, context.getString(R.string.c2n_string_0004));
        // 文字列リソースのロード
        itemName[Index.SLOW] = context.getString(R.string.app_set_zoom_1);
        itemName[Index.MEDIUM] = context.getString(R.string.app_set_zoom_2);
        itemName[Index.FAST] = context.getString(R.string.app_set_zoom_3);
    }

    // **********************************************************************
    // SettingSingleDialog 実装
    // **********************************************************************
    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        // position is always within 0 to 2 because the adapter's count is MAX.
        return getIndexView(parent, inflater, itemName[position]);
    }

}
