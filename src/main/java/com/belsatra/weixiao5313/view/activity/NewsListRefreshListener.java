/*
 * Drives NewsListActivity's pull-to-refresh. Both gestures first set the activity's page offset.
 * They then fetch through refreshList when the network is available, or through loadList when it
 * is not.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.NetworkUtils;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

/**
 * 刷新监听器
 */
final class NewsListRefreshListener implements PullRefreshListener {
	/** 外部类 */
	final NewsListActivity activity;

	NewsListRefreshListener(final NewsListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh() {
        // A pull-down always starts again from offset 0.
        activity.page = 0;

        if (NetworkUtils.isNetworkAvailable(activity)) {
            NewsListActivity.refreshList(activity, activity.page);
        } else {
            NewsListActivity.loadList(activity, activity.page);
        }
	}

	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {
        if (activity.newsList != null) {
            // The next offset is the number of items already held. With 20 loaded, page becomes
            // 20, so page is an item offset rather than a page number.
            activity.page = activity.newsList.size();
        } else {
            activity.page = 0;
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            NewsListActivity.refreshList(activity, activity.page);
        } else {
            NewsListActivity.loadList(activity, activity.page);
        }
	}
}
