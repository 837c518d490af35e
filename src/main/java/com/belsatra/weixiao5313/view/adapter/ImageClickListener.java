/*
 * Click handler for a chat message body, built for each row by MsgAdapter.bindView with the
 * message and its holder. Photo messages (type 1) open MsgGestureImageActivity with the whole
 * message as an extra. Voice messages (type 2) go through the adapter's shared PttPlayer when the
 * local file exists. Otherwise they start a VoiceDownloadTask, whose VoiceDownloadCallback plays
 * the clip and refreshes the list. Any other type ignores the tap.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belsatra.weixiao5313.controller.utils.VoiceDownloadTask;
import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.view.activity.MsgGestureImageActivity;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {

    final MsgAdapter adapter;
    final ChatMessage message;
    final MsgBodyHolder holder;

    ImageClickListener(MsgAdapter msgAdapter, ChatMessage paramChatMessage, MsgBodyHolder msgBodyHolder) {
        this.adapter = msgAdapter;
        this.message = paramChatMessage;
        this.holder = msgBodyHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (message.type) {
            case 1:
                Intent intent = new Intent(adapter.context, MsgGestureImageActivity.class);
                intent.putExtra("msg_image", this.message);
                adapter.context.startActivity(intent);
                break;
            case 2:
                // 语音，播放
                File file = new File(message.localPath);
                // The local file is checked first so a clip already on disk is not fetched again.
                // If the shared player is playing anything, the tap only stops it, so a second tap
                // acts as stop. With no player set, the tap does nothing.
                if (file.exists()) {
                    if (adapter.player != null) {
                        if (adapter.player.isPlaying()) {
                            adapter.player.stop();
                        } else {
                            adapter.player.play(message.localPath, message.isSelf(), holder.voiceIcon);
                        }
                    }
                } else {
                    // With an empty URL there is nothing to fetch, and the tap is ignored.
                    if (!TextUtils.isEmpty(message.url)) {
                        VoiceDownloadCallback callback = new VoiceDownloadCallback(adapter, message, holder);
                        new VoiceDownloadTask(message.localPath, callback).execute(new String[]{this.message.url});
                    }
                }
                break;
            default:
                break;
        }
    }
}
