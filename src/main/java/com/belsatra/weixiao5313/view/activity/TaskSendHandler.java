/*
 * Handles the send request's reply on the handler's thread, where message.obj holds the reply JSON
 * and checkResponse decides whether it succeeded. The progress dialog is dismissed for every 2045
 * reply. A failed reply leaves the screen open and the album selection as it was.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;

/**
 * On code 2045 a successful send returns RESULT_OK to the task list and finishes the screen.
 */
final class TaskSendHandler extends Handler {
	final TaskSendActivity activity;

	TaskSendHandler(TaskSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message message) {
		switch (message.what) {
		case 2045:
			activity.progressDialog.dismiss();
			// Any non-null obj that is not a String throws ClassCastException at this cast.
			String json = (String) message.obj;
			if (activity.checkResponse(json)) {
				activity.setResult(Activity.RESULT_OK);
				// The images just sent are dropped from the shared album selection.
				AlbumCache.selectedItems.clear();
				AlbumCache.selectedCount = 0;
				activity.sendBroadcast(new Intent("data.broadcast.action"));
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
