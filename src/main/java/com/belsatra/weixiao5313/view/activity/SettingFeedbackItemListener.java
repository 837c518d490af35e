/*
 * Handles taps on the bottom list of SettingActivity by position. Position 0 opens
 * FeedbackActivity and 2 opens AboutActivity, each titled with the matching bottomItems entry.
 * Position 1 only shows a toast saying no user help exists yet, and other positions do nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class SettingFeedbackItemListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SettingFeedbackItemListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {// 意见反馈
			Intent intent = new Intent(activity, FeedbackActivity.class);
			// The position indexes bottomItems directly, so the array needs at least three entries
			// for position 2.
			intent.putExtra("title", SettingActivity.bottomItems[position]);
			activity.startActivity(intent);
		} else if (position == 1) {// 用户帮助
			ToastUtils.showShort("暂无用户帮助");
		} else if (position == 2) {// 关于
			Intent intent = new Intent(activity, AboutActivity.class);
			intent.putExtra("title", SettingActivity.bottomItems[position]);
			activity.startActivity(intent);
		}
	}

}
