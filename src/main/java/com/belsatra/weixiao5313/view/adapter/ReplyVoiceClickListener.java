/*
 * Handles a tap on a reply's voice row. If the clip is already cached on disk, the tap plays or
 * stops it through the adapter's shared player. Otherwise it shows the row's spinner and downloads
 * the reply's attachment to the cache path, and ReplyVoiceDownloadCallback restores the row when
 * the download finishes.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.controller.utils.VoiceDownloadTask;
import com.belsatra.weixiao5313.model.bean.ReplyInfo;

import java.io.File;

final class ReplyVoiceClickListener implements View.OnClickListener {
    final TopicReplyAdapter adapter;
    final File file;
    final String path;
    final TopicReplyViewHolder holder;
    final ReplyInfo reply;

    ReplyVoiceClickListener(TopicReplyAdapter adapter, File file, String path, TopicReplyViewHolder holder, ReplyInfo reply) {
        this.adapter = adapter;
        this.file = file;
        this.path = path;
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(final View v) {
        // file was built from path when the row was bound; checking it at tap time picks up a clip
        // downloaded since then.
        if (file.exists()) {
            if (adapter.audioPlayer != null) {
                // The player is shared, so a tap while any clip is playing, even another reply's,
                // stops it instead of starting this one.
                if (adapter.audioPlayer.isPlaying()) {
                    adapter.audioPlayer.stop();
                } else {
                    adapter.audioPlayer.play(path, false, holder.voiceHornIcon);
                }
            }
        } else {
            holder.voiceProgress.setVisibility(View.VISIBLE);
            holder.voiceHornIcon.setVisibility(View.GONE);
            new VoiceDownloadTask(path, new ReplyVoiceDownloadCallback(this, v)).execute(reply.attachment);
        }
    }
}
