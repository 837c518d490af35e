/*
 * Applies recording updates to the send view on the handler's thread. Message 110 updates the
 * seconds label and the microphone level image by the same rules as PostViewMicHandler. Message
 * 111 reveals the voice clip row with its duration and replaces the mic and keyboard buttons with
 * the send button.
 */
package com.belsatra.weixiao5313.view.customview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.PttPlayer;

final class SendViewMicHandler extends Handler {

	final SendView view;
	
	SendViewMicHandler(SendView view){
		super();
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 110: {
				int maxValue = msg.arg1;
				// With integer division, amplitudes 0 to 14 pick the first image and 90 to 104 the
				// seventh. A level outside 0 to 6, such as amplitude 120 giving 8, also shows the
				// seventh.
				int level = maxValue / 15;
				int second = msg.arg2;
				int[] voices = { R.drawable.icon_mic_1level, R.drawable.icon_mic_2level, R.drawable.icon_mic_3level, R.drawable.icon_mic_4level, R.drawable.icon_mic_5level, R.drawable.icon_mic_6level, R.drawable.icon_mic_7level };

				// The label shows 0 to 60 seconds. Beyond that range it is hidden and its last
				// text is kept.
				if(second <= 60 && second >= 0) {
					if (view.timeText.getVisibility() == View.INVISIBLE)
						view.timeText.setVisibility(View.VISIBLE);
					view.timeText.setText(String.valueOf(second) + "\"");
				} else {
					if (view.timeText.getVisibility() == View.VISIBLE)
						view.timeText.setVisibility(View.INVISIBLE);
				}

				if (level < 0 || level >= voices.length) {
					view.voiceImage.setBackgroundResource(voices[6]);
				} else {
					view.voiceImage.setBackgroundResource(voices[level]);
				}
				break;
			}
			case 111: {
				view.voiceLayout.setVisibility(View.VISIBLE);
				view.deleteMediaView.setVisibility(View.VISIBLE);
				int voiceLength = PttPlayer.getDurationSeconds(view.voicePath);
				view.pttLengthText.setText(voiceLength + view.activity.getString(R.string.media_ptt_time));
				// INVISIBLE, unlike GONE, keeps the mic and keyboard buttons' layout space while
				// the send button appears.
				view.findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
				view.findViewById(R.id.btn_mic).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.btn_keyboard).setVisibility(View.INVISIBLE);
				break;
			}
		}
		super.handleMessage(msg);
	}

}
