/*
 * Stores page visits in the pageLog table and drains them for upload. addPageLog writes the page
 * name, the start and end times as text, the server string and the extra parameters as JSON.
 * getPageLogs reads every row in id order, rebuilds PageLog objects grouped by server, and then
 * empties the table in the same transaction.
 */
package com.youdao.logstats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.youdao.logstats.common.JsonHelper;
import com.youdao.logstats.common.JsonToObjectHelper;
import com.youdao.logstats.model.PageLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * page log DAO
 */
public class DBPageLogManager {
	private Context mContext;

	public DBPageLogManager(Context context) {
		mContext = context;
	}

	/**
	 * 添加log (不考虑事务)
	 * 
	 * @param log
	 *            PageLog
	 * @return log table 的 id，添加失败返回-1
	 */
	public long addPageLog(PageLog log) {
		// The log must be non-null, since its getters run before the other overload's try.
		return addPageLog(log.getPageName(), log.getStartTime(), log.getEndTime(), log.getLogServer(),
				log.getExtraParams());
	}

	/**
	 * 添加log (不考虑事务)
	 * 
	 * @param pageName
	 *            page名称
	 * @param startTime
	 *            start时间
	 * @param endTime
	 *            end时间
	 * @param logServer
	 *            上传服务器对象
	 * @param extraParams
	 *            添加参数
	 * @return log table 的 id，添加失败返回-1
	 */
	public long addPageLog(String pageName, long startTime, long endTime, String logServer,
			Map<String, String> extraParams) {
		long rowId = -1;
		try {
			ContentValues values = new ContentValues();
			values.put(DBContract.PageLogEntry.PAGE_NAME, pageName);
			// Times go into TEXT columns as decimal text; getPageLogs reads them back with
			// getLong.
			values.put(DBContract.PageLogEntry.START_TIME, String.valueOf(startTime));
			values.put(DBContract.PageLogEntry.END_TIME, String.valueOf(endTime));
			values.put(DBContract.PageLogEntry.LOG_SERVER, logServer);
			// Conversion and insert errors are caught and printed, leaving -1.
			values.put(DBContract.PageLogEntry.PARAMS, JsonHelper.mapToJson(extraParams));

			SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
			rowId = db.insert(DBContract.PageLogEntry.TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * 获取所有log 并批量删除（需要考虑到不删除过程中添加新log）
	 * 
	 * @return 按上传服务器分组的PageLog
	 */
	public Map<String, List<PageLog>> getPageLogs() {
		Map<String, List<PageLog>> logs = new HashMap<String, List<PageLog>>();
		SQLiteDatabase db = DBHelper.getInstance(mContext).getWritableDatabase();
		try {
			db.beginTransaction();
			// Ascending id order keeps each server's list in insertion order.
			String sql = "select * from " + DBContract.PageLogEntry.TABLE_NAME + " order by "
					+ DBContract.PageLogEntry._ID + " asc";
			Cursor cursor = db.rawQuery(sql, null);
			// The early return ends the transaction unmarked, so it rolls back with nothing
			// changed.
			if (cursor == null || cursor.getCount() <= 0) {
				if (cursor != null) {
					cursor.close();
				}
				return logs;
			}
			try {
				while (cursor.moveToNext()) {
					PageLog log = new PageLog();
					log.setId(cursor.getInt(cursor.getColumnIndex(DBContract.PageLogEntry._ID)));
					log.setPageName(cursor.getString(cursor.getColumnIndex(DBContract.PageLogEntry.PAGE_NAME)));
					log.setStartTime(cursor.getLong(cursor.getColumnIndex((DBContract.PageLogEntry.START_TIME))));
					log.setEndTime(cursor.getLong(cursor.getColumnIndex((DBContract.PageLogEntry.END_TIME))));
					log.setLogServer(cursor.getString(cursor.getColumnIndex(DBContract.PageLogEntry.LOG_SERVER)));
					// Parses the JSON written by addPageLog back into a map.
					log.setExtraParams(JsonToObjectHelper.beanToMap(cursor.getString(cursor.getColumnIndex(DBContract.PageLogEntry.PARAMS))));
					// Grouped by the server string, with null allowed as a HashMap key.
					if (!logs.containsKey(log.getLogServer())) {
						logs.put(log.getLogServer(), new ArrayList<PageLog>());
					}
					logs.get(log.getLogServer()).add(log);
				}
			} finally {
				cursor.close();
			}
			// Clears the whole table rather than the ids read, in the same transaction as the
			// read.
			db.execSQL("delete from " + DBContract.PageLogEntry.TABLE_NAME);
			// If reading or parsing throws first, the transaction rolls back, the rows stay, and
			// the exception propagates.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return logs;
	}
}
