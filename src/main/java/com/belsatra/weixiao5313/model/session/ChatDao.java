/*
 * Maps conversation rows of the t_chats table to ChatEntity objects and back, using the query,
 * insert, update, delete and exist helpers inherited from BaseDao. findChat, updateChat and
 * hasChat limit rows to the signed-in account by matching my_user_id against UserSession's current
 * user id, while getChats takes that account id as an argument. Each public method ends by calling
 * the inherited close() after closing its own cursor, if it opened one.
 */
package com.belsatra.weixiao5313.model.session;

import android.content.ContentValues;
import android.database.Cursor;

import com.belsatra.weixiao5313.model.chat.ChatEntity;

import java.util.ArrayList;
import java.util.List;

public final class ChatDao extends BaseDao {
    /**
     * Turns every row of the cursor into a ChatEntity, in cursor order. A null cursor gives null,
     * but a cursor with no rows gives an empty list, so callers must handle both results.
     */
    private static List<ChatEntity> readChats(Cursor c) {
        List<ChatEntity> list = null;

        if (null == c) {
            return list;
        }
        list = new ArrayList<ChatEntity>();
        if (c.moveToFirst()) {
            // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException when any of these twelve columns is missing, so every query
            // passed here must select the full t_chats row.
            int columnId__id = c.getColumnIndexOrThrow("_id");
            int columnId_user_id = c.getColumnIndexOrThrow("user_id");
            int columnId_sender = c.getColumnIndexOrThrow("sender");
            int columnId_msg_table_name = c.getColumnIndexOrThrow("msg_table_name");
            int columnId_latest_msg_type = c.getColumnIndexOrThrow("latest_msg_type");
            int columnId_latest_msg = c.getColumnIndexOrThrow("latest_msg");
            int columnId_unread_msg = c.getColumnIndexOrThrow("unread_msg");
            int columnId_create_time = c.getColumnIndexOrThrow("create_time");
            int columnId_user_name = c.getColumnIndexOrThrow("user_name");
            int columnId_user_avatar = c.getColumnIndexOrThrow("user_avatar");
            int columnId_update_time = c.getColumnIndexOrThrow("update_time");
            int columnId_my_user_id = c.getColumnIndexOrThrow("my_user_id");
            while (!c.isAfterLast()) {
                long _id = c.getLong(columnId__id);
                long user_id = c.getLong(columnId_user_id);
                String sender = c.getString(columnId_sender);
                String msg_table_name = c.getString(columnId_msg_table_name);
                short latest_msg_type = c.getShort(columnId_latest_msg_type);
                String latest_msg = c.getString(columnId_latest_msg);
                int unread_msg = c.getInt(columnId_unread_msg);
                long create_time = c.getLong(columnId_create_time);
                String user_name = c.getString(columnId_user_name);
                String user_avatar = c.getString(columnId_user_avatar);
                long update_time = c.getLong(columnId_update_time);
                long my_user_id = c.getLong(columnId_my_user_id);
                ChatEntity e = new ChatEntity(_id, user_id, sender, msg_table_name, latest_msg_type,
                        latest_msg, unread_msg, create_time, user_name, user_avatar, update_time, my_user_id);
                list.add(e);
                // Advancing at the end of the body makes isAfterLast true after the last row,
                // which ends the loop.
                c.moveToNext();
            }
        }
        return list;
    }

    /**
     * _id is left out, so an insert lets the database assign it and an update never changes a
     * row's key. Every other column is written, so an update overwrites all of them with the
     * entity's current values.
     */
    private static ContentValues toContentValues(ChatEntity chat) {
        ContentValues values = new ContentValues();

        values.put("user_id", chat.userId);
        values.put("sender", chat.sender);
        values.put("msg_table_name", chat.msgTableName);
        values.put("latest_msg_type", chat.latestMsgType);
        values.put("latest_msg", chat.latestMsg);
        values.put("unread_msg", chat.unreadMsg);
        values.put("create_time", chat.createTime);
        values.put("user_name", chat.userName);
        values.put("user_avatar", chat.userAvatar);
        values.put("update_time", chat.updateTime);
        values.put("my_user_id", chat.myUserId);

        return values;
    }

    public int countByStatus(String table) {
        int count = 0;
        // The table name is spliced into the SQL, so this works for any table that has a status
        // column. The count stays 0 if no row comes back.
        String sql = "SELECT count(*) FROM " + table + " WHERE status = 0";
        Cursor c = query(sql);
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        close();
        return count;
    }

    public long insertChat(ChatEntity chat) {
        // The id returned by the inherited insert is passed back unchanged.
        long id = insert("t_chats", "_id", toContentValues(chat));
        close();
        return id;
    }

    public ChatEntity findChat(long userId) {
        ChatEntity chat = null;
        // Several rows can match one user pair. Ordering by create_time DESC and reading only the
        // first row returns the newest one, or null when nothing matches.
        String sql = "SELECT *  FROM t_chats WHERE user_id = " + userId + " AND my_user_id = "
                + UserSession.getInstance().getUserId() + " ORDER BY create_time DESC";

        Cursor c = query(sql);
        if (null != c) {
            if (c.moveToFirst()) {
                int columnId__id = c.getColumnIndexOrThrow("_id");
                int columnId_user_id = c.getColumnIndexOrThrow("user_id");
                int columnId_sender = c.getColumnIndexOrThrow("sender");
                int columnId_msg_table_name = c.getColumnIndexOrThrow("msg_table_name");
                int columnId_latest_msg_type = c.getColumnIndexOrThrow("latest_msg_type");
                int columnId_latest_msg = c.getColumnIndexOrThrow("latest_msg");
                int columnId_unread_msg = c.getColumnIndexOrThrow("unread_msg");
                int columnId_create_time = c.getColumnIndexOrThrow("create_time");
                int columnId_user_name = c.getColumnIndexOrThrow("user_name");
                int columnId_user_avatar = c.getColumnIndexOrThrow("user_avatar");
                int columnId_update_time = c.getColumnIndexOrThrow("update_time");
                int columnId_my_user_id = c.getColumnIndexOrThrow("my_user_id");
                long _id = c.getLong(columnId__id);
                long user_id = c.getLong(columnId_user_id);
                String sender = c.getString(columnId_sender);
                String msg_table_name = c.getString(columnId_msg_table_name);
                short latest_msg_type = c.getShort(columnId_latest_msg_type);
                String latest_msg = c.getString(columnId_latest_msg);
                int unread_msg = c.getInt(columnId_unread_msg);
                long create_time = c.getLong(columnId_create_time);
                String user_name = c.getString(columnId_user_name);
                String user_avatar = c.getString(columnId_user_avatar);
                long update_time = c.getLong(columnId_update_time);
                long my_user_id = c.getLong(columnId_my_user_id);
                chat = new ChatEntity(_id, user_id, sender, msg_table_name, latest_msg_type, latest_msg, unread_msg,
                        create_time, user_name, user_avatar, update_time, my_user_id);
            }
        }
        c.close();
        close();
        return chat;
    }

    public int updateChat(ChatEntity chat) {
        // Rows are selected by the stored user_id plus the current session's user id, not by
        // chat.myUserId. The entity's own myUserId is still written into the matched rows. The
        // inherited update's result is returned.
        int count = update("t_chats", toContentValues(chat), "user_id=? AND my_user_id=?",
                new String[] { String.valueOf(chat.userId), "" + UserSession.getInstance().getUserId() });
        close();
        return count;
    }

    public List<ChatEntity> getChats(long userId) {
        // Here userId is the owning account, not the peer. Rows are selected by my_user_id, with
        // the most recently updated conversation first.
        String sql = "SELECT *  FROM t_chats WHERE my_user_id = " + userId + " ORDER BY update_time DESC";
        Cursor c = query(sql);
        List<ChatEntity> list = readChats(c);
        c.close();
        close();

        return list;
    }

    public void clearChats(String sendprefix) {
    	// The argument goes straight to the inherited delete, which decides what it removes.
    	delete(sendprefix);
    	close();
    }

    public boolean hasChat(ChatEntity chat) {
        // Checks for the peer user_id under the current session's account. Any count above zero
        // gives true, including duplicates; for example, two matching rows give 2 > 0.
        String selection = "user_id=" + chat.userId + " AND my_user_id = "
                + UserSession.getInstance().getUserId();
        int count = 0;
        count = exist("t_chats", selection);
        close();
        return count > 0 ? true : false;
    }
}
