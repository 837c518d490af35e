/*
 * Applies the results of task list requests on the main thread. Messages 2047 to 2050 each belong
 * to one list: today, sent, reply and ago. Each one hides loading, re-enables the tabs and stops
 * that list's loading state. When the response check passes, it renders the tasks with tab index 0
 * to 3, and the footer is updated either way. Message 2055 follows task creation and reloads on
 * success.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TaskListHandler extends Handler {
	final TaskListActivity activity;
	
	TaskListHandler(TaskListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 2047:
			activity.loadingLayout.setVisibility(View.GONE);
			// 解除更新状态
			String todayContent = (String) msg.obj;
			// The tabs are re-enabled before the response check, so they come back whether or not
			// the response passes.
			activity.setTabsEnabled(true);
            TaskListActivity.stopLoading(activity.todayListView);
			if (!activity.checkResponse(todayContent)) {
                activity.todayListView.setFooterVisibility(activity.todayTasks);
			} else {
				// The whole message is passed along with its content string, the list, the adapter
				// and the view for tab 0.
				TaskListActivity.showTaskList(activity, 0, msg, todayContent, activity.todayTasks, activity.todayAdapter, activity.todayListView);
				activity.todayListView.setFooterVisibility(activity.todayTasks);
			}
			break;
			
		case 2048:
			activity.loadingLayout.setVisibility(View.GONE);
			// 解除更新状态
			String sentContent = (String) msg.obj;
			activity.setTabsEnabled(true);
            TaskListActivity.stopLoading(activity.sentListView);
			if (!activity.checkResponse(sentContent)) {
                activity.sentListView.setFooterVisibility(activity.sentTasks);
			} else {
				TaskListActivity.showTaskList(activity, 1, msg, sentContent, activity.sentTasks, activity.sentAdapter, activity.sentListView);
				activity.sentListView.setFooterVisibility(activity.sentTasks);
			}
			break;
			
		case 2049:
			activity.loadingLayout.setVisibility(View.GONE);
			// 解除更新状态
			String replyContent = (String) msg.obj;
			activity.setTabsEnabled(true);
            TaskListActivity.stopLoading(activity.replyListView);
			if (!activity.checkResponse(replyContent)) {
                activity.replyListView.setFooterVisibility(activity.replyTasks);
			} else {
				TaskListActivity.showTaskList(activity, 2, msg, replyContent, activity.replyTasks, activity.replyAdapter, activity.replyListView);
				activity.replyListView.setFooterVisibility(activity.replyTasks);
			}
			break;
			
		case 2050:
			activity.loadingLayout.setVisibility(View.GONE);
			// 解除更新状态
			String agoContent = (String) msg.obj;
			activity.setTabsEnabled(true);
            TaskListActivity.stopLoading(activity.agoListView);
			if (!activity.checkResponse(agoContent)) {
                activity.agoListView.setFooterVisibility(activity.agoTasks);
			} else {
				TaskListActivity.showTaskList(activity, 3, msg, agoContent, activity.agoTasks, activity.agoAdapter, activity.agoListView);
				activity.agoListView.setFooterVisibility(activity.agoTasks);
			}
			break;
			
		case 2055:
			String createResult = (String) msg.obj;
			// On failure the loading layout is hidden here; on success it stays visible while
			// loadTasks(0, 0) runs.
			if (!activity.checkResponse(createResult)) {
				activity.loadingLayout.setVisibility(View.GONE);
                activity.sentListView.setFooterVisibility(activity.sentTasks);
            } else {
            	activity.loadTasks(0, 0);
            }
			break;
			
		default:
			break;
		}
    }
}
