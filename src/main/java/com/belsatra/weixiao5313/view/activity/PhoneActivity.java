/*
 * Binds a phone number in two steps: it requests a verification code for the number, then submits
 * the number and code to the server. A handler registered in onCreate receives message 1 each time
 * a code is requested. countdown holds a 60-second value that resetCountdown restores. Both
 * buttons start disabled, and text watchers are attached to the two fields. A RESULT_OK for
 * request code 102 is passed on to the caller and closes this screen.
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

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * 绑定手机
 *
 */
public class PhoneActivity extends BaseActivity implements View.OnClickListener {
	Button getCodeButton;
	Button verifyButton;
	EditText phoneEdit;
	EditText codeEdit;

	Dialog progressDialog;

	/**
	 * Starts at 60 and is set back to 60 by resetCountdown.
	 */
	int countdown = 60;

	Handler handler = new PhoneHandler(this);

	static int resetCountdown(PhoneActivity activity) {
		activity.countdown = 60;
		return 60;
	}

	/**
	 * Accepts only an 11-character string that begins with 13, 14, 15, 17 or 18. For example,
	 * 13812345678 passes, while 16812345678 and the 10-character 1381234567 fail. Characters after
	 * the prefix are not checked to be digits.
	 */
	public static boolean isValidPhone(String phoneNumber) {
		if (StringUtils.isEmpty(phoneNumber)) {
			return false;
		}
		if(phoneNumber.length() != 11){
			return false;
		}
		return phoneNumber.startsWith("13") || phoneNumber.startsWith("14") || phoneNumber.startsWith("15") || phoneNumber.startsWith("17") || phoneNumber
				.startsWith("18");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 102 with RESULT_OK closes this screen, and that check runs before
		// super is called.
		if (resultCode == RESULT_OK && requestCode == 102) {
			setResult(RESULT_OK);
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		String phoneNumber;
		String code;
		switch (v.getId()) {
		case R.id.btn_get_verify_code:
			phoneNumber = phoneEdit.getText().toString();
			if (StringUtils.isEmpty(phoneNumber)) {
				ToastUtils.showToast(R.string.tip_please_input_phone);
			} else {
				// progressDialog is created in onCreate, so this relies on onCreate having run.
				// Only emptiness is checked here, not isValidPhone.
				progressDialog.show();
				handler.sendEmptyMessage(1);
				ServerApiManager.getInstance().loadMemberInfo(phoneNumber, new SendVerifyCodeCallback(this));
			}
			break;

		case R.id.btn_verify_phone_number:
			phoneNumber = phoneEdit.getText().toString();
			code = codeEdit.getText().toString();
			// Both fields must be non-empty before anything is submitted.
			if (StringUtils.isEmpty(phoneNumber) || StringUtils.isEmpty(code)) {
				ToastUtils.showToast(R.string.tip_please_input_phone_code);
			} else {
				progressDialog.show();
				ServerApiManager.getInstance().submitEntry(phoneNumber, code, new VerifyPhoneCallback(this));
			}
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered under this class's name before the layout is set up.
		this.registerHandler(PhoneActivity.class.getName(), handler);
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.activity_phone, null);
		setContentView(view);
		setTitleBar((String) MainApplication.getInstance().getText(R.string.verify_phone_number), -1, null);

		getCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
		getCodeButton.setOnClickListener(this);
		getCodeButton.setEnabled(false);
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);

		codeEdit = (EditText) findViewById(R.id.et_verify_code);

		verifyButton = (Button) findViewById(R.id.btn_verify_phone_number);
		verifyButton.setOnClickListener(this);
		verifyButton.setEnabled(false);

		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		progressDialog = CustomDialogs.createLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
