/*
 * Handles a tap on a system message by reading the message at the tapped position and passing its
 * action to PushController.filterPushMethod.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.model.bean.SystemMessage;

final class SystemMessageItemClickListener implements AdapterView.OnItemClickListener {
	final SystemMessageActivity activity;
	
	SystemMessageItemClickListener(SystemMessageActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	SystemMessage message = (SystemMessage) activity.messages.get(position);
    	// The value of getInstance is discarded; the call only makes sure the singleton is
    	// obtained before the static method runs.
    	PushController.getInstance();
        PushController.filterPushMethod(message.getAction());
    }
}
