/*
 * Stores per-camera settings in SQLite with a split design: this base class owns the detail tables
 * for credentials, connection info, PTZ presets and digital PTZ presets, while abstract hooks that
 * a subclass implements read and write the camera record, which points at those detail rows by id.
 * Update methods delete any old detail row, insert a new one and then store its id on the camera.
 * Getters resolve the id through a hook and read the detail row into a DataBundle. Each helper
 * opens the database, runs its statements and closes it, using the shared database, cursor and
 * contentValues fields, so the helpers are synchronized.
 */
package com.renvetro.streaming_camera.multi.platform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.renvetro.streaming_camera.multi.platform.data.DataBundle;

public abstract class BaseCameraDatabase {
	
	private static final boolean DEBUG = false;
	private static final String TAG = "C2N " + BaseCameraDatabase.class.getSimpleName();

	/**
	 * SQLite's implicit row id column. The insert helpers query by it because
	 * SQLiteDatabase.insert returns the rowid, not the _id column value.
	 */
	public static final String ROWID = "ROWID";

	public static final String[] NONE_STRINGS = new String[0];
	/**
	 * Returned by the id lookups and insert helpers when there is no row or the operation failed.
	 * It also equals the -1 that SQLiteDatabase.insert returns on failure.
	 */
	public static final int RET_ERROR = -1;
	
	/**
	 * Keys used to fill DataBundle results. They are bundle keys, not column names, although the
	 * connect info keys have the same text as ConnectInfoTable's columns.
	 */
	public static final String CAMERA_NAME = "camera_name";
	public static final String AUTH_USER = "auth_user";
	public static final String AUTH_PASSWORD = "auth_password";
	public static final String CONNECT_INFO_SCHEME = "connect_info_scheme";
	public static final String CONNECT_INFO_HOST = "connect_info_host";
	public static final String CONNECT_INFO_PORT = "connect_info_port";
	public static final String PTZ_PRESET_PAN = "ptz_preset_pan";
	public static final String PTZ_PRESET_TILT = "ptz_preset_tilt";
	public static final String PTZ_PRESET_DECIZOOM = "ptz_preset_decizoom";
	public static final String DIGITAL_PTZ_PRESET_X = "digital_ptz_preset_pan";
	public static final String DIGITAL_PTZ_PRESET_Y = "digital_ptz_preset_tilt";
	public static final String DIGITAL_PTZ_PRESET_DECIZOOM = "digital_ptz_preset_decizoom";
	
	/**
	 * Reused buffer for insert values. It is cleared before filling and again in finally, so no
	 * value carries over into the next insert.
	 */
	protected final ContentValues contentValues = new ContentValues();
	protected final DatabaseOpenHelper dbHelper;
	/**
	 * database and cursor hold the handles of whichever helper is running and are reset to null
	 * when it finishes. They are not kept open between calls, which is why concurrent helpers on
	 * one instance must not overlap.
	 */
	protected SQLiteDatabase database;
	protected Cursor cursor;

	/**
	 * Only creates the open helper. No database is opened until a helper method runs.
	 */
	public BaseCameraDatabase(final Context context) {
		super();
		dbHelper = new DatabaseOpenHelper(context);
		database = null;
		cursor = null;
	}
	
	public boolean hasCamera(final String cameraName) {
		return _hasCamera(cameraName);
	}
	
	/**
	 * Replaces the credentials: removes the old AuthTable row and the camera's reference, inserts
	 * a new row, and stores the new id on the camera. If the insert fails, RET_ERROR is the id
	 * that gets stored.
	 */
	public void updateAuth(final String cameraName, final String user, final String password) {
		deleteAuth(cameraName);
		final int authId = _insertAuth(user, password);
		_updateAuthId(cameraName, authId);
		
	}
	
	/**
	 * Same delete, insert and link sequence as updateAuth, for the scheme, host and port row.
	 */
	public void updateConnectInfo(final String cameraName, final String scheme, final String host, final int port) {
		deleteConnectInfo(cameraName);
		final int connectInfoId = _insertConnectInfo(scheme, host, port);
		_updateConnectInfoId(cameraName, connectInfoId);
		
	}
	
	/**
	 * preset is passed unchanged to the id hooks, so it selects which of the camera's preset
	 * references is replaced.
	 */
	public void updatePTZPreset(final String cameraName, final int preset, final int pan, final int tilt, final int decizoom) {
		deletePTZPreset(cameraName, preset);
		final int presetId = _insertPTZPreset(pan, tilt, decizoom);
		_updatePTZPresetId(cameraName, preset, presetId);
	}
	
	public void updateDigitalPTZPreset(final String cameraName, final int preset, final int x, final int y, final int decizoom) {
		deleteDigitalPTZPreset(cameraName, preset);
		final int presetId = _insertDigitalPTZPreset(x, y, decizoom);
		_updateDigitalPTZPresetId(cameraName, preset, presetId);
	}
	
	/**
	 * Removes the connect info and auth rows, the PTZ preset rows for preset numbers 1 to 6, then
	 * the camera record, then the digital preset rows for preset numbers 1 to 6. Each id is looked
	 * up through a hook just before its row is deleted.
	 */
	public void deleteCamera(final String cameraName) {
		_deleteConnectInfo(_getConnectInfoId(cameraName));
		_deleteAuth(_getAuthId(cameraName));
		_deletePTZPreset(_getPTZPresetId(cameraName, 1));
		_deletePTZPreset(_getPTZPresetId(cameraName, 2));
		_deletePTZPreset(_getPTZPresetId(cameraName, 3));
		_deletePTZPreset(_getPTZPresetId(cameraName, 4));
		_deletePTZPreset(_getPTZPresetId(cameraName, 5));
		_deletePTZPreset(_getPTZPresetId(cameraName, 6));
		_deleteCamera(cameraName);
		_deleteDigitalPTZPreset(_getDigitalPTZPresetId(cameraName, 1));
		_deleteDigitalPTZPreset(_getDigitalPTZPresetId(cameraName, 2));
		_deleteDigitalPTZPreset(_getDigitalPTZPresetId(cameraName, 3));
		_deleteDigitalPTZPreset(_getDigitalPTZPresetId(cameraName, 4));
		_deleteDigitalPTZPreset(_getDigitalPTZPresetId(cameraName, 5));
		_deleteDigitalPTZPreset(_getDigitalPTZPresetId(cameraName, 6));
	}
	
	/**
	 * Does nothing when the camera has no auth id. Otherwise the id is read before _deleteAuthId
	 * clears it, because _getAuthId reads it from the camera record, and that id is needed to
	 * delete the row.
	 */
	public void deleteAuth(final String cameraName) {
		if(true == hasAuth(cameraName)) {
			final int authId = _getAuthId(cameraName);
			_deleteAuth(authId);
			_deleteAuthId(cameraName);
		}
		
	}
	
	/**
	 * Same guarded sequence as deleteAuth, for the given preset number.
	 */
	public void deletePTZPreset(final String cameraName, final int preset) {
		if(true == hasPTZPreset(cameraName, preset)) {
			final int presetId = _getPTZPresetId(cameraName, preset);
			_deletePTZPreset(presetId);
			_deletePTZPresetId(cameraName, preset);
		}
	}
	
	public void deleteDigitalPTZPreset(final String cameraName, final int preset) {
		if(true == hasDigitalPTZPreset(cameraName, preset)) {
			final int presetId = _getDigitalPTZPresetId(cameraName, preset);
			_deleteDigitalPTZPreset(presetId);
			_deleteDigitalPTZPresetId(cameraName, preset);
		}
	}
	
	public void deleteConnectInfo(final String cameraName) {
		if(true == hasConnectInfo(cameraName)) {
			final int connectInfoId = _getConnectInfoId(cameraName);
			_deleteConnectInfo(connectInfoId);
			_deleteConnectInfoId(cameraName);
		}
	}
	
	/**
	 * Returns null when no connect info row matches. The id from _getConnectInfoId goes straight
	 * to the row query, RET_ERROR included.
	 */
	public DataBundle getConnectInfo(final String cameraName) {
		return _getConnectInfo(_getConnectInfoId(cameraName));
	}
	
	public DataBundle getAuth(final String cameraName) {
		return _getAuth(_getAuthId(cameraName));
	}
	
	public DataBundle getPTZPreset(final String cameraName, final int preset) {
		final int presetId = _getPTZPresetId(cameraName, preset);
		return _getPTZPreset(presetId);
	}
	
	public DataBundle getDigitalPTZPreset(final String cameraName, final int preset) {
		final int presetId = _getDigitalPTZPresetId(cameraName, preset);
		return _getDigitalPTZPreset(presetId);
	}
	
	/**
	 * True whenever _getAuthId returns anything other than RET_ERROR. It does not check that the
	 * AuthTable row itself exists.
	 */
	public boolean hasAuth(final String cameraName) {
		boolean ret = false;
		final int authId = _getAuthId(cameraName);
		if(RET_ERROR != authId) {
			ret = true;
		}
		return ret;
	}
	
	public boolean hasConnectInfo(final String cameraName) {
		boolean ret = false;
		final int connectInfoId = _getConnectInfoId(cameraName);
		if(RET_ERROR != connectInfoId) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Empties PTZPresetTable for every camera, then lets _deleteAllPTZPresetId clear the
	 * camera-side references.
	 */
	public void deleteAllPTZPreset() {
		_deleteAllPTZPreset();
		_deleteAllPTZPresetId();
	}
	
	public void deleteAllDigitalPTZPreset() {
		_deleteAllDigitalPTZPreset();
		_deleteAllDigitalPTZPresetId();
	}
	
	protected boolean hasPTZPreset(final String cameraName, final int preset) {
		boolean ret = false;
		final int presetId = _getPTZPresetId(cameraName, preset);
		if(RET_ERROR != presetId) {
			ret = true;
		}
		return ret;
	}
	
	protected boolean hasDigitalPTZPreset(final String cameraName, final int preset) {
		boolean ret = false;
		final int presetId = _getDigitalPTZPresetId(cameraName, preset);
		if(RET_ERROR != presetId) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Inserts a credential row and returns its _id as an int. It returns RET_ERROR when the
	 * database is null, the insert fails, the re-read does not find exactly one row, or a
	 * SQLiteException is thrown. For example, if insert returns rowid 7, the query on ROWID = 7
	 * reads that row's _id and returns it.
	 */
	protected synchronized int _insertAuth(final String user, final String password) {
		int ret = RET_ERROR;

		final String tableName = "AuthTable";
		final String whereClause = BaseCameraDatabase.ROWID + " = ?";
		try {
			database = dbHelper.getWritableDatabase();
			cursor = null;
			if(null != database) {
				contentValues.clear();
				contentValues.put("auth_table_user", user);
				contentValues.put("auth_table_password", password);
				// insert returns -1 on failure, and the Long is unboxed for the comparison. On -1
				// no query runs, so cursor stays null and ret stays RET_ERROR.
				final Long insertId = database.insert(tableName, null, contentValues);
				if(RET_ERROR != insertId) {
					cursor = database.query(tableName, new String[] { "_id" }, whereClause, new String[]{insertId.toString()}, null, null, null, "1");
				}
				if(null != cursor) {
					if(1 == cursor.getCount()) {
						cursor.moveToFirst();
						ret = cursor.getInt(cursor.getColumnIndex("_id"));
					}
					cursor.close();
				}
				database.close();
			}
		} catch(SQLiteException e) {
			return RET_ERROR;
		} finally {
			// Runs on every exit, including the catch's return, so the helper is closed and the
			// shared fields are reset even after an exception.
			dbHelper.close();
			contentValues.clear();
			database = null;
			cursor = null;
		}
		return ret;
	}
	
	/**
	 * Same insert-then-reread flow as _insertAuth, storing pan, tilt and decizoom and returning
	 * the new _id or RET_ERROR.
	 */
	protected synchronized int _insertPTZPreset(final int pan, final int tilt, final int decizoom) {
		int ret = RET_ERROR;

		final String tableName = "PTZPresetTable";
		final String whereClause = BaseCameraDatabase.ROWID + " = ?";
		try {
			database = dbHelper.getWritableDatabase();
			cursor = null;
			if(null != database) {
				contentValues.clear();
				contentValues.put("ptz_preset_table_pan", pan);
				contentValues.put("ptz_preset_table_tilt", tilt);
				contentValues.put("ptz_preset_table_decizoom", decizoom);
				final Long insertId = database.insert(tableName, null, contentValues);
				if(RET_ERROR != insertId) {
					cursor = database.query(tableName, new String[] { "_id" }, whereClause, new String[]{insertId.toString()}, null, null, null, "1");
				}
				if(null != cursor) {
					if(1 == cursor.getCount()) {
						cursor.moveToFirst();
						ret = cursor.getInt(cursor.getColumnIndex("_id"));
					}
					cursor.close();
				}
				database.close();
			}
		} catch(SQLiteException e) {
			return RET_ERROR;
		} finally {
			dbHelper.close();
			contentValues.clear();
			database = null;
			cursor = null;
		}
		return ret;
	}
	
	/**
	 * Same insert-then-reread flow as _insertAuth, for the digital preset x, y and decizoom
	 * values.
	 */
	protected synchronized int _insertDigitalPTZPreset(final int x, final int y, final int decizoom) {
		int ret = RET_ERROR;

		final String tableName = "DigitalPTZPresetTable";
		final String whereClause = BaseCameraDatabase.ROWID + " = ?";
		try {
			database = dbHelper.getWritableDatabase();
			cursor = null;
			if(null != database) {
				contentValues.clear();
				contentValues.put("digital_ptz_preset_table_x", x);
				contentValues.put("digitalptz_preset_table_y", y);
				contentValues.put("digitalptz_preset_table_decizoom", decizoom);
				final Long insertId = database.insert(tableName, null, contentValues);
				if(RET_ERROR != insertId) {
					cursor = database.query(tableName, new String[] { "_id" }, whereClause, new String[]{insertId.toString()}, null, null, null, "1");
				}
				if(null != cursor) {
					if(1 == cursor.getCount()) {
						cursor.moveToFirst();
						ret = cursor.getInt(cursor.getColumnIndex("_id"));
					}
					cursor.close();
				}
				database.close();
			}
		} catch(SQLiteException e) {
			return RET_ERROR;
		} finally {
			dbHelper.close();
			contentValues.clear();
			database = null;
			cursor = null;
		}
		return ret;
	}
	
	/**
	 * Same insert-then-reread flow, using the table and column names defined in ConnectInfoTable.
	 */
	protected synchronized int _insertConnectInfo(final String scheme, final String host, final int port) {
		int ret = RET_ERROR;

		final String tableName = ConnectInfoTable.TABLE_NAME;
		final String whereClause = BaseCameraDatabase.ROWID + " = ?";
		try {
			database = dbHelper.getWritableDatabase();
			cursor = null;
			if(null != database) {
				contentValues.clear();
				contentValues.put(ConnectInfoTable.Columns.SCHEME, scheme);
				contentValues.put(ConnectInfoTable.Columns.HOST, host);
				contentValues.put(ConnectInfoTable.Columns.PORT, port);
				final Long insertId = database.insert(tableName, null, contentValues);
				if(RET_ERROR != insertId) {
					cursor = database.query(tableName, new String[] { ConnectInfoTable.Columns._ID }, whereClause, new String[]{insertId.toString()}, null, null, null, "1");
				}
				if(null != cursor) {
					if(1 == cursor.getCount()) {
						cursor.moveToFirst();
						ret = cursor.getInt(cursor.getColumnIndex(ConnectInfoTable.Columns._ID));
					}
					cursor.close();
				}
				database.close();
			}
		} catch(SQLiteException e) {
			return RET_ERROR;
		} finally {
			dbHelper.close();
			contentValues.clear();
			database = null;
			cursor = null;
		}
		return ret;
	}
	
	/**
	 * Deletes the AuthTable row whose _id equals authId. If no row matches, nothing changes. A
	 * SQLiteException is swallowed, and the helper is still closed in finally.
	 */
	protected synchronized void _deleteAuth(final int authId) {

		final String whereClause = "_id = ?";
		final String tableName = "AuthTable";
		try {
			database = dbHelper.getWritableDatabase();
			if(null != database) {
				database.delete(tableName, whereClause, new String[]{String.valueOf(authId)});
				database.close();
			}
		} catch(SQLiteException e) {
			return;
		} finally {
			dbHelper.close();
			database = null;
		}
	}

	protected synchronized void _deletePTZPreset(final int presetId) {

		final String whereClause = "_id = ?";
		final String tableName = "PTZPresetTable";
		try {
			database = dbHelper.getWritableDatabase();
			if(null != database) {
				database.delete(tableName, whereClause, new String[]{String.valueOf(presetId)});
				database.close();
			}
		} catch(SQLiteException e) {
			return;
		} finally {
			dbHelper.close();
			database = null;
		}
	}
	
	protected synchronized void _deleteDigitalPTZPreset(final int presetId) {

		final String whereClause = "_id = ?";
		final String tableName = "DigitalPTZPresetTable";
		try {
			database = dbHelper.getWritableDatabase();
			if(null != database) {
				database.delete(tableName, whereClause, new String[]{String.valueOf(presetId)});
				database.close();
			}
		} catch(SQLiteException e) {
			return;
		} finally {
			dbHelper.close();
			database = null;
		}
	}
	
	protected synchronized void _deleteConnectInfo(final int connectInfoId) {

		final String whereClause = ConnectInfoTable.Columns._ID + " = ?";
		final String tableName = ConnectInfoTable.TABLE_NAME;
		try {
			database = dbHelper.getWritableDatabase();
			if(null != database) {
				database.delete(tableName, whereClause, new String[]{String.valueOf(connectInfoId)});
				database.close();
			}
		} catch(SQLiteException e) {
			return;
		} finally {
			dbHelper.close();
			database = null;
		}
	}
	
	/**
	 * Reads the user and password for authId into a new DataBundle under AUTH_USER and
	 * AUTH_PASSWORD. It returns null when no row matches or the database is null. On
	 * SQLiteException, ret is returned as it stood, which is null unless the bundle was already
	 * built.
	 */
	protected synchronized DataBundle _getAuth(final int authId) {
		DataBundle ret = null;
		
		final String whereClause = "_id = ?";
		final String tableName = "AuthTable";
		try {
			database = dbHelper.getReadableDatabase();
			if(null != database) {
				cursor = database.query(
						tableName, 
						new String[] { "auth_table_user", "auth_table_password" },
						whereClause, 
						new String[]{String.valueOf(authId)}, 
						null, 
						null, 
						null, 
						"1");
				if(null != cursor) {
					// The query is limited to one row, so the count is 0 or 1. A count of 0 leaves
					// ret null.
					if(1 == cursor.getCount()){
						cursor.moveToFirst();
						ret = new DataBundle();
						ret.putString(AUTH_USER, cursor.getString(cursor.getColumnIndex("auth_table_user")));
						ret.putString(AUTH_PASSWORD, cursor.getString(cursor.getColumnIndex("auth_table_password")));
					}
					cursor.close();
				}
				database.close();
			}
		} catch(SQLiteException e) {
			return ret;
		} finally {
			dbHelper.close();
			database = null;
			cursor = null;
		}
		return ret;
	}
	
	/**
	 * Same read flow as _getAuth. The three integer columns are copied under PTZ_PRESET_PAN,
	 * PTZ_PRESET_TILT and PTZ_PRESET_DECIZOOM.
	 */
	protected synchronized DataBundle _getPTZPreset(final int presetId) {
		DataBundle ret = null;
		
		final String whereClause = "_id = ?";
		final String tableName = "PTZPresetTable";
		try {
			database = dbHelper.getReadableDatabase();
			if(null != database) {
				cursor = database.query(
						tableName, 
						new String[] { "ptz_preset_table_pan", "ptz_preset_table_tilt", "ptz_preset_table_decizoom" },
						whereClause, 
						new String[]{String.valueOf(presetId)}, 
						null, 
						null, 
						null, 
						"1");
				if(null != cursor) {
					if(1 == cursor.getCount()){
						cursor.moveToFirst();
						ret = new DataBundle();
						ret.putInt(PTZ_PRESET_PAN, cursor.getInt(cursor.getColumnIndex("ptz_preset_table_pan")));
						ret.putInt(PTZ_PRESET_TILT, cursor.getInt(cursor.getColumnIndex("ptz_preset_table_tilt")));
						ret.putInt(PTZ_PRESET_DECIZOOM, cursor.getInt(cursor.getColumnIndex("ptz_preset_table_decizoom")));
					}
					cursor.close();
				}
				database.close();
			}
		} catch(SQLiteException e) {
			return ret;
		} finally {
			dbHelper.close();
			database = null;
			cursor = null;
		}
		return ret;
	}
	
	/**
	 * Same read flow as _getAuth. The x, y and decizoom columns are copied under the
	 * DIGITAL_PTZ_PRESET_* keys.
	 */
	protected synchronized DataBundle _getDigitalPTZPreset(final int presetId) {
		DataBundle ret = null;
		
		final String whereClause = "_id = ?";
		final String tableName = "DigitalPTZPresetTable";
		try {
			database = dbHelper.getReadableDatabase();
			if(null != database) {
				cursor = database.query(
						tableName, 
						new String[] { "digital_ptz_preset_table_x", "digitalptz_preset_table_y", "digitalptz_preset_table_decizoom" },
						whereClause, 
						new String[]{String.valueOf(presetId)}, 
						null, 
						null, 
						null, 
						"1");
				if(null != cursor) {
					if(1 == cursor.getCount()){
						cursor.moveToFirst();
						ret = new DataBundle();
						ret.putInt(DIGITAL_PTZ_PRESET_X, cursor.getInt(cursor.getColumnIndex("digital_ptz_preset_table_x")));
						ret.putInt(DIGITAL_PTZ_PRESET_Y, cursor.getInt(cursor.getColumnIndex("digitalptz_preset_table_y")));
						ret.putInt(DIGITAL_PTZ_PRESET_DECIZOOM, cursor.getInt(cursor.getColumnIndex("digitalptz_preset_table_decizoom")));
					}
					cursor.close();
				}
				database.close();
			}
		} catch(SQLiteException e) {
			return ret;
		} finally {
			dbHelper.close();
			database = null;
			cursor = null;
		}
		return ret;
	}
	
	/**
	 * Same read flow as _getAuth. Host and scheme are read as strings and port as an int, under
	 * the CONNECT_INFO_* keys.
	 */
	protected synchronized DataBundle _getConnectInfo(final int connectInfoId) {
		DataBundle ret = null;
		
		final String whereClause = ConnectInfoTable.Columns._ID + " = ?";
		final String tableName = ConnectInfoTable.TABLE_NAME;
		try {
			database = dbHelper.getReadableDatabase();
			if(null != database) {
				cursor = database.query(
					tableName, 
					new String[] { ConnectInfoTable.Columns.HOST, ConnectInfoTable.Columns.PORT, ConnectInfoTable.Columns.SCHEME },
					whereClause, 
					new String[]{String.valueOf(connectInfoId)}, 
					null, 
					null, 
					null, 
					"1");
				if(null != cursor) {
					if(1 == cursor.getCount()){
						cursor.moveToFirst();
						ret = new DataBundle();
						ret.putString(CONNECT_INFO_HOST, cursor.getString(cursor.getColumnIndex(ConnectInfoTable.Columns.HOST)));
						ret.putInt(CONNECT_INFO_PORT, cursor.getInt(cursor.getColumnIndex(ConnectInfoTable.Columns.PORT)));
						ret.putString(CONNECT_INFO_SCHEME, cursor.getString(cursor.getColumnIndex(ConnectInfoTable.Columns.SCHEME)));
					}
					cursor.close();
				}
				database.close();
			}
		} catch(SQLiteException e) {
			return ret;
		} finally {
			dbHelper.close();
			database = null;
			cursor = null;
		}
		return ret;
	}
	
	/**
	 * Hooks the subclass implements against the camera record: look up, store or clear the
	 * detail-row ids kept for each camera. The has* checks treat a RET_ERROR result from the
	 * lookups as meaning there is no id.
	 */
	protected abstract boolean _hasCamera(final String cameraName);
	protected abstract int _getAuthId(final String cameraName);
	protected abstract int _getConnectInfoId(final String cameraName);
	protected abstract void _updateAuthId(final String cameraName, final int authId);
	protected abstract void _updateConnectInfoId(final String cameraName, final int connectInfoId);
	protected abstract void _deleteCamera(final String cameraName);
	protected abstract void _deleteAuthId(final String cameraName);
	protected abstract void _deleteConnectInfoId(final String cameraName);
	protected abstract int _getPTZPresetId(final String cameraName, final int preset);
	/**
	 * Maps a preset index to its camera column. 0 gives PTZ_PRESET1_ID and 5 gives PTZ_PRESET6_ID,
	 * and any other value, such as 6 or -1, falls back to PTZ_PRESET6_ID. For example, preset 2
	 * yields camera_table_ptz_preset3_id.
	 */
	protected String getPTZPresetIdColumnName(final int preset) {
		String ret = CameraColumns.PTZ_PRESET6_ID;
		switch(preset) {
		case 0:
			ret = CameraColumns.PTZ_PRESET1_ID;
			break;
		case 1:
			ret = CameraColumns.PTZ_PRESET2_ID;
			break;
		case 2:
			ret = CameraColumns.PTZ_PRESET3_ID;
			break;
		case 3:
			ret = CameraColumns.PTZ_PRESET4_ID;
			break;
		case 4:
			ret = CameraColumns.PTZ_PRESET5_ID;
			break;
		case 5:
			ret = CameraColumns.PTZ_PRESET6_ID;
			break;
		}
		return ret;
	}
	protected abstract int _getDigitalPTZPresetId(final String cameraName, final int preset);
	/**
	 * Same mapping as getPTZPresetIdColumnName over the digital columns: 0 to 5 map to
	 * DIGITAL_PTZ_PRESET1_ID through DIGITAL_PTZ_PRESET6_ID, and any other value maps to
	 * DIGITAL_PTZ_PRESET6_ID.
	 */
	protected String getDigitalPTZPresetIdColumnName(final int preset) {
		String ret = CameraColumns.DIGITAL_PTZ_PRESET6_ID;
		switch(preset) {
		case 0:
			ret = CameraColumns.DIGITAL_PTZ_PRESET1_ID;
			break;
		case 1:
			ret = CameraColumns.DIGITAL_PTZ_PRESET2_ID;
			break;
		case 2:
			ret = CameraColumns.DIGITAL_PTZ_PRESET3_ID;
			break;
		case 3:
			ret = CameraColumns.DIGITAL_PTZ_PRESET4_ID;
			break;
		case 4:
			ret = CameraColumns.DIGITAL_PTZ_PRESET5_ID;
			break;
		case 5:
			ret = CameraColumns.DIGITAL_PTZ_PRESET6_ID;
			break;
		}
		return ret;
	}
	
	/**
	 * Hooks that store or clear one preset reference by number, or all preset references at once.
	 */
	protected abstract void _updatePTZPresetId(final String cameraName, final int preset, final int presetId);
	protected abstract void _updateDigitalPTZPresetId(final String cameraName, final int preset, final int presetId);
	protected abstract void _deletePTZPresetId(final String cameraName, final int preset);
	protected abstract void _deleteDigitalPTZPresetId(final String cameraName, final int preset);
	protected abstract void _deleteAllPTZPresetId();
	protected abstract void _deleteAllDigitalPTZPresetId();
	
	/**
	 * Deletes every row in PTZPresetTable, since the where clause is null. Camera references are
	 * left to _deleteAllPTZPresetId.
	 */
	protected synchronized void _deleteAllPTZPreset() {

		final String tableName = "PTZPresetTable";
		try {
			database = dbHelper.getWritableDatabase();
			if(null != database) {
				database.delete(tableName, null, null);
				database.close();
			}
		} catch(SQLiteException e) {
			return;
		} finally {
			dbHelper.close();
			database = null;
		}
	}
	
	/**
	 * Deletes every row in DigitalPTZPresetTable. Camera references are left to
	 * _deleteAllDigitalPTZPresetId.
	 */
	protected synchronized void _deleteAllDigitalPTZPreset() {

		final String tableName = "DigitalPTZPresetTable";
		try {
			database = dbHelper.getWritableDatabase();
			if(null != database) {
				database.delete(tableName, null, null);
				database.close();
			}
		} catch(SQLiteException e) {
			return;
		} finally {
			dbHelper.close();
			database = null;
		}
	}
}
