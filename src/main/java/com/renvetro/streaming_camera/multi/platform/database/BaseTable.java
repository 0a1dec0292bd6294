/*
 * Contract for a table definition: its name and the SQL statements that create it.
 */
package com.renvetro.streaming_camera.multi.platform.database;

public interface BaseTable {
	public abstract String[] getOnCreateCmd();
	public abstract String getTableName();
}
