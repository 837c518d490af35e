/*
 * Checks the subscription form, then sends it. The contact must be non-empty and pass
 * PhoneActivity.isValidPhone, and the reason must be non-empty. The checks run in that order, so
 * only the first failing rule is toasted, and the request goes out only when all three pass.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassController;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class SubscribeCourseClickListener implements View.OnClickListener {
	final SubscribeCourseActivity activity;
	
    SubscribeCourseClickListener(SubscribeCourseActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) {
    	String contact = String.valueOf(activity.contactEdit.getText());
		String content = String.valueOf(activity.reasonEdit.getText());
		if (StringUtils.isEmpty(contact)) {
			ToastUtils.showMessage(activity.getString(R.string.tip_please_input_phone));
		} else if (!PhoneActivity.isValidPhone(contact)) {
			ToastUtils.showMessage(activity.getString(R.string.tip_please_input_ok_phone));
		} else if (StringUtils.isEmpty(content)) {
			ToastUtils.showMessage(activity.getString(R.string.tip_commit));
		} else {
			// 发送申请
			activity.loadingLayout.setVisibility(View.VISIBLE);
			// The loading layout shown just above is hidden again by SubscribeCourseCallback when
			// the reply arrives, whether or not it succeeded.
			ClassController.getInstance().createReply(activity.schoolId, activity.gradeId, activity.course, contact, content, new SubscribeCourseCallback(this));
		}
    	
    }
}
