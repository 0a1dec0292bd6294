/*
 * Defines the connection-info table: its name, its column names and the single CREATE TABLE
 * statement returned for it.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import android.provider.BaseColumns;

public class ConnectInfoTable implements BaseTable {
	public static interface Columns extends BaseColumns {
		public static final String HOST = "connect_info_host";
		public static final String PORT = "connect_info_port";
		public static final String SCHEME = "connect_info_scheme";
	}
	public static final String TABLE_NAME = "ConnectInfoTable";
	/**
	 * AUTOINCREMENT means SQLite never reuses an _id. Host and scheme are TEXT and port is
	 * INTEGER.
	 */
	public static final String CMD_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,_count INTEGER," 
			+ Columns.HOST + " TEXT," 
			+ Columns.PORT + " INTEGER," 
			+ Columns.SCHEME + " TEXT" 
			+");";
	@Override
	public String[] getOnCreateCmd() {
		final String[] ret = {
				CMD_CREATE_TABLE,
				};
		return ret;
	}
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
}
