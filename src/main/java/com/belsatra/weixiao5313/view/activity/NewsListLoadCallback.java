/*
 * Handles one news page result for NewsListActivity. A non-empty list goes to the handler as
 * message 2, with the page as arg1 and 0 as arg2. An empty or missing list sends message 6 and
 * asks refreshList for the same page again. A null result does nothing at all.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.model.jentity.NewsListJEntity;

/**
 *  新闻列表加载回调，无数据时重新加载
 */
final class NewsListLoadCallback implements ResultCallback {
	/** 外部类 */
	final NewsListActivity activity;

	/** 起始位置 */
	final int page;

	NewsListLoadCallback(final NewsListActivity activity, final int page) {
		this.activity = activity;
		this.page = page;
	}

    /**
     * 结果回调方法
     * @param object    具体的数据对象
     */
    @Override
    public final void onResult(final Object object) {
        if (object != null) {
            final NewsListJEntity result = (NewsListJEntity) object;
            if (result != null && result.getList() != null && result.getList().size() > 0) {
                // arg2 of 0 tells this apart from NewsListLoadMoreCallback, which posts message 2
                // with arg2 set to 1.
                activity.handler.sendMessage(activity.handler.obtainMessage(2, page, 0, result));
            } else {
                activity.handler.sendEmptyMessage(6);
                NewsListActivity.refreshList(activity, page);
            }
        }
    }
}
