/*
 * Runs SQL on one SQLiteDatabase and returns rows as arrays of strings. queryRows, queryString and
 * executeWithArgs close the database after use, while execute leaves it open. When the database is
 * already closed, the query methods return an empty list or "" and the execute methods do nothing.
 */
package com.youdao.sw.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SqlExecutor {
    private SQLiteDatabase database;

    public SqlExecutor(SQLiteDatabase db) {
        this.database = db;
    }

    /**
     * Every column is read with getString, so numbers come back as text and SQL NULL as null; each
     * array has one entry per selected column, in select-list order.
     */
    public List<String[]> queryRows(String sql, String[] params) {
        List<String[]> result = new ArrayList<String[]>();
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery(sql, params);
            int len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                String[] row = new String[len];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                result.add(row);
            }
            cursor.close();
            database.close();
        }
        return result;
    }

    /**
     * First column of the first row, or "" when there is no row or the database is closed.
     */
    public String queryString(String sql, String[] params) {
        String result = "";
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery(sql, params);
            if (cursor.moveToNext()) {
                result = cursor.getString(0);
            }
            cursor.close();
            database.close();
        }
        return result;
    }

    public void executeWithArgs(String sql, String[] args) {
        if (database.isOpen()) {
            database.execSQL(sql, args);
            database.close();
        }
    }

    /**
     * Unlike executeWithArgs it does not close the database, so the same executor stays usable.
     */
    public void execute(String sql) {
        if (database.isOpen()) {
            database.execSQL(sql);
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }


}
