/*
 * Sends a friend request to the contact passed in the "entity" extra, with a message the user
 * types. onCreate shows the contact's name and title and its avatar, then focuses the message box
 * and raises the keyboard. addFriend takes a View so it can serve as a click handler; it shows a
 * loading dialog, lowers the keyboard and gives the contact's uid and the message to
 * FriendController, with the dialog wrapped in a FriendRequestCallback.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.FriendController;
import com.belsatra.weixiao5313.controller.utils.UrlImageLoader;
import com.belsatra.weixiao5313.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

public class AddFriendActivity extends BaseActivity {

	private EditText messageEdit;
	private TextView nameText, noteText;
	private ImageView avatarImage;
	private ContactPersonEntity contactPerson;

	public void addFriend(View view) {
		final Dialog dialog = CustomDialogs.createLoadingDialog(this);
		dialog.show();
		String message = messageEdit.getText().toString();
		BaseActivity.hideSoftInput(this);
		FriendController.getInstance().addFriend(contactPerson.getUid(), message, new FriendRequestCallback(this, dialog));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_add_friend, null));
		messageEdit = (EditText) findViewById(R.id.et_message);
		nameText = (TextView) findViewById(R.id.tv_name);
		noteText = (TextView) findViewById(R.id.tv_note);
		avatarImage = (ImageView) findViewById(R.id.iv_avatar);
		
		// Focus is enabled and requested before the keyboard is raised, so typing goes straight
		// into the message box.
		messageEdit.setFocusable(true);
		messageEdit.setFocusableInTouchMode(true);
		messageEdit.requestFocus();
		BaseActivity.showSoftInput(this);

		Intent intent = getIntent();
		setTitleBar(getString(R.string.send_add_friend_message), -1, null);
		contactPerson = (ContactPersonEntity) intent.getSerializableExtra("entity");
		
		nameText.setText(contactPerson.getName()+"|"+contactPerson.getTitle());
		UrlImageLoader.getInstance().display(avatarImage, contactPerson.getAvatar(), new AvatarLoadCallback(this));
	}
}
