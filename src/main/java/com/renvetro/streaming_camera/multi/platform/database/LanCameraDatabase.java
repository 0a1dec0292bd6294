/*
 * Keeps one row per camera name in LanCameraTable, holding that camera's auth id and its PTZ and
 * digital PTZ preset ids. Every operation repeats the same cycle on the fields inherited from
 * BaseCameraDatabase. It opens a database from dbHelper and fills contentValues or queries by
 * camera_table_name. It then closes the cursor and database, and in finally closes dbHelper and
 * resets the shared fields. The database methods are synchronized on this instance because they
 * all share those fields. SQLiteException is always swallowed: lookups then give -1 or false, and
 * writes do nothing.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;

public class LanCameraDatabase extends BaseCameraDatabase
{
	/*** 定数宣言 ***/
	/** デバッグフラグ. */
	private static final boolean	D = false;
	/** ログ用タグ. */
	private static final String	TAG = "C2N LanCameraDatabase";

	/**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
	public LanCameraDatabase(Context context)
	{
		// BaseCameraDatabase builds the dbHelper, contentValues, database and cursor fields used
		// below.
		super(context);
	}

    /**
     * カメラを登録する。同名のカメラがあれば登録しない。
     * @param camera_name カメラ名
     * @return カメラid(既に同じname のカメラが無ければレコードid否則-1を返す)
     */
    public int insertCamera(String camera_name)
    {
    	// -1 covers both "name already registered" and "insert failed", so callers cannot tell
    	// these two cases apart.
    	int id = -1;
    	
        // The lookup and the insert are two separate synchronized calls, and each opens and closes
        // its own database.
        if(!this._hasCamera(camera_name))
        {
        	id = _insertCamera(camera_name);
        }
        
        return id;
    }
    
    /**
     * カメラを登録する。
     * @param camera_name カメラ名
     * @return シリアルid
     */
    synchronized private int _insertCamera(String camera_name)
    {
        int retID = -1;
        final String whereClause = "camera_table_name = ?";
        final String[] whereArgs = new String[] { camera_name };
        final String tableName = LanCameraTable.TABLE_NAME;
        
        try
        {
            // If opening fails, SQLiteException goes to the catch below and the method returns -1.
            this.database = dbHelper.getWritableDatabase(); // データベース取得
            // Reset so that a failed insert leaves cursor null and the check below skips it.
            this.cursor = null;
            
            if (null != this.database)
            {
                // contentValues is a shared field, so it is cleared first to drop values left by
                // an earlier call. Only the name is set, and every id column of the new row starts
                // as NULL.
                contentValues.clear();
                contentValues.put("camera_table_name"           ,camera_name );

                // insert returns -1 on failure, which includes a clash with the UNIQUE
                // camera_table_name. On success, the new _id is read back with a one-row query on
                // the same name.
                if (-1 != database.insert(tableName, null, contentValues))
                {
                    cursor = database.query(
                                    tableName,
                                    new String[] { "_id" },
                                    whereClause,
                                    whereArgs,
                                    null, null, null, "1"
                             );
                }

                if (null != cursor)
                {
                    // Example: inserting "Cam1" into a table whose AUTOINCREMENT counter has never
                    // been used yields one matching row with _id 1, so the method returns 1.
                    if (1 == cursor.getCount())
                    {
                        cursor.moveToFirst();
                        retID = cursor.getInt(cursor.getColumnIndex("_id"));
                    }
                    
                    cursor.close();
                }

                // Closed here on success. The finally block then closes dbHelper on both success
                // and failure.
                database.close();
            }
        }
        catch(SQLiteException e)
        {
            // A failure during open, insert or query gives -1, the same value as a duplicate name.
            retID = -1;
        }
        finally
        {
            dbHelper.close();

            // Cleared again so the name does not linger in the shared map for the next call.
            contentValues.clear();

            // Both handles are nulled so the shared fields never hold a closed object between
            // calls.
            database = null;
            cursor   = null;
        }
        
        return retID;
    }

    /**
     * カメラを検索する。
     * @param camera_name カメラ名
     * @return true 存在した
     */
    @Override
    synchronized protected boolean _hasCamera(String camera_name)
    {
    	boolean result = false;
    	final String whereClause = "camera_table_name = ?";
    	// String.valueOf turns a null name into the text "null", so a null lookup only matches a
    	// camera literally named "null".
    	final String[] whereArgs = new String[] { String.valueOf(camera_name) };
    	final String tableName = LanCameraTable.TABLE_NAME;

        try
        {
            // Only reads are needed, so the readable database is enough for this lookup.
            this.database = dbHelper.getReadableDatabase(); // データベース取得（読み取りのみ）
            
            this.cursor = null;
            if (null != this.database)
            {
                // Only _id is fetched, and the query is capped at one row. The UNIQUE name column
                // allows at most one match anyway.
                cursor = this.database.query(
                                tableName,
                                new String[] { "_id" },
                                whereClause,
                                whereArgs,
                                null, null, null, "1"
                         );
        
                if (null != cursor)
                {
                    // The result is true only when exactly one row comes back. An empty result
                    // leaves it false.
                    if (1 == cursor.getCount())
                    {
                        result = true;
                    }
                    
                    cursor.close();
                }
                
                this.database.close();
            }
        }
        catch(SQLiteException e)
        {
        	// An unreadable database is reported as "no such camera", so insertCamera goes on to
        	// attempt the insert, which fails with -1 as well.
        	result = false;
        }
        finally
        {
            dbHelper.close();
            database = null;
            cursor   = null;
        }
        
        return result;
    }

    /**
     * 認証情報id を更新する。
     * @param camera_name カメラ名
     * @param auth_id     認証情報id
     */
    @Override
    synchronized protected void _updateAuthId(String camera_name, int auth_id)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;

        try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            
            if (null != this.database)
            {
                contentValues.clear();
                // Only camera_table_auth_id changes, and the row's other columns keep their
                // values.
                contentValues.put("camera_table_auth_id", auth_id);

                // 更新
                this.database.update(
                        tableName,
                        contentValues,
                        whereClause,
                        new String[] { camera_name });

                // The row count returned by update is ignored, so an unknown name changes nothing
                // and signals nothing.
                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            // Clearing contentValues here keeps the auth id from leaking into the next write that
            // reuses the map.
            contentValues.clear();
            database = null;
        }
    }

    /**
     * 接続情報id を更新する。
     * @param camera_name   カメラ名
     * @param connect_id    接続情報id
     */
    @Override
    synchronized protected void _updateConnectInfoId(String camera_name, int connect_id)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;

        try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();

            if (null != this.database)
            {
                contentValues.clear();
                // This follows the same cycle as _updateAuthId, but the only value set is
                // camera_table_connect_info_id.
                contentValues.put("camera_table_connect_info_id", connect_id);

                // 更新
                this.database.update(
                        tableName,
                        contentValues,
                        whereClause,
                        new String[] { camera_name });
                
                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * プリセットid を更新する。
     * @param camera_name カメラ名
     * @param number      プリセット番号
     * @param preset_id   プリセットid
     */
    @Override
    synchronized protected void _updatePTZPresetId(String camera_name, int number, int preset_id)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;
        // number is turned into a column name by getPTZPresetIdColumnName before the database
        // opens. The get, update and delete methods for the same number therefore touch the same
        // column.
        final String column_name = this.getPTZPresetIdColumnName(number);
        
        try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            
            if (null != this.database)
            {
                contentValues.clear();
                // preset_id is stored as given. No check is made that it refers to an existing
                // row.
                contentValues.put(column_name, preset_id);

                // 更新
                this.database.update(
                        tableName,
                        contentValues,
                        whereClause,
                        new String[] { camera_name });
                
                // As in the other updates, a name with no row leaves the table unchanged.
                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * デジタルプリセットid を更新する。
     * @param camera_name カメラ名
     * @param number      プリセット番号
     * @param preset_id   デジタルプリセットid
     */
    @Override
    synchronized protected void _updateDigitalPTZPresetId(String camera_name, int number, int preset_id)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;
        // This is the digital counterpart of _updatePTZPresetId; getDigitalPTZPresetIdColumnName
        // picks the column from number.
        final String column_name = this.getDigitalPTZPresetIdColumnName(number);
        
        try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            
            if (null != this.database)
            {
                contentValues.clear();
                // Only the chosen digital preset column of the named camera's row is written.
                contentValues.put(column_name, preset_id);

                // 更新
                this.database.update(
                        tableName,
                        contentValues,
                        whereClause,
                        new String[] { camera_name });
                
                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * カメラを削除する。
     * @param camera_name カメラ名
     */
    @Override
    synchronized protected void _deleteCamera(String camera_name)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;
        
        try
        {
            // データベース取得
            this.database = dbHelper.getWritableDatabase(); // データベース取得
            if (null != this.database)
            {
                // 削除
                this.database.delete(
                        tableName,
                        whereClause,
                        new String[] { camera_name });
                
                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            // contentValues is not used in this method, so only database is reset.
            database = null;
        }
    }

    /**
     * 認証情報idを削除する。
     * @param camera_name カメラ名
     */
    @Override
    synchronized protected void _deleteAuthId(String camera_name)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;

        try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            if (null != this.database)
            {
                contentValues.clear();
                // putNull clears the auth id but keeps the row, so the camera stays registered and
                // _hasCamera still reports true.
                contentValues.putNull("camera_table_auth_id");

                // 更新
                this.database.update(
                        tableName,
                        contentValues,
                        whereClause,
                        new String[] { camera_name });
                
                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * 接続情報id を削除する。
     * @param camera_name カメラ名
     */
    @Override
    synchronized protected void _deleteConnectInfoId(String camera_name)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;

        try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            
            if (null != this.database)
            {
                contentValues.clear();
                // Like _deleteAuthId, this nulls one column and leaves the camera row in place.
                contentValues.putNull("camera_table_connect_info_id");

                // 更新
                this.database.update(
                        tableName,
                        contentValues,
                        whereClause,
                        new String[] { camera_name });

                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * プリセットid を削除する。
     * @param camera_name カメラ名
     * @param number      プリセット番号
     */
    @Override
    synchronized protected void _deletePTZPresetId(String camera_name, int number)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;
        final String column_name = this.getPTZPresetIdColumnName(number);

        try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            
            if (null != this.database)
            {
                contentValues.clear();
                // Only the column for number becomes NULL, and the camera's other preset ids stay
                // as they were.
                contentValues.putNull(column_name);

                // 更新
                this.database.update(
                        tableName,
                        contentValues,
                        whereClause,
                        new String[] { camera_name });

                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * デジタルプリセットid を削除する。
     * @param camera_name カメラ名
     * @param number      プリセット番号
     */
    @Override
    synchronized protected void _deleteDigitalPTZPresetId(String camera_name, int number)
    {
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;
        final String column_name = this.getDigitalPTZPresetIdColumnName(number);

        try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            
            if (null != this.database)
            {
                contentValues.clear();
                // Only the digital preset column for number is nulled, and the other columns of
                // the row are kept.
                contentValues.putNull(column_name);

                // 更新
                this.database.update(
                        tableName,
                        contentValues,
                        whereClause,
                        new String[] { camera_name });

                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * 認証情報idを取得する。
     * @param camera_name カメラ名
     * @return 認証情報id（無いときは-1）
     */
    @Override
    synchronized protected int _getAuthId(String camera_name)
    {
        // -1 is returned when no row has this name or when the database cannot be read.
        int     id     = -1;
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;
        
        try
        {
            // データベース取得
            this.database = dbHelper.getReadableDatabase(); // データベース取得（読み取りのみ）
            this.cursor = null;
            if (null != this.database)
            {
                cursor = database.query(
                             tableName,
                             new String[] { "camera_table_auth_id" },
                             whereClause,
                             new String[] { String.valueOf(camera_name) },
                             null, null, null, "1"
                         );
                if (null != cursor)
                {
                    // The value is read only when exactly one row came back. Otherwise id keeps
                    // its -1.
                    if (1 == cursor.getCount())
                    {
                        cursor.moveToFirst();
                        id = cursor.getInt(cursor.getColumnIndex("camera_table_auth_id"));
                    }
                    
                    cursor.close();
                }
                
                this.database.close();
            }
        }
        catch (SQLiteException e)
        {
            // Errors are folded into the same -1 as a missing camera.
            id = -1;
        }
        finally
        {
            dbHelper.close(); // データベースクローズ
            database = null;
            cursor   = null;
        }
        
        return id;
    }

    /**
     * 指定した番号のプリセットに該当するidを取得する。
     * @param camera_name カメラ名
     * @param number      プリセット番号
     * @return            指定した番号のプリセットに該当するid
     */
    @Override
    synchronized protected int _getPTZPresetId(String camera_name, int number)
    {
        int     id = -1;
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;
        // The column is chosen by number through getPTZPresetIdColumnName, the same mapping used
        // by _updatePTZPresetId and _deletePTZPresetId.
        final String column_name = this.getPTZPresetIdColumnName(number);
        
        try
        {
            // データベース取得
            this.database = dbHelper.getReadableDatabase(); // データベース取得（読み取りのみ）
            this.cursor = null;
            if (null != this.database)
            {
                cursor = database.query(
                             tableName,
                             new String[] { column_name },
                             whereClause,
                             new String[] { String.valueOf(camera_name) },
                             null, null, null, "1"
                         );
                
                if (null != cursor)
                {
                    if (1 == cursor.getCount())
                    {
                        cursor.moveToFirst();
                        // The cursor holds only the one requested column, so getColumnIndex looks
                        // it up by that same name.
                        id = cursor.getInt(cursor.getColumnIndex(column_name));
                    }
                    
                    cursor.close();
                }
                
                this.database.close();
            }
        }
        catch (SQLiteException e)
        {
            // A query error gives -1, the same value as an unknown camera.
            id = -1;
        }
        finally
        {
            dbHelper.close(); // データベースクローズ
            database = null;
            cursor   = null;
        }
        
        return id;
    }
    
    /**
     * 指定した番号のデジタルプリセットに該当するidを取得する。
     * @param camera_name カメラ名
     * @param number      プリセット番号
     * @return            指定した番号のデジタルプリセットに該当するid
     */
    @Override
    synchronized protected int _getDigitalPTZPresetId(String camera_name, int number)
    {
        int     id = -1;
        final String whereClause = "camera_table_name = ?";
        final String tableName = LanCameraTable.TABLE_NAME;
        // The column comes from getDigitalPTZPresetIdColumnName, the same mapping used by the
        // digital update and delete methods.
        final String column_name = this.getDigitalPTZPresetIdColumnName(number);
        
        try
        {
            // データベース取得
            this.database = dbHelper.getReadableDatabase(); // データベース取得（読み取りのみ）
            this.cursor = null;
            if (null != this.database)
            {
                cursor = database.query(
                             tableName,
                             new String[] { column_name },
                             whereClause,
                             new String[] { String.valueOf(camera_name) },
                             null, null, null, "1"
                         );
                
                if (null != cursor)
                {
                    if (1 == cursor.getCount())
                    {
                        cursor.moveToFirst();
                        // The value is read from the single matching row. Without a match, the
                        // method returns -1.
                        id = cursor.getInt(cursor.getColumnIndex(column_name));
                    }
                    
                    cursor.close();
                }
                
                this.database.close();
            }
        }
        catch (SQLiteException e)
        {
            id = -1;
        }
        finally
        {
            dbHelper.close(); // データベースクローズ
            database = null;
            cursor   = null;
        }
        
        return id;
    }
    
    @Override
    synchronized protected int _getConnectInfoId(String camera_name)
    {
    	return -1;
    }
    
    /**
     * プリセットIDを全て削除する。
     */
    @Override
    synchronized protected void _deleteAllPTZPresetId()
    {
        // No where clause is used below, so every camera row in the table is affected, not just
        // one.
        final String tableName = LanCameraTable.TABLE_NAME;
    	
    	String column_name = null;
    	
    	try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            
            // プリセット数は6
            for (int number=0; number < 6; number++)
            {
                // number runs from 0 to 5, so six columns are resolved through
                // getPTZPresetIdColumnName and each is nulled in turn.
                column_name = this.getPTZPresetIdColumnName(number);
                if (null != this.database)
                {
                    // contentValues is cleared on each pass, so each UPDATE sets exactly one
                    // column to NULL. Example: with 3 cameras, the six updates each touch 3 rows,
                    // so 18 values are cleared.
                    contentValues.clear();
                    contentValues.putNull(column_name);

                    // 更新
                    this.database.update(
                            tableName,
                            contentValues,
                            null,
                            null);
                }
            }
            
            // The database is closed once, after all six updates have run.
            if (null != this.database)
            {
                // データベースクローズ
                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            // If one update throws, the loop stops and the columns already nulled stay nulled,
            // since each update commits on its own outside any transaction.
            contentValues.clear();
            database = null;
        }
    }
    
    /**
     * デジタルプリセットIDを全て削除する。
     */
    @Override
    synchronized protected void _deleteAllDigitalPTZPresetId()
    {
        final String tableName = LanCameraTable.TABLE_NAME;
    	
    	String column_name = null;
    	
    	try
        {
            // データベース取得（読み書き可能）
            this.database = dbHelper.getWritableDatabase();
            
            // デジタルプリセット数は6
            for (int number=0; number < 6; number++)
            {
               // As in _deleteAllPTZPresetId, numbers 0 to 5 pick six columns, here through
               // getDigitalPTZPresetIdColumnName.
               column_name = this.getDigitalPTZPresetIdColumnName(number);
                if (null != this.database)
                {
                    // Each pass sets one column to NULL across every row, because the update has a
                    // null where clause.
                    contentValues.clear();
                    contentValues.putNull(column_name);

                    // 更新
                    this.database.update(
                            tableName,
                            contentValues,
                            null,
                            null);
                }
            }
            
            if (null != this.database)
            {
                // データベースクローズ
                this.database.close();
            }
        }
        catch(SQLiteException e )
        {
            // 何もしない
        }
        finally
        {
            // データベースクローズ
            dbHelper.close();
            // A failure partway through leaves the earlier columns cleared and the later ones
            // untouched.
            contentValues.clear();
            database = null;
        }
    }
}
