/*
 * Handles taps on the top list of SettingActivity by position. Position 0 opens
 * AccountShowActivity and 1 opens SetContectActivity, each titled from topItems. Position 3 opens
 * the clear-cache dialog, and every other position shows a please-wait toast.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;
	
	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(activity, AccountShowActivity.class);
			intent.putExtra("title", SettingActivity.topItems[position]);
			activity.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent(activity, SetContectActivity.class);
			intent.putExtra("title", SettingActivity.topItems[position]);
			activity.startActivity(intent);
		} else if (position == 3) {
			activity.alertClearCacheDialog();
		} else {
			// Position 2 and any position past 3 end up here.
			ToastUtils.showShort(activity.getString(R.string.please_wait));
		}
	}
}
