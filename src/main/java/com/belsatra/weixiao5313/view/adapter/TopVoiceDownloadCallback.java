/*
 * Finishes the download of the header voice clip. It shows the clip's length, hides the spinner,
 * restores the horn icon and then starts playing the clip at once if a player is set.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.utils.DownloadCallback;

final class TopVoiceDownloadCallback implements DownloadCallback {
    final TopVoiceClickListener parent;

    TopVoiceDownloadCallback(TopVoiceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDownloaded(String filePath) {
        // Unlike the reply callback, there is no tag check, and the duration is read from
        // parent.path rather than from the filePath argument.
        int len = PttPlayer.getDurationSeconds(parent.path);
        parent.holder.voiceLengthTopView.setText(len + parent.adapter.context.getString(R.string.media_ptt_time));
        parent.holder.voiceProgressTop.setVisibility(View.GONE);
        parent.holder.voiceHornTopIcon.setVisibility(View.VISIBLE);
        
        if (parent.adapter.audioPlayer != null) {
            parent.adapter.audioPlayer.play(parent.path, false, parent.holder.voiceHornTopIcon);
        }
    }
}
