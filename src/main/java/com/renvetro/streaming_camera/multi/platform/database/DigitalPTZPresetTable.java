/*
 * Defines the DigitalPTZPresetTable schema: an autoincrement _id, a _count column and integer x, y
 * and decizoom columns. DatabaseOpenHelper creates this table and drops it through BaseTable.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import android.provider.BaseColumns;

public class DigitalPTZPresetTable implements BaseTable
{
	//テーブル名
	public static final String TABLE_NAME   = "DigitalPTZPresetTable";

	/** カラム	 */
	public interface Columns extends BaseColumns
	{
		public static final String X                 = "digital_ptz_preset_table_x";
		public static final String Y                 = "digitalptz_preset_table_y";
		public static final String DECIZOOM          = "digitalptz_preset_table_decizoom";
	}

	/**
	 * _ID and _COUNT come from BaseColumns and give "_id" and "_count". Every other column name is
	 * used exactly as spelled in Columns.
	 */
	public static final String CMD_CREATE_TABLE
	= "CREATE TABLE " + TABLE_NAME + "("
			+ Columns._ID   + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ Columns._COUNT + " INTEGER,"
			+ Columns.X  + " INTEGER,"
			+ Columns.Y  +  " INTEGER,"
			+ Columns.DECIZOOM  + " INTEGER"
			+ ");";
	
	@Override
	public String[] getOnCreateCmd()
	{
		String[] ret = 
		{
				CMD_CREATE_TABLE
		};
		
		return ret;
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}
}
