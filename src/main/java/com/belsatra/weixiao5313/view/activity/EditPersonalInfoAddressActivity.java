/*
 * Lets the user pick a province and a city in two spinners and save them. The intent's "type"
 * extra decides whether they are saved with the birth-address callback (0) or the reside-address
 * callback (1). onCreate fills the province spinner from AddressDataUtils.provinces and preselects
 * the province from the intent. The selection listeners hold this activity and can reach
 * citySpinner, province and city through its package-private fields. saveAddress sends province
 * and city in the positional slots of updateUserInfo that match the type.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AddressDataUtils;
import com.belsatra.weixiao5313.controller.feed.UserInfoController;
import com.belsatra.weixiao5313.view.adapter.AddressSpinnerAdapter;

public class EditPersonalInfoAddressActivity extends BaseActivity {

	/**
	 * 0 or 1 selects the slot pair used in updateUserInfo; it is -1 when the extra is missing.
	 */
	int type;
	
	/**
	 * Start as the intent's values; saveAddress sends whatever province and city hold when it
	 * runs.
	 */
	String province;
	String city;
	
	String[] regionNames;
	
	Spinner citySpinner;
	
	private AdapterView.OnItemSelectedListener provinceSelectedListener = new ProvinceSelectListener(this);
	
	AdapterView.OnItemSelectedListener citySelectedListener = new CitySelectListener(this);

	private View.OnClickListener saveClickListener = new PersonalInfoAddressClickListener(this);

	/* 按type把省市提交到对应的字段 */
	static void saveAddress(EditPersonalInfoAddressActivity activity) {
		RelativeLayout loadingLayout = (RelativeLayout) activity.findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		// Any type other than 0 or 1 shows the loading layout but sends no request.
		if (activity.type == 0) {
			// Every other argument is -1 or null. Province and city go in the 7th and 8th slots
			// for type 0, and in the 9th and 10th for type 1.
			UserInfoController.getInstance()
					.updateUserInfo(-1, null, null, -1, -1, -1, activity.province, activity.city, null, null, null, null,
					new PersonalInfoBirthAddressSaveCallback(activity, loadingLayout));
		} else if (activity.type == 1) {
			UserInfoController.getInstance()
					.updateUserInfo(-1, null, null, -1, -1, -1, null, null, activity.province, activity.city, null, null,
					new PersonalInfoResideAddressSaveCallback(activity, loadingLayout));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_info_address);
		Spinner provinceSpinner = (Spinner) findViewById(R.id.sp_sheng);
		citySpinner = (Spinner) findViewById(R.id.sp_shi);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		type = intent.getIntExtra("type", -1);
		province = intent.getStringExtra("province");
		city = intent.getStringExtra("city");
		setTitleBar(title, R.drawable.icon_account_save, saveClickListener);
		provinceSpinner.setAdapter(new AddressSpinnerAdapter(AddressDataUtils.provinces, this));
		provinceSpinner.setOnItemSelectedListener(provinceSelectedListener);
		int provinceInt = AddressDataUtils.getProvinceIndex(province);
		// A negative index from getProvinceIndex, for example for a null or unlisted province,
		// leaves the spinner's default selection.
		if (provinceInt >= 0)
			provinceSpinner.setSelection(provinceInt);
	}
}
