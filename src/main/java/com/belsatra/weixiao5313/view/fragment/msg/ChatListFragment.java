/*
 * Shows the user's chats and keeps the list in step with chat changes. onCreateView attaches an
 * adapter, registers this fragment with ChatManager as a change listener and starts a
 * ChatLoadThread. That thread reads the chats off the main thread and hands them to
 * ChatListHandler, which fills the adapter and shows either the list or the empty view. A tap
 * opens MsgActivity for that chat; a long-press stores selectedChat and shows a confirm dialog
 * whose DeleteChatListener calls deleteChat. onDestroy removes the listener and resets the
 * adapter.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.chat.ChatChangeListener;
import com.belsatra.weixiao5313.controller.chat.ChatManager;
import com.belsatra.weixiao5313.model.chat.ChatEntity;
import com.belsatra.weixiao5313.view.activity.MsgActivity;
import com.belsatra.weixiao5313.view.adapter.ChatListAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;
import com.belsatra.weixiao5313.view.fragment.BaseFragment;

/**
 * 聊天列表界面
 */
public final class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener, ChatChangeListener {

  private static ChatListFragment instance;

  /**
   * Creates the shared instance lazily; later calls return the same object, whose views and
   * adapter are reassigned on each onCreateView.
   */
  public static ChatListFragment getInstance() {
    if (instance == null) {
      instance = new ChatListFragment();
    }
    return instance;
  }

  /*
   * 聊天列表
   */
  ListView listView;
  /*
   * 空聊天数据时显示
   */
  LinearLayout emptyView;

  ChatListAdapter adapter;

  /**
   * Built on the first long-press and reused after that; only its title text changes for each
   * chat.
   */
  Dialog deleteDialog;
  /*
   * 聊天管理器，监听聊天数据的变化
   */
  ChatManager chatManager;

  /*
   * 即将要删除的那条聊天数据
   */
  ChatEntity selectedChat;

  /**
   * Handler() binds to the looper of the thread that constructs the fragment, so ChatLoadThread's
   * message is handled there and not on the loading thread.
   */
  @SuppressLint("HandlerLeak")
  Handler handler = new ChatListHandler(this);

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_chat, container, false);

    listView = (ListView) view.findViewById(R.id.lv_chat);
    listView.setOnItemClickListener(this);
    listView.setOnItemLongClickListener(this);

    emptyView = (LinearLayout) view.findViewById(R.id.ll_chat_empty);

    adapter = new ChatListAdapter(getActivity());
    listView.setAdapter(adapter);

    // chatManager must be set before the thread starts, because ChatLoadThread reads it from this
    // fragment.
    chatManager = ChatManager.getInstance();
    chatManager.addListener(this);

    ChatLoadThread chatLoadThread = new ChatLoadThread(this, "chatThread");
    chatLoadThread.start();

    return view;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ChatEntity chat = (ChatEntity) adapter.getItem(position);
    // Uses the same extra keys as ContactsItemClickListener when it opens a chat from the contacts
    // list.
    Intent intent = new Intent(getActivity(), MsgActivity.class);
    intent.putExtra("extra_user_id", chat.userId);
    intent.putExtra("extra_user_name", chat.userName);
    intent.putExtra("extra_user_avatar", chat.userAvatar);
    startActivity(intent);
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // Stored in a field because the dialog and its listener are shared across long-presses, and
    // the listener reads the chat to delete from here.
    selectedChat = (ChatEntity) adapter.getItem(position);

    if (deleteDialog == null) {
      deleteDialog =
          CustomDialogs.createCommonDialog(getActivity(), getString(R.string.chat_confirm_del_chat), getString(R.string.common_ok),
              getString(R.string.common_cancel), new DeleteChatListener(this));
    }
    String title = "是否删除与 " + selectedChat.userName + " 的对话?";
    if (deleteDialog != null) {
      // If the dialog layout has no tv_title, the title stays as it was set when the dialog was
      // created.
      TextView titleView = (TextView) deleteDialog.findViewById(R.id.tv_title);
      if (titleView != null) {
        titleView.setText(title);
      }
    }
    deleteDialog.show();
    // Handled: the lifted finger does not also open the chat.
    return true;
  }

  /**
   * The adapter is not touched here; the list changes only through onChatChanged.
   */
  public final void deleteChat(ChatEntity chat) {
    chatManager.deleteChat(chat);
  }

  @Override
  public final void onChatChanged(short event, ChatEntity chat) {
    // Codes 0 to 4 put the chat at the top and show the list. Code -1 removes the chat and shows
    // the empty view once none remain; for example, deleting the only chat gives a count of 0, so
    // the list becomes GONE and the empty view VISIBLE. Other codes are ignored.
    switch (event) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        adapter.addItemToTop(chat);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        break;
      case -1:
        adapter.removeItem(chat);
        listView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        break;
      default:
        break;
    }
  }

  public final void onPause() {
    super.onPause();
  }

  public final void onResume() {
    super.onResume();
  }

  public final void onDestroy() {
    // chatManager and adapter are set only in onCreateView, so both are null if no view was ever
    // created.
    if (chatManager != null) {
      chatManager.removeListener(this);
    }
    if (adapter != null) adapter.reset();
    super.onDestroy();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
