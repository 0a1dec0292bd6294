/*
 * Offers the video quality choices as a single-choice list: the constructor passes Index.MAX as
 * the row count and a title to SettingSingleDialog, then fills the label array that
 * getPositionView reads by row position.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

/**
 * 画質設定ダイアログ
 */
public class VideoQualityDialog extends SettingSingleDialog {

    // **********************************************************************
    // クラス変数
    // **********************************************************************
    private final static String[] itemName = new String[Index.MAX];

    // **********************************************************************
    // インターフェース定義
    // **********************************************************************
    public interface Index {
        /**
         * Row positions 0 to 3 follow display order, and MAX, 4, sets both the row count and the
         * label array length; the index a listener receives can be compared with these directly.
         */
        public final static int UXP = 0;
        public final static int XP = 1;
        public final static int SP = 2;
        public final static int EP = 3;
        public final static int MAX = 4;
    }

    // **********************************************************************
    // メソッド定義
    // **********************************************************************
    /**
     * コンストラクタ
     * 
     * @param context
     */
    public VideoQualityDialog(Context context) {
        // itemName is static, so every instance writes the same four labels into one shared array.
        super(context, Index.MAX, context.getString(R.string.c2n_string_0057));
        // 文字列リソースのロード
        itemName[Index.UXP] = context.getString(R.string.cam_set_video_uxp);
        itemName[Index.XP] = context.getString(R.string.cam_set_video_xp);
        itemName[Index.SP] = context.getString(R.string.cam_set_video_sp);
        itemName[Index.EP] = context.getString(R.string.cam_set_video_ep);
    }

    // **********************************************************************
    // SettingSingleDialog 実装
    // **********************************************************************
    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        // The adapter only asks for positions 0 to MAX - 1, which matches the array bounds.
        return getIndexView(parent, inflater, itemName[position]);
    }

}
