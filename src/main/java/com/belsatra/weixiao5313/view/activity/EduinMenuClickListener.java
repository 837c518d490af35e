/*
 * Handles taps in EduinActivity's popup menu. The set-profile item opens EduInspectorEditActivity
 * with the current user's uid, and the answer-questions item opens EduInspectorAnswerListActivity
 * with the activity's title. Every tap dismisses the popup.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.session.UserSession;

final class EduinMenuClickListener implements View.OnClickListener {

	final EduinActivity activity;

	EduinMenuClickListener(EduinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		int id = view.getId();
		if (id == R.id.ll_set_profile) {
			Intent intent = new Intent(activity, EduInspectorEditActivity.class);
			// Precondition: the session uid's string form must parse as an int, or
			// Integer.parseInt throws NumberFormatException.
			intent.putExtra("uid", Integer.parseInt(String.valueOf(UserSession.getInstance().getUid())));
			activity.startActivityForResult(intent, 0);
		} else if (id == R.id.ll_answer_questions) {
			Intent intent = new Intent(activity, EduInspectorAnswerListActivity.class);
			intent.putExtra("title", activity.title);
			activity.startActivityForResult(intent, 0);
		}
		// Runs after either branch and also for ids that match no item.
		activity.popupWindow.dismiss();
	}
}
