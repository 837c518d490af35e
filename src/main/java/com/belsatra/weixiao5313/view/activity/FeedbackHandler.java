/*
 * Shows the feedback screen's messages when a load message arrives, handing the list to the
 * message adapter and scrolling the list to its end.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.R;

import java.util.List;

final class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case R.id.feedback_load_msg_list:
                List list = (List) message.obj;
                this.activity.msgAdapter.setMessages(list);
                // Selecting position getCount() scrolls toward the last row.
                this.activity.msgList.setSelection(this.activity.msgAdapter.getCount());
                break;
        }
        super.handleMessage(message);
    }
}
