/*
 * Supplies a fixed list of ten camera-setting rows, each showing a name and, once set, a value.
 * Two name sets, one for the digital area and one for the mecha area, are copied at construction,
 * and setDigital or setMecha picks which set getView reads. setValues fills the value column.
 * Because the adapter extends CustomBaseAdapter, a caller on any thread can follow setValues or an
 * area switch with notifyDataSetChanged and the redraw still runs on the UI thread.
 */
package com.renvetro.streaming_camera.multi.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvetro.streaming_camera.multi.R;

/**
 * メニューのカメラ詳細設定画面表示情報のアダプタです。
 */
public class CameraSettingListAdapter extends CustomBaseAdapter {
    private static final String TAG = "C2N CameraSettingListAdapter";
    private static final boolean D = false;

    /** INDEX_DIS = 0. */
    public static final int INDEX_DIS            =  0;
    /** INDEX_BRIGHTNESS = 1. */
    public static final int INDEX_BRIGHTNESS     =  1;
    /** INDEX_SHUTTER_SPEED = 2. */
    public static final int INDEX_SHUTTER_SPEED  =  2;
    /** INDEX_WHITE_BALANCE = 3. */
    public static final int INDEX_WHITE_BALANCE  =  3;
    /** INDEX_WB_IMPORT = 4. */
    public static final int INDEX_WB_IMPORT      =  4;
    /** INDEX_VIDEO_QUALITY = 5. */
    public static final int INDEX_VIDEO_QUALITY  =  5;
    /** INDEX_LIGHT = 6. */
    public static final int INDEX_LIGHT          =  6;
    /** INDEX_INFO_LAMP = 7. */
    public static final int INDEX_INFO_LAMP      =  7;
    /** INDEX_DATE_REC_POS = 8. */
    public static final int INDEX_DATE_REC_POS   =  8;
    /** INDEX_DATE_REC_SEC = 9. */
    public static final int INDEX_DATE_REC_SEC   =  9;
    /** INDEX_MAX = 10. */
    public static final int INDEX_MAX            = 10;

    /** Context. */
    private final Context           mContext;
    /** デジタル画像表示領域項目名. */
    private final String[]          itemNameDigital;
    /** メカ領域項目名. */
    private final String[]          itemNameMecha;
    /** 項目値表示. */
    private final String[]          itemValue;
    /** 領域フラグ. */
    private boolean                 isDigital;

    /**
     * コンストラクタ.
     * @param context Context
     * @param nameDigital デジタル領域項目名
     * @param nameMecha メカ領域項目名
     */
    public CameraSettingListAdapter(Context context, String[] nameDigital, String[] nameMecha) {
        // The base constructor captures the context's main looper, which later
        // notifyDataSetChanged calls rely on.
        super(context);
        mContext = context;
        // All three arrays have exactly INDEX_MAX slots; itemValue starts all null, which getView
        // reads as a row with no value column yet.
        itemNameDigital = new String[INDEX_MAX];
        itemNameMecha   = new String[INDEX_MAX];
        itemValue       = new String[INDEX_MAX];
        // Both name arrays passed in must hold at least INDEX_MAX entries; null names become empty
        // strings so getView never sets null text.
        for(int index=0; index < INDEX_MAX; index++) {
            if(nameDigital[index] != null) {
                itemNameDigital[index] = new String(nameDigital[index]);
            } else {
                itemNameDigital[index] = "";
            }

            if(nameMecha[index] != null) {
                itemNameMecha[index]   = new String(nameMecha[index]);
            } else {
                itemNameMecha[index]   = "";
            }
        }
        // The adapter shows the mecha name set until setDigital is called.
        isDigital = false;
    }

    /**
     * デジタル領域に切り替えます。.
     */
    public void setDigital() {
        isDigital = true;
    }

    /**
     * メカ領域に切り替えます。.
     */
    public void setMecha() {
        isDigital = false;
    }

    /**
     * 項目値をセットします。.
     * @param values 項目値
     */
    public void setValues(String[] values) {
        // At most INDEX_MAX values are copied, so a shorter array updates only the leading rows;
        // e.g. a length-4 array rewrites rows 0 to 3 and leaves rows 4 to 9 as they were, still
        // null if never set.
        int count = INDEX_MAX;

        if(count > values.length) {
            count = values.length;
        }
        for(int index=0; index < count; index++) {
            // A null value is stored as an empty string, so once a row has been given any value it
            // keeps the two-column layout.
            if(values[index] != null) {
                itemValue[index] = new String(values[index]);
            } else {
                itemValue[index] = "";
            }
        }
    }

    /**
     * 全ての項目数.
     * @retval 全ての項目数
     */
    @Override
    public int getCount() {
        // The row count is constant however many values or names were supplied.
        return INDEX_MAX;
    }

    /**
     * 項目値を取得します。.
     * @param position ポジション
     * @retval 項目値
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the row's name or value.
        return position;
    }

    /**
     * ID取得します。.
     * @param position ポジション
     * @retval ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getView.
     * @param position ポジション
     * @param convertView ビュー
     * @param parent viewグループ
     * @retval 取得したview
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The area flag is read at draw time, so a switch shows only when the list redraws.
        String[] itemName = (isDigital) ? itemNameDigital : itemNameMecha;
        View     view     = null;

        // A non-null value means setValues has reached this row, so the name-value layout is used.
        if(itemValue[position] != null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.setting_list_text_item, parent, false);
            TextView name  = (TextView)view.findViewById(R.id.setting_list_text_item_name);
            TextView value = (TextView)view.findViewById(R.id.setting_list_text_item_value);
            name.setText(itemName[position]);
            value.setText(itemValue[position]);
        } else {
            // This row has no value yet; the root of the platform single-text layout is itself a
            // TextView, so it is cast directly.
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            TextView name  = (TextView)view;
            name.setText(itemName[position]);
        }
        view.setBackgroundResource(R.drawable.setting_list);
        // Padding is in pixels and replaces any padding defined by the inflated layout.
        view.setPadding(38, 0, 30, 0);

        return view;
    }
}
