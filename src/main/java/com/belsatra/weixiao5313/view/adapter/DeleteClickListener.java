/*
 * Click handler for a task row's delete button that reports the bound task's id to the adapter's
 * delete listener.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.model.bean.Task;

final class DeleteClickListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    final Task task;

    DeleteClickListener(TaskListAdapter adapter, Task task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Reads adapter.listener when the tap happens, so a listener replaced after the row was
        // bound still gets the call.
        adapter.listener.onDelete(task.taskId);
    }
}
