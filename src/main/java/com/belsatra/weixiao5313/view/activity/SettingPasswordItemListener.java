/*
 * Handles taps on the middle list of SettingActivity: position 0 does nothing, 2 opens
 * ResetPasswordActivity titled from centerItems, and any other position shows a please-wait toast.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class SettingPasswordItemListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SettingPasswordItemListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {// the first item does nothing
		} else if (position == 2) {// 修改密码
			Intent intent = new Intent(activity, ResetPasswordActivity.class);
			intent.putExtra("title", SettingActivity.centerItems[position]);
			activity.startActivity(intent);
		} else {
			// Position 1 and any position past 2 end up here.
			ToastUtils.showShort(activity.getString(R.string.please_wait));
		}
	}

}
