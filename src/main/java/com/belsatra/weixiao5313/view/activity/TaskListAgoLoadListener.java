/*
 * Pull-refresh listener for the ago tab. It sets the shared page counter and the tab's cache key,
 * disables tab switching, and calls loadTasks with 0 for a refresh or 1 for more.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

/**
 * Pull-down and load-more of the ago tab. Online the page is the number of tasks shown; offline
 * the cache key counts the stored pages read so far.
 */
final class TaskListAgoLoadListener implements PullRefreshListener {
	final TaskListActivity activity;

	TaskListAgoLoadListener(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.page = 0;
		activity.agoCacheKey = 0;
		activity.setTabsEnabled(false);
		activity.loadTasks(activity.page, 0);
	}

	@Override
	public final void onLoadMore() {
		// The page becomes the count already shown, so 20 loaded tasks give page 20; a null list
		// starts at 0.
		activity.page = activity.agoTasks == null ? 0 : activity.agoTasks.size();
		activity.agoCacheKey++;
		activity.setTabsEnabled(false);
		activity.loadTasks(activity.page, 1);
	}
}
