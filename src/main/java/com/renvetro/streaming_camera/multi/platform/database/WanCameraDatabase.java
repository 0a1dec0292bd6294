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
        // Table-specific SQL is supplied by this class; the base constructor receives only the
        // context.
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
        // RET_ERROR (-1) is returned both when the name is already registered and when the insert
        // or the follow-up lookup fails. Callers cannot tell these cases apart.
        int ret = RET_ERROR;

        // The name check comes first because camera_table_name is UNIQUE. Without it, a second
        // insert for the same name would fail after a connect info row had already been written.
        if (false == _hasCamera(cameraName))
        {
            // The connect info row is written first so that its id can be stored in the new camera
            // row.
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
        // Returns null only when the name list could not be read. An empty table gives an empty
        // array instead.
        DataBundle[] ret = null;
        String[] name = null;

        name = _getCameraName();
        if (null != name)
        {
            int length = name.length;
            ret = new DataBundle[length];
            // The result has one slot per stored name. A slot stays null when getConnectInfo
            // returns null for that name, so callers must check each element.
            for (int loop = 0; loop < length; loop++)
            {
                ret[loop] = getConnectInfo(name[loop]);
                if (null != ret[loop])
                {
                    // The name is added after the connect info lookup, so it overwrites any
                    // "camera_name" value that lookup may have set.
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
        // Returns 0 both for an empty table and when the read fails.
        int ret = 0;

        ret = _getCameraCount();

        return ret;
    }

    /**
     * カメラの名前を取得する.
     *
     * @return カメラ名
     */
    private synchronized String[] _getCameraName()
    {
        // Returns null when the database could not be opened or the query threw. An empty table
        // yields a zero-length array.
        String[] ret = null;
        int size = 0;
        String tableName = WanCameraTable.TABLE_NAME;
        String column = "camera_table_name";

        try
        {
            d = h.getReadableDatabase();
            c = null;

            if (null != d)
            {
                c = d.query(tableName, new String[] { column }, null, null,
                        null, null, null, null);

                if (null != c)
                {
                    // The array is sized from the row count up front. Every slot is filled unless
                    // the cursor runs out of rows early.
                    size = c.getCount();
                    ret = new String[size];
                    c.moveToFirst();
                    for (int loop = 0; loop < size; loop++)
                    {
                        int index = c.getColumnIndex(column);
                        ret[loop] = c.getString(index);
                        // This stops the loop at the last row instead of reading past the cursor
                        // end.
                        if (false == c.moveToNext())
                        {
                            break;
                        }
                    }

                    c.close();
                    c = null;
                }

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = null;
        }
        finally
        {
            // The close here runs on every path, including after an exception, so nothing stays
            // open between calls.
            h.close();
            d = null;
            c = null;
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
        // This value is also what the catch block returns, so a failed read reports 0 cameras.
        int ret = 0;
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            d = h.getReadableDatabase();
            c = null;

            if (null != d)
            {
                // An empty column list is enough because only the row count is used.
                c = d.query(tableName, NONE_STRINGS, null,
                        null, null, null, null, null);

                if (null != c)
                {
                    ret = c.getCount();

                    c.close();
                    c = null;
                }

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return ret;
        }
        finally
        {
            h.close();
            d = null;
            c = null;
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
        // Stays -1 if the insert fails, the row is not found again, or an SQLiteException occurs.
        int ret = RET_ERROR;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            d = h.getWritableDatabase();
            c = null;

            if (null != d)
            {
                v.clear();
                v.put("camera_table_name", cameraName);
                v.put("camera_table_connect_info_id", connectInfoId);

                // SQLiteDatabase.insert returns -1 on failure. The id lookup runs only after a
                // successful insert.
                if (RET_ERROR != d.insert(tableName, null, v))
                {
                    // The new row's _id is fetched by name. This relies on camera_table_name being
                    // UNIQUE, so at most one row matches. The limit of 1 keeps the cursor to a
                    // single row.
                    c = d.query(tableName, new String[] { "_id" },
                            where, new String[] {
                            cameraName}, null, null, null, String.valueOf(1));
                }

                if (null != c)
                {
                    int size = c.getCount();
                    // A count other than 1 means the row was not found, and -1 is returned.
                    if (size == 1)
                    {
                        c.moveToFirst();
                        int index = c.getColumnIndex("_id");
                        ret = c.getInt(index);
                    }

                    c.close();
                    c = null;
                }

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = RET_ERROR;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
            c = null;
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
        // False is returned both for "not found" and for a database error. A caller like
        // insertCamera would then attempt the insert anyway.
        boolean ret = false;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            d = h.getReadableDatabase();
            c = null;

            if (null != d)
            {
                // String.valueOf turns a null name into the text "null". That text is compared
                // against stored names.
                c = d.query(tableName, new String[] { "_id" },
                        where, new String[] {
                        String.valueOf(cameraName)}, null, null, null, String.valueOf(1));

                if (null != c)
                {
                    if (1 == c.getCount())
                    {
                        ret = true;
                    }

                    c.close();
                    c = null;
                }

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = false;
        }
        finally
        {
            h.close();
            d = null;
            c = null;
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
        // Every update and delete below matches on the unique name, so each call affects at most
        // one row. An unknown name changes nothing and reports nothing.
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            d = h.getWritableDatabase();

            if (null != d)
            {
                v.clear();
                v.put("camera_table_auth_id", authId);
                // The number of rows changed is not returned, so callers cannot tell whether the
                // camera existed.
                d.update(tableName, v, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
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
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            d = h.getWritableDatabase();

            if (null != d)
            {
                v.clear();
                v.put("camera_table_connect_info_id", connectInfoId);
                d.update(tableName, v, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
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
        // The target column is chosen by the preset index. The index must map to one of the six
        // ptz preset columns in the table.
        String idColumn = getPTZPresetIdColumnName(preset);

        try
        {
            d = h.getWritableDatabase();

            if (null != d)
            {
                v.clear();
                v.put(idColumn, presetId);
                d.update(tableName, v, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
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
        // The target column is chosen by the preset index. The index must map to one of the six
        // digital ptz preset columns.
        String idColumn = getDigitalPTZPresetIdColumnName(preset);

        try
        {
            d = h.getWritableDatabase();

            if (null != d)
            {
                v.clear();
                v.put(idColumn, presetId);
                d.update(tableName, v, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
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
            d = h.getWritableDatabase();

            if (null != d)
            {
                // Only the camera row is removed here. Rows referenced by its connect info or auth
                // ids are left as they are.
                d.delete(tableName, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            d = null;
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
            d = h.getWritableDatabase();

            if (null != d)
            {
                v.clear();
                // The column is set to SQL NULL rather than deleting the row, so the camera entry
                // remains.
                v.putNull("camera_table_auth_id");
                d.update(tableName, v, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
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
            d = h.getWritableDatabase();

            if (null != d)
            {
                v.clear();
                // The column is set to SQL NULL. The camera row itself stays in place.
                v.putNull("camera_table_connect_info_id");
                d.update(tableName, v, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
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
            d = h.getWritableDatabase();

            if (null != d)
            {
                v.clear();
                // Only the chosen preset column is cleared. The other presets for the camera are
                // kept.
                v.putNull(idColumn);
                d.update(tableName, v, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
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
            d = h.getWritableDatabase();

            if (null != d)
            {
                v.clear();
                v.putNull(idColumn);
                d.update(tableName, v, where, new String[] { cameraName });

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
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
        // -1 is returned when the name is missing, the database cannot be opened, or a query error
        // occurs.
        int ret = -1;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            d = h.getReadableDatabase();
            c = null;

            if (null != d)
            {
                c = d.query(tableName, new String[] { "camera_table_auth_id" },
                        where, new String[] {
                        cameraName}, null, null, null, String.valueOf(1));

                if (null != c)
                {
                    if (1 == c.getCount())
                    {
                        c.moveToFirst();
                        int index = c.getColumnIndex("camera_table_auth_id");
                        // The column is read as an int even if it was cleared to NULL, so a caller
                        // cannot rely on -1 alone to detect an unset id.
                        ret = c.getInt(index);
                    }

                    c.close();
                    c = null;
                }

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = -1;
        }
        finally
        {
            h.close();
            d = null;
            c = null;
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
        // -1 is returned when the camera is missing or the query fails.
        int ret = -1;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;
        String idColumn = getPTZPresetIdColumnName(preset);

        try
        {
            d = h.getReadableDatabase();
            c = null;

            if (null != d)
            {
                c = d.query(tableName, new String[] { idColumn },
                        where, new String[] { cameraName }, null, null, null, String.valueOf(1));

                if (null != c)
                {
                    if (1 == c.getCount())
                    {
                        c.moveToFirst();
                        int index = c.getColumnIndex(idColumn);
                        ret = c.getInt(index);
                    }

                    c.close();
                    c = null;
                }

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = -1;
        }
        finally
        {
            h.close();
            d = null;
            c = null;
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
        // -1 is returned when the camera is missing or the query fails.
        int ret = -1;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;
        String idColumn = getDigitalPTZPresetIdColumnName(preset);

        try
        {
            d = h.getReadableDatabase();
            c = null;

            if (null != d)
            {
                c = d.query(tableName, new String[] { idColumn },
                        where, new String[] { cameraName }, null, null, null, String.valueOf(1));

                if (null != c)
                {
                    if (1 == c.getCount())
                    {
                        c.moveToFirst();
                        int index = c.getColumnIndex(idColumn);
                        ret = c.getInt(index);
                    }

                    c.close();
                    c = null;
                }

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = -1;
        }
        finally
        {
            h.close();
            d = null;
            c = null;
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
        // -1 is returned when the camera is missing or the query fails.
        int ret = -1;
        String where = "camera_table_name = ?";
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            d = h.getReadableDatabase();
            c = null;

            if (null != d)
            {
                c = d.query(tableName, new String[] { "camera_table_connect_info_id" },
                        where, new String[] {
                        cameraName}, null, null, null, String.valueOf(1));

                if (null != c)
                {
                    if (1 == c.getCount())
                    {
                        c.moveToFirst();
                        int index = c.getColumnIndex("camera_table_connect_info_id");
                        ret = c.getInt(index);
                    }

                    c.close();
                    c = null;
                }

                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            ret = -1;
        }
        finally
        {
            h.close();
            d = null;
            c = null;
        }

        return ret;
    }

    /**
     * プリセットIDをすべて削除する.
     */
    @Override
    protected synchronized void _deleteAllPTZPresetId()
    {
        // All six column updates share one opened database and run as separate statements. An
        // exception partway through leaves the earlier columns already cleared.
        String tableName = WanCameraTable.TABLE_NAME;
        try
        {
            d = h.getWritableDatabase();

            // 6 preset slots per camera
            for (int preset = 0; preset < 6; preset++)
            {
                String idColumn = getPTZPresetIdColumnName(preset);
                if (null != d)
                {
                    v.clear();
                    v.putNull(idColumn);
                    // A null where clause makes the update apply to every camera row, not just
                    // one.
                    d.update(tableName, v, null, null);
                }
            }
            if (null != d)
            {
                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
        }
    }

    /**
     * デジタルPTZプリセットIDをすべて削除する.
     */
    @Override
    protected synchronized void _deleteAllDigitalPTZPresetId()
    {
        // This follows the same pattern as the ptz version, with six separate updates across all
        // rows.
        String tableName = WanCameraTable.TABLE_NAME;

        try
        {
            d = h.getWritableDatabase();

            // 6 digital preset slots per camera
            for (int preset = 0; preset < 6; preset++)
            {
                String idColumn = getDigitalPTZPresetIdColumnName(preset);
                if (null != d)
                {
                    v.clear();
                    v.putNull(idColumn);
                    // A null where clause clears this column for every camera row.
                    d.update(tableName, v, null, null);
                }
            }
            if (null != d)
            {
                d.close();
                d = null;
            }

        }
        catch (SQLiteException e)
        {
            return;
        }
        finally
        {
            h.close();
            v.clear();
            d = null;
        }
    }
}
