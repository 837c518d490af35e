/*
 * Singleton over the private "record_counter" SharedPreferences file. Writers append a JSON page
 * with updateCount or updateCountWithValue, and readers fetch one by position with getPhrase or
 * getPhraseWithIndex. The shorter forms use value 0. Reads and writes are synchronized on the
 * instance, so within this class a count and its page are never seen half-updated.
 */
package com.belsatra.weixiao5313.controller.feed;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.weixiao5313.MainApplication;

/**
 * Offline copy of the list and detail responses, so the screens can show the last pages they
 * received when there is no network. Responses are kept per id (1 news detail, 2 event list, 4
 * forums ...) and per value (an event, thread or task id), as pages: state 0 starts the pages
 * again, any other state adds the next page.
 */
public final class RecordCounter {

    private static RecordCounter instance;

    private final SharedPreferences preferences;

    private RecordCounter() {
        preferences = MainApplication.getContext().getSharedPreferences("record_counter", Context.MODE_PRIVATE);
    }

    public static synchronized RecordCounter getInstance() {
        if (instance == null) {
            instance = new RecordCounter();
        }
        return instance;
    }

    public final void updateCount(String json, int id, int state) {
        updateCountWithValue(json, id, state, 0);
    }

    /**
     * A null response (no answer from the server) keeps what is stored.
     */
    public final synchronized void updateCountWithValue(String json, int id, int state, int value) {
        if (json == null) {
            return;
        }
        String key = id + "_" + value;
        // State 0 resets to page 0. For id 2 and value 7, a first call writes page_2_7_0 and count
        // 1, and a following non-zero call writes page_2_7_1 and count 2. Pages past a reset count
        // stay on disk, but getPhraseWithIndex no longer returns them.
        int count = state == 0 ? 0 : preferences.getInt("count_" + key, 0);
        preferences.edit()
                .putString("page_" + key + "_" + count, json)
                .putInt("count_" + key, count + 1)
                .commit();
    }

    /**
     * The stored page number index of the given id, or null when there is none.
     */
    public final String getPhrase(int index, int id) {
        return getPhraseWithIndex(index, id, 0);
    }

    public final synchronized String getPhraseWithIndex(int index, int id, int value) {
        String key = id + "_" + value;
        if (index < 0 || index >= preferences.getInt("count_" + key, 0)) {
            return null;
        }
        return preferences.getString("page_" + key + "_" + index, null);
    }
}
