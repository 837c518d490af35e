/*
 * Edits one field for the current user through EduinController. The intent supplies the title, the
 * field name, the starting value and the hint. saveDuty rejects empty input with a toast that
 * names the title. Otherwise it shows the rl_loading layout and sends the session uid, the field
 * name and the value. The loading layout is passed with this activity to EduinDutySaveCallback.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.eduin.EduinController;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

public class EditEduinDutyActivity extends BaseActivity {

	/**
	 * Taken from UserSession in onCreate, so the update goes to the session's user, not to an id
	 * from the intent.
	 */
	long uid;
	String title;
	String value;
	/**
	 * Sent to updateField as given; it is null if the intent has no "field" extra.
	 */
	String field;
	EditText valueEdit;
	private View.OnClickListener saveClickListener = new EditEduinDutyClickListener(this);

	/* 校验输入后提交修改 */
	static void saveDuty(EditEduinDutyActivity activity) {
		activity.value = activity.valueEdit.getText().toString();
		// Empty input is never submitted. The toast is the please_input string followed by the
		// title, so a title of "Duty" is appended directly to that prompt.
		if (StringUtils.isEmpty(activity.value)) {
			ToastUtils.show(activity.getString(R.string.please_input) + activity.title);
		} else {
			RelativeLayout loadingLayout = (RelativeLayout) activity.findViewById(R.id.rl_loading);
			// Shown only on the submit path and handed to the callback; nothing in this class
			// hides it.
			loadingLayout.setVisibility(View.VISIBLE);
			EduinController.getInstance()
					.updateField(activity.uid, activity.field, activity.value, new EduinDutySaveCallback(activity, loadingLayout));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_inspector_duty);	
		valueEdit = (EditText) findViewById(R.id.class_intro);
		uid = UserSession.getInstance().getUid();
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		value = intent.getStringExtra("value");
		field = intent.getStringExtra("field");
		String hint = intent.getStringExtra("hint");
		setTitleBar(title, R.drawable.icon_account_save, saveClickListener);
		valueEdit.setHint(hint);
		// A null or empty starting value leaves the box empty, with only the hint showing.
		if (!StringUtils.isEmpty(value))
			valueEdit.setText(value);
	}
}
