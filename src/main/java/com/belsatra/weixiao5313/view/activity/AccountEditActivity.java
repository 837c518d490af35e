/*
 * Shows the current user's profile in an editable form and sends it as one update. onCreate fills
 * the form from AvatarLoader's current user and wires up pickers and spinners. Their listeners
 * write year, month, day, gender, blood, the birthplace pair and the residence pair into fields.
 * save copies those working values into the send fields, shows a loading dialog and passes the
 * request, with a callback, to UserInfoController. The handler does one thing: it opens the date
 * picker when it gets birthdayMessage.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AddressDataUtils;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.UserInfoController;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.view.adapter.AddressSpinnerAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * Full profile editor behind AccountShowActivity: avatar, name, intro, gender, birthday, blood
 * type, birthplace and residence, student id. The title-bar right button saves all fields at once
 * through the profile update; AccountSaveCallback keeps them locally when the server accepts.
 */
public class AccountEditActivity extends BaseActivity {

	/** Message that opens the birthday picker. */
	static final private int birthdayMessage = 10;

	/**
	 * The order matches the blood spinner positions; onCreate searches this array for u.blood to
	 * preselect it.
	 */
	String[] bloodTypes = { "A", "B", "AB", "O" };

	// Values written by the pickers and listeners of this page.
	int year;
	/**
	 * Counts from 1 here, while the date picker counts months from 0.
	 */
	int month;
	int day;
	/**
	 * 1 means male and 2 female. Any other stored sex leaves the default 2, which shows as female.
	 */
	int gender = 2;
	String blood;
	String province;
	String city;
	/**
	 * Must be the array behind citySpinner's current adapter, since cityListener indexes it by
	 * spinner position.
	 */
	String[] cities;
	String selectedParent;
	String selectedChild;
	/**
	 * Same rule for childSpinner: childSelectedListener indexes this array by position.
	 */
	String[] childNames;

	// Values sent by the save and read back by AccountSaveCallback.
	int birthYear;
	int birthMonth;
	int birthDay;
	int sex;
	String birthProvince;
	String birthCity;
	String resideProvince;
	String resideCity;

	TextView yearView;
	TextView monthView;
	TextView dayView;
	private EditText realNameEdit;
	private EditText whatsUpEdit;
	private EditText studentIdEdit;
	private ImageView avatarView;

	Spinner citySpinner;
	AddressSpinnerAdapter cityAdapter;
	/**
	 * Records the chosen birthplace city by spinner position.
	 */
	AdapterView.OnItemSelectedListener cityListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			city = cities[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	Spinner childSpinner;
	AddressSpinnerAdapter childAdapter;
	AdapterView.OnItemSelectedListener childSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			selectedChild = childNames[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	Dialog loadingDialog;
	DatePickerDialog datePickerDialog;

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * activity, so the dialog opens on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case birthdayMessage:
				// The picker's months count from 0.
				datePickerDialog.updateDate(year, month - 1, day);
				// The date is updated first so that the picker opens on the latest year, month and
				// day, not the values it was built with.
				datePickerDialog.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends every field of the form as one profile update.
	 */
	static void save(AccountEditActivity activity) {
		// The name is required. If StringUtils.isEmpty rejects it, only a toast shows: no dialog
		// opens and no request is sent.
		String name = activity.realNameEdit.getText().toString();
		if (StringUtils.isEmpty(name)) {
			ToastUtils.show(R.string.tip_please_set_name);
			return;
		}
		String spaceNote = activity.whatsUpEdit.getText().toString();
		String studentId = activity.studentIdEdit.getText().toString();
		// The working values are copied into the send fields first. The callback can then read
		// back exactly what was sent, even if the pickers change in the meantime.
		activity.sex = activity.gender;
		activity.birthYear = activity.year;
		activity.birthMonth = activity.month;
		activity.birthDay = activity.day;
		activity.birthProvince = activity.province;
		activity.birthCity = activity.city;
		activity.resideProvince = activity.selectedParent;
		activity.resideCity = activity.selectedChild;
		// loadingDialog is created at the end of onCreate, so save works only after onCreate has
		// finished.
		activity.loadingDialog.show();
		// Name, intro and student id also go to the callback, since they have no fields on the
		// activity.
		UserInfoController.getInstance().updateUserInfo(activity.sex, activity.blood, name, activity.birthYear,
				activity.birthMonth, activity.birthDay, activity.birthProvince, activity.birthCity,
				activity.resideProvince, activity.resideCity, spaceNote, studentId,
				new AccountSaveCallback(activity, name, spaceNote, studentId));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new avatar (request 2) is shown at once.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			AvatarLoader.loadAvatar(avatarView);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_account_edit, null));
		// One listener serves the title-bar save button, the avatar row and the birthday row.
		AccountEditClickListener clickListener = new AccountEditClickListener(this);
		setTitleBar(getIntent().getStringExtra("title"), R.drawable.icon_account_save, clickListener);

		findViewById(R.id.ll_avatar).setOnClickListener(clickListener);
		findViewById(R.id.ll_set_birthday).setOnClickListener(clickListener);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		// Shows the current avatar at once; onActivityResult reloads it after a change.
		AvatarLoader.loadAvatar(avatarView);

		realNameEdit = (EditText) findViewById(R.id.et_real_name);
		whatsUpEdit = (EditText) findViewById(R.id.et_whatsup);
		studentIdEdit = (EditText) findViewById(R.id.et_student_id);
		yearView = (TextView) findViewById(R.id.tv_year);
		monthView = (TextView) findViewById(R.id.tv_month);
		dayView = (TextView) findViewById(R.id.tv_day);
		RadioGroup genderGroup = (RadioGroup) findViewById(R.id.rg_gander);

		// Every initial value in the form comes from this user object.
		UserEntity u = AvatarLoader.getCurrentUser();
		realNameEdit.setText(u.realName);
		whatsUpEdit.setText(u.spaceNote);
		studentIdEdit.setText(u.studentId);
		// Teachers have no student id.
		if (u.userType == 7) {
			findViewById(R.id.ll_student_id).setVisibility(View.GONE);
		}
		// Only 1 or 2 replace the default gender.
		if (u.sex == 1 || u.sex == 2) {
			gender = u.sex;
		}
		genderGroup.check(gender == 1 ? R.id.male : R.id.female);
		genderGroup.setOnCheckedChangeListener(new AccountEditGenderListener(this));

		// Birth parts of 0 or less fall back to 1 January 2000.
		year = u.birthYear > 0 ? u.birthYear : 2000;
		month = u.birthMonth > 0 ? u.birthMonth : 1;
		day = u.birthDay > 0 ? u.birthDay : 1;
		yearView.setText(year + "");
		monthView.setText(month + "");
		dayView.setText(day + "");
		// The picker takes a 0-based month, so a stored month of 5 opens on index 4.
		datePickerDialog = new DatePickerDialog(this, new AccountDateSetListener(this), year, month - 1, day);

		blood = u.blood;
		Spinner bloodSpinner = (Spinner) findViewById(R.id.sp_blood);
		bloodSpinner.setAdapter(new AddressSpinnerAdapter(bloodTypes, this));
		// With distinct names, at most one index matches. An unknown or null blood matches
		// nothing, and the spinner stays on its first item.
		for (int i = 0; i < bloodTypes.length; i++) {
			if (bloodTypes[i].equals(blood)) {
				bloodSpinner.setSelection(i);
			}
		}
		// The listener is attached only after the preselection is set.
		bloodSpinner.setOnItemSelectedListener(new AccountSpinnerListener(this));

		// Birthplace: the province spinner rebuilds the city spinner.
		province = u.birthProvince;
		city = u.birthCity;
		citySpinner = (Spinner) findViewById(R.id.sp_shi);
		Spinner provinceSpinner = (Spinner) findViewById(R.id.sp_sheng);
		provinceSpinner.setAdapter(new AddressSpinnerAdapter(AddressDataUtils.provinces, this));
		// A negative index means the province is not in the list, and the spinner stays on its
		// first entry.
		int index = AddressDataUtils.getProvinceIndex(province);
		if (index >= 0) {
			provinceSpinner.setSelection(index);
		}
		provinceSpinner.setOnItemSelectedListener(new ProvinceSpinnerListener(this));

		// Residence: the same two-level choice.
		selectedParent = u.resideProvince;
		selectedChild = u.resideCity;
		childSpinner = (Spinner) findViewById(R.id.sp_shi_address);
		Spinner parentSpinner = (Spinner) findViewById(R.id.sp_sheng_address);
		parentSpinner.setAdapter(new AddressSpinnerAdapter(AddressDataUtils.topLevelNames, this));
		// The saved residence province is looked up the same way; a negative index again leaves
		// the first entry.
		index = AddressDataUtils.getProvinceIndex(selectedParent);
		if (index >= 0) {
			parentSpinner.setSelection(index);
		}
		// This listener handles changes to the residence pair.
		parentSpinner.setOnItemSelectedListener(new AccountSubjectSelectListener(this));

		loadingDialog = CustomDialogs.createLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
