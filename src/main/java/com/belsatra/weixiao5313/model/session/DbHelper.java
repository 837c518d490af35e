/*
 * Owns the app's SQLite database file, which gets four tables on first open, and hands out one
 * shared helper. Callers reach it through getInstance. They then use query, insert and update, or
 * take the readable or writable database directly, as BaseDao does.
 */
package com.belsatra.weixiao5313.model.session;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsatra.weixiao5313.MainApplication;

/**
 * The app's local database: the splash ad, the news cache, the system messages and the chats.
 */
public final class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;

    private DbHelper() {
        // Uses the application context, so the singleton never holds an activity. Version 1 fixes
        // the schema, and onUpgrade is only reached once this number rises.
        super(MainApplication.getContext(), "weixiao.db", null, 1);
    }

    /**
     * Synchronized, so two threads cannot build two helpers on first use.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. All four tables are made in this one
        // pass, before any query can reach them.
        db.execSQL("CREATE TABLE t_spxf_1 (_id INTEGER PRIMARY KEY AUTOINCREMENT, start_time INTEGER,"
                + " end_time INTEGER, splash_pic BLOB, splash_url TEXT)");
        db.execSQL("CREATE TABLE t_news_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, updatetime TEXT, title TEXT,"
                + " smessage TEXT, stick TEXT, pic TEXT, digest TEXT, news_id TEXT, news_type TEXT,"
                + " last_load_time INTEGER)");
        db.execSQL("CREATE TABLE t_system_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT,"
                + " time INTEGER, uid INTEGER)");
        db.execSQL("CREATE TABLE t_chats (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, sender INTEGER,"
                + " msg_table_name TEXT, latest_msg_type INTEGER, latest_msg TEXT, unread_msg INTEGER,"
                + " create_time INTEGER, user_name TEXT, user_avatar TEXT, update_time INTEGER, my_user_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Raw SQL with no bound arguments. The caller owns the returned Cursor and must close it.
     */
    public Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    /**
     * Passes a null nullColumnHack, so an empty ContentValues inserts nothing and the call returns
     * -1.
     */
    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * Returns the number of rows changed; a null where clause updates every row.
     */
    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }
}
