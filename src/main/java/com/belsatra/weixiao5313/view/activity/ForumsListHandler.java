/*
 * Applies the thread list response on the list screen. Message 2035 carries the raw response. On
 * success the thread and post counts are shown, and the threads either replace the list (arg1 0)
 * or are appended to it (any other arg1). The footer visibility is then recomputed from whatever
 * list is held. dispatchMessage is overridden without calling super, and all other codes are
 * ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.entity.ClassThreadEntity;
import com.belsatra.weixiao5313.model.entity.ForumsPageEntity;
import com.belsatra.weixiao5313.view.adapter.ForumsListAdapter;

import java.util.ArrayList;

final class ForumsListHandler extends Handler {
    final ForumsListActivity activity;

    ForumsListHandler(ForumsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
            default:
                return;
            // thread list loaded
            case 2035:
                this.activity.loadingLayout.setVisibility(View.GONE);
                String result = (String) message.obj;
                boolean success = this.activity.checkResponse(result);

                // onLoadFinished runs whether or not the response check passed.
                ForumsListActivity.onLoadFinished(this.activity);

                if (success) {
                    ForumsPageEntity subject = ResponseParser
                            .parseUserStats(result);
                    this.activity.postCountView.setText("" + subject.threadCount);
                    this.activity.replyCountView.setText("" + subject.postCount);
                    // arg1 0 means a full reload: a new adapter is built around the fresh list and
                    // the old list is dropped.
                    if (message.arg1 == 0) {
                        this.activity.forums = subject.list;
                        this.activity.adapter = new ForumsListAdapter(
                                this.activity.forums, this.activity.context);
                        this.activity.listView
                                .setAdapter(this.activity.adapter);

                        // An empty first page shows the load_list_empty tip; an empty added page
                        // shows add_list_empty instead.
                        if (this.activity.forums == null
                                || this.activity.forums.size() == 0)
                            ToastUtils.showTip(this.activity
                                    .getString(R.string.load_list_empty));
                    } else {
                        ArrayList<ClassThreadEntity> forums = subject.list;

                        // Appending needs both a held list and an adapter. If either is missing,
                        // the new page becomes the whole list with a new adapter, as for a reload.
                        if ((this.activity.forums != null)
                                && (this.activity.adapter != null)) {
                            // addAll grows the held list in place; passing it back through setList
                            // and notifying redraws the rows.
                            this.activity.forums.addAll(forums);
                            this.activity.adapter
                                    .setList(this.activity.forums);
                            this.activity.adapter.notifyDataSetChanged();
                        } else {
                            this.activity.forums = forums;
                            this.activity.adapter = new ForumsListAdapter(
                                    this.activity.forums, this.activity.context);
                            this.activity.listView
                                    .setAdapter(this.activity.adapter);
                        }
                        if (forums == null || forums.size() == 0)
                            ToastUtils.showTip(this.activity
                                    .getString(R.string.add_list_empty));
                    }
                }
                this.activity.listView.setFooterVisibility(this.activity.forums);
                return;
        }
    }
}
