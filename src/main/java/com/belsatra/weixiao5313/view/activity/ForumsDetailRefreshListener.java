/*
 * Turns pull gestures into detail requests. Refresh starts from offset 0 with mode 0; load-more
 * asks from an offset equal to the number of replies already held, with mode 1, and advances
 * pageIndex.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class ForumsDetailRefreshListener implements PullRefreshListener {
    final ForumsDetailActivity activity;

    ForumsDetailRefreshListener(ForumsDetailActivity context) {
        this.activity = context;
    }

    @Override
    public final void onLoadMore() {
        if (this.activity.replies != null) {
            // page holds an item offset, not a page number: with 20 replies loaded, the next
            // request starts at 20.
            this.activity.page = this.activity.replies.size();
        } else {
            this.activity.page = 0;
        }
        this.activity.pageIndex += 1;
        ForumsDetailActivity.requestForumsDetail(this.activity, this.activity.page, 1);
    }

    @Override
    public final void onRefresh() {
        this.activity.page = 0;
        this.activity.pageIndex = 0;
        ForumsDetailActivity.requestForumsDetail(this.activity, this.activity.page, 0);
    }
}
