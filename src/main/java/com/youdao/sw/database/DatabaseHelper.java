/*
 * Opens the app-private database named DatabaseManager.DB_NAME at version DB_VERSION and, when the
 * file is first created, builds the news, favarite_category, wordbook and web_addr tables. The
 * remaining tables are created by AppDataStore's ensure methods.
 */
package com.youdao.sw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, DatabaseManager.DB_NAME, null, DatabaseManager.DB_VERSION);
    }

    /**
     * Runs only when the database does not yet exist. Each id declared integer with primary
     * key(id) is SQLite's rowid alias, so inserts that omit id get one assigned in increasing
     * order.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //新闻缓存表
        db.execSQL("create table " + "news" + "("
                + "id integer,"
                + "newsId int,"
                + "title varchar(200),"
                + "version int,"
                + "content text,"
                + "channel varchar(50),"
                + "primary key(id));");


        //收藏主题表
        db.execSQL("create table " + "favarite_category" + "("
                + "id integer,"
                + "category varchar(200) ,"
                + "primary key(id));");

        //生词表
        db.execSQL("create table " + "wordbook" + "("
                + "id integer,"
                + "word varchar(200),"
                + "time bigint(20),"
                + "content text, "
                + "primary key(id));");

        //网址表
        db.execSQL("create table " + "web_addr" + "("
                + "id integer,"
                + "title varchar(200),"
                + "url text,"
                + "time bigint(20),"
                + "content text,"
                + "clientId varchar(100), "
                + "primary key(id));");

    }

    /**
     * Does nothing; tables added later are created through AppDataStore's ensure methods instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
