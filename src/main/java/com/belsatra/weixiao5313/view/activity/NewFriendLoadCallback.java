/*
 * Fills NewFriendActivity's list from the loaded friend requests: it stores the list, builds a new
 * adapter for it, and hides the loading view.
 */
package com.belsatra.weixiao5313.view.activity;

import android.view.View;

import com.belsatra.weixiao5313.controller.utils.ResultCallback;
import com.belsatra.weixiao5313.view.adapter.NewFriendAdapter;

import java.util.ArrayList;

final class NewFriendLoadCallback implements ResultCallback {
    final NewFriendActivity activity;
    
    NewFriendLoadCallback(NewFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object response) {
        // A null response changes nothing, so the loading view stays visible and no error is
        // shown.
        if (response != null) {
            activity.newFriends = (ArrayList) response;
            activity.adapter = new NewFriendAdapter(activity.newFriends, activity);
            activity.listView.setAdapter(activity.adapter);
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

}
