/*
 * Labels a three-row single-choice list of auto, off and on, and passes the label at a position to
 * getIndexView.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

public class LightDialog extends SettingSingleDialog {

    private static final String TAG = "C2N LightDialog";
    private static final boolean D = false;

    /**
     * AUTO is row 0 here, so OFF is 1 and ON is 2, unlike the off-first order of the other on/off
     * dialogs.
     */
    public static interface Index {
        public final static int AUTO = 0;
        public final static int OFF = AUTO + 1;
        public final static int ON = OFF + 1;
        public final static int MAX = ON + 1;
    }

    /**
     * Static and shared by all instances, and each constructor refills it.
     */
    private static final String[] itemName = new String[Index.MAX];

    public LightDialog(Context context) {
        super(context, Index.MAX, context.getString(R.string.ss0143));
        itemName[Index.AUTO] = context.getString(R.string.ss0129);
        itemName[Index.OFF] = context.getString(R.string.ss0132);
        itemName[Index.ON] = context.getString(R.string.ss0144);
    }

    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        return getIndexView(parent, inflater, itemName[position]);
    }

}
