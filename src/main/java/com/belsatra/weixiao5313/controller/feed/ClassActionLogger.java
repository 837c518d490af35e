/*
 * Static store of per-class section flags in a private preferences file, with one optional
 * listener told after each change.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.weixiao5313.MainApplication;

/**
 * Keeps the "new" marks of a class's sections (班级公告, 作业, 同学), one per class id and section.
 * record sets a section's mark (new content arrived by push, or the user just opened it); leaving
 * the section's page (logLeave / onPageEnd) clears it. The marks are kept in preferences so a push
 * received while no class screen is open still shows later.
 */
public final class ClassActionLogger {

    private static final String PREFS_NAME = "class_action_log";

    private static ClassDataChangeListener dataChangeListener;

    private ClassActionLogger() {
    }

    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String cid, String section) {
        // cid "12" and section "作业" give the key "12|作业"; a null cid gives "null|作业".
        return cid + "|" + section;
    }

    /**
     * One listener at a time; null removes it.
     */
    public static void setDataChangeListener(ClassDataChangeListener listener) {
        dataChangeListener = listener;
    }

    private static void notifyChanged() {
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
    }

    public static void record(String cid, String section) {
        // commit writes to disk before it returns, and the listener is told only afterwards, so a
        // reload inside onDataChanged sees the new mark.
        prefs().edit().putBoolean(key(cid, section), true).commit();
        notifyChanged();
    }

    public static boolean hasNewMark(String cid, String section) {
        // An absent key reads as false, the same state that logLeave restores.
        return prefs().getBoolean(key(cid, section), false);
    }

    public static void logLeave(String cid, String section) {
        // The key is removed rather than set to false, and the listener is told even when no mark
        // was set.
        prefs().edit().remove(key(cid, section)).commit();
        notifyChanged();
    }

    public static void onPageEnd(String cid, String section) {
        logLeave(cid, section);
    }
}
