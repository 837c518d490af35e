/*
 * Shows the user's friends as a pinyin-sorted pull-to-refresh list with a letter side bar.
 * onCreateView finds the views, attaches listener objects that each hold this fragment, and calls
 * loadContacts, which asks FriendController for the "friend" list. ContactsLoadCallback adds the
 * group entries, sorts the list, stores it in the static contactList and creates or updates the
 * adapter. Pull-to-refresh, ClassApi's contacts-change listener and the "ACTION_ACCEPT" broadcast
 * all reload the list; "MESSAGE_HAS_NEW" only redraws it. The click and side-bar listeners read
 * contactList directly.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.feed.FriendController;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.pulltorefresh.XListView;
import com.belsatra.weixiao5313.view.customview.sortlistview.CharacterParser;
import com.belsatra.weixiao5313.view.customview.sortlistview.ContactAdapter;
import com.belsatra.weixiao5313.view.customview.sortlistview.PinyinComparator;
import com.belsatra.weixiao5313.view.customview.sortlistview.SideBar;
import com.belsatra.weixiao5313.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录界面
 */
public final class ContactsFragment extends BaseFragment {

  /**
   * Static, and replaced by each successful load with the four "@" group entries first; each list
   * row sits one place after its index here because of the header.
   */
  public static List<ContactPersonEntity> contactList = new ArrayList<ContactPersonEntity>();
  private static ContactsFragment instance;
  XListView listView;

  RelativeLayout loadingLayout;
  private SideBar sideBar;
  private TextView dialogText;

  /**
   * Null until the first successful load creates it.
   */
  public ContactAdapter adapter;

  protected Cursor cursor = null;

  /**
   * 汉字转换成拼音的类
   */
  CharacterParser characterParser;
  /**
   * 根据拼音来排列ListView里面的数据类
   */
  PinyinComparator pinyinComparator;

  /**
   * Class id from the host intent; when it is empty, the click listener falls back to the
   * session's class id.
   */
  String cid;

  public static ContactsFragment getInstance() {
    if (instance == null) {
      instance = new ContactsFragment();
    }
    return instance;
  }

  private BroadcastReceiver receiver = new ContactsReceiver(this);

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    cid = getActivity().getIntent().getStringExtra("cid");
    // Both filters register the same receiver; each addAction repeats the action already passed to
    // the constructor.
    IntentFilter intent = new IntentFilter("ACTION_ACCEPT");
    intent.addAction("ACTION_ACCEPT");
    this.getActivity().registerReceiver(receiver, intent);

    IntentFilter filter = new IntentFilter("MESSAGE_HAS_NEW");
    filter.addAction("MESSAGE_HAS_NEW");
    this.getActivity().registerReceiver(receiver, filter);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_contacts, container, false);
    listView = (XListView) view.findViewById(R.id.contact_list);
    sideBar = (SideBar) view.findViewById(R.id.sidrbar);
    dialogText = (TextView) view.findViewById(R.id.dialog);
    loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);

    sideBar.setTextView(dialogText);

    ClassApi.getInstance().setContactsChangeListener(new ContactsReloadListener(this));

    //实例化汉字转拼音类
    characterParser = CharacterParser.getInstance();
    // The parser and comparator must exist before loadContacts, since the callback uses both to
    // sort.
    pinyinComparator = new PinyinComparator();

    sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));

    listView.setPullLoadEnable(false);
    listView.setPullRefreshEnable(true);
    listView.setXListViewListener(new ContactsRefreshListener(this));
    listView.setOnItemClickListener(new ContactsItemClickListener(this));

    loadContacts();

    loadingLayout.setVisibility(View.VISIBLE);
    return view;
  }

  void loadContacts() {
    String userId = String.valueOf(UserSession.getInstance().getUid());
    FriendController.getInstance().loadContacts(userId, "friend", new ContactsLoadCallback(this));
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
  }

  public final void onDestroy() {
    // unregisterReceiver removes every filter this receiver was registered with, which covers both
    // filters here. With adapter set to null, a load result that arrives later builds a new
    // adapter instead of updating the old one.
    this.getActivity().unregisterReceiver(receiver);
    adapter = null;
    super.onDestroy();
  }
}
