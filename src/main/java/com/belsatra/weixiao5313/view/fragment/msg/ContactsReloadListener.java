/*
 * Called through ClassApi when contacts change. It reloads them and shows the loading overlay,
 * which ContactsLoadCallback hides when the result arrives.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.view.View;

import com.belsatra.weixiao5313.controller.feed.ContactsChangeListener;

final class ContactsReloadListener implements ContactsChangeListener {

  final ContactsFragment contacts;

  ContactsReloadListener(ContactsFragment contacts) {
    this.contacts = contacts;
  }

  @Override
  public final void onReload() {
    contacts.loadContacts();
    contacts.loadingLayout.setVisibility(View.VISIBLE);
  }

}
