/*
 * Lets the user view and edit their profile through two lists, contact info and basic info, each
 * sized to show every row without scrolling. The birthday is held in year, month and day fields
 * copied from the current user. A date picker edits it, and a dateChanged flag decides whether
 * saveBirthday sends anything to the server. When a child screen returns RESULT_OK, the user is
 * reloaded, both lists refresh, and RESULT_OK is passed back to the caller.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.view.adapter.PersonalInfoAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * 个人信息编辑页面
 *
 */
public class PersonalInfoActivity extends BaseActivity{
	/**
	 * Filled from string array resources in onCreate and null until then.
	 */
	public static String[] contactInfoItems = null;
	public static String[] basicInfoItems = null;
	PersonalInfoAdapter contactAdapter;
	PersonalInfoAdapter basicAdapter;
	UserEntity userEntity;
	DatePickerDialog datePicker;

	Dialog progressDialog;

	/**
	 * birthMonth is 1-based, as in the user entity; it is converted to the picker's 0-based month
	 * only when the picker is built.
	 */
	int birthYear;
	int birthMonth;
	int birthDay;
	/**
	 * Set by markDateChanged and cleared each time a new picker is built, so saveBirthday sends a
	 * request only if markDateChanged has run since the last picker was created.
	 */
	boolean dateChanged = false;

	private AdapterView.OnItemClickListener contactItemClickListener = new ContactInfoItemClickListener(this);
	private AdapterView.OnItemClickListener basicItemClickListener = new BasicInfoItemClickListener(this);


	/**
	 * Sums each row's unconstrained measured height plus count - 1 divider heights and fixes the
	 * list to that total. For example, two 50 px rows with a 2 px divider give 100 + 2 = 102 px.
	 */
	private static void fixListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int count = listAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight = totalHeight + listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			int divHeight = listView.getDividerHeight();
			int divisionHeight = (listAdapter.getCount() - 1) * divHeight;
			params.height = totalHeight + divisionHeight;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Sets the flag and always returns true.
	 */
	static boolean markDateChanged(PersonalInfoActivity activity) {
		activity.dateChanged = true;
		return true;
	}

	/**
	 * Does nothing unless dateChanged is set. The year comes from the argument, while month and
	 * day come from the activity's fields. The loading dialog is created once and reused.
	 */
	static void saveBirthday(PersonalInfoActivity activity, int year) {
		if (activity.dateChanged) {
			if (activity.progressDialog == null) {
				activity.progressDialog = CustomDialogs.createLoadingDialog(activity);
			}
			activity.progressDialog.show();
			ServerApiManager.getInstance().submitRegistration(-1, null, null, year, activity.birthMonth, activity.birthDay,
					null, null, null, null, null, null, new SaveBirthdayCallback(activity, year));
		}
	}

	static void createDatePicker(PersonalInfoActivity activity) {
		activity.dateChanged = false;
		// DatePickerDialog的月份从0开始
		activity.datePicker = new DatePickerDialog(activity, new PersonalInfoDateSetListener(activity), activity.birthYear,
				activity.birthMonth - 1, activity.birthDay);
		// -1 is DialogInterface.BUTTON_POSITIVE, so this replaces the positive button's label and
		// click handling.
		activity.datePicker.setButton(-1, "\u5b8c\u6210", new PersonalInfoDialogClickListener(activity));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Reloads the user so the adapters render the updated values.
			userEntity = AvatarLoader.getCurrentUser();
			contactAdapter.notifyDataSetChanged();
			basicAdapter.notifyDataSetChanged();

			// Lets the personal center, which refreshes its header on RESULT_OK, see that
			// something changed.
			setResult(RESULT_OK);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.activity_personal_info, null);
		setContentView(view);
		setTitleBar((String) MainApplication.getInstance().getText(R.string.personal_info), -1, null);

		userEntity = AvatarLoader.getCurrentUser();

		contactInfoItems = getResources().getStringArray(R.array.contact_info_list);
		basicInfoItems = getResources().getStringArray(R.array.basic_info_list);

		ListView contactListView = (ListView) findViewById(R.id.lv_contact_info);
		ListView basicListView = (ListView) findViewById(R.id.lv_basic_info);

		// Computed once here and passed to both adapters; it is true if any one of the three
		// checks holds.
		boolean phoneVerified = AvatarLoader.isVerified() || AvatarLoader.hasPhone() || AvatarLoader.hasEmail();

		contactAdapter = new PersonalInfoAdapter(0, phoneVerified, this);
		basicAdapter = new PersonalInfoAdapter(1, phoneVerified, this);
		contactListView.setAdapter(contactAdapter);
		basicListView.setAdapter(basicAdapter);

		fixListViewHeight(contactListView);
		fixListViewHeight(basicListView);

		contactListView.setOnItemClickListener(contactItemClickListener);
		basicListView.setOnItemClickListener(basicItemClickListener);

		// A current user is required, since userEntity is dereferenced here.
		birthYear = userEntity.birthYear;
		birthMonth = userEntity.birthMonth;
		birthDay = userEntity.birthDay;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
