/*
 * Stores WAN camera records in one SQLite table keyed by camera name. Each row holds the name, the
 * ids of separately stored connect and auth information, and preset id columns. Every data method
 * opens a database through the inherited dbHelper and keeps it and any cursor in the shared
 * inherited database and cursor fields. Writes fill the shared contentValues, and every method
 * closes and clears these fields in finally. The methods are synchronized because of that shared
 * state. insertCamera stores connect info before the camera row so the row can point to it, and
 * getCamera joins names back to their connect info bundles.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

/**
 * WANカメラのデータベースを管理するクラス.
 *
 */
public class WanCameraDatabase extends BaseCameraDatabase
{
    /* constants */
    public static final int RET_ERROR = -1;
    /**
     * デバッグモードか否か(true:ON/false:OFF).
     */
    private static final boolean DEBUG = false;

    /* static */
    /**
     * ログ用タグ.
     */
    private static final String TAG = "C2N WanCameraDatabase";

    /**
     * Rowid.
     */
    private static final String ROWID = "ROWID";

    /**
     * 空の文字列配列.
     */
    private static final String[] NONE_STRINGS = new String[0];

    /**
     * コンストラクタ.
     *
     * @param context アプリケーションコンテキスト
     */
    public WanCameraDatabase(final Context context)
    {
        // Passes the context up; dbHelper, database, cursor and contentValues used below are not
        // declared here and come from the base class.
        super(context);
    }

    /**
     * カメラ情報をDatabase(WanCameraTable)に保存する.
     *
     * @param cameraName カメラの名前
     * @param scheme     スキーム
     * @param host       ホスト
     * @param port       ポート
     * @return カメラのDB ID(notUse:-1)
     */
    public int insertCamera(final String cameraName, final String scheme, final String host,
                            final int port)
    {
        // Stays -1 when the name is already registered, so a duplicate adds no camera row; callers
        // tell success by a value other than -1.
        int ret = RET_ERROR;

        // The name check runs before any write because camera_table_name is UNIQUE; without it
        // _insertConnectInfo would still run for a name the camera insert would then reject.
        if (false == _hasCamera(cameraName))
        {
            // The connect info id is obtained first because the new camera row stores it in
            // camera_table_connect_info_id.
            int id = _insertConnectInfo(scheme, host, port);
            ret = _insertCamera(cameraName, id);
        }

        return ret;
    }

    /**
     * カメラ情報をDatabase(WanCameraTable)から取得する.
     *
     * @return カメラ情報リスト
     */
    public DataBundle[] getCamera()
    {
        DataBundle[] ret = null;
        String[] name = null;

        // Names come from one query and each connect info from its own getConnectInfo call, so the
        // array has one slot per stored name, in the order the query returns them. Example: three
        // names where getConnectInfo returns null for the second give {bundle, null, bundle}.
        name = _getCameraName();
        // Null only when the name query failed or no database opened; an empty table gives a
        // zero-length name array and so a zero-length result.
        if (null != name)
        {
            int length = name.length;
            ret = new DataBundle[length];
            for (int loop = 0; loop < length; loop++)
            {
                ret[loop] = getConnectInfo(name[loop]);
                // getConnectInfo may return null; that slot then stays null and gets no
                // camera_name, so callers have to check each element.
                if (null != ret[loop])
                {
                    // The connect info bundle itself becomes the result entry, with the camera
                    // name added under the key camera_name.
                    ret[loop].putString("camera_name", name[loop]);
                }
            }
        }
        else
        {
            ret = null;
        }

        return ret;
    }

    /**
     * WANカメラ登録台数を取得.
     *
     * @return WANカメラ登録台数
     */
    public int getCameraCount()
    {
        // Returns 0 both for an empty table and when the database cannot be read, so the two cases
        // look the same to callers.
        return _getCameraCount();
    }

    /**
     * カメラの名前を取得する.
     *
     * @return カメラ名
     */
    private synchronized String[] _getCameraName()
    {
        // Null signals failure to getCamera; a readable but empty table still gives an empty
        // array, not null.
        String[] ret = null;
        int size = 0;
        String tableName = WanCameraTable.TABLE_NAME;
        String column = "camera_table_name";

        try
        {
            database = dbHelper.getReadableDatabase();
            cursor = null;

            if (null != database)
            {
                // Selects only the name column with no filter or order, so every row is read.
                cursor = database.query(tableName, new String[] { column }, null, null,
                        null, null, null, null);

                if (null != cursor)
                {
                    size = cursor.getCount();
                    ret = new String[size];
                    // A fresh cursor sits before the first row, so moveToFirst is needed before
                    // reading; the loop is bounded by getCount and also stops as soon as
                    // moveToNext reports no further row.
                    cursor.moveToFirst();
                    for (int loop = 0; loop < size; loop++)
                    {
                        int index = cursor.getColumnIndex(column);
                        ret[loop] = cursor.getString(index);
                        if (false == cursor.moveToNext())
                        {
                            break;
                        }
                    }

                    cursor.close();
                    cursor = null;
                }

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            // An SQLiteException discards any partly filled array, so callers see null rather than
            // a mix of names and null slots.
            ret = null;
        }
        finally
        {
            // The finally block runs on both the normal and the exception path, so the helper is
            // closed and the shared fields are left null for the next synchronized call.
            dbHelper.close();
            database = null;
            cursor = null;
        }

        return ret;
    }

    /**
     * カメラ登録台数を取得する.
     *
     * @return カメラ登録台数
     */
    private synchronized int _getCameraCount()
    {
        // 0 doubles as the failure value, so a failed read is reported like an empty table.
        int ret = 0;
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getReadableDatabase();
            cursor = null;

            if (null != database)
            {
                // Only the row count is used; with no selection every row of the table is counted,
                // whatever the projection holds.
                cursor = database.query(tableName, NONE_STRINGS, null,
                        null, null, null, null, null);

                if (null != cursor)
                {
                    ret = cursor.getCount();

                    cursor.close();
                    cursor = null;
                }

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            // Returning from catch still runs finally first, so the helper is closed and the
            // shared fields are cleared before 0 is returned.
            return ret;
        }
        finally
        {
            dbHelper.close();
            database = null;
            cursor = null;
        }

        return ret;
    }

    /**
     * カメラ情報をDatabase(WanCameraTable)に保存する.
     *
     * @param cameraName    カメラの名前
     * @param connectInfoId コネクト情報のID
     * @return 保存使用としたカメラ情報の保存IDを戻す
     */
    private synchronized int _insertCamera(final String cameraName, final int connectInfoId)
    {
        // Returns -1 when the insert fails, for example on a duplicate name under the UNIQUE
        // constraint, or when reading back by name finds no row.
        int ret = RET_ERROR;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getWritableDatabase();
            cursor = null;

            if (null != database)
            {
                // contentValues is a shared field, so it is cleared before filling to drop columns
                // left by an earlier call, and cleared again in finally.
                contentValues.clear();
                contentValues.put("camera_table_name", cameraName);
                contentValues.put("camera_table_connect_info_id", connectInfoId);

                // SQLiteDatabase.insert returns -1 on failure, the same value as RET_ERROR; only
                // after a successful insert is the new row looked up, otherwise cursor stays null
                // and the block below is skipped.
                if (RET_ERROR != database.insert(tableName, null, contentValues))
                {
                    // The lookup goes by name because names are unique; the limit of 1 keeps the
                    // count at 0 or 1.
                    cursor = database.query(tableName, new String[] { "_id" },
                            where, new String[] {
                            cameraName}, null, null, null, String.valueOf(1));
                }

                if (null != cursor)
                {
                    int size = cursor.getCount();
                    // Exactly one match means the row just inserted was found, and its _id becomes
                    // the camera's DB id.
                    if (size == 1)
                    {
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex("_id");
                        ret = cursor.getInt(index);
                    }

                    cursor.close();
                    cursor = null;
                }

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = RET_ERROR;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
            cursor = null;
        }

        return ret;
    }

    /**
     * カメラの有無を確認する.
     *
     * @param cameraName カメラの名前
     * @return true:カメラがある/false:カメラが無い
     */
    @Override
    protected synchronized boolean _hasCamera(final String cameraName)
    {
        // false covers both a missing name and a failed query, so an unreadable database is
        // reported as having no such camera.
        boolean ret = false;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getReadableDatabase();
            cursor = null;

            if (null != database)
            {
                // String.valueOf turns a null name into the text null, so the query searches for
                // that text instead of binding a null argument.
                cursor = database.query(tableName, new String[] { "_id" },
                        where, new String[] {
                        String.valueOf(cameraName)}, null, null, null, String.valueOf(1));

                if (null != cursor)
                {
                    // With limit 1 the count is 0 or 1, so 1 means the name is registered.
                    if (1 == cursor.getCount())
                    {
                        ret = true;
                    }

                    cursor.close();
                    cursor = null;
                }

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = false;
        }
        finally
        {
            dbHelper.close();
            database = null;
            cursor = null;
        }

        return ret;
    }

    /**
     * 認証情報IDを更新する.
     *
     * @param cameraName カメラの名前
     * @param authId     認証情報のID
     */
    @Override
    protected synchronized void _updateAuthId(final String cameraName, final int authId)
    {
        // Writes the auth id into the row with this name; the affected row count is ignored, so an
        // unknown name changes nothing and nothing reports it.
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                contentValues.clear();
                contentValues.put("camera_table_auth_id", authId);
                database.update(tableName, contentValues, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            // The exception is swallowed, but finally still closes the helper and clears
            // contentValues.
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * コネクト情報IDを更新する.
     *
     * @param cameraName    カメラの名前
     * @param connectInfoId コネクト情報のID
     */
    @Override
    protected synchronized void _updateConnectInfoId(final String cameraName,
                                                     final int connectInfoId)
    {
        // Same pattern as _updateAuthId, repointing the camera row to another connect info id; the
        // connect info itself is not touched here.
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                contentValues.clear();
                contentValues.put("camera_table_connect_info_id", connectInfoId);
                database.update(tableName, contentValues, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * プリセットIDを更新する.
     *
     * @param cameraName カメラの名前
     * @param preset     プリセット
     * @param presetId   プリセットID
     */
    @Override
    protected synchronized void _updatePTZPresetId(final String cameraName,
                                                   final int preset, final int presetId)
    {
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;
        // The preset number becomes a column name through the inherited getPTZPresetIdColumnName,
        // so which preset values work depends on that mapping.
        String idColumn = getPTZPresetIdColumnName(preset);

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                contentValues.clear();
                contentValues.put(idColumn, presetId);
                database.update(tableName, contentValues, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * デジタルPTZプリセットIDを更新する.
     *
     * @param cameraName カメラの名前
     * @param preset     プリセット
     * @param presetId   プリセットID
     */
    @Override
    protected synchronized void _updateDigitalPTZPresetId(final String cameraName,
                                                          final int preset, final int presetId)
    {
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;
        // Digital presets use their own column mapping, so the same preset number writes a
        // different column than _updatePTZPresetId does.
        String idColumn = getDigitalPTZPresetIdColumnName(preset);

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                contentValues.clear();
                contentValues.put(idColumn, presetId);
                database.update(tableName, contentValues, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * WANカメラ情報を削除する.
     *
     * @param cameraName カメラの名前
     */
    @Override
    protected synchronized void _deleteCamera(final String cameraName)
    {
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                // Removes the whole row for this name; ids the row pointed to are not touched by
                // this method.
                database.delete(tableName, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            database = null;
        }
    }

    /**
     * 認証情報IDを削除する.
     *
     * @param cameraName カメラの名前
     */
    @Override
    protected synchronized void _deleteAuthId(final String cameraName)
    {
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                contentValues.clear();
                // Writes NULL rather than deleting the row, so the camera stays registered with no
                // auth reference.
                contentValues.putNull("camera_table_auth_id");
                database.update(tableName, contentValues, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * Connect情報IDを削除する.
     *
     * @param cameraName カメラの名前
     */
    @Override
    protected synchronized void _deleteConnectInfoId(final String cameraName)
    {
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                contentValues.clear();
                // Clears only the connect info reference and keeps the camera row and its other
                // columns.
                contentValues.putNull("camera_table_connect_info_id");
                database.update(tableName, contentValues, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * プリセットIDを削除する.
     *
     * @param cameraName カメラの名前
     * @param preset     プリセット
     */
    @Override
    protected synchronized void _deletePTZPresetId(final String cameraName, final int preset)
    {
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;
        String idColumn = getPTZPresetIdColumnName(preset);

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                contentValues.clear();
                // Clears one PTZ preset slot of this camera by writing NULL to the mapped column.
                contentValues.putNull(idColumn);
                database.update(tableName, contentValues, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * デジタルPTZプリセットIDを削除する.
     *
     * @param cameraName カメラの名前
     * @param preset     プリセット
     */
    @Override
    protected synchronized void _deleteDigitalPTZPresetId(final String cameraName,
                                                          final int preset)
    {
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;
        String idColumn = getDigitalPTZPresetIdColumnName(preset);

        try
        {
            database = dbHelper.getWritableDatabase();

            if (null != database)
            {
                contentValues.clear();
                // Clears one digital preset slot of this camera by writing NULL to the mapped
                // column.
                contentValues.putNull(idColumn);
                database.update(tableName, contentValues, where, new String[] { cameraName });

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * 認証情報IDを取得する.
     *
     * @param cameraName カメラの名前
     * @return 認証情報ID (Fail:-1)
     */
    @Override
    protected synchronized int _getAuthId(final String cameraName)
    {
        // -1 means no row with this name or a failed query; a row whose column was cleared to NULL
        // is still read through getInt, and the Cursor contract leaves the result for NULL to the
        // implementation.
        int ret = -1;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getReadableDatabase();
            cursor = null;

            if (null != database)
            {
                // Reads only the auth id column of the row matched by name, limited to one row.
                cursor = database.query(tableName, new String[] { "camera_table_auth_id" },
                        where, new String[] {
                        cameraName}, null, null, null, String.valueOf(1));

                if (null != cursor)
                {
                    if (1 == cursor.getCount())
                    {
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex("camera_table_auth_id");
                        ret = cursor.getInt(index);
                    }

                    cursor.close();
                    cursor = null;
                }

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = -1;
        }
        finally
        {
            dbHelper.close();
            database = null;
            cursor = null;
        }

        return ret;
    }

    /**
     * プリセットIDを取得する.
     *
     * @param cameraName カメラの名前
     * @param preset     プリセット
     * @return プリセットID (Fail:-1)
     */
    @Override
    protected synchronized int _getPTZPresetId(final String cameraName, final int preset)
    {
        int ret = -1;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;
        // Same lookup as _getAuthId but on the column picked by getPTZPresetIdColumnName, so one
        // camera returns a separate id for each preset.
        String idColumn = getPTZPresetIdColumnName(preset);

        try
        {
            database = dbHelper.getReadableDatabase();
            cursor = null;

            if (null != database)
            {
                cursor = database.query(tableName, new String[] { idColumn },
                        where, new String[] { cameraName }, null, null, null, String.valueOf(1));

                if (null != cursor)
                {
                    if (1 == cursor.getCount())
                    {
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex(idColumn);
                        ret = cursor.getInt(index);
                    }

                    cursor.close();
                    cursor = null;
                }

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = -1;
        }
        finally
        {
            dbHelper.close();
            database = null;
            cursor = null;
        }

        return ret;
    }

    /**
     * デジタルPTZプリセットIDを取得する.
     *
     * @param cameraName カメラの名前
     * @param preset     プリセット
     * @return プリセットID (Fail:-1)
     */
    @Override
    protected synchronized int _getDigitalPTZPresetId(final String cameraName,
                                                      final int preset)
    {
        int ret = -1;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;
        // Uses the digital preset column mapping, so it reads different columns than
        // _getPTZPresetId for the same preset number.
        String idColumn = getDigitalPTZPresetIdColumnName(preset);

        try
        {
            database = dbHelper.getReadableDatabase();
            cursor = null;

            if (null != database)
            {
                cursor = database.query(tableName, new String[] { idColumn },
                        where, new String[] { cameraName }, null, null, null, String.valueOf(1));

                if (null != cursor)
                {
                    if (1 == cursor.getCount())
                    {
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex(idColumn);
                        ret = cursor.getInt(index);
                    }

                    cursor.close();
                    cursor = null;
                }

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = -1;
        }
        finally
        {
            dbHelper.close();
            database = null;
            cursor = null;
        }

        return ret;
    }

    /**
     * コネクト情報IDを取得する.
     *
     * @param cameraName カメラの名前
     * @return コネクト情報ID (Fail:-1)
     */
    @Override
    protected synchronized int _getConnectInfoId(final String cameraName)
    {
        int ret = -1;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getReadableDatabase();
            cursor = null;

            if (null != database)
            {
                // Reads the id that insertCamera stored when the camera was registered, or the one
                // _updateConnectInfoId set later.
                cursor = database.query(tableName, new String[] { "camera_table_connect_info_id" },
                        where, new String[] {
                        cameraName}, null, null, null, String.valueOf(1));

                if (null != cursor)
                {
                    if (1 == cursor.getCount())
                    {
                        cursor.moveToFirst();
                        int index = cursor.getColumnIndex("camera_table_connect_info_id");
                        ret = cursor.getInt(index);
                    }

                    cursor.close();
                    cursor = null;
                }

                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = -1;
        }
        finally
        {
            dbHelper.close();
            database = null;
            cursor = null;
        }

        return ret;
    }

    /**
     * プリセットIDをすべて削除する.
     */
    @Override
    protected synchronized void _deleteAllPTZPresetId()
    {
        // Clears the PTZ preset columns of every camera, because each update below has a null
        // where clause and so hits all rows.
        String tableName = WanCameraTable.TABLE_NAME;
        try
        {
            database = dbHelper.getWritableDatabase();

            // 6 preset slots per camera
            for (int preset = 0; preset < 6; preset++)
            {
                // Preset numbers 0 to 5 are each mapped to a column and cleared in a separate
                // update, not in one transaction, so an exception partway leaves the earlier
                // columns cleared and skips the rest.
                String idColumn = getPTZPresetIdColumnName(preset);
                // A null database skips all six updates and the close below.
                if (null != database)
                {
                    contentValues.clear();
                    contentValues.putNull(idColumn);
                    database.update(tableName, contentValues, null, null);
                }
            }
            if (null != database)
            {
                // The database is closed once, after all six updates.
                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }

    /**
     * デジタルPTZプリセットIDをすべて削除する.
     */
    @Override
    protected synchronized void _deleteAllDigitalPTZPresetId()
    {
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            database = dbHelper.getWritableDatabase();

            // 6 digital preset slots per camera
            for (int preset = 0; preset < 6; preset++)
            {
                // Same six-step clear as _deleteAllPTZPresetId, applied to the digital preset
                // columns of every row.
                String idColumn = getDigitalPTZPresetIdColumnName(preset);
                if (null != database)
                {
                    contentValues.clear();
                    contentValues.putNull(idColumn);
                    database.update(tableName, contentValues, null, null);
                }
            }
            if (null != database)
            {
                database.close();
                database = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            // finally clears contentValues too, since each loop pass left one NULL column in it.
            dbHelper.close();
            contentValues.clear();
            database = null;
        }
    }
}
