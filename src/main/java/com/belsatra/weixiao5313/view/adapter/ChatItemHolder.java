/*
 * Looks up the five views once, in the constructor, from a row inflated from a layout with these
 * ids; findViewById returns null for any id the row lacks. The fields have package access and are
 * set only here, so adapters read them directly when binding a row.
 */
package com.belsatra.weixiao5313.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;

/**
 * Caches the views of a chat list row: peer name, latest message, unread badge, time and avatar.
 */
final class ChatItemHolder {
    TextView nameView;
    TextView contentView;
    TextView unreadView;
    TextView timeView;
    ImageView avatarView;

    public ChatItemHolder(View view) {
        nameView = (TextView) view.findViewById(R.id.tv_chat_name);
        contentView = (TextView) view.findViewById(R.id.tv_chat_content);
        unreadView = (TextView) view.findViewById(R.id.tv_chat_unread);
        timeView = (TextView) view.findViewById(R.id.tv_chat_time);
        avatarView = (ImageView) view.findViewById(R.id.iv_chat_avatar);
    }
}
