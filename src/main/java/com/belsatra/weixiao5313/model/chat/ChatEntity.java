/*
 * Row model of the chat list table: one conversation with userId, its latest message and its
 * unread count.
 */
package com.belsatra.weixiao5313.model.chat;

/**
 * One row of the chat list: the conversation with one user and its latest message (table t_chats).
 */
public class ChatEntity {

    public long id;
    public long userId;
    public String sender;
    public String msgTableName;
    /**
     * latestMsgType is a short, so copying a ChatMessage.type into it needs a cast.
     */
    public short latestMsgType;
    public String latestMsg;
    public int unreadMsg;
    public long createTime;
    public String userName;
    public String userAvatar;
    public long updateTime;
    public long myUserId;

    public ChatEntity() {
    }

    /**
     * Arguments follow field order; with many adjacent long and String parameters, swapped
     * arguments still compile.
     */
    public ChatEntity(long id, long userId, String sender, String msgTableName, short latestMsgType,
            String latestMsg, int unreadMsg, long createTime, String userName, String userAvatar,
            long updateTime, long myUserId) {
        this.id = id;
        this.userId = userId;
        this.sender = sender;
        this.msgTableName = msgTableName;
        this.latestMsgType = latestMsgType;
        this.latestMsg = latestMsg;
        this.unreadMsg = unreadMsg;
        this.createTime = createTime;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.updateTime = updateTime;
        this.myUserId = myUserId;
    }

}
