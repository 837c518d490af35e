/*
 * Decides whether the current session may open class contacts, from the uid and role in
 * UserSession; canViewContacts is static and needs no instance.
 */
package com.belsatra.weixiao5313.controller.manager;

import com.belsatra.weixiao5313.model.session.UserSession;

/**
 * What the current user may do inside a class.
 */
public final class ClassRoleManager {

    private static ClassRoleManager instance;

    public static ClassRoleManager getInstance() {
        if (instance == null) {
            instance = new ClassRoleManager();
        }
        return instance;
    }

    /**
     * The class 通讯录 is open to a logged-in user whose role is not 2, the role for which the
     * main screen shows no class either.
     */
    public static boolean canViewContacts() {
        UserSession session = UserSession.getInstance();
        // A uid of zero or less fails first, whatever the role.
        return session.getUid() > 0 && session.getRole() != 2;
    }
}
