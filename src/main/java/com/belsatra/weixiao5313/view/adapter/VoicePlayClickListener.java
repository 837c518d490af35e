/*
 * Handles a click on a reply's voice clip: a cached file toggles playback, and a missing file is
 * downloaded first.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.controller.utils.VoiceDownloadTask;
import com.belsatra.weixiao5313.model.jentity.ReplyEntity;

import java.io.File;

final class VoicePlayClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;
    final File file;
    final String path;
    final ReplyViewHolder holder;
    final ReplyEntity entity;

    VoicePlayClickListener(ReplyAdapter replyAdapter, File localFile, String localPath, ReplyViewHolder replyHolder, ReplyEntity replyEntity) {
        adapter = replyAdapter;
        file = localFile;
        path = localPath;
        holder = replyHolder;
        entity = replyEntity;
    }

    @Override
    public void onClick(View v) {
        final View view = v;
        // File existence is checked at click time rather than bind time, so a clip downloaded
        // after binding plays on the next click.
        if (file.exists()) {
            if (adapter.player != null) {
                // One shared player serves all rows, so a click while anything plays stops it
                // instead of starting this clip.
                if (adapter.player.isPlaying()) {
                    adapter.player.stop();
                } else {
                    adapter.player.play(path, false, holder.iconReceiveHornNor);
                }
            }

        } else {
            // The spinner replaces the horn icon while VoiceDownloadTask runs with the local path
            // and the remote pic URL.
            holder.progressCircular.setVisibility(View.VISIBLE);
            holder.iconReceiveHornNor.setVisibility(View.GONE);
            VoiceDownloadTask task = new VoiceDownloadTask(path, new VoiceDownloadCallback(this, view));
            task.execute(entity.pic);
        }
    }
}
