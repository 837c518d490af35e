/*
 * Item click handler for the ago tab. It takes the task at the clicked row id and copies its
 * fields, together with the page's title and cid, into extras. It then opens TaskDetailActivity.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.bean.Task;

/**
 * Opens the detail page for a task from agoTasks, looked up by row id.
 */
final class TaskListAgoItemClickListener implements AdapterView.OnItemClickListener {
	final TaskListActivity activity;
	
	TaskListAgoItemClickListener(TaskListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        // id is cast to int and must be a valid index into agoTasks.
        Task task = (Task) activity.agoTasks.get((int)id);
        // The detail page receives the values under these keys, including the lower-case replynum
        // and viewnum; title and cid come from the list page and the rest come from the task.
        intent.putExtra("taskId", task.taskId);
        intent.putExtra("uid", task.uid);
        intent.putExtra("title", activity.title);
        intent.putExtra("subject", task.subject);
        intent.putExtra("time", task.time);
        intent.putExtra("useTime", task.useTime);
        intent.putExtra("name", task.name);
        intent.putExtra("cid", activity.cid);
        intent.putExtra("replynum", task.replyNum);
        intent.putExtra("viewnum", task.viewNum);
        activity.startActivity(intent);
    }
}
