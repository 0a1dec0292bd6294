/*
 * Defines the LanCameraTable schema: one row per camera, keyed by a UNIQUE camera_table_name. Each
 * row holds an auth id plus six PTZ and six digital PTZ preset id columns, all plain integers.
 * DatabaseOpenHelper creates this table and drops it through BaseTable.
 */
package com.renvetro.streaming_camera.multi.platform.database;

public class LanCameraTable implements BaseTable
{
	/** テーブル名 */
	public static final String TABLE_NAME   = "LanCameraTable";

	/**
	 * UNIQUE on camera_table_name makes a second insert of the same name fail, and
	 * LanCameraDatabase reports that as -1. The id columns carry no foreign keys, so SQLite does
	 * not check what they refer to.
	 */
	public static final String CMD_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "_count INTEGER,"
			+ "camera_table_name TEXT UNIQUE,"           // カメラ名(これがユニーク)
			+ "camera_table_auth_id INTEGER,"            // 認証 ID
			+ "camera_table_ptz_preset1_id INTEGER,"
			+ "camera_table_ptz_preset2_id INTEGER,"
			+ "camera_table_ptz_preset3_id INTEGER,"
			+ "camera_table_ptz_preset4_id INTEGER,"
			+ "camera_table_ptz_preset5_id INTEGER,"
			+ "camera_table_ptz_preset6_id INTEGER,"
			+ "camera_table_digital_ptz_preset1_id INTEGER,"
			+ "camera_table_digital_ptz_preset2_id INTEGER,"
			+ "camera_table_digital_ptz_preset3_id INTEGER,"
			+ "camera_table_digital_ptz_preset4_id INTEGER,"
			+ "camera_table_digital_ptz_preset5_id INTEGER,"
			+ "camera_table_digital_ptz_preset6_id INTEGER"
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
