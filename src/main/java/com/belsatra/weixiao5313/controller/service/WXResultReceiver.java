/*
 * Forwards results that arrive through this ResultReceiver to a Receiver that can be set or
 * replaced at any time with setReceiver.
 */
package com.belsatra.weixiao5313.controller.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * The ResultReceiver that screens hand to NetWorkService as extra "wx_receiver"; the results are
 * passed on to the receiver set with setReceiver, on the given Handler's thread.
 */
public class WXResultReceiver extends ResultReceiver {

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    private Receiver receiver;

    public WXResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // With no receiver set, or after setReceiver(null), results are dropped, not kept for
        // later.
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }
}
