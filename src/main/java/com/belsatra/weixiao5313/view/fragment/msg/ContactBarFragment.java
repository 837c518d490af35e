/*
 * Hosts two tabs in contact_fragment_container: contacts on the left, shown first, and the chat
 * list on the right. onCreate takes the shared instances of both children. onCreateView adds or
 * shows the contacts fragment and marks it current, and onClick switches tabs and swaps the tab
 * backgrounds. currentFragment ties these steps together, since switchFragment hides whatever
 * fragment it names.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belsatra.weixiao5313.R;

/**
 * 通讯录列表界面
 */
public class ContactBarFragment extends Fragment implements View.OnClickListener {

  /**
   * Both children are shared singletons, so when a new view is created they may already be added;
   * the isAdded checks handle that case.
   */
  private ChatListFragment chatFragment;// 聊天界面
  private ContactsFragment contactsFragment;

  FragmentManager fragmentManager;

  Fragment currentFragment;
  LinearLayout tabOneBg, tabTwoBg;

  public ContactBarFragment() {
  }

  /**
   * Hides from, then adds to on its first use or shows it otherwise. For example, the first tap on
   * the right tab adds the chat list, and a later tap on the left tab just shows contacts again.
   * Nothing happens when to is already current.
   */
  private void switchFragment(Fragment from, Fragment to) {
    if (currentFragment != to) {
      currentFragment = to;
      FragmentTransaction transation = fragmentManager.beginTransaction();
      // Adding a fragment that is already added throws IllegalStateException, so the check is
      // needed.
      if (!to.isAdded()) { // 先判断是否被add过
        transation.hide(from).add(R.id.contact_fragment_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
      } else {
        transation.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Retained across configuration changes, so the child references outlive the activity;
    // fragmentManager is fetched again in onCreateView.
    this.setRetainInstance(true);
  }

  @Override public void onClick(View v) {
    if (v == tabOneBg) {
      switchFragment(currentFragment, contactsFragment);
      // The chosen tab gets its pressed drawable and the other tab turns transparent.
      tabOneBg.setBackgroundResource(R.drawable.bg_contact_left_press);
      tabTwoBg.setBackgroundColor(getResources().getColor(R.color.transparent_00000000));
    } else if (v == tabTwoBg) {
      switchFragment(currentFragment, chatFragment);
      tabOneBg.setBackgroundColor(getResources().getColor(R.color.transparent_00000000));
      tabTwoBg.setBackgroundResource(R.drawable.bg_contact_right_press);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    chatFragment = ChatListFragment.getInstance();
    contactsFragment = ContactsFragment.getInstance();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View groupView = inflater.inflate(R.layout.layout_contact_tool_bar, container, false);

    //顶部左侧标签
    tabOneBg = (LinearLayout) groupView.findViewById(R.id.toolbar_tabonebg);
    tabOneBg.setOnClickListener(this);
    //顶部右侧标签
    tabTwoBg = (LinearLayout) groupView.findViewById(R.id.toolbar_tabtwobg);
    tabTwoBg.setOnClickListener(this);
    //默认显示通讯录fragment

    fragmentManager = this.getFragmentManager();
    // Uses the manager this fragment belongs to, not a child manager, so the children sit beside
    // this fragment in the host.
    FragmentTransaction transation = fragmentManager.beginTransaction();
    if (!contactsFragment.isAdded()) { // 先判断是否被add过
      transation.add(R.id.contact_fragment_container, contactsFragment).commit(); // add到Activity中
    } else {
      transation.show(contactsFragment).commit(); // 已add过则直接显示
    }
    currentFragment = contactsFragment;

    return groupView;
  }

  @Override public void onResume() {
    super.onResume();
  }

}
