/*
 * Base for the DAOs. It routes queries, inserts, updates, deletes and row counts to the single
 * DbHelper instance.
 */
package com.belsatra.weixiao5313.model.session;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * Table access for the DAOs, on the app's one database (DbHelper), which stays open.
 */
public abstract class BaseDao {

    protected Cursor query(String sql) {
        return DbHelper.getInstance().query(sql);
    }

    /**
     * Unlike DbHelper.insert, this passes nullColumnHack through. It returns the new row id, or -1
     * when the insert fails.
     */
    protected long insert(String table, String nullColumnHack, ContentValues values) {
        return DbHelper.getInstance().getWritableDatabase().insert(table, nullColumnHack, values);
    }

    protected int update(String table, ContentValues values, String where, String[] args) {
        return DbHelper.getInstance().update(table, values, where, args);
    }

    /** Empties the given table. */
    protected int delete(String table) {
        // A null where clause deletes every row; the return value is the number of rows removed.
        return DbHelper.getInstance().getWritableDatabase().delete(table, null, null);
    }

    /** The number of rows of the table that match the selection. */
    protected int exist(String table, String selection) {
        // Returns a count, not a flag: 0 means no row matches, and 2 means two rows do.
        return (int) DatabaseUtils.queryNumEntries(DbHelper.getInstance().getReadableDatabase(), table, selection);
    }

    /**
     * Does nothing, so a DAO may call it without closing the shared database.
     */
    protected void close() {
    }
}
