/*
 * Creates and rebuilds the SQLite database cameraDB from one fixed list of six table definitions,
 * each implementing BaseTable. SQLiteOpenHelper calls onCreate when the database file is new, and
 * each table's create commands run in array order. When the stored version is lower than VERSION,
 * onUpgrade drops all six tables by name and calls onCreate again, so every upgrade discards the
 * stored rows.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper
{
	/*** 定数宣言 ***/
	/** デバッグフラグ. */
	private static final boolean D = false;
	/** ログ用タグ. */
	private static final String TAG = "C2N DatabaseOpenHelper";
	/** DB名. */
	public static final String DB_NAME ="cameraDB";
	/** DBバージョン. */
	public static final int VERSION = 3;

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 */
	public DatabaseOpenHelper(Context context)
	{
		// A null CursorFactory makes queries use the default cursors.
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		 BaseTable[] tables = 
		 {
			 new LanCameraTable(),
			 new WanCameraTable(),
			 new AuthTable(),
			 new ConnectInfoTable(),
			 new PTZPresetTable(),
			 new DigitalPTZPresetTable()
		 };

		 for(BaseTable table : tables)
		 {
			 _exeCmd(db,table.getOnCreateCmd());
		 }
	}
	
	/**
	* SQLite のコマンドを指定個数実行
	* @param db     DB
	* @param cmdArr コマンド配列
	*/
	private void _exeCmd(SQLiteDatabase db,String[] cmdArr)
	{
		// A null array is skipped, so a table can supply no commands. Each entry runs through its
		// own execSQL call, because execSQL takes a single statement.
		if(null!=cmdArr)
		{
			for(String cmd : cmdArr)
			{
				db.execSQL(cmd);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		 BaseTable[] tables = 
		 {
			 new LanCameraTable(),
			 new WanCameraTable(),
			 new AuthTable(),
			 new ConnectInfoTable(),
			 new PTZPresetTable(),
			 new DigitalPTZPresetTable()
		 };		 
		 
		 for(BaseTable table : tables)
		 {
			 /* 同じ名前のテーブルがあれば一旦削除 */
			 db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
		 }

		 // Recreates every dropped table. Both lists name the same six tables, so the tables match
		 // again after the upgrade.
		 onCreate(db);
	}

}
