/*
 * Defines the SQLite schema for WAN cameras as a single CREATE TABLE statement and exposes it,
 * with the table name, through BaseTable, so the code that creates the database can run
 * getOnCreateCmd for this table.
 */
package com.renvetro.streaming_camera.multi.platform.database;

/**
 * WANカメラ テーブル
 */
public class WanCameraTable implements BaseTable {

    /* public */
    public static final String TABLE_NAME = "WanCameraTable";
    /**
     * camera_table_name is UNIQUE, so a second insert with the same name fails; _id is the
     * AUTOINCREMENT key that is read back after inserts.
     */
    public static final String CMD_CREATE_TABLE = "CREATE TABLE WanCameraTable(_id INTEGER PRIMARY KEY AUTOINCREMENT,_count INTEGER,camera_table_name TEXT UNIQUE,camera_table_connect_info_id INTEGER,camera_table_auth_id INTEGER,camera_table_ptz_preset1_id INTEGER,camera_table_ptz_preset2_id INTEGER,camera_table_ptz_preset3_id INTEGER,camera_table_ptz_preset4_id INTEGER,camera_table_ptz_preset5_id INTEGER,camera_table_ptz_preset6_id INTEGER,camera_table_digital_ptz_preset1_id INTEGER,camera_table_digital_ptz_preset2_id INTEGER,camera_table_digital_ptz_preset3_id INTEGER,camera_table_digital_ptz_preset4_id INTEGER,camera_table_digital_ptz_preset5_id INTEGER,camera_table_digital_ptz_preset6_id INTEGER);";

    /**
     * OnCreate用途コマンド取得
     *
     * @return OnCreate用 途コマンド
     */
    @Override
    public String[] getOnCreateCmd() {
        return new String[] { CMD_CREATE_TABLE };
    }

    /**
     * @return テーブル名
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
