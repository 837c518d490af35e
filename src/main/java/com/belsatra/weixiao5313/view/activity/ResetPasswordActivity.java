/*
 * Changes the login password. onClick requires the old, new and confirmation fields to be filled
 * and the new password to equal the confirmation. It then shows a loading dialog and starts
 * NetWorkService with the Action_ResetPassword action and both passwords as extras. A handler is
 * registered under this class's name in onCreate, before the layout is set up. The reset button
 * starts disabled, and the title comes from the launching intent.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * 设置登录密码
 *
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	Button resetButton = null;
	EditText oldPasswordEdit = null;
	EditText newPasswordEdit = null;
	EditText confirmPasswordEdit = null;
	private CheckBox showPasswordBox;

	Dialog progressDialog;

	/**
	 * Registered in onCreate under this class's name.
	 */
	private Handler handler = new ResetPasswordHandler(this);

	private String title = null;

	@Override
	public void onClick(View v) {
		String oldPassword;
		String newPassword;
		String confirmPassword;
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_reset_password:
			oldPassword = oldPasswordEdit.getText().toString();
			newPassword = newPasswordEdit.getText().toString();
			confirmPassword = confirmPasswordEdit.getText().toString();
			// Only emptiness, and equality of the new password with the confirmation, are checked;
			// the old password is not compared with the new one here.
			if (!StringUtils.isEmpty(oldPassword) && !StringUtils.isEmpty(newPassword) && !StringUtils.isEmpty(confirmPassword)) {
				if (!newPassword.equals(confirmPassword)) {
					ToastUtils.showToast(R.string.tip_password_not_same);
				} else {
					progressDialog.show();
					// The request is not sent from this class. The passwords go to the service as
					// the old_password and new_password extras along with the action string.
					intent = new Intent(this, NetWorkService.class);
					intent.setAction("Action_ResetPassword");
					intent.putExtra("old_password", oldPassword);
					intent.putExtra("new_password", newPassword);
					this.startService(intent);
				}
			} else {
				ToastUtils.showToast(R.string.tip_please_input_password);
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
		this.registerHandler(ResetPasswordActivity.class.getName(), handler);
		title = this.getIntent().getStringExtra("title");
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.activity_reset_password, null);
		setContentView(view);
		setTitleBar(title, -1, null);

		resetButton = (Button) findViewById(R.id.btn_reset_password);
		resetButton.setOnClickListener(this);
		resetButton.setEnabled(false);
		oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);

		confirmPasswordEdit.addTextChangedListener(new ResetPasswordWatcher(this));

		showPasswordBox = (CheckBox) findViewById(R.id.cb_show_password);
		showPasswordBox.setOnCheckedChangeListener(new ResetShowPasswordListener(this));

		// Created up front so onClick can show it without a null check.
		progressDialog = CustomDialogs.createLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
