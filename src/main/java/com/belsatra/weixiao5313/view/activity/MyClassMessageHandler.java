/*
 * Reloads the class detail when message 101 arrives.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;

final class MyClassMessageHandler extends Handler {
    final MyClassActicity activity;

    MyClassMessageHandler(MyClassActicity myClassActicity) {
        this.activity = myClassActicity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // dispatchMessage is overridden instead of handleMessage, so the reload runs before normal
        // dispatch. The super call still delivers the message to any callback or handleMessage.
        switch (msg.what) {
            case 101:
                this.activity.loadClassDetail();
                break;
            default:
                break;
        }
        super.dispatchMessage(msg);
    }
}
