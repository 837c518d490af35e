/*
 * Opens JoinInvertedSchoolListActivity from OverturnSchoolActivity for a result, so the outcome
 * comes back to the activity's onActivityResult under request code 0.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * 加入学校
 */
final class JoinSchoolClickListener implements View.OnClickListener {
	/** 外部类 */
	final OverturnSchoolActivity activity;

	JoinSchoolClickListener(final OverturnSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
        // 弹至选择学校页
        final Intent intent = new Intent(activity, JoinInvertedSchoolListActivity.class);
        activity.startActivityForResult(intent, 0);
	}
}
