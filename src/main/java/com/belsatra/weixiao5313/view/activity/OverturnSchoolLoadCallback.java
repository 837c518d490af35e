/*
 * Decides what OverturnSchoolActivity shows after its subject list loads. A ResultEntity carries a
 * server message, which is toasted before the tip view appears. Any other non-null object becomes
 * the activity's subjects list. The tip is shown when that list is empty, and the subjects
 * otherwise. A null result shows the tip and the network-or-server error toast.
 */
package com.belsatra.weixiao5313.view.activity;

import java.util.ArrayList;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 *加载科目回调
 */
final class OverturnSchoolLoadCallback implements ResultCallback {
	/** 外部类 */
	final OverturnSchoolActivity activity;

	OverturnSchoolLoadCallback(final OverturnSchoolActivity activity) {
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
                final ResultEntity entity = (ResultEntity) object;
                ToastUtils.showTextToast(entity.getMessage());
                OverturnSchoolActivity.showTipView(activity);
            } else {
                // Any result that is not a ResultEntity must be an ArrayList, or this cast throws.
                // OverturnSubjectItemClickListener later reads this list by position.
                activity.subjects = (ArrayList) object;
                if (activity.subjects.isEmpty()) {
                    OverturnSchoolActivity.showTipView(activity);
                } else {
                    OverturnSchoolActivity.showSubjects(activity);
                }
            }
        } else {
            OverturnSchoolActivity.showTipView(activity);
            ToastUtils.showResToast(R.string.network_or_server_error);
        }
    }
}
