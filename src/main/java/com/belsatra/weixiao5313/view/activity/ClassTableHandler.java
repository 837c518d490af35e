/*
 * Handles the timetable reply on the main thread. Only message 2046 is used. It hides the loading
 * view and stores the raw JSON and the parsed timetable on the activity. It then sets the title to
 * the class name plus the term and attaches a new grid adapter for the parsed table.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.adapter.ClassTableAdapter;

/**
 * Shows the timetable reply (message 2046, from NetWorkService or the offline cache) as the
 * 8-column grid: weekdays across, lessons down. The title gets the class name and the term.
 */
final class ClassTableHandler extends Handler {
    final ClassTableActivity activity;

    ClassTableHandler(ClassTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // All other message codes are ignored, so this handler reacts only to the timetable reply.
        if (msg.what != 2046) {
            return;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        String json = (String) msg.obj;
        // A null payload shows the network error toast and leaves the grid and title unchanged;
        // the loading view is already hidden.
        if (json == null) {
            ToastUtils.showMessage(R.string.network_or_server_error);
            return;
        }
        // The raw JSON is kept next to the parsed table so the activity can use it again without
        // another request.
        activity.tableText = json;
        activity.tables = ResponseParser.parseTimetable(json);
        // A null class name becomes an empty prefix, so the title then shows only the term and not
        // "null".
        activity.titleView.setText((activity.className == null ? "" : activity.className)
                + ResponseParser.parseTerm(json));
        GridView grid = (GridView) activity.findViewById(R.id.gv_class_table);
        // A new adapter is set on each reply, so the grid always shows the most recently parsed
        // table.
        grid.setAdapter(new ClassTableAdapter(activity, activity.tables));
    }
}
