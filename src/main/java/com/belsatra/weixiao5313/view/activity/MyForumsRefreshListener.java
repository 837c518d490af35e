/*
 * Pull-to-refresh listener for MyForumsListActivity. A refresh resets the offset and load-more
 * count and requests from offset 0 with mode 0; load-more requests from the current list size with
 * mode 1.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class MyForumsRefreshListener implements PullRefreshListener {
    final MyForumsListActivity activity;
    
    MyForumsRefreshListener(MyForumsListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.page = 0;
        activity.loadMoreCount = 0;
        MyForumsListActivity.requestForums(activity, activity.page, 0);
    }

    @Override
    public final void onLoadMore() {
        if (activity.forums != null) {
            // page is an item offset, not a page number: with 20 posts loaded, the next request
            // starts at 20.
            activity.page = activity.forums.size();
        } else {
            activity.page = 0;
        }
        activity.loadMoreCount += 1;
        MyForumsListActivity.requestForums(activity, activity.page, 1);
    }
}
