/*
 * Starts a load-more on the XListView it was built with when the footer is clicked; it is attached
 * only while pull-load is enabled.
 */
package com.belsatra.weixiao5313.view.customview.pulltorefresh;

import android.view.View;

/**
 * 点击 "查看更多" 底部即加载更多。
 */
final class FooterClickListener implements View.OnClickListener {

	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		listView.startLoadMore();
	}
}
