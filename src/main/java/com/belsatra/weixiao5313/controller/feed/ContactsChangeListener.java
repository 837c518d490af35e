/*
 * A single-method callback, onReload, fired when the user's contacts change.
 */
package com.belsatra.weixiao5313.controller.feed;

/**
 * Told when the user's contacts changed on the server side, so the friends list reloads.
 */
public interface ContactsChangeListener {
    void onReload();
}
