/*
 * Edits the user's contact details. onCreate fills the phone text and the email, qq and weixin
 * inputs from UserSession and registers ContactHandler under the class name. Saving checks the qq
 * format, shows the loading dialog and starts NetWorkService with "Action_Set_Contect", carrying
 * only the qq and weixin values. The weixin value is sent under the "msn" key.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import java.util.regex.Pattern;

public class SetContectActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created at the end of onCreate, so onClick relies on it existing by the time save is tapped.
	 */
	Dialog loadingDialog;

	private Button saveButton = null;

	private TextView telView = null;

	private EditText emailInput = null;

	private EditText qqInput = null;

	private EditText weixinInput = null;

	private Handler handler = new ContactHandler(this);

	private String title = null;

	@Override
	public void onClick(View view) {
		// Only the save button is handled; clicks from any other id do nothing.
		switch (view.getId()) {
		case R.id.btn_save:
			String qq = qqInput.getText().toString();
			String weixin = weixinInput.getText().toString();
			// An empty qq skips the check and is sent as an empty string.
			if (!StringUtils.isEmpty(qq)) {
				// The whole value must be one or more letters, digits, underscores, hyphens or
				// dots: "abc_12" passes, while "a b" fails with a tip and nothing is sent.
				String QQPattern = "^([a-zA-Z0-9_\\-\\.]+)";
				// 编译正则表达式
				Pattern qqpattern = Pattern.compile(QQPattern);
				if (!qqpattern.matcher(qq).matches()) {
					ToastUtils.showToastRes(R.string.tip_please_set_qq);
					return;
				}
			}
			// Shown before the request starts.
			loadingDialog.show();

			Intent service = new Intent(SetContectActivity.this, NetWorkService.class);
			service.setAction("Action_Set_Contect");
			service.putExtra("qq", qq);
			// Sent under "msn", the same name the session getter uses for this value.
			service.putExtra("msn", weixin);
			startService(service);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerHandler(SetContectActivity.class.getName(), handler);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");

		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_set_contect, null);

		setContentView(contentView);

		setTitleBar(title, -1, null);

		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);

		telView = (TextView) findViewById(R.id.tv_tel);
		emailInput = (EditText) findViewById(R.id.et_email);
		qqInput = (EditText) findViewById(R.id.et_qq);
		weixinInput = (EditText) findViewById(R.id.et_weixin);

		String tel = UserSession.getInstance().getPhone();
		// The phone number is shown as plain text and is not part of the save.
		telView.setText(tel);

		String email = UserSession.getInstance().getEmail();
		emailInput.setText(email);

		String qq = UserSession.getInstance().getQq();
		qqInput.setText(qq);
		// Puts the cursor after the prefilled text.
		qqInput.setSelection(qqInput.length());

		// The kept WeChat is prefilled too, so a save that changes only the QQ sends it unchanged.
		weixinInput.setText(UserSession.getInstance().getMsn());

		loadingDialog = CustomDialogs.createLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
