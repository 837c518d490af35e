/*
 * Edits a class introduction. onCreate fills the text box from the intent's "intro" extra and
 * reads the class id from "cid". saveIntro reads the text box and sends the class id, the session
 * uid and the text to ClassApi.updateClassIntro. ClassIntroSaveCallback, which holds this
 * activity, handles the reply.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassApi;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

public class EditClassIntroActivity extends BaseActivity {

	/**
	 * -1 when the "cid" extra is missing; -1 is still sent on save.
	 */
	long cid;
	String intro;
	EditText introEdit;

	private View.OnClickListener saveClickListener = new EditClassIntroClickListener(this);

	/* 保存班级简介，为空时提交空字符串 */
	static void saveIntro(EditClassIntroActivity activity) {
		activity.intro = activity.introEdit.getText().toString();
		// Input that StringUtils.isEmpty treats as empty is still submitted, as "".
		if (StringUtils.isEmpty(activity.intro))
			activity.intro = "";
		ClassApi.getInstance()
				.updateClassIntro(activity.cid, UserSession.getInstance().getUid(), activity.intro, new ClassIntroSaveCallback(activity));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_class_intro);	
		introEdit = (EditText) findViewById(R.id.class_intro);
		setTitleBar(getString(R.string.class_intro), R.drawable.icon_account_save, saveClickListener);
		Intent intent = getIntent();
		cid = intent.getLongExtra("cid", -1);
		intro = intent.getStringExtra("intro");
		// A null or empty intro leaves the text box as the layout defines it.
		if (!StringUtils.isEmpty(intro))
			introEdit.setText(intro);
	}
}
