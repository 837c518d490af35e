/*
 * Builds the personal center screen: a settings list sized to fit its rows, the current user's
 * avatar, display name and username, and a marker for unread account and privacy updates. Row taps
 * go to an item listener, while onClick opens the personal info, account and privacy, or system
 * settings screen and waits for a result. Any RESULT_OK reply refreshes the user header, and
 * replies to request code 0 also pass RESULT_OK up and close this screen.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.SettingAdapter;

/**
 * 个人中心,设置列表
 *
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Assigned from the personal_center_list string array in onCreate and null before that.
	 */
	public static String[] menuItems = null;
	private SettingAdapter adapter;

	private ImageView avatarView;
	private ImageView privacyNewView;		// 账户与隐私有更新时显示此图标
	private TextView nameView;
	private TextView usernameView;

	private AdapterView.OnItemClickListener itemClickListener = new PersonalCenterItemClickListener(this);

	/**
	 * Reads the user from AvatarLoader on each call, so it picks up changes made on child screens.
	 * A current user must exist, because its username is dereferenced.
	 */
	private void updateUserInfo() {
		UserEntity user = AvatarLoader.getCurrentUser();
		String name = AvatarLoader.getDisplayName();
		AvatarLoader.loadAvatar(avatarView);
		nameView.setText(name);
		usernameView.setText(getString(R.string.username_with_colon) + user.username);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			updateUserInfo();
			// Request code 0 is used by both the account and privacy screen and the system
			// settings screen. The personal info screen uses 1, so its result only refreshes the
			// header.
			if (requestCode == 0) {
				// 从账户或系统设置返回时, 通知上一层页面并关闭
				setResult(RESULT_OK);
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		if (id == R.id.ll_personal_info) {
			intent = new Intent(this, PersonalInfoActivity.class);
			intent.putExtra("title", R.string.personal_info);
			startActivityForResult(intent, 1);
		} else if (id == R.id.ll_account_and_privacy) {
			intent = new Intent(this, PrivacySettingActivity.class);
			intent.putExtra("title", getString(R.string.account_and_privacy));
			startActivityForResult(intent, 0);
			// Opening account and privacy counts as reading the update: the marker is hidden at
			// once and the read state is recorded in the session before any result comes back.
			privacyNewView.setVisibility(View.GONE);
			UserSession.getInstance().markPrivacyRead();
		} else if (id == R.id.ll_system_settings) {
			intent = new Intent(this, SystemSettingActivity.class);
			intent.putExtra("title", getString(R.string.system_settings));
			startActivityForResult(intent, 0);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.activity_personal_center, null);
		setContentView(view);
		setTitleBar((String) MainApplication.getInstance().getText(R.string.personal_center), -1, null);

		ListView topListView = (ListView) findViewById(R.id.lv_setting_top);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		privacyNewView = (ImageView) findViewById(R.id.iv_privacy_new);
		nameView = (TextView) findViewById(R.id.tv_name);
		usernameView = (TextView) findViewById(R.id.tv_username);
		menuItems = getResources().getStringArray(R.array.personal_center_list);
		adapter = new SettingAdapter(menuItems, this);
		topListView.setAdapter(adapter);

		// 调整ListView高度, 将体会不到ListView滚动
		ListAdapter listAdapter = topListView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int count = listAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View listItem = listAdapter.getView(i, null, topListView);
				listItem.measure(0, 0);
				totalHeight = totalHeight + listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = topListView.getLayoutParams();
			int divHeight = topListView.getDividerHeight();
			int divisionHeight = (listAdapter.getCount() - 1) * divHeight;
			params.height = totalHeight + divisionHeight;
			topListView.setLayoutParams(params);
		}

		topListView.setOnItemClickListener(itemClickListener);

		// The marker's visibility is set on every creation from the session flag.
		if (UserSession.getInstance().hasPrivacyNew()) {
			privacyNewView.setVisibility(View.VISIBLE);
		} else {
			privacyNewView.setVisibility(View.GONE);
		}

		updateUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Refreshes the rows each time the screen returns to the foreground.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

}
