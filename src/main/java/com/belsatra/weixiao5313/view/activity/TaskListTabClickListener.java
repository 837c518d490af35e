/*
 * Maps the clicked view id to a tab index from 0 to 3 and to that tab's task list. It then
 * switches the view, and loads page 0 only when that list is still null.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;

/**
 * Switches between the four task tabs. A tab's list is loaded the first time the tab is opened;
 * later it keeps what it shows until pulled down.
 */
final class TaskListTabClickListener implements View.OnClickListener {
	final TaskListActivity activity;

	TaskListTabClickListener(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int tab;
		Object tasks;
		switch (view.getId()) {
		case R.id.ll_today:
			tab = 0;
			tasks = activity.todayTasks;
			break;
		case R.id.ll_my_send:
			tab = 1;
			tasks = activity.sentTasks;
			break;
		case R.id.ll_my_reply:
			tab = 2;
			tasks = activity.replyTasks;
			break;
		case R.id.ll_ago:
			tab = 3;
			tasks = activity.agoTasks;
			break;
		// Clicks from any other view are ignored.
		default:
			return;
		}
		activity.switchTab(tab);
		// A loaded but empty list is not null, so it is not fetched again here; the tabs are
		// disabled while this first load runs.
		if (tasks == null) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.page = 0;
			activity.setTabsEnabled(false);
			activity.loadTasks(activity.page, 0);
		}
	}
}
