/*
 * Handles a news page result on every path: it posts message 4, hides the loading row and ends by
 * calling endMessageDelayed. A non-null result goes to the handler as message 2, with the page and
 * arg2 1. Its list is also saved through NewsController under the activity's title. A null result
 * shows the network-or-server error toast.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.NewsController;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.NewsListJEntity;

/**
 * 新闻列表加载回调，结果保存到本地
 */
final class NewsListLoadMoreCallback implements ResultCallback {
	/** 外部类 */
	final NewsListActivity activity;

	/** 起始位置 */
	final int page;

	NewsListLoadMoreCallback(final NewsListActivity activity, final int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void onResult(final Object object) {
		activity.handler.sendEmptyMessage(4);
        activity.loadingLayout.setVisibility(View.GONE);
        if (object != null) {
            final NewsListJEntity result = (NewsListJEntity) object;
            if (result != null) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2, page, 1, result));
                // The third argument is true only for the first page, page 0.
                NewsController.getInstance().saveNewsList(result.getList(), activity.title, page == 0);
            } else {
                ToastUtils.showResToast(R.string.network_or_server_error);
            }
        } else {
            ToastUtils.showResToast(R.string.network_or_server_error);
        }

        activity.endMessageDelayed();
	}
}
