/*
 * Image-load listener that MsgAdapter passes when loading your own avatar; it only holds the
 * adapter.
 */
package com.belsatra.weixiao5313.view.adapter;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

final class SelfAvatarCallback implements ImageLoadListener {
  final MsgAdapter adapter;

  SelfAvatarCallback(MsgAdapter paramMsgAdapter) {
    adapter = paramMsgAdapter;
  }
}
