/*
 * Builds a single-choice setting list of four levels indexed by Index, with two label sets,
 * digital and mecha, each with its own title. The constructor loads both sets and starts on the
 * mecha one. setDigital and setMecha swap the label array that getPositionView reads and change
 * the title at the same time.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

public class DISDialog extends SettingSingleDialog {

    /**
     * List positions run from 0 to 3, and MAX, which is 4, is the item count passed to the
     * superclass and the size of each label array.
     */
    public static interface Index {
        public final static int OFF = 0;
        public final static int SOFT = OFF + 1;
        public final static int MEDIUM = SOFT + 1;
        public final static int STRONG = MEDIUM + 1;
        public final static int MAX = STRONG + 1;
    }

    private String[] itemNameDigital = new String[Index.MAX];
    private String[] itemNameMecha = new String[Index.MAX];
    private String[] itemName = new String[Index.MAX];

    private String titleDigital;
    private String titleMecha;

    public DISDialog(Context context) {
        super(context, Index.MAX, context.getString(R.string.ss0131));
        titleDigital = context.getString(R.string.c2n_string_0058);
        titleMecha = context.getString(R.string.ss0131);

        itemNameDigital[Index.OFF] = context.getString(R.string.c2n_string_0059);
        itemNameDigital[Index.SOFT] = context.getString(R.string.c2n_string_0060);
        itemNameDigital[Index.MEDIUM] = context.getString(R.string.c2n_string_0061);
        itemNameDigital[Index.STRONG] = context.getString(R.string.c2n_string_0062);

        itemNameMecha[Index.OFF] = context.getString(R.string.ss0132);
        itemNameMecha[Index.SOFT] = context.getString(R.string.ss0133);
        itemNameMecha[Index.MEDIUM] = context.getString(R.string.ss0134);
        itemNameMecha[Index.STRONG] = context.getString(R.string.ss0135);

        itemName = itemNameMecha;
    }

    /**
     * Changes which array later getPositionView calls read, and changes the title; rows already
     * returned keep their old text.
     */
    public void setDigital() {
        itemName = itemNameDigital;
        setTitle(titleDigital);
    }

    public void setMecha() {
        itemName = itemNameMecha;
        setTitle(titleMecha);
    }

    @Override
    protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater) {
        return getIndexView(parent, inflater, itemName[position]);
    }

}
