package com.belsatra.weixiao5313.view.customview.pulltorefresh;

/**
 * XListView 的下拉刷新与上拉加载回调
 */
public interface PullRefreshListener {

	/** 下拉到位后松开: 重新加载第一页 */
	void onRefresh();

	/** 上拉到位后松开或点击底部: 加载下一页 */
	void onLoadMore();
}
