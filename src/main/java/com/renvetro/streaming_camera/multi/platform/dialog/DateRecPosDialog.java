/*
 * Supplies the labels for a five-row single-choice setting list, an off row and four corner
 * positions, and passes the label for a position to getIndexView through getPositionView.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

public class DateRecPosDialog extends SettingSingleDialog {

    /**
     * The array is static, so every instance shares it, and each constructor rewrites all five
     * entries with strings from its own Context.
     */
    private static final String[] itemName = new String[Index.MAX];

    public static interface Index {
        public final static int OFF = 0;
        public final static int UPPER_RIGHT = OFF + 1;
        public final static int UPPER_LEFT = UPPER_RIGHT + 1;
        public final static int LOWER_RIGHT = UPPER_LEFT + 1;
        public final static int LOWER_LEFT = LOWER_RIGHT + 1;
        public final static int MAX = LOWER_LEFT + 1;
    }

    public DateRecPosDialog(Context context) {
        super(context, Index.MAX, context.getString(R.string.ss0148));

        itemName[Index.OFF] = context.getString(R.string.ss0132);
        itemName[Index.UPPER_RIGHT] = context.getString(R.string.c2n_string_0040);
        itemName[Index.UPPER_LEFT] = context.getString(R.string.c2n_string_0038);
        itemName[Index.LOWER_RIGHT] = context.getString(R.string.c2n_string_0041);
        itemName[Index.LOWER_LEFT] = context.getString(R.string.c2n_string_0039);
    }

    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        return getIndexView(parent, inflater, itemName[position]);
    }

}
