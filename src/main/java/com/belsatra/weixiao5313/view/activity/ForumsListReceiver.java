/*
 * Listens for the reply and new-thread broadcasts sent by the detail and send handlers. Either
 * broadcast reloads the thread list from offset 0, and each also adds one to its own on-screen
 * counter.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsatra.weixiao5313.controller.utils.LogUtils;

final class ForumsListReceiver extends BroadcastReceiver {
    final ForumsListActivity activity;

    ForumsListReceiver(ForumsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.debug("refresh", "action :" + action);
        boolean isReply = "action_refresh_reply".equals(action);
        boolean isSend = "action_refresh_send".equals(action);
        if ((isReply) || (isSend)) {
            ForumsListActivity.requestForums(this.activity, 0, 0);
        }
        if (isReply) {
            // The counter is read back from the view text, so that text must be a plain integer,
            // as ForumsListHandler writes it; non-numeric text makes parseInt throw
            // NumberFormatException.
            String num = (String) this.activity.replyCountView.getText();
            this.activity.replyCountView.setText(String.valueOf(Integer.parseInt(num) + 1));
        } else if (isSend) {
            String num = (String) this.activity.postCountView.getText();
            this.activity.postCountView.setText(String.valueOf(Integer.parseInt(num) + 1));
        }
    }
}
