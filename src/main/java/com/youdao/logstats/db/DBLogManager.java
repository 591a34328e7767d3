/*
 * Queues log entries in the log table and drains them for upload. addLog inserts one
 * content/server pair. getLogs reads up to limit rows, groups their content by server string and
 * deletes what it read in one transaction. getAllLogs is getLogs with -1.
 */
package com.youdao.logstats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * log DAO
 */
public class DBLogManager {

	private Context mContext;

	public DBLogManager(Context context) {
		mContext = context;
	}

	/**
	 * 添加log (不考虑事务)
	 * 
	 * @param logContent
	 *            log正文
	 * @param logServer
	 *            上传服务器对象
	 * @return log table 的 id，添加失败返回-1
	 */
	public long addLog(String logContent, String logServer) {
		// -1 is SQLiteDatabase.insert's failure value too; exceptions are printed, not thrown.
		long rowId = -1;
		try {
			ContentValues values = new ContentValues();
			values.put(DBContract.LogEntry.LOG_CONTENT, logContent);
			values.put(DBContract.LogEntry.LOG_SERVER, logServer);

			SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
			rowId = db.insert(DBContract.LogEntry.TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * 获取所有log 并批量删除（需要考虑到不删除过程中添加新log）
	 * 
	 * @return 按上传服务器分组的log
	 */
	public Map<String, List<String>> getAllLogs() {
		return getLogs(-1);
	}

	/**
	 * 按ID顺序获取最早的limit条log 并删除
	 * 
	 * @param limit
	 *            条数限制, -1 全部提取
	 * @return 按上传服务器分组的log
	 */
	public Map<String, List<String>> getLogs(int limit) {
		Map<String, List<String>> logs = new HashMap<String, List<String>>();
		SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
		try {
			db.beginTransaction();
			String sql = "select * from " + DBContract.LogEntry.TABLE_NAME + " order by " + DBContract.LogEntry._ID
					+ " limit ? ";
			String[] conditions = { String.valueOf(limit) };
			// -1 switches to an unordered, unbounded query with no bind arguments.
			if (limit == -1) {
				sql = "select * from " + DBContract.LogEntry.TABLE_NAME;
				conditions = new String[] {};
			}
			Cursor cursor = db.rawQuery(sql, conditions);
			// Stays 0 when no row is read, so the delete below removes nothing, since ids start at
			// 1.
			int lastId = 0;
			try {
				while (cursor.moveToNext()) {
					lastId = cursor.getInt(cursor.getColumnIndex(DBContract.LogEntry._ID));
					String server = cursor.getString(cursor.getColumnIndex(DBContract.LogEntry.LOG_SERVER));
					// The server string is the map key; rows with a null server share the null
					// key, which HashMap allows.
					if (!logs.containsKey(server)) {
						logs.put(server, new ArrayList<String>());
					}
					logs.get(server).add(cursor.getString(cursor.getColumnIndex(DBContract.LogEntry.LOG_CONTENT)));
				}
			} finally {
				cursor.close();
			}
			// Deletes by an id bound rather than an id list. With rows 3, 4 and 5 and a limit of
			// 2, rows 3 and 4 are read, lastId is 4, and row 5 stays for the next call.
			db.delete(DBContract.LogEntry.TABLE_NAME, DBContract.LogEntry._ID + " <= ?",
					new String[] { String.valueOf(lastId) });
			// If anything above throws, endTransaction rolls back, no row is deleted, and the
			// exception reaches the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return logs;
	}

}
