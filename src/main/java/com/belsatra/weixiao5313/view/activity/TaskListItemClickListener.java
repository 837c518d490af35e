/*
 * Opens the detail screen for a task tapped in the sent list. The intent carries the task's fields
 * along with the activity's title and cid.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.bean.Task;

final class TaskListItemClickListener implements AdapterView.OnItemClickListener {
	final TaskListActivity activity;
	
	TaskListItemClickListener(TaskListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        // The row id, cast to int, indexes sentTasks instead of the position, so ids must match
        // list indices.
        Task task = (Task) activity.sentTasks.get((int)id);
        intent.putExtra("taskId", task.taskId);
        intent.putExtra("uid", task.uid);
        intent.putExtra("title", activity.title);
        intent.putExtra("subject", task.subject);
        intent.putExtra("time", task.time);
        intent.putExtra("useTime", task.useTime);
        intent.putExtra("name", task.name);
        // cid comes from the activity, not the task, so every task opened from this list gets the
        // same value.
        intent.putExtra("cid", activity.cid);
        intent.putExtra("replynum", task.replyNum);
        intent.putExtra("viewnum", task.viewNum);
        intent.putExtra("useTime", task.useTime);
        activity.startActivity(intent);
    }
}
