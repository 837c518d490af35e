/*
 * Shows the current user's profile read-only. onCreate only binds views and sets the title bar,
 * whose right button passes the intent's "title" to EditProfileClickListener. onResume fills every
 * view from AvatarLoader.getCurrentUser() and UserSession on each resume, so returning from an
 * edit screen shows fresh data. Users of type 7 get no start-year, student-number or class rows;
 * everyone else sees them, with the student number's font shrunk for long values.
 */
package com.belsatra.weixiao5313.view.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

public class AccountShowActivity extends BaseActivity {

	private UserEntity userInfo;

	/**
	 * Student-number text size in pixels as laid out, captured on the first resume; 0 means not
	 * yet captured.
	 */
	private float defaultTextSize;

	private TextView realNameText = null;
	private TextView whatsUpText = null;

	private TextView yearText = null;
	private TextView monthText = null;
	private TextView dayText = null;
	private TextView startYearText = null;
	private TextView classText = null;
	private TextView studentIdText = null;
	private TextView bloodText = null;
	private TextView provinceText = null;
	private TextView cityText = null;
	private TextView districtText = null;

	private TextView provinceAddressText = null;
	private TextView cityAddressText = null;
	private TextView districtAddressText = null;

	private ImageView genderImage = null;
	private ImageView avatarImage = null;

	private LinearLayout classLayout = null;
	private LinearLayout startYearLayout = null;
	private LinearLayout studentIdLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(this).inflate(
				R.layout.activity_account_show, null));
		final String title = getIntent().getStringExtra("title");
		setTitleBar(title, R.drawable.icon_edit_forums,
				new EditProfileClickListener(this, title));

		realNameText = (TextView) findViewById(R.id.tv_real_name);
		whatsUpText = (TextView) findViewById(R.id.tv_whatsup);
		genderImage = (ImageView) findViewById(R.id.iv_gander);
		avatarImage = (ImageView) findViewById(R.id.iv_avatar);

		yearText = (TextView) findViewById(R.id.tv_year);
		monthText = (TextView) findViewById(R.id.tv_month);
		dayText = (TextView) findViewById(R.id.tv_day);
		startYearText = (TextView) findViewById(R.id.tv_start_year);
		classText = (TextView) findViewById(R.id.tv_class);
		studentIdText = (TextView) findViewById(R.id.tv_student_id);
		bloodText = (TextView) findViewById(R.id.tv_blood);
		provinceText = (TextView) findViewById(R.id.tv_sheng);
		cityText = (TextView) findViewById(R.id.tv_shi);
		districtText = (TextView) findViewById(R.id.tv_qu);

		provinceAddressText = (TextView) findViewById(R.id.tv_sheng_address);
		cityAddressText = (TextView) findViewById(R.id.tv_shi_address);
		districtAddressText = (TextView) findViewById(R.id.tv_qu_address);

		classLayout = (LinearLayout) findViewById(R.id.ll_set_class); // 班级
		startYearLayout = (LinearLayout) findViewById(R.id.ll_set_start_year); // 入学年份
		studentIdLayout = (LinearLayout) findViewById(R.id.ll_student_id);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		userInfo = AvatarLoader.getCurrentUser();

		// The shown name comes from AvatarLoader.getRealName(), not from userInfo.
		String realName = AvatarLoader.getRealName();

		realNameText.setText(realName);

		whatsUpText.setText(userInfo.spaceNote);
		// An empty note shows a placeholder prompt in blue; a set note uses the normal setting
		// colour.
		if (StringUtils.isEmpty(userInfo.spaceNote)) {
			whatsUpText.setText(R.string.whats_up_1);
			whatsUpText.setTextColor(getResources().getColor(
					R.color.blue_common_4baafc));
		} else {
			whatsUpText.setText(userInfo.spaceNote);
			whatsUpText.setTextColor(getResources().getColor(
					R.color.setting_font_color));
		}

		if (userInfo.userType != 7) {
			startYearText.setText(userInfo.yearGrade);
			studentIdText.setText(userInfo.studentId);
			// Captured only once, so each resume shrinks from the original size rather than from
			// an already shrunk one.
			if (defaultTextSize == 0)
				defaultTextSize = studentIdText.getTextSize();

			int length = userInfo.studentId.length();
			// Longer numbers get smaller text: 18 or more characters use 5 px less, 13 to 17 use 2
			// px less, 12 or fewer the original size. With a 30 px default, a 15-character number
			// is drawn at 28 px.
			if (length > 17) {
				studentIdText
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize - 5f);
			} else if (length > 12) {
				studentIdText
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize - 2f);
			} else {
				studentIdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			}
			String defaultClassName = UserSession.getInstance().getClassName();

			// With no class name in the session, the have-not-class text is shown in red.
			if (StringUtils.isEmpty(defaultClassName)) {
				String noClassName = getString(R.string.have_not_class);
				classText.setTextColor(getResources().getColor(
						R.color.red_3_ff0000));
				classText.setText(noClassName);
			} else {
				classText.setTextColor(getResources().getColor(
						R.color.setting_font_color));
				classText.setText(defaultClassName);
			}
		} else {
			// Type 7 hides these rows instead of filling them.
			studentIdLayout.setVisibility(View.GONE);
			classLayout.setVisibility(View.GONE);
			startYearLayout.setVisibility(View.GONE);
		}

		// Any sex other than 1, including 0, shows the female icon.
		if (userInfo.sex == 1) {
			genderImage.setImageResource(R.drawable.icon_male);
		} else {
			genderImage.setImageResource(R.drawable.icon_female);
		}

		bloodText.setText(userInfo.blood);

		// Birth parts are shown as plain numbers, even when 0.
		dayText.setText(userInfo.birthDay + "");
		monthText.setText(userInfo.birthMonth + "");
		yearText.setText(userInfo.birthYear + "");

		provinceText.setText(userInfo.birthProvince);
		cityText.setText(userInfo.birthCity);
		districtText.setText(userInfo.district);

		provinceAddressText.setText(userInfo.resideProvince);
		cityAddressText.setText(userInfo.resideCity);
		districtAddressText.setText(userInfo.districtAddress);

		AvatarLoader.loadAvatar(avatarImage);

		super.onResume();
	}

}
