/*
 * Offers a single choice among fourteen brightness levels: an automatic setting, then plus six
 * down through zero to minus six. Labels are loaded from resources in the constructor and handed
 * out by position to the base dialog.
 */
package com.renvetro.streaming_camera.multi.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renvetro.streaming_camera.multi.R;

public class BrightnessDialog extends SettingSingleDialog
{
	/**
	 * Static, so the array is shared by every instance and refilled by each constructor call.
	 */
	private static final String[] itemName = new String[Index.MAX];

	/**
	 * After AUTO the order runs from the highest setting to the lowest, so position 1 is plus six
	 * and position 13 is minus six. MAX is the item count, not an item.
	 */
	public interface Index
	{
		final int AUTO = 0;
		final int P_6  = 1;
		final int P_5  = 2;
		final int P_4  = 3;
		final int P_3  = 4;
		final int P_2  = 5;
		final int P_1  = 6;
		final int ZERO = 7;
		final int M_1  = 8;
		final int M_2  = 9;
		final int M_3  = 10;
		final int M_4  = 11;
		final int M_5  = 12;
		final int M_6  = 13;
		final int MAX  = 14;
	}


	public BrightnessDialog(Context context)
	{
		super(context, Index.MAX, context.getString(R.string.ss0136));

		itemName[Index.AUTO] = context.getString(R.string.ss0129);
		itemName[Index.P_6]  = context.getString(R.string.cam_set_plus_6);
		itemName[Index.P_5]  = context.getString(R.string.cam_set_plus_5);
		itemName[Index.P_4]  = context.getString(R.string.cam_set_plus_4);
		itemName[Index.P_3]  = context.getString(R.string.cam_set_plus_3);
		itemName[Index.P_2]  = context.getString(R.string.cam_set_plus_2);
		itemName[Index.P_1]  = context.getString(R.string.cam_set_plus_1);
		itemName[Index.ZERO] = context.getString(R.string.cam_set_zero);
		itemName[Index.M_1]  = context.getString(R.string.cam_set_minus_1);
		itemName[Index.M_2]  = context.getString(R.string.cam_set_minus_2);
		itemName[Index.M_3]  = context.getString(R.string.cam_set_minus_3);
		itemName[Index.M_4]  = context.getString(R.string.cam_set_minus_4);
		itemName[Index.M_5]  = context.getString(R.string.cam_set_minus_5);
		itemName[Index.M_6]  = context.getString(R.string.cam_set_minus_6);
	}


	/* override method */
	@Override
	protected CheckedTextView getPositionView(int position, ViewGroup parent, LayoutInflater inflater)
	{
		// Valid positions are 0 to 13; for example, position 7 returns the zero label.
		return getIndexView(parent, inflater, itemName[position]);
	}
}
