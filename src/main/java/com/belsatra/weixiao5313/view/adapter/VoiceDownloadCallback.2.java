package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.controller.utils.DownloadCallback;

/**
 * Updates a voice row after its clip is downloaded, unless the row was recycled.
 */
final class VoiceDownloadCallback implements DownloadCallback {
    final VoicePlayClickListener listener;
    final View view;

    VoiceDownloadCallback(VoicePlayClickListener voicePlayClickListener, View itemView) {
        listener = voicePlayClickListener;
        view = itemView;
    }

    @Override
    public void onDownloaded(String url) {
        // Only update if the view still shows the downloaded file
        if (listener.path.equals(view.getTag())) {
            int duration = PttPlayer.getDurationSeconds(listener.path);
            listener.holder.tvPttLength.setText(duration + "" + listener.adapter.context.getString(R.string.media_ptt_time));
            listener.holder.progressCircular.setVisibility(View.GONE);
            listener.holder.iconReceiveHornNor.setVisibility(View.VISIBLE);
        }
    }
}
