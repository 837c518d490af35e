/*
 * Turns pull gestures on the thread list into requests. Refresh resets page and pageIndex and asks
 * for offset 0 with mode 0; load-more asks from the count of threads already held, with mode 1,
 * and advances pageIndex.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class ForumsListRefreshListener implements PullRefreshListener {
    final ForumsListActivity activity;

    ForumsListRefreshListener(ForumsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // Without a list yet, load-more falls back to offset 0.
        if (this.activity.forums != null) {
            this.activity.page = this.activity.forums.size();
        } else {
            this.activity.page = 0;
        }

        this.activity.pageIndex = (1 + this.activity.pageIndex);
        ForumsListActivity.requestForums(this.activity, this.activity.page, 1);
    }

    @Override
    public final void onRefresh() {
        this.activity.page = 0;
        this.activity.pageIndex = 0;
        ForumsListActivity.requestForums(this.activity, this.activity.page, 0);
    }

}
