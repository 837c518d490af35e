/*
 * Edits a longer profile text on the class-intro layout. The intent supplies the title, the
 * starting text (as "value"), the field name and the hint. saveIntro sends the field name and the
 * text through UserInfoController.updateUserField. It first shows the rl_loading layout and passes
 * it with this activity to PersonalIntroSaveCallback.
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

public class EditPersonalIntroActivity extends BaseActivity {

	/**
	 * Filled from the "value" extra, not from an "intro" extra.
	 */
	String intro;
	String field;
	EditText introEdit;

	private View.OnClickListener saveClickListener = new PersonalIntroClickListener(this);

	/* 提交简介，为空时提交空字符串 */
	static void saveIntro(EditPersonalIntroActivity activity) {
		activity.intro = activity.introEdit.getText().toString();
		// Empty input is submitted as "" rather than refused.
		if (StringUtils.isEmpty(activity.intro))
			activity.intro = "";
		RelativeLayout loadingLayout = (RelativeLayout) activity.findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		UserInfoController.getInstance().updateUserField(activity.field, activity.intro, new PersonalIntroSaveCallback(activity, loadingLayout));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares activity_edit_class_intro with EditClassIntroActivity, so that layout must keep
		// the class_intro EditText and the rl_loading view this class looks up.
		setContentView(R.layout.activity_edit_class_intro);	
		introEdit = (EditText) findViewById(R.id.class_intro);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		intro = intent.getStringExtra("value");
		field = intent.getStringExtra("field");
		String hint = intent.getStringExtra("hint");
		setTitleBar(title, R.drawable.icon_account_save, saveClickListener);
		introEdit.setHint(hint);
		// A null or empty starting text leaves only the hint showing.
		if (!StringUtils.isEmpty(intro))
			introEdit.setText(intro);
	}
}
