/*
 * Handles a tap on a voice reply in a message row. A cached file either toggles playback through
 * the adapter's shared voice player or, when absent, is downloaded. The download passes a
 * VoiceLoadCallback that restores the row once the file is saved to path. The clicked view is
 * handed to that callback, which updates the row only while the view's tag still equals path.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.controller.utils.VoiceDownloadTask;
import com.belsatra.weixiao5313.model.entity.ReplyItem;

import java.io.File;

final class VoiceClickListener
        implements android.view.View.OnClickListener
{

    VoiceClickListener(MessageListAdapter messagelistadapter, File file, String s, MessageListViewHolder commentviewholder2, ReplyItem replyitem)
    {
        adapter = messagelistadapter;
        this.file = file;
        path = s;
        holder = commentviewholder2;
        voice = replyitem;
    }

    @Override
    public final void onClick(View view)
    {
        // Toggle playback of a cached voice file, otherwise download it first
        if (file.exists())
        {
            // A null player makes a tap on a cached file do nothing.
            if (adapter.voicePlayer != null)
            {
                if (adapter.voicePlayer.isPlaying())
                {
                    // Any playing clip is stopped, even one from another row, and that tap does
                    // not start this one.
                    adapter.voicePlayer.stop();
                    return;
                } else
                {
                    adapter.voicePlayer.play(path, false, holder.hornIcon);
                    return;
                }
            }
        } else
        {
            // The spinner replaces the horn icon until VoiceLoadCallback swaps them back.
            holder.voiceProgress.setVisibility(View.VISIBLE);
            // The task saves to path and fetches voiceUrl, passed as its single argument.
            holder.hornIcon.setVisibility(View.GONE);
            (new VoiceDownloadTask(path, new VoiceLoadCallback(this, view))).execute(new String[] {
                voice.voiceUrl
            });
            return;
        }
    }

    final MessageListAdapter adapter;
    final MessageListViewHolder holder;
    final String path;
    final ReplyItem voice;
    final File file;
}
