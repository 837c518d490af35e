/*
 * Drives the verify-code button's countdown with delayed messages it posts to itself. Code 1 locks
 * the button and phone field, resets countdown and starts ticking. Each code 2 tick, a second
 * apart, decrements the count and shows it. Once the count reaches 0, a code 3 posted a second
 * later unlocks both and restores the label.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.R;

final class GetPasswordHandler extends Handler {
    final GetPasswordActivity activity;

    GetPasswordHandler(GetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
            // countdown tick
            case 2:
                // Example: starting from 3, the ticks show (2), (1) and (0); the (0) tick posts
                // code 3 instead of another tick.
                this.activity.countdown = (-1 + this.activity.countdown);
                this.activity.verifyCodeButton.setText("(" + this.activity.countdown + ")");
                if (this.activity.countdown <= 0) {
                    this.activity.handler.sendEmptyMessageDelayed(3, 1000L);
                    break;
                }
                this.activity.handler.sendEmptyMessageDelayed(2, 1000L);
                break;
            // code sent, start countdown
            case 1:
                this.activity.verifyCodeButton.setEnabled(false);
                this.activity.phoneEdit.setEnabled(false);
                GetPasswordActivity.resetCountdown(this.activity);
                this.activity.verifyCodeButton.setText("(" + this.activity.countdown + ")");
                this.activity.handler.sendEmptyMessageDelayed(2, 1000L);
                break;
            // countdown finished
            case 3:
                this.activity.verifyCodeButton.setEnabled(true);
                this.activity.phoneEdit.setEnabled(true);
                this.activity.verifyCodeButton.setText(R.string.get_verify_code);
        }
        super.dispatchMessage(message);
    }

}
