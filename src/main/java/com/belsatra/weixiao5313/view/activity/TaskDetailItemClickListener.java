/*
 * Handles taps on the task detail list. The header row (id 0) resets the reply bar. Any other row
 * within range becomes the reply target.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.model.bean.ReplyInfo;

final class TaskDetailItemClickListener implements AdapterView.OnItemClickListener {
	final TaskDetailActivity activity;
	
	TaskDetailItemClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id == 0) {
            TaskDetailActivity.resetSendView(activity);
        } else {
            int p = (int) id - 1; // header占一个位置
            // Rows past the end of taskDetails are ignored. For example, with 3 details, id 4
            // gives p 3 and nothing happens.
            if (p < activity.taskDetails.size()) {
                // The item is read from the adapter at p, not from taskDetails directly.
                ReplyInfo feed = (ReplyInfo) activity.adapter.getItem(p);
                activity.sendView.setTaskReplyTarget(feed);
            }
        }
    }
}
