/*
 * Persists upload requests that failed so they can be retried later. addFailedLog writes one
 * FailedLog row, serialising the server and extras to JSON. getFailedLogs reads the rows still
 * eligible today and deletes them in the same transaction, so a caller whose retry fails must add
 * them back. Both go through the writable database of the DBHelper singleton.
 */
package com.youdao.logstats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.youdao.logstats.common.JsonHelper;
import com.youdao.logstats.common.JsonToObjectHelper;
import com.youdao.logstats.db.DBContract.FailedLogEntry;
import com.youdao.logstats.manager.YDLogTracker;
import com.youdao.logstats.model.FailedLog;
import com.youdao.logstats.model.Server;
import com.youdao.logstats.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * failed log DAO
 */
public class DBFailedLogManager {

	private Context mContext;

	public DBFailedLogManager(Context context) {
		mContext = context;
	}

	/**
	 * 添加log (不考虑事务)
	 * 
	 * @param log
	 *            FailedLog实体
	 * @return log table 的 id，添加失败返回-1
	 */
	public long addFailedLog(FailedLog log) {
		// -1 is also SQLiteDatabase.insert's failure value, so a null log, a JSON error and an
		// insert failure all look the same to the caller.
		long rowId = -1;
		try {
			if (log == null) {
				return rowId;
			}
			ContentValues values = new ContentValues();
			values.put(FailedLogEntry.LOG_CONTENT, log.getLogContent());
			values.put(FailedLogEntry.LOG_SERVER, JsonHelper.objectToJson(log.getLogServer()));
			values.put(FailedLogEntry.LOG_RETRY_TIMES, log.getLogRetryTimes());
			values.put(FailedLogEntry.LOG_RETRY_DATE, log.getLogRetryDate());
			values.put(FailedLogEntry.LOG_COUNT, log.getLogCount());
			values.put(FailedLogEntry.EXTRAS, JsonHelper.mapToJson(log.getExtras()));

			// Errors here and in JSON conversion are caught and printed, never thrown.
			SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
			rowId = db.insert(FailedLogEntry.TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * 获取可重试的failedLog，并从表中删除取出的记录
	 * 
	 * @param limit
	 *            条数限制
	 * @return List<FailedLog>
	 */
	public List<FailedLog> getFailedLogs(int limit) {
		// AUTOINCREMENT ids start at 1, so a lastId of 0 places no bound on ids.
		return getFailedLogs(0, limit);
	}

	/**
	 * 获取可重试的failedLog，并从表中删除取出的记录
	 * 
	 * @param lastId
	 *            只取ID大于此值的记录
	 * @param limit
	 *            条数限制
	 * @return List<FailedLog>
	 */
	public List<FailedLog> getFailedLogs(int lastId, int limit) {
		SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
		List<FailedLog> logs = new ArrayList<FailedLog>();
		try {
			db.beginTransaction();
			// A row is eligible if its retry date is before today, or is today with fewer retries
			// than the configured daily limit. With a limit of 10, a row dated today with 10
			// retries is skipped, while one dated earlier is taken regardless of its count.
			String sql = "select * from " + FailedLogEntry.TABLE_NAME + " where " + FailedLogEntry._ID + " > %d and "
					+ "(" + FailedLogEntry.LOG_RETRY_DATE + " < '%s' or (" + FailedLogEntry.LOG_RETRY_DATE
					+ " = '%s' and " + FailedLogEntry.LOG_RETRY_TIMES + " < %d " + "))" + " limit %d ";
			// Values are formatted into the SQL text, not bound; the date is quoted and the
			// numbers use %d.
			Cursor cursor = db.rawQuery(String.format(sql, lastId, DateUtil.currentDate(),
					DateUtil.currentDate(), YDLogTracker.getLogConfig().getDailyRetryTimes(), limit), null);
			if (cursor == null || cursor.getCount() <= 0) {
				if (cursor != null) {
					cursor.close();
				}
				// Returning here ends the transaction without marking it successful, so it rolls
				// back with nothing yet changed.
				return logs;
			}
			// Builds an IN list such as (3,7,9); the isLast check keeps a trailing comma out.
			StringBuilder ids = new StringBuilder("(");
			try {
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex(FailedLogEntry._ID));
					ids.append(id);
					if (!cursor.isLast()) {
						ids.append(",");
					}
					FailedLog log = new FailedLog();
					log.setId(id);
					log.setLogContent(cursor.getString(cursor.getColumnIndex(FailedLogEntry.LOG_CONTENT)));
					log.setLogRetryDate(cursor.getString(cursor.getColumnIndex(FailedLogEntry.LOG_RETRY_DATE)));
					log.setLogRetryTimes(cursor.getInt(cursor.getColumnIndex(FailedLogEntry.LOG_RETRY_TIMES)));
					// Server and extras are rebuilt from the JSON text that addFailedLog stored.
					log.setLogServer(Server.jsonToServer(cursor.getString(cursor
							.getColumnIndex(FailedLogEntry.LOG_SERVER))));
					log.setLogCount(cursor.getInt(cursor.getColumnIndex(FailedLogEntry.LOG_COUNT)));
					log.setExtras(JsonToObjectHelper.beanToMap(cursor.getString(cursor
							.getColumnIndex(FailedLogEntry.EXTRAS))));
					logs.add(log);
				}
				ids.append(")");
			} finally {
				cursor.close();
			}
			// Deletes only the ids just read, in the same transaction, so the returned rows leave
			// the table together and unread rows remain.
			db.execSQL("delete from " + FailedLogEntry.TABLE_NAME + " where " + FailedLogEntry._ID + " in " + ids);
			// If anything above throws, endTransaction rolls back, the rows stay, and the
			// exception reaches the caller because this method catches nothing.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return logs;
	}
}
