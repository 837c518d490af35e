/*
 * Receives the send reply with what set to 2058 and the JSON as obj. The loading dialog closes on
 * every 2058 reply. A response that checkResponse rejects leaves the composer open with its
 * content, so the user can send again. Other codes are ignored.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * On code 2058 a successful post returns RESULT_OK, tells the announcement list to reload and
 * finishes the screen (finish clears the album selection).
 */
final class ClassThreadSendHandler extends Handler {
    final ClassThreadSendActivity activity;

    ClassThreadSendHandler(ClassThreadSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
        case 2058:
            activity.loadingDialog.dismiss();
            String json = (String) message.obj;
            if (activity.checkResponse(json)) {
                activity.setResult(Activity.RESULT_OK);
                activity.sendBroadcast(new Intent("action_refresh_class_send"));
                activity.finish();
            }
            break;
        default:
            break;
        }
    }
}
