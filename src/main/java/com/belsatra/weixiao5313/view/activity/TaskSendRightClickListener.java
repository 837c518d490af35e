/*
 * Passes the tap to the static TaskSendActivity.sendTask with the screen this listener was built
 * for. The tapped view is not used.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

/**
 * Title-bar send icon of the task send screen.
 */
final class TaskSendRightClickListener implements View.OnClickListener {
	final TaskSendActivity activity;

	TaskSendRightClickListener(TaskSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TaskSendActivity.sendTask(activity);
	}
}
