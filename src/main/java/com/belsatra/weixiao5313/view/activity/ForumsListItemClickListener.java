/*
 * Opens the detail screen for a tapped thread. It passes the thread's id, author uid, subject,
 * date, author name, reply count and view count, plus the list screen's title, as intent extras.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;

final class ForumsListItemClickListener implements
        AdapterView.OnItemClickListener {
    final ForumsListActivity activity;

    ForumsListItemClickListener(ForumsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        Intent intent = new Intent(this.activity, ForumsDetailActivity.class);
        // The row id, not the position, indexes the forums list, so the adapter's ids must match
        // list indices; an id outside the list throws IndexOutOfBoundsException.
        ClassThreadEntity forumsEntity = this.activity.forums
                .get((int) id);

        intent.putExtra("forumsId", forumsEntity.tid);
        intent.putExtra("uid", forumsEntity.uid);
        intent.putExtra("title", this.activity.title);
        intent.putExtra("subject", forumsEntity.subject);
        intent.putExtra("time", forumsEntity.date);
        intent.putExtra("name", forumsEntity.name);
        intent.putExtra("replynum", forumsEntity.replyNum);
        intent.putExtra("viewnum", forumsEntity.viewNum);
        this.activity.startActivity(intent);
    }
}
