/*
 * Fills the subscription screen with a school's details once they load. The loading layout is
 * hidden first. A null result gives a network toast and a ResultEntity gives the server's message.
 * Any other result is taken as the school: its logo is loaded into the avatar view, and its name
 * joined with the apply_table string fills the title.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.OverturnSchoolEntity;
import com.belsatra.weixiao5313.model.jentity.ResultEntity;

final class SubscribeCourseSchoolCallback implements ResultCallback {
	final SubscribeCourseActivity activity;
	
	SubscribeCourseSchoolCallback(SubscribeCourseActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onResult(Object result) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (result == null) {//当网络发生错误,错误类型为网络或服务器
        	ToastUtils.showToast(R.string.network_or_server_error);
        } else if (result instanceof ResultEntity) {//服务器错误
        	ResultEntity resultEntity = (ResultEntity) result;
        	ToastUtils.showMessage(resultEntity.getMessage());
        } else {
        	// 展示学校信息
        	OverturnSchoolEntity school = (OverturnSchoolEntity)result;
			// SchoolLogoCallback is given this callback as its parent; nothing here waits on the
			// image load.
			UrlImageLoader.getInstance().loadImage(activity.avatarView, school.logo, new SchoolLogoCallback(this));
			activity.invertedSchoolView.setText(school.name + activity.getString(R.string.apply_table));
        }
    }
}
