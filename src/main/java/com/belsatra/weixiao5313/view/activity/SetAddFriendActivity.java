/*
 * Shows and changes the user's rule for friend requests. onCreate reads the current type from the
 * intent, checks the matching radio button and shows the matching tip.
 * AddFriendTypeChangeListener, given this activity, handles later changes, and the save icon in
 * the title bar triggers AddFriendSaveClickListener. saveAddFriendType shows a loading dialog and
 * sends addFriendType to AccountController, passing the dialog on to AddFriendTypeCallback.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.manager.AccountController;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

public class SetAddFriendActivity extends BaseActivity {

	private RadioGroup typeGroup;
	
	private TextView tipView;
		
	/**
	 * Package-private so the listeners and the static save helper can reach it; it is 0 when the
	 * intent has no extra.
	 */
	int addFriendType; //好友設置類型
	
	private View.OnClickListener saveClickListener = new AddFriendSaveClickListener(this);

	static void saveAddFriendType(SetAddFriendActivity activity) {
		Dialog dialog = CustomDialogs.createLoadingDialog(activity);
		dialog.show();
		AccountController.getInstance().setAddFriendType(activity.addFriendType,
				new AddFriendTypeCallback(activity, dialog));
	}
	
	/**
	 * Any type other than 1 or 2, including 0, falls through to the third tip.
	 */
	final void showTip(int type) {
		int resId;
		if (type == 1) {
			resId = R.string.tip_add_friend_1;
		} else if (type == 2) {
			resId = R.string.tip_add_friend_2;
		} else {
			resId = R.string.tip_add_friend_3;
		}
		tipView.setText(resId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_add_friend);
		Intent intent = getIntent();
		setTitleBar(intent.getStringExtra("title"), R.drawable.icon_account_save, saveClickListener);

		typeGroup = (RadioGroup) findViewById(R.id.rg_set_add_friend);
		tipView = (TextView) findViewById(R.id.tv_tip);
		
		addFriendType = intent.getIntExtra("addFriendType", 0);
		showTip(addFriendType);
		
		// For a type of 0 no button is checked, while the tip still shows the third text.
		if (addFriendType == 1) {
			typeGroup.check(R.id.rb_free);
		} else if (addFriendType == 2) {
			typeGroup.check(R.id.rb_task);
		}
		else if (addFriendType == 3) {
			typeGroup.check(R.id.rb_never);
		}
		
		// The listener is attached only after the first check, so setting the initial selection
		// from code does not fire it.
		typeGroup.setOnCheckedChangeListener(new AddFriendTypeChangeListener(this));
	}
	
	
}
