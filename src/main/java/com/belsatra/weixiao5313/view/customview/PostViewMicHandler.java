/*
 * Applies recording updates to the post view's UI on the handler's thread. Message 110 refreshes
 * the elapsed-seconds label and one of seven microphone level images. Message 111 shows the
 * finished voice clip with its duration. PostViewRecordListener posts these messages with the
 * amplitude in arg1 and the seconds in arg2.
 */
package com.belsatra.weixiao5313.view.customview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.PttPlayer;

final class PostViewMicHandler extends Handler {

	final PostView postView;
	
	PostViewMicHandler(PostView postView){
		super();
		this.postView = postView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 110: {
				int maxValue = msg.arg1;
				// Java integer division truncates toward zero, e.g. amplitude 50 gives level 3,
				// the fourth image. A level below 0 (amplitude -15 or less) or of 7 and above
				// (amplitude 105 or more) falls back to the last image.
				int level = maxValue / 15;
				int second = msg.arg2;
				int[] voices = { R.drawable.icon_mic_1level, R.drawable.icon_mic_2level, R.drawable.icon_mic_3level, R.drawable.icon_mic_4level, R.drawable.icon_mic_5level, R.drawable.icon_mic_6level, R.drawable.icon_mic_7level };
				// Seconds from 0 to 60 inclusive are shown with a trailing quote mark, e.g. 12
				// becomes 12". Outside that range the label is hidden and its old text is kept.
				if(second <= 60 && second >= 0) {
					if (postView.timeText.getVisibility() == View.INVISIBLE)
						postView.timeText.setVisibility(View.VISIBLE);
					postView.timeText.setText(String.valueOf(second) + "\"");
				} else {
					if (postView.timeText.getVisibility() == View.VISIBLE)
						postView.timeText.setVisibility(View.INVISIBLE);
				}

				if (level < 0 || level >= voices.length) {
					postView.voiceImage.setBackgroundResource(voices[6]);
				} else {
					postView.voiceImage.setBackgroundResource(voices[level]);
				}
				break;
			}
			case 111: {
				postView.showVoiceInfo();
				// The duration is read from the recorded file at voicePath and stored in
				// voiceLength before being shown with its unit string.
				postView.voiceLength = PttPlayer.getDurationSeconds(postView.voicePath);
				postView.pttLengthText.setText(postView.voiceLength + postView.context.getString(R.string.media_ptt_time));
				postView.voiceInfoLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
		super.handleMessage(msg);
	}

}
