/*
 * Stores one chat's messages in a per-peer table. The table is created on demand before every
 * access and addressed by the local message id. Every operation is synchronized on the DAO
 * instance and calls close when it is done. MsgManager is the only caller for messages;
 * ChatManager uses deleteChat to drop a whole chat.
 */
package com.belsatra.weixiao5313.controller.chat;

import android.content.ContentValues;
import android.database.Cursor;

import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.model.session.BaseDao;
import com.belsatra.weixiao5313.model.session.DbHelper;
import com.belsatra.weixiao5313.model.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat, one table per peer and logged-in user (the msg_table_name of the
 * t_chats row): t_msg_<my uid>_<peer uid>. _id is the local message id (ChatMessage.msgId, the
 * creation time in ms), status as ChatMessage.status (0 = unread, counted by
 * ChatDao.countByStatus).
 */
final class MsgDao extends BaseDao {

    /**
     * The name includes the logged-in user's id, so the same peer seen by two accounts on one
     * device uses two tables.
     */
    static String tableName(long peerId) {
        return "t_msg_" + UserSession.getInstance().getUserId() + "_" + peerId;
    }

    /**
     * SQL args are bound as parameters; table names cannot be, so they are concatenated.
     */
    private void execSQL(String sql, Object[] args) {
        DbHelper.getInstance().getWritableDatabase().execSQL(sql, args);
    }

    /**
     * IF NOT EXISTS makes this safe to run before every operation, so a first read for a new peer
     * gets an empty table instead of an error.
     */
    private void createTable(String table) {
        execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY, server_id INTEGER, uid INTEGER,"
                + " to_uid INTEGER, type INTEGER, status INTEGER, content TEXT, local_path TEXT, url TEXT,"
                + " image_url TEXT)", new Object[0]);
    }

    /**
     * The server id comes in as an argument and is not taken from the message.
     */
    private static ContentValues toValues(ChatMessage msg, long serverId) {
        ContentValues values = new ContentValues();
        values.put("_id", msg.msgId);
        values.put("server_id", serverId);
        values.put("uid", msg.uid);
        values.put("to_uid", msg.toUid);
        values.put("type", msg.type);
        values.put("status", msg.status);
        values.put("content", msg.content);
        values.put("local_path", msg.localPath);
        values.put("url", msg.url);
        values.put("image_url", msg.imageUrl);
        return values;
    }

    private static ChatMessage readMessage(Cursor c) {
        ChatMessage msg = new ChatMessage();
        msg.msgId = c.getLong(c.getColumnIndexOrThrow("_id"));
        msg.uid = c.getLong(c.getColumnIndexOrThrow("uid"));
        msg.toUid = c.getLong(c.getColumnIndexOrThrow("to_uid"));
        msg.type = c.getInt(c.getColumnIndexOrThrow("type"));
        msg.status = c.getInt(c.getColumnIndexOrThrow("status"));
        msg.content = c.getString(c.getColumnIndexOrThrow("content"));
        msg.localPath = c.getString(c.getColumnIndexOrThrow("local_path"));
        msg.url = c.getString(c.getColumnIndexOrThrow("url"));
        msg.imageUrl = c.getString(c.getColumnIndexOrThrow("image_url"));
        return msg;
    }

    synchronized void saveMessage(long peerId, ChatMessage msg, long serverId) {
        String table = tableName(peerId);
        createTable(table);
        // Works as an upsert on _id: when no row has this id the update changes 0 rows and the
        // message is inserted.
        if (update(table, toValues(msg, serverId), "_id=?", new String[] { String.valueOf(msg.msgId) }) <= 0) {
            insert(table, "_id", toValues(msg, serverId));
        }
        close();
    }

    synchronized void updateStatus(long peerId, long msgId, int status) {
        String table = tableName(peerId);
        createTable(table);
        ContentValues values = new ContentValues();
        values.put("status", status);
        update(table, values, "_id=?", new String[] { String.valueOf(msgId) });
        close();
    }

    /**
     * Unread (status 0) messages of the chat become read (status 4).
     */
    synchronized void markRead(long peerId) {
        String table = tableName(peerId);
        createTable(table);
        ContentValues values = new ContentValues();
        values.put("status", 4);
        // Rows in other states, such as sending (1) or failed (3), are left unchanged.
        update(table, values, "status=?", new String[] { "0" });
        close();
    }

    synchronized ChatMessage findMessage(long peerId, long msgId) {
        String table = tableName(peerId);
        createTable(table);
        ChatMessage msg = null;
        // Returns null when no row has this id.
        Cursor c = query("SELECT * FROM " + table + " WHERE _id = " + msgId);
        if (c != null) {
            if (c.moveToFirst()) {
                msg = readMessage(c);
            }
            c.close();
        }
        close();
        return msg;
    }

    /**
     * True when a message with this server id is stored already (a message fetched twice).
     */
    synchronized boolean hasServerMessage(long peerId, long serverId) {
        String table = tableName(peerId);
        createTable(table);
        boolean found = false;
        // Only existence matters, so the query reads just _id.
        Cursor c = query("SELECT _id FROM " + table + " WHERE server_id = " + serverId);
        if (c != null) {
            found = c.moveToFirst();
            c.close();
        }
        close();
        return found;
    }

    /**
     * Oldest first.
     */
    synchronized List<ChatMessage> getMessages(long peerId) {
        String table = tableName(peerId);
        createTable(table);
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        // Ids are creation times in ms, so ordering by _id gives send and receive order.
        Cursor c = query("SELECT * FROM " + table + " ORDER BY _id ASC");
        if (c != null) {
            while (c.moveToNext()) {
                list.add(readMessage(c));
            }
            c.close();
        }
        close();
        return list;
    }

    synchronized void deleteMessage(long peerId, long msgId) {
        String table = tableName(peerId);
        createTable(table);
        // Deleting an id that is not there has no effect.
        execSQL("DELETE FROM " + table + " WHERE _id = ?", new Object[] { msgId });
        close();
    }

    /**
     * The whole chat: its messages and its row in t_chats.
     */
    synchronized void deleteChat(long peerId) {
        // The table is dropped without createTable first; IF EXISTS covers a peer that never had
        // one.
        execSQL("DROP TABLE IF EXISTS " + tableName(peerId), new Object[0]);
        execSQL("DELETE FROM t_chats WHERE user_id = ? AND my_user_id = ?",
                new Object[] { peerId, UserSession.getInstance().getUserId() });
        close();
    }
}
