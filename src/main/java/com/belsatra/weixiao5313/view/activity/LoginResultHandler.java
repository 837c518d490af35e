/*
 * Handles message 2001 on the login screen. It passes the message's string to initUserData,
 * dismisses the loading dialog, and on success reports the login location, restarts push work and
 * leaves the screen. For the action "login_on_other_device" it opens MainActivity; otherwise it
 * returns RESULT_OK to the caller.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.controller.feed.LocationReporter;
import com.belsatra.weixiao5313.controller.feed.PushController;

final class LoginResultHandler extends Handler {
    private final LoginActivity activity;

    LoginResultHandler(final LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                String result = (String) msg.obj;
                // initUserData runs before the dialog is dismissed, so the dialog stays up while
                // the data is set up.
                boolean initOk = this.activity.initUserData(result);
                this.activity.loadingDialog.dismiss();
                if (initOk) {
                    LocationReporter.getInstance().reportLocation(LocationReporter.loginAction);
                    PushController.getInstance().restartPushWork();
                    // Calling equals on the literal also copes with a null action, which takes the
                    // RESULT_OK branch.
                    if ("login_on_other_device".equals(this.activity.action)) {
                        Intent intent = new Intent(this.activity, MainActivity.class);
                        this.activity.startActivity(intent);
                        this.activity.finish();
                    } else {
                        this.activity.setResult(Activity.RESULT_OK);
                        this.activity.finish();
                    }
                }
                break;
        }

        // The superclass call runs for every message, including 2001, so the standard callback and
        // handleMessage dispatch still happens.
        super.dispatchMessage(msg);
    }
}
