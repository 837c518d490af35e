/*
 * Turns the checked radio button into the friend-add type number stored on the activity and
 * refreshes the tip text for that number.
 */
package com.belsatra.weixiao5313.view.activity;

import android.widget.RadioGroup;

import com.belsatra.weixiao5313.R;

/**
 * Keeps the chosen setting (1 anyone may add, 2 needs a request, 3 nobody) and shows its tip.
 */
final class AddFriendTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final SetAddFriendActivity activity;

	AddFriendTypeChangeListener(SetAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps rb_free to 1, rb_task to 2 and rb_never to 3; these numbers are what the save
		// request later sends.
		if (checkedId == R.id.rb_free) {
			activity.addFriendType = 1;
		} else if (checkedId == R.id.rb_task) {
			activity.addFriendType = 2;
		} else if (checkedId == R.id.rb_never) {
			activity.addFriendType = 3;
		}
		// When the checked id matches none of the three buttons, the previous type is kept and its
		// tip is shown again.
		activity.showTip(activity.addFriendType);
	}
}
