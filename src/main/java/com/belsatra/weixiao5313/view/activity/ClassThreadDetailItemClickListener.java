/*
 * Handles taps in the announcement detail list by row id. Id 0 puts the send bar back in its plain
 * state; any other id picks the matching reply from the adapter and makes it the target of the
 * next reply.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.entity.ReplyItem;

/**
 * Tapping the announcement row resets the reply bar; tapping a reply row makes the next reply
 * answer that reply.
 */
final class ClassThreadDetailItemClickListener implements AdapterView.OnItemClickListener {
    final ClassThreadDetailActivity activity;

    ClassThreadDetailItemClickListener(ClassThreadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used instead of the position, so header rows added by the list view do not
        // shift the lookup.
        if (id == 0L) {
            ClassThreadDetailActivity.resetSendView(activity);
        } else if (activity.adapter != null) {
            // The first row is the announcement, so replies start at id 1.
            ReplyItem reply = (ReplyItem) activity.adapter.getItem((int) id - 1);
            // Row id 3, for example, reads adapter item 2. A null item leaves the current reply
            // target as it is.
            if (reply != null) {
                activity.sendView.setReplyTarget(reply);
            }
        }
    }
}
