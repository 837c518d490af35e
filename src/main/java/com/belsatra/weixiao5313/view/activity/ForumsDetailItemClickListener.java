/*
 * Tapping a row on the thread detail screen chooses what the input box replies to, and does
 * nothing while AvatarLoader.isAvailable() is false. The header row (id 0) resets the input, and a
 * reply row makes that reply the target.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.entity.ReplyItem;

final class ForumsDetailItemClickListener implements
        AdapterView.OnItemClickListener {
    final ForumsDetailActivity activity;

    ForumsDetailItemClickListener(ForumsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        if (AvatarLoader.isAvailable()) {
            if (id == 0L) {
                ForumsDetailActivity.resetInput(this.activity);
            } else {
                // the first row is the header, so replies start at id 1
                position = (int) id - 1;
                if (position < this.activity.replies.size()) {
                    ReplyItem replyItem = (ReplyItem) this.activity.adapter
                            .getItem(position);

                    this.activity.sendView.setReplyTarget(replyItem);
                }
            }
        }
    }
}
