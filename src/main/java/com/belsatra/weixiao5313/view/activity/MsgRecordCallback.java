/*
 * Turns recording events into activity actions. Progress ticks become handler messages. Each
 * finish result either discards the recording, stops it or signals the handler.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Message;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.RecordCallback;
import com.belsatra.weixiao5313.controller.media.RecordResult;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;

final class MsgRecordCallback implements RecordCallback {
    final MsgActivity activity;

    MsgRecordCallback(MsgActivity msgActivity) {
        this.activity = msgActivity;
    }

    @Override
    public final void onProgress(int totalTime, int leftTime) {
        // Message 110 carries totalTime in arg1 and leftTime in arg2.
        Message msg = this.activity.msgChangeHandler.obtainMessage(110);
        msg.arg1 = totalTime;
        msg.arg2 = leftTime;
        this.activity.msgChangeHandler.sendMessage(msg);
    }

    @Override
    public final void onRecordFinished(RecordResult result) {
        // TooShort shows a warning and discards the recording. TimeOut stops the recording. Filed
        // discards it without a toast.
        if (result == RecordResult.TooShort) {
            ToastUtils.show(R.string.recording_time_too_short);
            MsgActivity.discardRecord(this.activity);
        } else if (result == RecordResult.TimeOut) {
            this.activity.stopRecording();
        } else if (result == RecordResult.Filed) {
            MsgActivity.discardRecord(this.activity);
        } else {
            Message msg;
            // Success only sends 111 and keeps the recording. Cancel sends 112 and then discards
            // it. Any other result does nothing.
            if (result == RecordResult.Success) {
                msg = this.activity.msgChangeHandler.obtainMessage(111);
                this.activity.msgChangeHandler.sendMessage(msg);
            } else if (result == RecordResult.Cancel) {
                msg = this.activity.msgChangeHandler.obtainMessage(112);
                this.activity.msgChangeHandler.sendMessage(msg);
                MsgActivity.discardRecord(this.activity);
            }
        }
    }
}
