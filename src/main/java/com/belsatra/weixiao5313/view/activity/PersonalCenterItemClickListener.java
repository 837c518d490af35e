/*
 * Routes taps in the personal center menu. Row 0 opens SystemMessageActivity, titled with the
 * first menu item. Rows 1 and 2 only show a toast naming their page, and other rows do nothing.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.utils.ToastUtils;

/**
 * 跳转实现
 */
final class PersonalCenterItemClickListener implements AdapterView.OnItemClickListener {
	/** 外部类 */
	final PersonalCenterActivity activity;

	PersonalCenterItemClickListener(final PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		if (position == 0) {
			final Intent intent = new Intent(activity, SystemMessageActivity.class);
			// menuItems[0] supplies the title, so it must be the text shown on row 0.
			intent.putExtra("title", PersonalCenterActivity.menuItems[0]);
			activity.startActivity(intent);
		} else if (position == 1) {
		    ToastUtils.showTextToast("我的收藏页面");
		} else if (position == 2) {
		    ToastUtils.showTextToast("我订阅的人页面");
		}
	}
}
