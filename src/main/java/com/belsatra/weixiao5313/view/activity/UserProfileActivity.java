/*
 * Shows another user's profile: a header with avatar, name, school role and note, above a list of
 * profile fields, with buttons to add the user as a friend or send a message. onCreate closes
 * straight away for the signed-in user's own uid. Otherwise it binds the views and calls
 * loadProfile, which shows the loading panel and asks FriendController for the profile, passing a
 * callback that holds this activity. Package-level static helpers let those callbacks and the
 * click listeners hide the loader, reload, fill the views through showProfile and handle the add
 * button.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.FriendController;
import com.belsatra.weixiao5313.controller.utils.ImageLoadUtils;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.model.jentity.UserProfileEntity;
import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao5313.model.jentity.UserProfileListEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.UserProfileFieldAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.util.ArrayList;
import java.util.List;

public class UserProfileActivity extends BaseActivity {

    /**
     * Id of the user being viewed, taken from the intent, or -1 if missing.
     */
    long uid;
    ImageView avatarView;
    TextView nameView;
    TextView positionView;
    TextView introView;
    TextView messageButton;
    TextView addButton;
    ListView fieldList;

    /**
     * The loaded profile. This class never assigns it, and onAddClicked does nothing while it is
     * null.
     */
    UserProfileEntity profile;
    RelativeLayout loadingLayout;

    private void showLoading() {
        // Visibility is only set when it would actually change.
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadProfile(long uid) {
        showLoading();
        // The request is asynchronous. Its callback receives this activity and works on it when
        // the result comes back.
        FriendController.getInstance().getUserProfile(uid, new UserProfileLoadCallback(this));
    }

    static void hideLoading(UserProfileActivity activity) {
        if (activity.loadingLayout.getVisibility() != View.GONE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    static void requestProfile(UserProfileActivity activity, long uid) {
        // Gives other classes in the package a way to reach the private loadProfile.
        activity.loadProfile(uid);
    }

    final void addFriend() {
        // A loading dialog is shown before the request and handed to the callback along with the
        // activity.
        Dialog dialog = CustomDialogs.createLoadingDialog(UserProfileActivity.this);
        dialog.show();

        FriendController.getInstance().addFriend(uid, new UserProfileAddFriendCallback(this, dialog));
    }

    static void showProfile(UserProfileActivity activity, UserProfileEntity entity) {
        // A null entity leaves every view as it was.
        if (entity != null) {
            activity.nameView.setText(entity.name);
            activity.positionView.setText("本校身份：" + entity.title);
            activity.introView.setText(entity.spacenote);
            String avatar = entity.avatar;
            ImageLoadUtils.getInstance().loadImage(activity.avatarView, avatar, new UserProfileAvatarCallback(activity));
            activity.avatarView.setOnClickListener(new UserProfileAvatarClickListener(activity, avatar));
            List<UserProfileFieldEntity> fields = new ArrayList<>();
            // Flattens every field of every privacy group into one list for the adapter, tagging
            // each item with its group's type. Groups with null fields are skipped.
            for (UserProfileListEntity group : entity.privacy) {
                if (group.fields != null) {
                    for (UserProfileFieldEntity field : group.fields) {
                        // 公开字段，或好友可见且已是好友时才显示真实内容
                        boolean visible = field.friend == 0 || (entity.friend && field.friend == 1);
                        // A fresh entity is built for each field, so masking never overwrites the
                        // loaded profile's own values. Example: friend = 1 while entity.friend is
                        // false shows 保密, and friend = 0 always shows the real value. Any other
                        // friend value is masked.
                        UserProfileFieldEntity item = new UserProfileFieldEntity();
                        item.field = field.field;
                        item.friend = field.friend;
                        item.title = field.title;
                        if (visible) {
                            item.value = field.value;
                        } else {
                            item.value = "保密";
                        }
                        item.type = group.type;
                        fields.add(item);
                    }
                }
            }
            UserProfileFieldAdapter adapter = new UserProfileFieldAdapter(fields, activity);
            activity.fieldList.setAdapter(adapter);
            // Friends see only the message button. Others see the add button, which for authority
            // 3 is relabelled, disabled and stripped of its listener.
            if (entity.friend) {
                activity.addButton.setVisibility(View.GONE);
                activity.messageButton.setVisibility(View.VISIBLE);
            } else {
                activity.addButton.setVisibility(View.VISIBLE);
                activity.messageButton.setVisibility(View.GONE);
                if (entity.authority == 3) {
                    activity.addButton.setText("拒绝添加");
                    activity.addButton.setEnabled(false);
                    activity.addButton.setOnClickListener(null);
                }
            }
        }
    }

    static void onAddClicked(UserProfileActivity activity) {
        if (activity.profile != null) {
            // Authority 1 sends the friend request directly. Authority 2 opens AddFriendActivity
            // with a ContactPersonEntity built from the profile. Any other authority does nothing.
            if (activity.profile.authority == 1) {
                activity.addFriend();
            } else if (activity.profile.authority == 2) {
                Intent intent = new Intent(activity, AddFriendActivity.class);
                ContactPersonEntity entity = new ContactPersonEntity();
                entity.setAvatar(activity.profile.avatar);
                entity.setUid(activity.profile.uid);
                entity.setAuthority(activity.profile.authority);
                entity.setName(activity.profile.name);
                entity.setTitle(activity.profile.title);
                intent.putExtra("entity", entity);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_profile);
        Intent intent = getIntent();
        uid = intent.getLongExtra("extra_uid_prifile", -1);
        // Viewing one's own uid closes the screen before any view is bound.
        if (uid == UserSession.getInstance().getUid()) {
            finish();
        } else {
            loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
            showLoading();
            fieldList = (ListView) findViewById(R.id.list_view);
            // The header is inflated without a parent and added before any adapter is set.
            // showProfile sets the adapter later.
            View headerView = getLayoutInflater().inflate(R.layout.activity_user_profile_header, null);
            avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
            nameView = (TextView) headerView.findViewById(R.id.tv_real_name);
            positionView = (TextView) headerView.findViewById(R.id.tv_position);
            introView = (TextView) headerView.findViewById(R.id.tv_intro);
            fieldList.addHeaderView(headerView);
            messageButton = (TextView) findViewById(R.id.tv_msg);
            addButton = (TextView) findViewById(R.id.tv_add);
            // Until the profile arrives, the add button is shown and the message button hidden.
            // showProfile then corrects this.
            addButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.GONE);
            addButton.setOnClickListener(addListener);
            messageButton.setOnClickListener(messageListener);
            setTitleBar(getString(R.string.personal_profile), -1, null);
            loadProfile(uid);
        }
    }

    private View.OnClickListener addListener = new UserProfileAddClickListener(this);

    private View.OnClickListener messageListener = new UserProfileMessageClickListener(this);

}
