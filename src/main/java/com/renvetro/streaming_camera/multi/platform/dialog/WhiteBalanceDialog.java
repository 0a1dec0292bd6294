/*
 * Offers the white balance choices as a single-choice list: the constructor passes Index.MAX as
 * the row count and a title to SettingSingleDialog, then fills the label array that
 * getPositionView reads by row position. A row tap reports one of the Index values, and the
 * negative button reports -1.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

/**
 * ホワイトバランス設定ダイアログ
 */
public class WhiteBalanceDialog extends SettingSingleDialog {

    // **********************************************************************
    // クラス変数
    // **********************************************************************
    private final static String[] itemName = new String[Index.MAX];

    // **********************************************************************
    // インターフェース定義
    // **********************************************************************
    public interface Index {
        /**
         * Row positions 0 to 4 follow display order, and MAX, 5, sets both the row count and the
         * array length, so a new choice needs the next position and a larger MAX.
         */
        public final static int AUTO = 0;
        public final static int FINE = 1;
        public final static int CLOUD = 2;
        public final static int HALOGEN = 3;
        public final static int MWB = 4;
        public final static int MAX = 5;
    }

    // **********************************************************************
    // メソッド定義
    // **********************************************************************
    /**
     * コンストラクタ
     * 
     * @param context
     */
    public WhiteBalanceDialog(Context context) {
        // The static array is shared by every instance and rewritten on each construction; the
        // AUTO row reuses the same string resource as the shutter speed dialog's AUTO row.
        super(context, Index.MAX, context.getString(R.string.ss0137));
        // 文字列リソースのロード
        // White Balance
        itemName[Index.AUTO] = context.getString(R.string.ss0129);
        itemName[Index.FINE] = context.getString(R.string.ss0138);
        itemName[Index.CLOUD] = context.getString(R.string.ss0139);
        itemName[Index.HALOGEN] = context.getString(R.string.ss0140);
        itemName[Index.MWB] = context.getString(R.string.ss0141);

    }

    // **********************************************************************
    // SettingSingleDialog 実装
    // **********************************************************************
    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        // position comes from the adapter and stays within 0 to 4, so it always hits a filled
        // slot.
        return getIndexView(parent, inflater, itemName[position]);
    }

}
