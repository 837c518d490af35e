/*
 * Keeps the chat list adapter in a final field and overrides nothing, so loads behave as
 * ImageLoadListener itself defines.
 */
package com.belsatra.weixiao5313.view.adapter;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

/**
 * Load listener for chat list avatars; it adds no behaviour.
 */
final class ChatAvatarLoadListener implements ImageLoadListener {
  final ChatListAdapter adapter;

  ChatAvatarLoadListener(ChatListAdapter adapter) {
    this.adapter = adapter;
  }
}
