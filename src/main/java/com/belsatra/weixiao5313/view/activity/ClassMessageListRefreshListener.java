/*
 * Connects the application list's pull-to-refresh view to the activity: pulling down reloads the
 * messages, and load-more ends at once because there is no next page to fetch.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

/**
 * Pull-to-refresh of the class-join application list; the list has no further pages.
 */
final class ClassMessageListRefreshListener implements PullRefreshListener {
    final ClassMessageListActivity activity;

    ClassMessageListRefreshListener(ClassMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The argument 1 marks this load as a refresh, which the list callback stores in its
        // isRefresh field.
        activity.loadMessages(1);
    }

    @Override
    public final void onLoadMore() {
        // Stopping at once keeps the load-more footer from spinning, since there is nothing more
        // to load.
        ClassMessageListActivity.stopLoading(activity);
    }
}
