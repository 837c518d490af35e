/*
 * Handles the buttons of the chat delete dialog. Every button dismisses the dialog, and only a
 * which value of 12345 deletes the chat the fragment stored as selectedChat.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.content.DialogInterface;

final class DeleteChatListener implements DialogInterface.OnClickListener {
  final ChatListFragment fragment;

  DeleteChatListener(ChatListFragment fragment) {
    this.fragment = fragment;
  }

  public final void onClick(DialogInterface dialog, int which) {
    fragment.deleteDialog.dismiss();
    switch (which) {
      case 12345:
        fragment.deleteChat(fragment.selectedChat);
        break;
    }
  }
}
