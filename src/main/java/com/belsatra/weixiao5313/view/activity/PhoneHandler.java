/*
 * Each step queues the next one through activity.handler, one second apart. Message 1 disables the
 * phone field and code button, resets countdown and shows it. Each message 2 lowers countdown by
 * one, shows it and queues another tick. Once countdown reaches 0, message 3 is queued instead; it
 * clears pending ticks and re-enables both inputs.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao5313.R;

/**
 * Drives the verification code countdown of the phone page: 1 starts it, 2 is a tick each second,
 * 3 restores the inputs.
 */
final class PhoneHandler extends Handler {
    final PhoneActivity activity;

    PhoneHandler(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
            // countdown tick
            case 2:
                this.activity.countdown = (-1 + this.activity.countdown);
                this.activity.getCodeButton.setText("(" + this.activity.countdown + ")");
                // With countdown at 1, a tick shows "(0)" and queues message 3 instead of another
                // tick, so "(0)" stays on the button for one second before the reset.
                if (this.activity.countdown <= 0) {
                    this.activity.handler.sendEmptyMessageDelayed(3, 1000L);
                    break;
                }
                this.activity.handler.sendEmptyMessageDelayed(2, 1000L);
                break;
            // code requested, start countdown
            case 1:
                this.activity.getCodeButton.setEnabled(false);
                this.activity.phoneEdit.setEnabled(false);
                PhoneActivity.resetCountdown(this.activity);
                this.activity.getCodeButton.setText("(" + this.activity.countdown + ")");
                this.activity.handler.sendEmptyMessageDelayed(2, 1000L);
                break;
            // countdown finished or stopped
            case 3:
                // Removing pending ticks lets message 3 also stop a countdown early.
                // PhoneTextWatcher relies on hasMessages(2) to know whether a countdown is
                // running.
                this.activity.handler.removeMessages(2);
                this.activity.getCodeButton.setEnabled(true);
                this.activity.phoneEdit.setEnabled(true);
                this.activity.getCodeButton.setText(R.string.get_verify_code);
        }
        super.dispatchMessage(message);
    }

}
