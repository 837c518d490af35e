/*
 * Registers a new account from a user name, a password and a password confirmation, plus an
 * optional tel value taken from the launching intent. onClick checks that all three fields are
 * filled, that the passwords match and that the name has at least two characters. It then shows a
 * loading dialog and submits to ServerApiManager with a RegisterCallback. The register button
 * starts disabled, and both a watcher on the confirmation field and a show-password checkbox
 * listener are attached.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	Button registerButton = null;
	private EditText userNameEdit = null;
	EditText passwordEdit = null;
	EditText confirmPasswordEdit = null;
	private CheckBox showPasswordBox;

	Dialog progressDialog;

	/**
	 * Null when the intent carries no tel extra, and passed to the server as it is.
	 */
	private String tel = null;

	@Override
	public void onClick(View v) {
		String userName;
		String password;
		String confirmPassword;
		switch (v.getId()) {
		case R.id.btn_register:
			userName = userNameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			confirmPassword = confirmPasswordEdit.getText().toString();
			if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(password) && !StringUtils.isEmpty(confirmPassword)) {
				// The checks run in this order, so mismatched passwords are reported before a
				// short name. Example: the name a with matching passwords fails the length check,
				// and the tip is formatted with 2.
				if (!password.equals(confirmPassword)) {
					ToastUtils.showToast(R.string.tip_password_not_same);

				} else if (userName.length() < 2) {
					ToastUtils.showToastText(getString(R.string.tip_user_name_low, 2));
				} else {
					progressDialog.show();
					ServerApiManager.getInstance().submitResult(userName, password, tel, new RegisterCallback(this));
				}
			} else {
				ToastUtils.showToast(R.string.tip_please_input);
			}
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Deletes any file at the avatar path before the screen is built.
		FileUtils.deleteFile(SetAvatarActivity.getAvatarPath());
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.activity_register, null);
		setContentView(view);
		setTitleBar(getString(R.string.register_title), -1, null);

		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(this);
		registerButton.setEnabled(false);
		userNameEdit = (EditText) findViewById(R.id.et_user_name);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);

		confirmPasswordEdit.addTextChangedListener(new RegisterPasswordWatcher(this));

		showPasswordBox = (CheckBox) findViewById(R.id.cb_show_password);
		showPasswordBox.setOnCheckedChangeListener(new RegisterShowPasswordListener(this));

		progressDialog = CustomDialogs.createLoadingDialog(this);

		tel = getIntent().getStringExtra("tel");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
