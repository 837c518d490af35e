/*
 * Fills SetClassActivity's list when a class or grade list response arrives. Messages 2007 and
 * 2052 are parsed as classes and 2008 as grades, each only when checkResponse accepts the data.
 * The parsed list replaces activity.classes, which ClassItemClickListener indexes, and a new
 * ChooseClassAdapter shows it.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.adapter.ChooseClassAdapter;

final class ClassListHandler extends Handler {
	final SetClassActivity activity;
	
	ClassListHandler(SetClassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Messages other than 2007, 2052 and 2008 are ignored, and super.dispatchMessage is not
		// called.
		switch (msg.what) {
		case 2007: //班级列表请求后调用的接口
		case 2052:
			// The loading layout is hidden whether or not the response is accepted.
			activity.loadingLayout.setVisibility(View.GONE);
			String data = (String) msg.obj;
			if (activity.checkResponse(data)) {
				activity.classes = ResponseParser.getInstance().parseClassGrades(data);
				ChooseClassAdapter adapter = new ChooseClassAdapter(activity.classes, activity.context);
				// Rows are editable only in mode 4.
				adapter.setEditable(activity.mode == 4);
				activity.classList.setAdapter(adapter);
				
				// An empty class list in modes 2 and 3 prompts the user to add a class first.
				if (activity.classes.size() == 0 && (activity.mode == 2 || activity.mode == 3)) {
					ToastUtils.showLong(activity.getString(R.string.tip_please_add_class));
				}
			}
			break;

		case 2008: //年级列表
			activity.loadingLayout.setVisibility(View.GONE);
			String data2 = (String) msg.obj;
			if (activity.checkResponse(data2)) {
				activity.classes = ResponseParser.getInstance().parseGradeList(data2);
				ChooseClassAdapter adapter2 = new ChooseClassAdapter(activity.classes, activity.context);
				adapter2.setEditable(activity.mode == 4);
				activity.classList.setAdapter(adapter2);
			}
		}
	}
}
