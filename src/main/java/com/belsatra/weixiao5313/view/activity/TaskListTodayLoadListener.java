/*
 * Sets the activity's paging state and then calls loadTasks, with 0 as the second argument for a
 * refresh and 1 for a load-more. The tabs are disabled before each load starts.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

/**
 * Pull-down and load-more of the today tab. Online the page is the number of tasks shown; offline
 * the cache key counts the stored pages read so far.
 */
final class TaskListTodayLoadListener implements PullRefreshListener {
	final TaskListActivity activity;

	TaskListTodayLoadListener(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.page = 0;
		activity.todayCacheKey = 0;
		activity.setTabsEnabled(false);
		activity.loadTasks(activity.page, 0);
	}

	@Override
	public final void onLoadMore() {
		// A null today list counts as empty, so this gives 0. With 12 tasks shown, the next
		// request asks for page 12.
		activity.page = activity.todayTasks == null ? 0 : activity.todayTasks.size();
		activity.todayCacheKey++;
		activity.setTabsEnabled(false);
		activity.loadTasks(activity.page, 1);
	}
}
