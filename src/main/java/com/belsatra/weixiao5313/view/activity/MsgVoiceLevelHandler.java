/*
 * Updates the voice-recording UI from handler messages. Message 110 refreshes the mic level icon
 * and the seconds label. Message 111 reads the length of the clip at voicePath, shows it and
 * switches the input mode.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.PttPlayer;

final class MsgVoiceLevelHandler extends Handler {
    final MsgActivity activity;

    MsgVoiceLevelHandler(MsgActivity msgActivity) {
        this.activity = msgActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                int[] micIcons = new int[]{R.drawable.icon_mic_1level, R.drawable.icon_mic_2level, R.drawable.icon_mic_3level, R.drawable.icon_mic_4level, R.drawable.icon_mic_5level, R.drawable.icon_mic_6level, R.drawable.icon_mic_7level};
                // arg1 is divided into steps of 15 to pick one of seven icons. Example: arg1 = 40
                // gives index 2, the third icon. An arg1 of 105 or more gives 7 or higher, and an
                // index below 0 also falls back to the last icon.
                int index = msg.arg1 / 15;
                // The seconds label is only shown while arg2 is within 0..60
                if (msg.arg2 < 0 || msg.arg2 > 60) {
                    // Visibility 0 is VISIBLE and 4 is INVISIBLE. The label is only toggled when
                    // its state differs from the one wanted.
                    if (this.activity.timeText.getVisibility() == 0) {
                        this.activity.timeText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (this.activity.timeText.getVisibility() == 4) {
                        this.activity.timeText.setVisibility(View.VISIBLE);
                    }
                    // The seconds are shown with a trailing quote mark, so 12 becomes 12".
                    this.activity.timeText.setText(String.valueOf(msg.arg2) + "\"");
                }
                if (index >= 0 && index < 7) {
                    this.activity.micIcon.setBackgroundResource(micIcons[index]);
                    break;
                }
                this.activity.micIcon.setBackgroundResource(micIcons[6]);
                break;
            case 111:
                // The length is read from the file at voicePath and stored in the activity before
                // the label is built from it.
                this.activity.pttDuration = PttPlayer.getDurationSeconds(this.activity.voicePath);
                this.activity.pttLengthText.setText(this.activity.pttDuration + this.activity.getString(R.string.media_ptt_time));
                this.activity.setInputMode(6);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
