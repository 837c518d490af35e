/*
 * Handles a tap on the voice row of the topic itself. If the clip is cached, the tap plays or
 * stops it through the adapter's shared player. Otherwise it shows the header spinner and
 * downloads the clip from the topic's voiceUrl. TopVoiceDownloadCallback then restores the row and
 * starts playback.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.controller.utils.VoiceDownloadTask;
import com.belsatra.weixiao5313.model.bean.TaskInfo;

import java.io.File;

final class TopVoiceClickListener implements View.OnClickListener {
    final TopicReplyAdapter adapter;
    final File file;
    final String path;
    final TopicReplyViewHolder holder;
    final TaskInfo reply;

    TopVoiceClickListener(TopicReplyAdapter adapter, File file, String path, TopicReplyViewHolder holder, TaskInfo reply) {
        this.adapter = adapter;
        this.file = file;
        this.path = path;
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(final View v) {
        // Existence is checked at tap time, so a clip cached by an earlier download plays at once.
        if (file.exists()) {
            if (adapter.audioPlayer != null) {
                if (adapter.audioPlayer.isPlaying()) {
                    // A tap while any clip is playing stops it rather than starting this one.
                    adapter.audioPlayer.stop();
                } else {
                    adapter.audioPlayer.play(path, false, holder.voiceHornTopIcon);
                }
            }
        } else {
            holder.voiceProgressTop.setVisibility(View.VISIBLE);
            holder.voiceHornTopIcon.setVisibility(View.GONE);
            new VoiceDownloadTask(path, new TopVoiceDownloadCallback(this)).execute(reply.voiceUrl);
        }
    }

}
