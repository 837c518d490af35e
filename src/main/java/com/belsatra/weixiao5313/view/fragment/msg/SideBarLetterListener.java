/*
 * Scrolls the contacts list to the first contact filed under the letter touched on the side bar.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import com.belsatra.weixiao5313.view.customview.sortlistview.OnTouchingLetterChangedListener;

final class SideBarLetterListener implements OnTouchingLetterChangedListener {
  final ContactsFragment contacts;

  SideBarLetterListener(ContactsFragment contacts) {
    this.contacts = contacts;
  }

  @Override
  public final void onLetterChanged(String letter) {
    //该字母首次出现的位置
    if (ContactsFragment.contactList.size() != 0) {
      // Nothing happens when contactList is empty or when no contact has that letter, which gives
      // -1.
      int position = contacts.adapter.getPositionForSection(letter.charAt(0));
      if (position != -1) {
        // For example, a first "B" contact at adapter position 5 selects row 6.
        contacts.listView.setSelection(position + 1);// 加上列表的headerView
      }
    }
  }
}
