/*
 * Merges one page of a class detail load into OverturnClassDetailActivity. A ResultEntity carries
 * a server message, which is toasted before the tip is shown. Any other object either replaces the
 * activity's detail or has its posts appended to it. The detail, or the tip if detail is null, is
 * then shown. Finally the list's refresh and load-more states are ended and stamped with the
 * current time. A null result shows the tip and the error toast.
 */
package com.belsatra.weixiao5313.view.activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.OverturnClassDetailEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * 加载详情回调
 */
final class OverturnDetailLoadCallback implements ResultCallback {
	/** 外部类 */
	final OverturnClassDetailActivity activity;

	/** 起始位置 */
	final int page;

	OverturnDetailLoadCallback(final OverturnClassDetailActivity activity, final int page) {
		this.activity = activity;
		this.page = page;
	}

    /**
     * 结果回调方法
     *
     * @param object    具体的数据对象
     */
    @Override
    public final void onResult(final Object object) {
        if (object != null) {
            if (object instanceof ResultEntity) {
                final ResultEntity result = (ResultEntity) object;
                if (result != null) {
                    ToastUtils.showTextToast(result.getMessage());
                } else {
                    ToastUtils.showResToast(R.string.network_or_server_error);
                }
                OverturnClassDetailActivity.showTip(activity);
            } else {
                // Page 0, or a current detail with no post list yet, takes the whole new detail.
                // page == 0 is tested first, so for page 0 the current detail is never read.
                if (page == 0 || activity.detail.posts == null || activity.detail.posts.list == null) {
                    activity.detail = (OverturnClassDetailEntity) object;
                    if (activity.adapter != null) {
                        // A replaced detail hands its post list to the adapter only if one already
                        // exists.
                        activity.adapter.setReplies(activity.detail.posts.list);
                    }
                } else {
                    final OverturnClassDetailEntity result = (OverturnClassDetailEntity) object;
                    // Later pages append their posts to the current list: 20 posts held plus 20
                    // loaded with page 20 gives 40.
                    activity.detail.posts.list.addAll(result.posts.list);
                }
                if (activity.detail == null) {
                    OverturnClassDetailActivity.showTip(activity);
                } else {
                    OverturnClassDetailActivity.showDetail(activity);
                }
                // Both indicators are stopped, since the load may have come from either a
                // pull-down or a load-more.
                activity.listView.stopLoadMore();
                activity.listView.stopRefresh();
                // Month-day and hour-minute, formatted in the device's default locale and time
                // zone, label the last refresh.
                final String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
                activity.listView.setRefreshTime(time);
            }
        } else {
            OverturnClassDetailActivity.showTip(activity);
            ToastUtils.showResToast(R.string.network_or_server_error);
        }
    }
}
