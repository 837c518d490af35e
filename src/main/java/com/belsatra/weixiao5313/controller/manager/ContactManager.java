/*
 * Sends one text to many contacts by calling MsgManager.sendTextMsg once per contact, in list
 * order, with that contact's uid, name and avatar. getInstance is synchronized and creates the
 * single instance on first use.
 */
package com.belsatra.weixiao5313.controller.manager;

import com.belsatra.weixiao5313.controller.chat.MsgManager;
import com.belsatra.weixiao5313.model.jentity.ContactEntity;

import java.util.List;

/**
 * Group send: the same text goes to each chosen contact as an ordinary chat message.
 */
public final class ContactManager {

    private static ContactManager instance;

    private ContactManager() {
    }

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * Title rows of the selection list carry no user and are skipped.
     */
    public void sendMessages(List<ContactEntity> contacts, String content) {
        // A null list sends nothing; an empty list sends nothing either, since the loop does not
        // run.
        if (contacts == null) {
            return;
        }
        MsgManager msgManager = MsgManager.getInstance();
        for (ContactEntity contact : contacts) {
            // Any contact without a positive uid is skipped as well, not only title rows.
            if (contact.isTitleBar || contact.getUid() <= 0) {
                continue;
            }
            msgManager.sendTextMsg(content, contact.getUid(), contact.getName(), contact.getAvatar());
        }
    }
}
