/*
 * Turns pull-down and load-more gestures into loadPage calls on OverturnClassDetailActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

/**
 * 刷新监听器
 */
final class OverturnDetailRefreshListener implements PullRefreshListener {
	/** 外部类 */
	final OverturnClassDetailActivity activity;

	OverturnDetailRefreshListener(final OverturnClassDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh() {
		activity.loadPage(0);
	}

	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {
		// The offset is the number of posts already loaded, or 0 when detail, posts or list is
		// missing. With 15 posts held, page 15 is requested.
		final int page = (activity.detail != null && activity.detail.posts!= null && activity.detail.posts.list != null) ? activity.detail.posts.list.size() : 0;
		activity.loadPage(page);
	}
}
