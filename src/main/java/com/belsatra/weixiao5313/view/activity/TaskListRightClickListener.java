/*
 * Passes this list's cid to the task send screen and starts it for a result with request code 0.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * Title-bar edit icon: opens the task send screen for this class; a sent task comes back through
 * onActivityResult.
 */
final class TaskListRightClickListener implements View.OnClickListener {
	final TaskListActivity activity;

	TaskListRightClickListener(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, TaskSendActivity.class);
		intent.putExtra("cid", activity.cid);
		activity.startActivityForResult(intent, 0);
	}
}
