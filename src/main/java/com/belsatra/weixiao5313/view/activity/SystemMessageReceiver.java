/*
 * Inserts each incoming system message at the top of the activity's list and redraws it. Messages
 * that arrive before both the adapter and the list exist are dropped, not queued.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.feed.MessageListener;
import com.belsatra.weixiao5313.model.bean.SystemMessage;

final class SystemMessageReceiver implements MessageListener {
	final SystemMessageActivity completeActivity;
	
	SystemMessageReceiver(SystemMessageActivity activity) {
		completeActivity = activity;
	}
	
	@Override
    public final void onMessage(SystemMessage message) {
        if (completeActivity.messageAdapter != null && completeActivity.messages != null) {
            completeActivity.messages.add(0, message);
            completeActivity.messageAdapter.notifyDataSetChanged();
        }
    }
}
