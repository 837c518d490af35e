/*
 * Decides what OverturnClassListActivity shows after a class list load. A ResultEntity carries a
 * server message, which is toasted before the tip is shown. Any other non-null object is stored as
 * the activity's classes list. The tip is shown when that list is empty, and the classes
 * otherwise. A null result shows the tip along with the network-or-server error toast.
 */
package com.belsatra.weixiao5313.view.activity;

import java.util.ArrayList;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * 加载列表回调
 */
final class OverturnClassListLoadCallback implements ResultCallback {
	/** 外部类 */
	final OverturnClassListActivity activity;

	OverturnClassListLoadCallback(final OverturnClassListActivity activity) {
		this.activity = activity;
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
                ToastUtils.showTextToast(result.getMessage());
                OverturnClassListActivity.showTip(activity);
            } else {
                // Any result that is not a ResultEntity must be an ArrayList, or this cast throws
                // ClassCastException.
                activity.classes = (ArrayList) object;
                if (activity.classes.isEmpty()) {
                    OverturnClassListActivity.showTip(activity);
                } else {
                    OverturnClassListActivity.showClasses(activity);
                }
            }
        } else {
            OverturnClassListActivity.showTip(activity);
            ToastUtils.showResToast(R.string.network_or_server_error);
        }
    }
}
