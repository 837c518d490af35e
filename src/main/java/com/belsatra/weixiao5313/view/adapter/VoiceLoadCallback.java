/*
 * Finishes a voice download started by VoiceClickListener. When the file is ready, it writes the
 * clip's length into the row and swaps the spinner back for the horn icon. This happens only if
 * the clicked view still carries the download path as its tag.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.utils.DownloadCallback;

final class VoiceLoadCallback
        implements DownloadCallback
{

    @Override
    public final void onDownloaded(String s)
    {
        // Only update the row if it still shows the downloaded voice
        if (listener.path.equals(view.getTag()))
        {
            // The duration is read from listener.path; the downloaded string argument is not used.
            int i = PttPlayer.getDurationSeconds(listener.path);
            // Seconds are followed by the media_ptt_time string, so a 5 second clip shows 5 and
            // then that text.
            listener.holder.voiceLength.setText((new StringBuilder()).append(i).append(listener.adapter.context.getString(R.string.media_ptt_time)).toString());
            listener.holder.voiceProgress.setVisibility(View.GONE);
            listener.holder.hornIcon.setVisibility(View.VISIBLE);
        }
    }

    final VoiceClickListener listener;
    final View view;

    VoiceLoadCallback(VoiceClickListener voiceclicklistener, View view1)
    {
        listener = voiceclicklistener;
        view = view1;
    }
}
