/*
 * Routes a tap on the contacts list by its index into contactList. Index 0 opens NewFriendActivity
 * and clears the new-friend flag. Indexes 1 to 3 open the class chooser or the group contact list,
 * with type set to the index. Any other index opens a chat with that contact.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.activity.ChooseClassActivity;
import com.belsatra.weixiao5313.view.activity.ContactsListActivity;
import com.belsatra.weixiao5313.view.activity.MsgActivity;
import com.belsatra.weixiao5313.view.activity.NewFriendActivity;

final class ContactsItemClickListener implements AdapterView.OnItemClickListener {
  final ContactsFragment contacts;

  ContactsItemClickListener(ContactsFragment contacts) {
    this.contacts = contacts;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // For example, the first row under the header arrives as 1 and becomes 0.
    position--;//减去列表的headerView
    // Position 0 must be the "新的朋友" entry, which relies on the "@" entries being put first in
    // that order, an order the sort keeps.
    if (position == 0) {
      Intent intent = new Intent(contacts.getActivity(), NewFriendActivity.class);
      String title = ContactsFragment.contactList.get(position).getName();
      intent.putExtra("title", title);
      contacts.startActivity(intent);

      UserSession.getInstance().setNewFriendFlag(false);
      // Redraws the list after the flag is cleared, so rows that depend on it are refreshed.
      contacts.adapter.notifyDataSetChanged();
    } else if (position > 0 && position <= 3) {//这是三个特殊的人（选择查看家长、老师、同学）
      // Given the insertion order in ContactsLoadCallback, indexes 1, 2 and 3 are 我的同学, 老师 and 家长,
      // and that index is sent as type.
      ContactPersonEntity contactPersonEntity = ContactsFragment.contactList.get(position);
      String title = contactPersonEntity.getName();

      Intent intent;
      // Teachers and school admins with no cid must pick a class first; everyone else goes
      // straight to the list with a class id.
      if ((AvatarLoader.isTeacher()
          || AvatarLoader.isSchoolAdmin()) && StringUtils.isEmpty(contacts.cid)) {
        intent = new Intent(contacts.getActivity(), ChooseClassActivity.class);
        intent.setAction("CONTACT");
        intent.putExtra("type", position);
        intent.putExtra("title", title);
        intent.putExtra("contactTitle", title);
      } else {
        intent = new Intent(contacts.getActivity(), ContactsListActivity.class);
        intent.putExtra("type", position);
        intent.putExtra("title", title);
        //cid为空时使用当前用户的cid
        if (StringUtils.isEmpty(contacts.cid)) {
          intent.putExtra("cid", UserSession.getInstance().getClassId());
        } else {
          intent.putExtra("cid", contacts.cid);
        }
      }
      contacts.startActivity(intent);
    } else {
      ContactPersonEntity contactPersonEntity = ContactsFragment.contactList.get(position);
      // Uses the same extra keys as ChatListFragment when it opens a chat.
      Intent intent = new Intent(contacts.getActivity(), MsgActivity.class);
      intent.putExtra("extra_user_id", contactPersonEntity.getUid());
      intent.putExtra("extra_user_name", contactPersonEntity.getName());
      intent.putExtra("extra_user_avatar", contactPersonEntity.getAvatar());
      contacts.startActivity(intent);
    }

  }
}
