/*
 * Lets a class screen learn through onDataChanged that new-message marks have changed.
 */
package com.belsatra.weixiao5313.controller.feed;

/**
 * Told when a class's "new" marks change, so a class screen can redraw.
 */
public interface ClassDataChangeListener {
    void onDataChanged();
}
