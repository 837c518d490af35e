/*
 * Pull-refresh listener for the sent tab. It resets or advances the shared page counter and
 * sentCacheKey, disables the tabs, and then calls loadTasks with mode 0 for a refresh or 1 for
 * more.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

/**
 * Pull-down and load-more of the sent tab. Online the page is the number of tasks shown; offline
 * the cache key counts the stored pages read so far.
 */
final class TaskListSentLoadListener implements PullRefreshListener {
	final TaskListActivity activity;

	TaskListSentLoadListener(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.page = 0;
		activity.sentCacheKey = 0;
		activity.setTabsEnabled(false);
		activity.loadTasks(activity.page, 0);
	}

	@Override
	public final void onLoadMore() {
		// The offset is the size of sentTasks, so 15 tasks shown gives page 15; a null list gives
		// 0.
		activity.page = activity.sentTasks == null ? 0 : activity.sentTasks.size();
		activity.sentCacheKey++;
		activity.setTabsEnabled(false);
		activity.loadTasks(activity.page, 1);
	}
}
