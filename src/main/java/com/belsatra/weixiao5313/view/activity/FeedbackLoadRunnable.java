/*
 * Fetches the feedback message list from the activity's message controller and hands it to the
 * activity's handler as the message object under the feedback_load_msg_list id.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.entity.FeedMessageEntity;

import java.util.List;

final class FeedbackLoadRunnable implements Runnable {
    final FeedbackActivity activity;

    FeedbackLoadRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<FeedMessageEntity> msgs;
        msgs = this.activity.msgController.getMessages();
        this.activity.handler.obtainMessage(R.id.feedback_load_msg_list, msgs).sendToTarget();
    }
}
