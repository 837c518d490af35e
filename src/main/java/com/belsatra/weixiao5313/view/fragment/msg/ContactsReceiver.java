/*
 * Handles the two broadcasts ContactsFragment registers. "MESSAGE_HAS_NEW" redraws the current
 * rows, and "ACTION_ACCEPT" reloads the contacts and shows the overlay until the load callback
 * hides it.
 */
package com.belsatra.weixiao5313.view.fragment.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ContactsReceiver extends BroadcastReceiver {
  final ContactsFragment contacts;

  ContactsReceiver(ContactsFragment contacts) {
    this.contacts = contacts;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("MESSAGE_HAS_NEW".equals(action)) {
      // adapter is null before the first successful load and after onDestroy.
      if (contacts.adapter != null) {
        contacts.adapter.notifyDataSetChanged();
      }
    } else if ("ACTION_ACCEPT".equals(action)) {
      contacts.loadContacts();
      contacts.loadingLayout.setVisibility(View.VISIBLE);
    }
  }
}
