/*
 * Image-load listener that MsgAdapter passes when loading an incoming message's avatar; it only
 * holds the adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

final class PeerAvatarCallback implements ImageLoadListener {
  final MsgAdapter adapter;

  PeerAvatarCallback(MsgAdapter paramMsgAdapter) {
    adapter = paramMsgAdapter;
  }
}
