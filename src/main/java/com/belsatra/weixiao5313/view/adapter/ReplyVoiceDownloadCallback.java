/*
 * Finishes a download started by ReplyVoiceClickListener. It writes the clip's length into the
 * reply row and swaps the spinner back for the horn icon, but it does not start playback.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.utils.DownloadCallback;

final class ReplyVoiceDownloadCallback implements DownloadCallback {
    final View view;
    final ReplyVoiceClickListener parent;

    ReplyVoiceDownloadCallback(ReplyVoiceClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onDownloaded(String filePath) {
        // The row may have been recycled for another reply during the download, so it is updated
        // only while its tag still holds this clip's path.
        if (parent.path.equals(view.getTag())) {
            int len = PttPlayer.getDurationSeconds(parent.path);
            parent.holder.voiceLengthView.setText(len + parent.adapter.context.getString(R.string.media_ptt_time));
            parent.holder.voiceProgress.setVisibility(View.GONE);
            parent.holder.voiceHornIcon.setVisibility(View.VISIBLE);
        }
    }
}
