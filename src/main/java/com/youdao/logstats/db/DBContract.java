/*
 * Schema names shared by DBHelper's CREATE statements and the three DAOs: the database version,
 * plus table and column names for pending logs, failed uploads kept for retry, and page visits.
 * Each table also gets _id from BaseColumns.
 */
package com.youdao.logstats.db;

import android.provider.BaseColumns;

/**
 * DB Contract
 */
public final class DBContract {

	/**
	 * Passed to SQLiteOpenHelper. Raising it makes DBHelper.onUpgrade drop and recreate every
	 * table, losing stored rows.
	 */
	public static final int DB_VERSION = 2;

	/**
	 * 实时log
	 */
	public static class LogEntry implements BaseColumns {
		public static final String TABLE_NAME = "log";
		public static final String LOG_CONTENT = "logContent";
		public static final String LOG_SERVER = "logServer";
	}

	/**
	 * 操作失败的log（log转换失败的放在最底层做，只需存储实时log的content字段即可）
	 */
	public static class FailedLogEntry implements BaseColumns {
		public static final String TABLE_NAME = "failedLog";
		public static final String LOG_CONTENT = "logContent";
		public static final String LOG_SERVER = "logServer";
		public static final String LOG_RETRY_TIMES = "logRetryTimes";
		/**
		 * Compared as text with DateUtil.currentDate() in DBFailedLogManager to cap retries per
		 * day.
		 */
		public static final String LOG_RETRY_DATE = "logRetryDate";
		public static final String LOG_COUNT = "logCount";
		public static final String EXTRAS = "extras";
	}

	/**
	 * 页面统计
	 */
	public static class PageLogEntry implements BaseColumns {
		public static final String TABLE_NAME = "pageLog";
		public static final String PAGE_NAME = "pageName";
		/**
		 * Start and end times are kept as TEXT holding the long values as decimal strings.
		 */
		public static final String START_TIME = "startTime";
		public static final String END_TIME = "endTime";
		public static final String LOG_SERVER = "logServer";
		public static final String PARAMS = "params";
	}

}
