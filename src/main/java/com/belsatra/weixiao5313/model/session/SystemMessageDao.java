/*
 * Stores and lists system messages per account in t_system_message through DbHelper. Each saved
 * row is tagged with the signed-in user's id from UserSession, and getMessages reads back only
 * that account's rows.
 */
package com.belsatra.weixiao5313.model.session;

import android.content.ContentValues;
import android.database.Cursor;

import com.belsatra.weixiao5313.model.bean.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public final class SystemMessageDao {
    /**
     * Serialises inserts made through this instance only.
     */
    private Object lock = new Object();

    public SystemMessageDao() {
    }

    /**
     * Reads content and time from the current row, so the caller must have placed the cursor
     * first.
     */
    private static SystemMessage readMessage(Cursor c) {
        SystemMessage e = new SystemMessage();
        int columnId = c.getColumnIndex("content");
        e.content = c.getString(columnId);
        columnId = c.getColumnIndex("time");
        e.time = c.getLong(columnId);

        return e;
    }

    public static List<SystemMessage> getMessages() {
        List<SystemMessage> list = new ArrayList<SystemMessage>();

        Cursor c = null;
        SystemMessage msg = new SystemMessage();
        // Rows come back newest first by _id. The initial msg object is always replaced before
        // anything is added to the list.
        String sql = "select *  FROM t_system_message WHERE uid = " + UserSession.getInstance().getUserId() + " ORDER BY _id DESC";
        try {
            c = DbHelper.getInstance().query(sql);
            if (c != null && c.moveToFirst()) {
                msg = readMessage(c);
                list.add(msg);
                // moveToFirst has already read the first row, so this loop continues from the
                // second row until no rows remain. On an exception the trace is printed and the
                // rows read so far are returned.
                while (c.moveToNext()) {
                    msg = readMessage(c);
                    list.add(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != c)
                c.close();
        }
        return list;
    }

    /**
     * 保存消息
     */
    public long saveMessage(SystemMessage message) {
        long value = -1;
        synchronized (lock) {
            try {
                ContentValues values = new ContentValues();

                values.put("content", message.content);
                // The message's own time field is ignored; the row records the time it was saved.
                values.put("time", System.currentTimeMillis());
                values.put("uid", UserSession.getInstance().getUserId());// 带入用户的uid，保存的是当前登录用户的系统消息记录
                // value stays -1 if building the values or the insert throws.
                value = DbHelper.getInstance().insert("t_system_message", values);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return value;
        }
    }
}
