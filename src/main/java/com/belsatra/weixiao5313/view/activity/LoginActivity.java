/*
 * Runs a login screen that sends the typed user name and password to
 * ServerApiManager.verifyAccount, with a LoginCallback holding this activity, and shows a loading
 * dialog while the request is sent. When the screen is started or re-delivered with the action
 * "login_on_other_device", it shows a message dialog built from the intent's "description" extra.
 * The latest intent action is stored in a field, and finishLogin reads it to decide between
 * opening MainActivity and returning RESULT_OK to the caller. A LoginResultHandler is registered
 * under this class's name in onCreate.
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
import android.widget.TextView;

import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ResponseParser;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    Button btnLogin;
    private EditText etUserName;
    EditText etPassword;
    Dialog loadingDialog;
    /**
     * Registered in onCreate under this class's name through registerHandler; LoginResultHandler
     * keeps a reference to this activity.
     */
    Handler handler = new LoginResultHandler(this);
    private TextView tvGetPassword;
    private CheckBox cbShowPassword;
    /**
     * Set in onCreate and overwritten in onNewIntent, so finishLogin always sees the action of the
     * most recent intent.
     */
    String action;

	private void showMessageDialog(String msg) {
		// A null or empty description falls back to the built-in default message.
		if (StringUtils.isEmpty(msg)) {
			msg = "您的账号在其他设备登录，有问题请与管理员联系。";
		}
		CustomDialogs.createCommonDialog(this, msg, "确定", null, new LoginDialogClickListener(LoginActivity.this)).show();
	}

    /**
     * The result arrives through LoginProfileCallback, which holds this activity.
     */
    static void loadUserData(LoginActivity activity) {
        ServerApiManager.getInstance().loadUserInfo(new LoginProfileCallback(activity));
    }

    /**
     * The legacy login reply (NetWorkService "Action_Login"): the service has saved the user when
     * its result is true.
     */
    final boolean initUserData(String json) {
        // A null reply returns false without calling the parser.
        return json != null && ResponseParser.parseResult(json);
    }

    // 登录完成后的跳转
    static void finishLogin(LoginActivity activity) {
        // Calling equals on the literal keeps a null action safe; an intent without an action
        // takes the else branch.
        if ("login_on_other_device".equals(activity.action)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            // Otherwise the result goes back to the activity that started this one for a result,
            // and the screen closes.
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_password:
                Intent intent = new Intent(this, GetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                String userName = etUserName.getText().toString();
                String password = etPassword.getText().toString();
                // Both fields must be non-empty; otherwise only a toast is shown and no request is
                // sent.
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
                    ToastUtils.showToast(R.string.tip_please_input);
                } else {
                    loadingDialog.show();
					ServerApiManager.getInstance().verifyAccount(userName, password, new LoginCallback(this));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerHandler(LoginActivity.class.getName(), handler);

        // Creates the avatar directory from SetAvatarActivity.getAvatarPath() before the screen is
        // built.
        FileUtils.ensureDirectory(SetAvatarActivity.getAvatarPath());

        View view = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
        setContentView(view);

        // 标题栏
        String msg = (String) MainApplication.getInstance().getText(R.string.login);
        setTitleBar(msg, -1, null);

        // 登陆按钮
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        // The button starts disabled; the only listener given password text changes here is
        // LoginPasswordWatcher.
        btnLogin.setEnabled(false);

        // 获取密码
        tvGetPassword = (TextView) findViewById(R.id.tv_get_password);
        tvGetPassword.setOnClickListener(this);

        // 用户名、密码栏目
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPassword.addTextChangedListener(new LoginPasswordWatcher(LoginActivity.this));

        // 显示密码的复选框
        cbShowPassword = (CheckBox) findViewById(R.id.cb_show_password);
        cbShowPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        loadingDialog = CustomDialogs.createLoadingDialog(this);
		// Read once here on a fresh start; a later intent to the same instance arrives through
		// onNewIntent instead.
		action = getIntent().getAction();
		final String description = getIntent().getStringExtra("description");
		if ("login_on_other_device".equals(action)) {
			showMessageDialog(description);
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance, for example one reached from MainActivity's FLAG_ACTIVITY_CLEAR_TOP
		// intent, gets its new action here, so finishLogin and the dialog follow the newest
		// intent.
		action = intent.getAction();
		final String description = intent.getStringExtra("description");
		if ("login_on_other_device".equals(action)) {
			showMessageDialog(description);
		}
	}


}
