/*
 * Describes a SQLite table with user and password text columns, and supplies the CREATE TABLE
 * statement that builds it, with an autoincrement _ID and a _COUNT integer column from
 * BaseColumns.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import android.provider.BaseColumns;

public class AuthTable implements BaseTable {
	public interface Columns extends BaseColumns {
	    /** ユーザー名 */
	    public static final String USER = "auth_table_user";

	    /** パスワード */
	    public static final String PASSWORD = "auth_table_password";
	 }

	/** テーブル名 */
	public static final String TABLE_NAME = "AuthTable";

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}


	/** テーブル作成 */
	public static final String CMD_CREATE_TABLE = "CREATE TABLE "+ TABLE_NAME + "(" +
			Columns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			Columns._COUNT + " INTEGER," +
			Columns.USER + " TEXT," +
			Columns.PASSWORD + " TEXT);";

	@Override
	public String[] getOnCreateCmd() {
		// Each call builds a new one-element array holding the create statement.
		String[] array ={CMD_CREATE_TABLE};
		return array;
	}
}
