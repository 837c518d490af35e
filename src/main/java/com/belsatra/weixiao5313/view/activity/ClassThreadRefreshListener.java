/*
 * Resets announcement paging on pull-down and moves it forward on load-more, then asks
 * ClassThreadActivity for the threads. The last argument is the state that
 * ClassThreadResultListener reads back: 0 replaces the list and 1 appends to it.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

/**
 * Pull-down reloads the announcements from offset 0; load-more continues from the number shown.
 */
final class ClassThreadRefreshListener implements PullRefreshListener {
    final ClassThreadActivity activity;

    ClassThreadRefreshListener(ClassThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.pageIndex = 0;
        ClassThreadActivity.requestThreads(activity, 0, 0);
    }

    @Override
    public final void onLoadMore() {
        // The offset is the number of rows already held, so with 20 rows the next request starts
        // at 20. A null list starts at 0.
        activity.pageIndex = activity.threads == null ? 0 : activity.threads.size();
        ClassThreadActivity.requestThreads(activity, activity.pageIndex, 1);
    }
}
