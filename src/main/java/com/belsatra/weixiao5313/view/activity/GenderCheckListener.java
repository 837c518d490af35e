/*
 * Any checked id other than R.id.female, including -1 when the group's selection is cleared, sets
 * gender to 1. The field therefore only ever holds 1 or 2.
 */
package com.belsatra.weixiao5313.view.activity;

import android.widget.RadioGroup;

import com.belsatra.weixiao5313.R;

/**
 * Keeps the selected gender of the account setting page as a number.
 */
final class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AccountSettingActivity activity;

	GenderCheckListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		// 2 = female, 1 = male
		if (i == R.id.female)
			activity.gender = 2;
		else
			activity.gender = 1;
	}
}
