/*
 * Keeps a splash advertisement record in t_spxf_1 through DbHelper. findSplash returns the first
 * stored row or null. saveSplash overwrites that row if one exists and inserts one otherwise, so
 * once a row exists, saving through this class adds no further rows.
 */
package com.belsatra.weixiao5313.model.session;

import android.content.ContentValues;
import android.database.Cursor;

import com.belsatra.weixiao5313.controller.utils.LogUtils;
import com.belsatra.weixiao5313.model.entity.SplashAd;

public final class SplashDao {
    /**
     * Serialises the read-then-write in saveSplash, so two saves on the same instance cannot both
     * find no row and both insert.
     */
    private Object lock = new Object();

    /**
     * _id is not written, so an update keeps the existing row's key.
     */
    private static ContentValues toContentValues(SplashAd splash) {
        ContentValues values = new ContentValues();
        values.put("start_time", splash.startTime);
        values.put("end_time", splash.endTime);
        values.put("splash_pic", splash.splashPic);
        values.put("splash_url", splash.splashUrl);
        return values;
    }

    public static SplashAd findSplash() {
        SplashAd splash = null;

        String sql = "select *  FROM t_spxf_1";
        Cursor c = null;
        try {
            c = DbHelper.getInstance().query(sql);
            // Only the first row is read. An empty table, or an exception (which is logged), gives
            // null.
            if (c != null && c.moveToFirst()) {
                int columnId = c.getColumnIndex("_id");
                splash = new SplashAd();
                splash.id = c.getInt(columnId);

                columnId = c.getColumnIndex("start_time");
                splash.startTime = c.getLong(columnId);
                columnId = c.getColumnIndex("end_time");
                splash.endTime = c.getLong(columnId);
                columnId = c.getColumnIndex("splash_pic");
                // The picture is read as raw bytes stored in the row itself.
                splash.splashPic = c.getBlob(columnId);

                columnId = c.getColumnIndex("splash_url");
                splash.splashUrl = c.getString(columnId);
            }
        } catch (Exception e) {
            LogUtils.log("Exception", e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return splash;
    }

    public long saveSplash(SplashAd splash) {
        long value = -1;
        synchronized (lock) {
            try {
                SplashAd old_splash = findSplash();
                if (old_splash == null) {
                    value = DbHelper.getInstance().insert("t_spxf_1", toContentValues(splash));
                } else {
                    LogUtils.log("SplashDao", "UPDATE : id=" + old_splash.id + "; startTime=" + old_splash.startTime + "; endTime=" + old_splash.endTime + "; url=" + old_splash.splashUrl);
                    // The update targets the found row by its _id, so only the first row that
                    // findSplash returned is changed.
                    value = DbHelper.getInstance().update("t_spxf_1", toContentValues(splash), "_id=" + old_splash.id, null);
                }
            } catch (Exception e) {
                LogUtils.log("Exception", e.toString());
            }

            return value;
        }
    }
}
