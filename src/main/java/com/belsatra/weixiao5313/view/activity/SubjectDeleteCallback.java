/*
 * Handles the answer to a subject delete request from OverturnSchoolActivity, closing the
 * activity's dialog first. A non-null result is read as a ResultEntity and its message is always
 * toasted. The subject with the stored id is removed only when isResult is true. A null result
 * shows the network-or-server error toast.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

/**
 * 删除科目回调
 */
final class SubjectDeleteCallback implements ResultCallback {
	/** 外部类 */
	final OverturnSchoolActivity activity;

	/** 科目id */
	final long subjectId;

	SubjectDeleteCallback(final OverturnSchoolActivity activity, final long subjectId) {
		this.activity = activity;
		this.subjectId = subjectId;
	}

    /**
     * 结果回调方法
     *
     * @param object    具体的数据对象 
     */
    @Override
    public final void onResult(final Object object) {
        activity.dialog.dismiss();
        if (object != null) {
            // Every non-null result must be a ResultEntity, or this cast throws.
            final ResultEntity entity = (ResultEntity) object;
            if (entity != null) {
                // 删除成功时处理结果
                if (entity.isResult()) {
                    OverturnSchoolActivity.removeSubject(activity, subjectId);
                }
                ToastUtils.showTextToast(entity.getMessage());
            } else {
                ToastUtils.showResToast(R.string.network_or_server_error);
            }
        } else {
            ToastUtils.showResToast(R.string.network_or_server_error);
        }
    }
}
