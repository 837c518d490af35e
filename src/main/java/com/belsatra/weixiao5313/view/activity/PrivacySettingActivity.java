/*
 * Shows the account and privacy settings list, built from a string array, with taps handled by an
 * item listener. Quitting the school takes two steps. showQuitSchoolDialog asks for confirmation
 * through a reusable dialog. quitSchool then shows a loading dialog, asks SchoolController to quit
 * and hands that dialog to the callback. A RESULT_OK from a child screen refreshes the list.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.SchoolController;
import com.belsatra.weixiao5313.view.adapter.PrivacySettingAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * 账户与隐私设置列表
 *
 */
public class PrivacySettingActivity extends BaseActivity {

	private ListView listView;

	public String[] items = null;

	PrivacySettingAdapter adapter;

	private AdapterView.OnItemClickListener itemClickListener = new PrivacySettingItemClickListener(this);


	Dialog dialog;

	/**
	 * The confirmation dialog is built once, together with its confirm listener, and shown again
	 * on later calls.
	 */
	static void showQuitSchoolDialog(PrivacySettingActivity activity) {
		if (activity.dialog == null) {
			activity.dialog = CustomDialogs.createCommonDialog(activity,
					activity.getString(R.string.tip_quit_school), activity.getString(R.string.cancel),
					activity.getString(R.string.ok), new QuitSchoolConfirmListener(activity));
		}
		activity.dialog.show();
	}

	/**
	 * Creates a new loading dialog on every call rather than reusing one; the callback receives it
	 * along with the activity.
	 */
	static void quitSchool(PrivacySettingActivity activity) {
		Dialog dialog = CustomDialogs.createLoadingDialog(activity);
		dialog.show();
		SchoolController.getInstance().quitSchool(new QuitSchoolCallback(activity, dialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_privacy_setting);

		listView = (ListView) this.findViewById(R.id.lv_setting);
		this.items = getResources().getStringArray(R.array.setting_list_privacy);

		adapter = new PrivacySettingAdapter(items, this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);

		// The title comes from the launching intent's title extra.
		setTitleBar(getIntent().getStringExtra("title"), -1, null);
	}

}
