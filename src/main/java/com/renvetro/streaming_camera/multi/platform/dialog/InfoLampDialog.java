/*
 * Provides the labels for a two-row off/on single-choice list, and getPositionView turns a
 * position into a row through getIndexView.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

public class InfoLampDialog extends SettingSingleDialog {

    public static interface Index {
        public final static int OFF = 0;
        public final static int ON = OFF + 1;
        public final static int MAX = ON + 1;
    }

    /**
     * Static, so all instances share it, and each construction refills it from the given Context.
     */
    private static final String[] itemName = new String[Index.MAX];

    public InfoLampDialog(Context context) {
        super(context, Index.MAX, context.getString(R.string.c2n_string_0037));
        itemName[Index.OFF] = context.getString(R.string.ss0132);
        itemName[Index.ON] = context.getString(R.string.ss0144);
    }

    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        return getIndexView(parent, inflater, itemName[position]);
    }

}
