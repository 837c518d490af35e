/*
 * Stores the task id on the activity before showing the dialog, so the confirm listener later
 * reads deleteTaskId to know which task to delete.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.view.adapter.OnTaskDeleteListener;

/**
 * Delete button of a sent task: remembers the task and asks for confirmation.
 */
final class TaskDeleteCallback implements OnTaskDeleteListener {
	final TaskListActivity activity;

	TaskDeleteCallback(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDelete(int taskId) {
		activity.deleteTaskId = taskId;
		activity.deleteDialog.show();
	}
}
