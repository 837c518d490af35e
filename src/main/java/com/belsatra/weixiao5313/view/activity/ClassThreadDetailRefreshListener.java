/*
 * Connects the announcement detail's pull-to-refresh to reply loading. Pull-down resets the offset
 * and request state to 0 and asks for a replacement load. Load-more uses the number of replies
 * already held as the offset and asks for an append.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

/**
 * Pull-down reloads the replies from offset 0; load-more continues from the number of replies
 * shown (offline: the next stored page).
 */
final class ClassThreadDetailRefreshListener implements PullRefreshListener {
    final ClassThreadDetailActivity activity;

    ClassThreadDetailRefreshListener(ClassThreadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Resetting both fields means a refresh always starts from the first reply, even after
        // several load-mores.
        activity.page = 0;
        activity.requestState = 0;
        ClassThreadDetailActivity.requestReplies(activity, activity.page, 0);
    }

    @Override
    public final void onLoadMore() {
        // The offset is the count of replies held: with 20 shown, the next request starts at 20,
        // and a null list starts at 0.
        activity.page = activity.replies == null ? 0 : activity.replies.size();
        // requestState counts load-mores since the last refresh; the last argument, 1, marks this
        // request as an append.
        activity.requestState++;
        ClassThreadDetailActivity.requestReplies(activity, activity.page, 1);
    }
}
