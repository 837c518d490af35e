/*
 * Main-thread handler for the change-password screen that reacts only to message 2037, whose obj
 * holds the reply as a string.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the reply to the password change (2037): a successful reply closes the screen, a failed
 * one leaves it open after the toast of checkResponse.
 */
final class ResetPasswordHandler extends Handler {
    final ResetPasswordActivity activity;

    ResetPasswordHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Any other what code falls through the switch and is ignored.
        switch (msg.what) {
        case 2037:
            // Closed before checkResponse, so the dialog is gone whether the reply succeeds or
            // fails.
            activity.progressDialog.dismiss();
            if (activity.checkResponse((String) msg.obj)) {
                activity.finish();
            }
            break;
        }
    }
}
