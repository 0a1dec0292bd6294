/*
 * Offers a single choice among three background options. It gives the base dialog the item count
 * and a localized label for each position.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

public class BackgroundSettingDialog extends SettingSingleDialog
{
	/**
	 * Indexed by the Index constants, so each label sits at the position under which the list
	 * shows it.
	 */
	private final String[] itemName = new String[Index.MAX];

	public interface Index
	{
		final int BG_1 = 0;
		final int BG_2 = 1;
		final int BG_3 = 2;
		final int MAX  = 3;
	}


	public BackgroundSettingDialog(Context context)
	{
		super(context, Index.MAX, context.getString(R.string.c2n_string_0005));
		itemName[Index.BG_1] = context.getString(R.string.app_set_background_1);
		itemName[Index.BG_2] = context.getString(R.string.app_set_background_2);
		itemName[Index.BG_3] = context.getString(R.string.app_set_background_3);
	}


	/* override method */
	@Override
	protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater)
	{
		// The position must lie in 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
		return getIndexView(parent, inflater, this.itemName[position]);
	}
}
