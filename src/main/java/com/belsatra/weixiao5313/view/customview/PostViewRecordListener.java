/*
 * Turns recorder callbacks into post view actions. Progress and success are posted to the view's
 * handler as messages 110 and 111. TooShort, Filed and Cancel hide the voice wrapper, TooShort
 * with a toast first, and TimeOut finishes the recording.
 */
package com.belsatra.weixiao5313.view.customview;

import android.os.Message;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.RecordCallback;
import com.belsatra.weixiao5313.controller.media.RecordResult;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class PostViewRecordListener implements RecordCallback {
	
	final PostView postView;
	
	PostViewRecordListener(PostView postView){
		this.postView = postView;
	}
	
	@Override
	public final void onProgress(int maxValue, int second) {
		// obtainMessage takes a pooled Message. The amplitude goes in arg1 and the second count in
		// arg2, the slots PostViewMicHandler reads for message 110.
		Message msg = postView.handler.obtainMessage(110);
		msg.arg1 = maxValue;
		msg.arg2 = second;
		postView.handler.sendMessage(msg);
	}

	@Override
	public final void onRecordFinished(RecordResult recResult) {
		if(recResult == RecordResult.TooShort) {
			ToastUtils.showToast(R.string.recording_time_too_short);
			postView.hideVoiceWrapper();
		} else if(recResult == RecordResult.TimeOut){
			postView.finishRecording();
		} else if(recResult == RecordResult.Filed) {
			postView.hideVoiceWrapper();
		} else if(recResult == RecordResult.Success) {
			Message msg = postView.handler.obtainMessage(111);
			postView.handler.sendMessage(msg);
		} else if(recResult == RecordResult.Cancel) {
			// Cancel posts message 112 before hiding the voice wrapper; PostViewMicHandler has no
			// case for it.
			Message msg = postView.handler.obtainMessage(112);
			postView.handler.sendMessage(msg);
			postView.hideVoiceWrapper();
		}
		
	}

}
