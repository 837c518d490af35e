/*
 * Starts task detail loads for pull-to-refresh and load-more. Refresh restarts at offset 0 with
 * mode 0. Load-more uses the number of loaded details as the offset, advances cacheIndex and
 * passes mode 1.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class TaskDetailRefreshListener implements PullRefreshListener {
	final TaskDetailActivity activity;
	
	TaskDetailRefreshListener(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
     * 下拉刷新
     */
    @Override
    public final void onRefresh() {
        activity.page = 0;
        activity.cacheIndex = 0;
        
        TaskDetailActivity.startLoadTaskDetail(activity, activity.page, 0);
    }

	/**
     * 刷新更多
     */
    @Override
    public final void onLoadMore() {
    	if (activity.taskDetails != null) {
            // page is an item offset: with 20 loaded details the next request starts at 20.
            activity.page = activity.taskDetails.size();
    	} else {
    		activity.page = 0;
    	}
    	activity.cacheIndex++;
    	
    	TaskDetailActivity.startLoadTaskDetail(activity, activity.page, 1);
    }
}
