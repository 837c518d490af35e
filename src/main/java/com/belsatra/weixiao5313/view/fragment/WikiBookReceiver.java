/*
 * Reloads the fragment's wiki list when the "action_update_subuid_book" broadcast arrives; the
 * check repeats the fragment's intent filter.
 */
package com.belsatra.weixiao5313.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WikiBookReceiver extends BroadcastReceiver {
  final WikiBookFragment fragment;

  WikiBookReceiver(WikiBookFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // With the constant first, a null action does nothing.
    if ("action_update_subuid_book".equals(action)) {
      fragment.loadWikiList();
    }
  }
}
