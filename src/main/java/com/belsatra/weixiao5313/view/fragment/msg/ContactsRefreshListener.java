/*
 * Pull-to-refresh hook for the contacts list: a pull reloads the contacts and ContactsLoadCallback
 * ends the pull. Load-more is turned off in the fragment, so onLoadMore does nothing.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import com.belsatra.weixiao5313.view.customview.pulltorefresh.PullRefreshListener;

final class ContactsRefreshListener implements PullRefreshListener {

  final ContactsFragment contacts;

  ContactsRefreshListener(ContactsFragment contacts) {
    this.contacts = contacts;
  }

  @Override
  public final void onRefresh() {
    contacts.loadContacts();
  }

  @Override
  public final void onLoadMore() {
  }
}
