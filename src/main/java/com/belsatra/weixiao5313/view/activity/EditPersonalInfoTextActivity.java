/*
 * Edits one profile field through UserInfoController.updateUserField. The intent supplies the
 * title, the field name and the starting value. saveText reads the text box and shows the
 * rl_loading layout. It then sends the field name and the text, passing the layout with this
 * activity to PersonalInfoTextSaveCallback. Unlike the Eduin editors, empty input is not rejected.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.UserInfoController;
import com.belsatra.weixiao5313.controller.utils.StringUtils;

public class EditPersonalInfoTextActivity extends BaseActivity {

	String value;
	/**
	 * Sent as given; it is null if the intent has no "field" extra.
	 */
	String field;
	EditText valueEdit;
	private View.OnClickListener saveClickListener = new PersonalInfoTextClickListener(this);

	/* 提交修改，为空时提交空字符串 */
	static void saveText(EditPersonalInfoTextActivity activity) {
		activity.value = activity.valueEdit.getText().toString();
		// Empty input is submitted as "" instead of being refused.
		if (StringUtils.isEmpty(activity.value))
			activity.value = "";
		RelativeLayout loadingLayout = (RelativeLayout) activity.findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		UserInfoController.getInstance().updateUserField(activity.field, activity.value, new PersonalInfoTextSaveCallback(activity, loadingLayout));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_info_text);	
		valueEdit = (EditText) findViewById(R.id.et_single);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		value = intent.getStringExtra("value");
		field = intent.getStringExtra("field");
		setTitleBar(title, R.drawable.icon_account_save, saveClickListener);
		// A null or empty starting value leaves the box blank.
		if (!StringUtils.isEmpty(value))
			valueEdit.setText(value);
	}
}
