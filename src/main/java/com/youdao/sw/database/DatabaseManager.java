/*
 * Base for database access: openWritable wraps the helper-managed app database, while openReadable
 * and openAt open a database file directly by path.
 */
package com.youdao.sw.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.youdao.news.SwApplication;

/**
 * 数据库访问基类
 */
public class DatabaseManager {
    /**
     * Appended to the external storage root to form the default dbPath used by openReadable and
     * openDefaultDatabase.
     */
    public static final String DATA_PATH = "/security/db/data.db";
    public static final String DB_NAME = "sw.db";
    public static final int DB_VERSION = 1;
    private String dbPath;
    private DatabaseHelper helper;

    public DatabaseManager() {
        super();
        dbPath = Environment.getExternalStorageDirectory() + DATA_PATH;
        helper = new DatabaseHelper(SwApplication.getInstance());
    }

    /**
     * Returns a new SqlExecutor each call; since most executor methods close the database, callers
     * take a fresh one per statement, and getWritableDatabase reopens it when closed.
     */
    public SqlExecutor openWritable() {
        return new SqlExecutor(helper.getWritableDatabase());
    }

    public SqlExecutor openReadable() {
        return new SqlExecutor(openDefaultDatabase());
    }

    public SqlExecutor openAt(String path) {
        SQLiteDatabase db = openDatabase(path);
        return new SqlExecutor(db);
    }

    public SQLiteDatabase openDefaultDatabase() {
        return openDatabase(dbPath);
    }

    /**
     * Opens read-write without the create flag, so a missing file makes this throw.
     */
    public SQLiteDatabase openDatabase(String path) {
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public String getDbPath() {
        return dbPath;
    }

    /**
     * Changes the file that openReadable and openDefaultDatabase use from then on.
     */
    public void setDbPath(String dbPath) {
        this.dbPath = dbPath;
    }
}
