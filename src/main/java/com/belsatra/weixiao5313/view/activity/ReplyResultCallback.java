/*
 * Handles the server's answer to a sent reply, always dismissing the loading dialog first. A
 * ResultEntity carries a server message, which is toasted. Any other non-null object is a
 * ReplyResultEntity, copied field by field into a new ReplyEntity appended to the activity's
 * replies. The adapter is then handed that list, redrawn, and the list scrolls to the new row. A
 * null result shows the error toast.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ReplyEntity;
import com.belsatra.weixiao5313.model.jentity.ReplyResultEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * 回复结果回调
 */
final class ReplyResultCallback implements ResultCallback {
	/** 外部类 */
	final OverturnClassDetailActivity activity;

	ReplyResultCallback(final OverturnClassDetailActivity activity) {
		this.activity = activity;
	}

    /**
     * 结果回调方法
     *
     * @param object    具体的数据对象
     */
    @Override
    public final void onResult(final Object object) {
        // The dialog is closed before any branch, so it goes away on success and on error alike.
        activity.loadingDialog.dismiss();

        if (object != null) {
            if (object instanceof ResultEntity) {
                final ResultEntity result = (ResultEntity) object;
                if (result != null) {
                    ToastUtils.showTextToast(result.getMessage());
                } else {
                    ToastUtils.showResToast(R.string.network_or_server_error);
                }
            } else {
                final ReplyResultEntity result = (ReplyResultEntity) object;
                if (result != null) {
                    final ReplyEntity item = new ReplyEntity();
                    item.pid = result.pid;
                    item.uid = result.uid;
                    item.username = result.username;
                    // num is one past the adapter's current count, so with 12 rows the new reply
                    // is numbered 13.
                    item.num = activity.adapter.getCount() + 1;
                    item.dateline = result.dateline;
                    item.message = result.message;
                    item.pic = result.pic;
                    item.avatar = result.avatar;

                    activity.replies.add(item);
                    // The adapter is given the whole replies list and then told to redraw, so the
                    // new row appears.
                    activity.adapter.setExtraReplies(activity.replies);
                    activity.adapter.notifyDataSetChanged();
                    // List positions include header views, so the last row sits at headers + count
                    // - 1: with 1 header and 13 rows, position 13.
                    activity.listView.setSelection(activity.listView.getHeaderViewsCount() + activity.adapter.getCount() - 1);
                } else {
                    ToastUtils.showResToast(R.string.network_or_server_error);
                }
            }
        } else {
            ToastUtils.showResToast(R.string.network_or_server_error);
        }
    }
}
