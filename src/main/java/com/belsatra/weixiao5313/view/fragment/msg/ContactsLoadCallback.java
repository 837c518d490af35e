/*
 * Turns FriendController's contact result into the sorted list the fragment shows. On non-null
 * data it makes the list the new static contactList, adds the group entries, gives each contact a
 * sort letter and sorts with the fragment's comparator. It then creates or refreshes the adapter
 * and stamps the refresh time. On null it shows an error toast and keeps the old list. Both paths
 * end the pull and hide the loading overlay.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.view.View;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.DateUtils;
import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.view.customview.sortlistview.ContactAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts four "@" entries at the head of the loaded list, each before the last, gives every other
 * entry its uppercase first pinyin letter or "#", then sorts.
 */
final class ContactsLoadCallback implements ResultCallback {
  final ContactsFragment contacts;

  ContactsLoadCallback(ContactsFragment contacts) {
    this.contacts = contacts;
  }

  @Override
  public final void onResult(Object data) {
    if (data != null) {
      // The adds below change this list in place, so it must be modifiable.
      ContactsFragment.contactList = (List<ContactPersonEntity>) data;
      if (ContactsFragment.contactList == null) {
        ContactsFragment.contactList = new ArrayList<ContactPersonEntity>();
      }

      // Each add goes to index 0 and pushes earlier entries down, so the final head is 新的朋友, 我的同学,
      // 老师, 家长; the click listener's positions rely on this order.
      ContactPersonEntity entity1 = new ContactPersonEntity();
      entity1.setName("家长");
      entity1.sortLetters = "@";
      ContactsFragment.contactList.add(0, entity1);

      ContactPersonEntity entity2 = new ContactPersonEntity();
      entity2.setName("老师");
      entity2.sortLetters = "@";
      ContactsFragment.contactList.add(0, entity2);

      ContactPersonEntity entity3 = new ContactPersonEntity();
      entity3.setName("我的同学");
      entity3.sortLetters = "@";
      ContactsFragment.contactList.add(0, entity3);

      ContactPersonEntity entity4 = new ContactPersonEntity();
      entity4.setName("新的朋友");
      entity4.sortLetters = "@";
      ContactsFragment.contactList.add(0, entity4);

      for (int j = 0; j < ContactsFragment.contactList.size(); j++) {
        ContactPersonEntity contact = ContactsFragment.contactList.get(j);
        // Group entries keep "@" and are skipped.
        if (!"@".equals(contact.sortLetters)) {
          //汉字转换成拼音
          String pinyin = contacts.characterParser.getSpelling(contact.getName());
          // Takes the first letter of the spelling and uppercases it: a spelling starting with
          // "zh" gives "Z", a letter, while one starting with a digit ends up as "#".
          String sortString = pinyin.substring(0, 1).toUpperCase();

          // 正则表达式，判断首字母是否是英文字母
          if (sortString.matches("[A-Z]")) {
            contact.sortLetters = sortString.toUpperCase();
          } else {
            contact.sortLetters = "#";
          }

        }
      }
      //根据a-z进行排序源数据
      Collections.sort(ContactsFragment.contactList, contacts.pinyinComparator);

      // The first successful load builds the adapter; later loads hand it the new list.
      if (contacts.adapter == null) {
        contacts.adapter = new ContactAdapter(contacts.getActivity(), ContactsFragment.contactList);
        contacts.listView.setAdapter(contacts.adapter);
      } else {
        contacts.adapter.setData(ContactsFragment.contactList);
      }
      long millis = System.currentTimeMillis();
      String time = DateUtils.formatTime(millis);
      contacts.listView.setRefreshTime(time);
      // The pull state ends here on success; after a failure it is ended in the branch below.
      contacts.listView.stopRefresh();
    } else {
      ToastUtils.showToast(R.string.network_or_server_error);
      contacts.listView.stopRefresh();
    }
    // Hidden in both branches.
    contacts.loadingLayout.setVisibility(View.GONE);
  }

}
