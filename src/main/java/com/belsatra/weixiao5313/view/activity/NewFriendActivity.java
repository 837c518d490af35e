/*
 * Lists pending friend requests and lets the user accept them. onCreate shows the loading overlay
 * and asks FriendController for requests, with NewFriendLoadCallback receiving the result. accept
 * reads the request id from the tapped view's tag, shows a loading dialog and calls acceptFriend,
 * handing the id and dialog to NewFriendAcceptCallback. removeFriend drops one entry from
 * newFriends by uid and refreshes the adapter if it exists.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.FriendController;
import com.belsatra.weixiao5313.model.jentity.NewFriendEntity;
import com.belsatra.weixiao5313.view.adapter.NewFriendAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.util.ArrayList;

public class NewFriendActivity extends BaseActivity {
    ListView listView;
    RelativeLayout loadingLayout;

    /**
     * Created eagerly, so removeFriend works on an empty list even before any data arrives.
     */
    ArrayList<NewFriendEntity> newFriends = new ArrayList<>();

    NewFriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_new_friend, null);
        setContentView(layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.list_view);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitleBar(title, -1, null);
        FriendController.getInstance().loadNewFriends(new NewFriendLoadCallback(this));
    }

    public void accept(View v){
        // The tag must be a Long; a null tag or another type throws here.
        long newFriendId = (Long) v.getTag();
        Dialog dialog = CustomDialogs.createLoadingDialog(this);
        dialog.show();
        FriendController.getInstance().acceptFriend(newFriendId, new NewFriendAcceptCallback(this, newFriendId, dialog));
    }

    // 从列表中移除第一个 uid 匹配的申请并刷新
    static void removeFriend(NewFriendActivity activity, long uid) {
        int size = activity.newFriends.size();
        int i = 0;
        while (i < size) {
            // Entries are matched on getUid against the given uid.
            if (activity.newFriends.get(i).getUid() != uid) {
                i++;
                continue;
            }
            activity.newFriends.remove(i);
            // The adapter may still be null if the list was never shown; the entry is removed from
            // the list either way.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            // Stops after the first match, so other entries with the same uid stay; leaving the
            // loop also means the stale size is never used after the removal.
            break;
        }
    }

}
