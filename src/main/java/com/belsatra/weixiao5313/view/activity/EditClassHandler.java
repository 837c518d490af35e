/*
 * Treats obj as the JSON reply for every message code. For 2056, a rejected response returns early
 * and leaves the old list and adapter untouched. An accepted one replaces classes and either
 * creates the adapter on the first load or hands it the new list. For 2053 and 2054 nothing is
 * edited locally; loadClasses is called again so the list is rebuilt from a fresh request.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.view.adapter.ClassListAdapter;

/**
 * Replies of NetWorkService for the teacher's class list: 2056 the classes, 2053 a class
 * imported, 2054 a class left. After an import or a leave the list is loaded again.
 */
final class EditClassHandler extends Handler {
    final EditClassActivity activity;

    EditClassHandler(EditClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The cast requires every message reaching this handler to carry a String or null in obj.
        String json = (String) msg.obj;
        switch (msg.what) {
            case 2056:
                activity.loadingLayout.setVisibility(View.GONE);
                if (!activity.checkResponse(json)) {
                    return;
                }
                activity.classes = ResponseParser.parseClassGrades(json);
                if (activity.classAdapter == null) {
                    activity.classAdapter = new ClassListAdapter(activity.classes, activity.context);
                    activity.classListView.setAdapter(activity.classAdapter);
                } else {
                    activity.classAdapter.setData(activity.classes);
                    activity.classAdapter.notifyDataSetChanged();
                }
                break;
            case 2053:
            case 2054:
                activity.loadingLayout.setVisibility(View.GONE);
                if (activity.checkResponse(json)) {
                    activity.loadClasses();
                }
                break;
            default:
                break;
        }
    }
}
