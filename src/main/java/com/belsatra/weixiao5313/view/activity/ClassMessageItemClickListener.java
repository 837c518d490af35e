/*
 * Opens the class-join application for the tapped row on its detail screen and starts it for a
 * result so the list can react to the answer.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.jentity.ClassMessageEntity;

/**
 * Opens the tapped application; request 0, so an agree/disagree there reloads the list.
 */
final class ClassMessageItemClickListener implements AdapterView.OnItemClickListener {
    final ClassMessageListActivity activity;

    ClassMessageItemClickListener(ClassMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's first row is the pull-to-refresh header.
        int index = position - activity.listView.getHeaderViewsCount();
        // The list position is turned into a data index: with one header, position 3 maps to index
        // 2. Taps on the header, on rows past the data, or before any data has loaded are ignored.
        if (activity.messages == null || index < 0 || index >= activity.messages.size()) {
            return;
        }
        ClassMessageEntity entity = activity.messages.get(index);
        Intent intent = new Intent(activity, ClassMessageActivity.class);
        intent.putExtra("entity", entity);
        // Request code 0 is the code the detail screen's RESULT_OK comes back with.
        activity.startActivityForResult(intent, 0);
    }
}
