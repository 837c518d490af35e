/*
 * Password reset by phone. The user enters a phone number and asks for an SMS code, then submits
 * that code with a new password. Both calls go through ApiRequests with listener objects that
 * receive this activity. The shared progress dialog is shown before each request. The verify-code
 * button starts disabled, and a text watcher on the phone field is given the activity. isResultOk
 * reads the boolean "result" field of a response body.
 */
package com.belsatra.weixiao5313.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPasswordActivity extends BaseActivity implements View.OnClickListener {
    Handler handler = new GetPasswordHandler(this);

    private Button resetButton;
    EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;

    Button verifyCodeButton;
    /**
     * Starts at 60; resetCountdown puts it back to that value.
     */
    int countdown = 60;

    Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_get_password, null);
        setContentView(rootView);
        setTitleBar((String) MainApplication.getInstance().getText(R.string.get_password), -1, null);
        resetButton = (Button) findViewById(R.id.btn_reset_password);
        resetButton.setOnClickListener(this);
        verifyCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
        verifyCodeButton.setOnClickListener(this);
        // Disabled at start; nothing in this class enables it again.
        verifyCodeButton.setEnabled(false);
        codeEdit = (EditText) findViewById(R.id.et_code);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        phoneEdit.addTextChangedListener(new GetPasswordTextWatcher(this));

        progressDialog = CustomDialogs.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
        case R.id.btn_get_verify_code:
            //获取短信验证码
            String phone = phoneEdit.getText().toString();
            // This request only checks that the phone is not empty, while the reset branch also
            // requires PhoneActivity.isValidPhone.
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showToast(R.string.tip_please_input_phone);
            } else {
                progressDialog.show();
                ApiRequests.getInstance().resetPasswordCode(phone, new GetPasswordSendCodeResponseListener(this), new GetPasswordSendCodeErrorListener(this));
            }
            break;

        case R.id.btn_reset_password:
            //重置密码
            phone = phoneEdit.getText().toString();
            String newPassword = passwordEdit.getText().toString();
            String code = codeEdit.getText().toString();
            // Checks run in order and the first failure shows its toast and stops: phone validity,
            // then code present, then password present, then length. For example, a valid phone, a
            // code and the password "abc12" fail the length check (5 < 6).
            if (!PhoneActivity.isValidPhone(phone)) {
                ToastUtils.showToast(R.string.tip_please_input_ok_phone);
            } else if (StringUtils.isEmpty(code)) {
                ToastUtils.showToast(R.string.tip_please_input_code);
            } else if (StringUtils.isEmpty(newPassword)) {
                ToastUtils.showToast(R.string.tip_please_input_new_password);
            } else if (newPassword.length() < 6) {
                ToastUtils.showToast(R.string.tip_please_input_new_password_6);
            } else {
                // The dialog is shown here; the listeners get this activity and can reach it
                // through the package-visible field.
                progressDialog.show();
                ApiRequests.getInstance().resetPassword(phone, code, newPassword, new GetPasswordResetResponseListener(this), new GetPasswordResetErrorListener(this));
            }
            break;
        }

    }

    /**
     * Sets the field and returns the same value, so a caller can restart its display from 60 in
     * one step.
     */
    static int resetCountdown(GetPasswordActivity activity) {
        activity.countdown = 60;
        return 60;
    }

    /**
     * Returns false for null or empty text, for text that is not JSON, and when "result" is
     * missing or not a boolean, because getBoolean throws and the catch keeps false.
     * {"result":true} gives true; {"msg":"x"} gives false.
     */
    static boolean isResultOk(String content) {
        boolean result = false;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                result = jsonObject.getBoolean("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
