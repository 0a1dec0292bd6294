/*
 * Defines the PTZPresetTable schema: an autoincrement _id, a _count column, and integer pan, tilt
 * and decizoom columns. DatabaseOpenHelper creates this table and drops it through BaseTable.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import android.provider.BaseColumns;

public class PTZPresetTable implements BaseTable
{
	//テーブル名
	public static final String TABLE_NAME   = "PTZPresetTable";

	/** カラム	 */
	public interface Columns extends BaseColumns
	{
		public static final String PAN                 = "ptz_preset_table_pan";
		public static final String TILT                = "ptz_preset_table_tilt";
		public static final String DECIZOOM            = "ptz_preset_table_decizoom";
	}

	public static final String CMD_CREATE_TABLE
	= "CREATE TABLE " + TABLE_NAME + "("
			+ Columns._ID   + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ Columns._COUNT + " INTEGER,"
			+ Columns.PAN  + " INTEGER,"
			+ Columns.TILT  +  " INTEGER,"
			+ Columns.DECIZOOM  + " INTEGER"
			+ ");";
	
	@Override
	public String[] getOnCreateCmd()
	{
		// The command is returned as a one-element array because _exeCmd runs each entry as its
		// own statement.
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
