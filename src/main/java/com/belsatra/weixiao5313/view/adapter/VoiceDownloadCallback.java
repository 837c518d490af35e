package com.belsatra.weixiao5313.view.adapter;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.media.PttPlayer;
import com.belsatra.weixiao5313.model.bean.ChatMessage;

/**
 * After a voice download. For a chat row (first constructor): plays the file and refreshes rows
 * so the length label appears. For a reply row (second constructor): shows the clip's length,
 * unless the row was recycled.
 */
final class VoiceDownloadCallback implements com.belsatra.weixiao5313.controller.utils.DownloadCallback {
  final MsgAdapter msgAdapter;
  final ChatMessage chatMessage;
  final MsgBodyHolder bodyHolder;
  final VoicePlayClickListener listener;
  final View view;

  VoiceDownloadCallback(MsgAdapter msgAdapter, ChatMessage chatMessage, MsgBodyHolder bodyHolder) {
    this.msgAdapter = msgAdapter;
    this.chatMessage = chatMessage;
    this.bodyHolder = bodyHolder;
    this.listener = null;
    this.view = null;
  }

  VoiceDownloadCallback(VoicePlayClickListener voicePlayClickListener, View itemView) {
    this.msgAdapter = null;
    this.chatMessage = null;
    this.bodyHolder = null;
    this.listener = voicePlayClickListener;
    this.view = itemView;
  }

  @Override
  public void onDownloaded(String result) {
    if (listener != null) {
      // Only update if the view still shows the downloaded file
      if (listener.path.equals(view.getTag())) {
        int duration = PttPlayer.getDurationSeconds(listener.path);
        listener.holder.tvPttLength.setText(duration + "" + listener.adapter.context.getString(R.string.media_ptt_time));
        listener.holder.progressCircular.setVisibility(View.GONE);
        listener.holder.iconReceiveHornNor.setVisibility(View.VISIBLE);
      }
      return;
    }
      if (msgAdapter.player != null) {
        // The holder may have been recycled for another row by now, so the animation can land on a
        // different row.
        msgAdapter.player.play(chatMessage.localPath, chatMessage.isSelf(), bodyHolder.voiceIcon);
      }
      msgAdapter.notifyDataSetChanged();
  }
}
