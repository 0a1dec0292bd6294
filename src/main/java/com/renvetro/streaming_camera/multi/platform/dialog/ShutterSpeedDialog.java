/*
 * Presents the shutter speed choices as a single-choice list. It gives SettingSingleDialog the row
 * count Index.MAX and a title, then fills a label array that getPositionView reads by row
 * position. The Index constants serve as both row positions and array slots, so the value a
 * listener receives from a row tap can be compared directly with them. -1 means the negative
 * button was pressed.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

/**
 * シャッタースピード設定ダイアログ
 */
public class ShutterSpeedDialog extends SettingSingleDialog {

    // **********************************************************************
    // クラス変数
    // **********************************************************************
    private final static String[] itemName = new String[Index.MAX];

    // **********************************************************************
    // インターフェース定義
    // **********************************************************************
    public interface Index {
        /**
         * Positions run from 0 to 15 without gaps, and MAX, 16, is both the list's row count and
         * the label array length, so a new entry has to take the next position in sequence and MAX
         * has to be raised.
         */
        public final static int AUTO = 0;
        public final static int DIV_2 = 1;
        public final static int DIV_4 = 2;
        public final static int DIV_8 = 3;
        public final static int DIV_15 = 4;
        public final static int DIV_25 = 5;
        public final static int DIV_30 = 6;
        public final static int DIV_50 = 7;
        public final static int DIV_60 = 8;
        public final static int DIV_100 = 9;
        public final static int DIV_120 = 10;
        public final static int DIV_250 = 11;
        public final static int DIV_500 = 12;
        public final static int DIV_1000 = 13;
        public final static int DIV_2000 = 14;
        public final static int DIV_4000 = 15;
        public final static int MAX = 16;
    }

    // **********************************************************************
    // メソッド定義
    // **********************************************************************
    /**
     * コンストラクタ
     * 
     * @param context
     */
    public ShutterSpeedDialog(Context context) {
        // The labels go into a static array shared by every instance, so each construction
        // rewrites the same sixteen slots. They are filled after super returns, which is early
        // enough because rows are only built when the list lays them out.
        super(context, Index.MAX, context.getString(R.string.c2n_string_0056));
        // 文字列リソースのロード
        itemName[Index.AUTO] = context.getString(R.string.ss0129);
        itemName[Index.DIV_2] = context.getString(R.string.cam_set_div_2);
        itemName[Index.DIV_4] = context.getString(R.string.cam_set_div_4);
        itemName[Index.DIV_8] = context.getString(R.string.cam_set_div_8);
        itemName[Index.DIV_15] = context.getString(R.string.cam_set_div_15);
        itemName[Index.DIV_25] = context.getString(R.string.cam_set_div_25);
        itemName[Index.DIV_30] = context.getString(R.string.cam_set_div_30);
        itemName[Index.DIV_50] = context.getString(R.string.cam_set_div_50);
        itemName[Index.DIV_60] = context.getString(R.string.cam_set_div_60);
        itemName[Index.DIV_100] = context.getString(R.string.cam_set_div_100);
        itemName[Index.DIV_120] = context.getString(R.string.cam_set_div_120);
        itemName[Index.DIV_250] = context.getString(R.string.cam_set_div_250);
        itemName[Index.DIV_500] = context.getString(R.string.cam_set_div_500);
        itemName[Index.DIV_1000] = context.getString(R.string.cam_set_div_1000);
        itemName[Index.DIV_2000] = context.getString(R.string.cam_set_div_2000);
        itemName[Index.DIV_4000] = context.getString(R.string.cam_set_div_4000);
    }

    // **********************************************************************
    // SettingSingleDialog 実装
    // **********************************************************************
    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        // position comes from the adapter and stays within 0 to MAX - 1, so itemName[position]
        // stays inside the array.
        return getIndexView(parent, inflater, itemName[position]);
    }

}
