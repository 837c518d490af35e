/*
 * Handles the response to saving contact details in SetContectActivity. Message 2005 closes the
 * loading dialog and, if checkResponse accepts the data, reports the contact action through
 * LocationReporter and finishes the screen; other messages are ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.controller.feed.LocationReporter;

final class ContactHandler extends Handler {
	final SetContectActivity activity;
	
	ContactHandler(SetContectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 2005:
			activity.loadingDialog.dismiss();
			String data = (String) msg.obj;
			if (activity.checkResponse(data)) {
				LocationReporter.getInstance().reportLocation(LocationReporter.contactAction);
				
				activity.finish();
			}
			break;
		}
	}
}
