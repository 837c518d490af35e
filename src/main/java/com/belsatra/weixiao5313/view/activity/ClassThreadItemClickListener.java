/*
 * Opens the detail screen of the tapped announcement. It passes the announcement's ids, subject,
 * date, author name and reply count, plus the class id and list title, so the detail screen can
 * draw its header before loading replies.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;

/**
 * Opens an announcement with its replies; the row id indexes the list, so header rows do not
 * shift the lookup.
 */
final class ClassThreadItemClickListener implements AdapterView.OnItemClickListener {
    final ClassThreadActivity activity;

    ClassThreadItemClickListener(ClassThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows of a list view report id -1, so a negative id or one past the
        // list's end is ignored.
        if (id < 0 || id >= activity.threads.size()) {
            return;
        }
        // The id is within the list's bounds here, so the cast to int and get cannot go out of
        // range.
        ClassThreadEntity thread = activity.threads.get((int) id);
        // The screen is started without a result, so reply counts shown here are not updated on
        // return by this code.
        Intent intent = new Intent(activity, ClassThreadDetailActivity.class);
        intent.putExtra("forumsId", thread.tid);
        intent.putExtra("uid", thread.uid);
        intent.putExtra("cid", activity.classId);
        intent.putExtra("title", activity.title);
        intent.putExtra("subject", thread.subject);
        intent.putExtra("time", thread.date);
        intent.putExtra("name", thread.name);
        intent.putExtra("replynum", thread.replyNum);
        activity.startActivity(intent);
    }
}
