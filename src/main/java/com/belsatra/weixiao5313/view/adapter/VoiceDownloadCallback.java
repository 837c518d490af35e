package com.belsatra.weixiao5313.view.adapter;

import com.belsatra.weixiao5313.model.bean.ChatMessage;

/**
 * After a voice download, plays the file and refreshes rows so the length label appears.
 */
final class VoiceDownloadCallback implements com.belsatra.weixiao5313.controller.utils.DownloadCallback {
  final MsgAdapter msgAdapter;
  final ChatMessage chatMessage;
  final MsgBodyHolder bodyHolder;

  VoiceDownloadCallback(MsgAdapter msgAdapter, ChatMessage chatMessage, MsgBodyHolder bodyHolder) {
    this.msgAdapter = msgAdapter;
    this.chatMessage = chatMessage;
    this.bodyHolder = bodyHolder;
  }

  @Override
  public void onDownloaded(String result) {
      if (msgAdapter.player != null) {
        // The holder may have been recycled for another row by now, so the animation can land on a
        // different row.
        msgAdapter.player.play(chatMessage.localPath, chatMessage.isSelf(), bodyHolder.voiceIcon);
      }
      msgAdapter.notifyDataSetChanged();
  }
}
