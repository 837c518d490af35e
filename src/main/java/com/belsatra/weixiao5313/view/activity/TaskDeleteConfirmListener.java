/*
 * Handles the delete confirmation by starting NetWorkService with the Action_Del_Task action and
 * the remembered task id, and shows the loading layout while the request runs.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao5313.controller.service.NetWorkService;

/**
 * Confirm dialog of a task delete: the left button (ok, code 12345) sends the delete, the other
 * one only closes the dialog. The reply comes back to the list as 2055.
 */
final class TaskDeleteConfirmListener implements DialogInterface.OnClickListener {
	final TaskListActivity activity;

	TaskDeleteConfirmListener(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 12345) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			Intent intent = new Intent(activity, NetWorkService.class);
			intent.setAction("Action_Del_Task");
			// The id is sent as a string extra under "tid", built by concatenation; for example,
			// task 42 becomes "42".
			intent.putExtra("tid", "" + activity.deleteTaskId);
			activity.startService(intent);
		}
	}
}
