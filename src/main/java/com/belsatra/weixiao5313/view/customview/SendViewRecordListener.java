/*
 * Turns recorder callbacks into send view actions. Progress and success become handler messages
 * 110 and 111. TooShort, Filed and Cancel hide the voice wrapper, and TimeOut finishes the
 * recording through the view's audioRecorder.
 */
package com.belsatra.weixiao5313.view.customview;

import android.os.Message;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.RecordCallback;
import com.belsatra.weixiao5313.controller.media.RecordResult;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class SendViewRecordListener implements RecordCallback {
	
	final SendView view;
	
	SendViewRecordListener(SendView view){
		this.view = view;
	}
	
	@Override
	public final void onProgress(int maxValue, int second) {
		// arg1 carries the amplitude and arg2 the elapsed seconds, the fields SendViewMicHandler
		// reads for message 110.
		Message msg = view.handler.obtainMessage(110);
		msg.arg1 = maxValue;
		msg.arg2 = second;
		view.handler.sendMessage(msg);
	}

	@Override
	public final void onRecordFinished(RecordResult recResult) {
		// A too-short recording shows a toast before the wrapper is hidden; Filed hides it without
		// one.
		if(recResult == RecordResult.TooShort) {
			ToastUtils.showToast(R.string.recording_time_too_short);
			view.hideVoiceWrapper();
		} else if(recResult == RecordResult.TimeOut){
			view.audioRecorder.finishRecording();
		} else if(recResult == RecordResult.Filed) {
			view.hideVoiceWrapper();
		} else if(recResult == RecordResult.Success) {
			Message msg = view.handler.obtainMessage(111);
			view.handler.sendMessage(msg);
		} else if(recResult == RecordResult.Cancel) {
			Message msg = view.handler.obtainMessage(112);
			view.handler.sendMessage(msg);
			view.hideVoiceWrapper();
		}
		
	}

}
