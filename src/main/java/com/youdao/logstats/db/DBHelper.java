/*
 * Owns the SDK's SQLite database as one shared SQLiteOpenHelper. getInstance lazily creates it
 * from the application context, taking the file name from YDLogTracker's config, and the DAOs call
 * getWritableDatabase on it. closeHelper closes it and clears the instance, so the next
 * getInstance builds a fresh one. onCreate makes the log, failedLog and pageLog tables, and any
 * version change drops and recreates all three.
 */
package com.youdao.logstats.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youdao.logstats.manager.YDLogTracker;

/**
 * 日志统计附带DBHelper
 */
public class DBHelper extends SQLiteOpenHelper {

	// 单例
	private static DBHelper sHelper;

	// create table
	private static final String CREATE_TABLE_LOG = "CREATE TABLE " + DBContract.LogEntry.TABLE_NAME + "("
			+ DBContract.LogEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DBContract.LogEntry.LOG_CONTENT
			+ " TEXT, " + DBContract.LogEntry.LOG_SERVER + " TEXT " + ")";

	// failedLog base on log
	private static final String CREATE_TABLE_FAILED_LOG = "CREATE TABLE " + DBContract.FailedLogEntry.TABLE_NAME + "("
			+ DBContract.FailedLogEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ DBContract.FailedLogEntry.LOG_CONTENT + " TEXT, " + DBContract.FailedLogEntry.LOG_COUNT + " INTEGER, "
			+ DBContract.FailedLogEntry.LOG_SERVER + " TEXT, " + DBContract.FailedLogEntry.LOG_RETRY_TIMES
			+ " INTEGER, " + DBContract.FailedLogEntry.LOG_RETRY_DATE + " TEXT, " + DBContract.FailedLogEntry.EXTRAS
			+ " TEXT " + ")";

	// pageLog
	private static final String CREATE_TABLE_PAGE_LOG = "CREATE TABLE " + DBContract.PageLogEntry.TABLE_NAME + "("
			+ DBContract.PageLogEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DBContract.PageLogEntry.PAGE_NAME
			+ " TEXT, " + DBContract.PageLogEntry.START_TIME + " TEXT, " + DBContract.PageLogEntry.END_TIME + " TEXT, "
			+ DBContract.PageLogEntry.LOG_SERVER + " TEXT, " + DBContract.PageLogEntry.PARAMS + " TEXT " + ")";

	// update
	private static final String UPDATE_TABLE_LOG = "DROP TABLE IF EXISTS " + DBContract.LogEntry.TABLE_NAME;

	private static final String UPDATE_TABLE_FAILED_LOG = "DROP TABLE IF EXISTS "
			+ DBContract.FailedLogEntry.TABLE_NAME;

	private static final String UPDATE_TABLE_PAGE_LOG = "DROP TABLE IF EXISTS " + DBContract.PageLogEntry.TABLE_NAME;

	/**
	 * Synchronized so concurrent first calls create only one helper; later calls ignore their
	 * context argument.
	 */
	public synchronized static DBHelper getInstance(Context context) {
		if (sHelper == null) {
			// Keeps the application context instead of the caller's, so the singleton does not
			// hold on to an Activity.
			context = context.getApplicationContext();
			sHelper = new DBHelper(context);
		}
		return sHelper;
	}

	public static synchronized void closeHelper() {
		if (sHelper != null) {
			sHelper.close();
			sHelper = null;
		}
	}

	private DBHelper(Context context) {
		// The file name comes from the tracker config, not Constant.DB_NAME, so that config must
		// be available before the first getInstance.
		super(context, YDLogTracker.getLogConfig().getLogDBName(), null, DBContract.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_LOG);
		db.execSQL(CREATE_TABLE_FAILED_LOG);
		db.execSQL(CREATE_TABLE_PAGE_LOG);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops every table regardless of oldVersion and newVersion, so all pending, failed and
		// page logs are lost on upgrade.
		db.execSQL(UPDATE_TABLE_LOG);
		db.execSQL(UPDATE_TABLE_FAILED_LOG);
		db.execSQL(UPDATE_TABLE_PAGE_LOG);
		onCreate(db);
	}

}
