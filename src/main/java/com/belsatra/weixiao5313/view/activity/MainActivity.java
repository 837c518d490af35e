/*
 * Runs the main menu screen, showing the user's name, note, gender, avatar and class or
 * verification panels above a list of entries from MainMenuAdapter. Item clicks go to
 * MainClassItemClickListener, and the static helpers openEntry and clearNewMark act on the
 * activity passed to them. onCreate registers a handler and a broadcast receiver for three
 * actions, builds the views, runs an update check and loads the class config, and may offer to
 * uninstall an older package. onResume refreshes the profile area each time the screen returns. An
 * intent with the action "login_on_other_device" sends the user to LoginActivity and closes this
 * screen, and two back presses within 3 seconds exit the app.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.controller.utils.StringUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.controller.utils.UpdateChecker;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.adapter.MainMenuAdapter;
import com.belsatra.weixiao5313.view.customview.CustomDialogs;

/**
 * 主功能界面
 */
public class MainActivity extends BaseActivity {
    ListView listView;
	MainMenuAdapter adapter;
    private TextView tvRealName, tvClass, tvWhatsUp;
    ImageView ivAvatar;
    private ImageView ivGender;
    private LinearLayout llChecked, llCheckFail;

    Handler handler = new MainActivityHandler(this);
    /**
     * The listener holds this activity so it can call the static helpers below.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new MainClassItemClickListener(this);
    private String avatarUrl;
    private BroadcastReceiver receiver = null;
    /**
     * Zero means no earlier press; the first press is then always outside the 3-second window, so
     * it only shows the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * Clears the new mark in ClassConfigManager by the entry's name on every call, but refreshes
     * the adapter only when the entry's count was above zero; a null entity does nothing.
     */
    static void clearNewMark(MainActivity activity, ClassConfigEntity entity) {
        if (entity != null) {
            ClassConfigManager.clearNew(entity.getName());
            if (entity.getHaveNew() > 0) {
                entity.setHaveNew(0);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    static void openEntry(MainActivity activity, ClassConfigEntity entity) {
        // Looks up the target activity by the entry's type; a type with no mapping shows a "please
        // wait" toast instead of navigating.
        Class<?> activityClass = AppConfig.entryActivities.get(entity.getType());
        if (activityClass != null) {
            Intent intent = new Intent(activity, activityClass);
            intent.putExtra("title", entity.getName());
            activity.startActivity(intent);
        } else {
            ToastUtils.showText(activity.getString(R.string.please_wait));
        }
    }

	private void goToLoginOnOtherDevice(String msg) {
		Intent intent = new Intent(MainActivity.this, LoginActivity.class);
		// NEW_TASK with CLEAR_TOP lets LoginActivity receive this either in onCreate or in
		// onNewIntent, and it handles the action in both.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("login_on_other_device");
		intent.putExtra("description", msg);
		startActivity(intent);
		// Closes the main screen so it does not stay behind the login screen.
		finish();
	}

    private boolean isAppInstalled(String pkgName) {
        boolean hasInstalled = false;
        // A null or empty name returns false without asking the package manager.
        if (pkgName == null || "".equals(pkgName)) {
            return false;
        }

        ApplicationInfo appInfo = null;
        try {
            // A lookup failure, such as a name that is not found, is caught and treated as not
            // installed.
            appInfo = getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            appInfo = null;
        }

        if (appInfo != null) {
            hasInstalled = true;
        } else {
            hasInstalled = false;
        }
        return hasInstalled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK goes here: this screen finishes and
        // SplashScreenActivity starts with the action "relogin".
        if (requestCode == 2 && resultCode == RESULT_OK) {
            finish();
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.setAction("relogin");
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean exit = false;
        long time = System.currentTimeMillis();
        // For example, a press 2500 ms after the last one exits, while one 3500 ms later resets
        // the timestamp and shows the hint again.
        if (time - lastBackPressTime < 3000) {
            exit = true;
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showHint("再按一次退出程序");
        }

        if (exit) {
            // AppConfig.exitApp runs before the default back handling closes this activity.
            AppConfig.exitApp();
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is registered under this class's name, in the same way as LoginActivity.
        registerHandler(MainActivity.class.getName(), handler);

        IntentFilter intentFilter = new IntentFilter();

        /** 接收新消息 */
        intentFilter.addAction("MESSAGE_HAS_NEW");

        /** 接收班级配置*/
        intentFilter.addAction("MESSAGE_CLASS_CONFIG");

        /** 接收关于页的广播 */
        intentFilter.addAction(AboutActivity.class.getName());

        // The receiver is kept in a field so onDestroy can unregister it.
        receiver = new MainBroadcastReceiver(MainActivity.this);
        registerReceiver(receiver, intentFilter);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        setContentView(view);

        // 功能引导
        ImageView ivUserMasking = (ImageView) view.findViewById(R.id.iv_user_masking);
        // The guide overlay appears only once, because the session marks it as shown as soon as it
        // is displayed, even before the user touches it.
        boolean shown = UserSession.getInstance().isMaskingShown();
        ivUserMasking.setVisibility(shown ? View.GONE : View.VISIBLE);
        if (!shown) {
            UserSession.getInstance().markMaskingShown();
            ivUserMasking.setOnTouchListener(new HideOnTouchListener(this, ivUserMasking));
        }

        // 标题栏
		String title = AppConfig.personalCenterTitle;
        setTitleBar(title, R.drawable.btn_personal_center, new OpenPersonalCenterClickListener(this));

        // 关闭退出按钮
        setLeftVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.list_view);
        adapter = new MainMenuAdapter(this);
	    listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        // The height is set after the adapter is attached, so the list's rows are in place when
        // the height is set.
        SettingActivity.setListHeightToContent(listView);
        listView.setFocusable(false);

        tvClass = (TextView) findViewById(R.id.tv_class);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        tvWhatsUp = (TextView) findViewById(R.id.tv_whats_up);

        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        ivGender = (ImageView) findViewById(R.id.iv_gander);

        // 身份验证的内容
        llChecked = (LinearLayout) findViewById(R.id.ll_checked);
        llCheckFail = (LinearLayout) findViewById(R.id.ll_check_fail);

        // 开始验证
        Button btnBeginCheck = (Button) findViewById(R.id.btn_check);
        btnBeginCheck.setOnClickListener(new OpenCheckIdcardClickListener(this));

        // 个人信息
        LinearLayout llPersonalCenter = (LinearLayout) findViewById(R.id.ll_personal_center);

        // The big-avatar click listener is attached only when a non-empty avatar URL exists.
        avatarUrl = AvatarLoader.getAvatarUrl(UserSession.getInstance().getUserId(), 1);
        if (!StringUtils.isEmpty(avatarUrl)) {
            ivAvatar.setOnClickListener(new OpenBigAvatarClickListener(this));
        }

        // 点击效果
        llPersonalCenter.setOnClickListener(new OpenPersonalInfoClickListener(this));

		final String action = getIntent().getAction();
		final String description = getIntent().getStringExtra("description");
		// Handles the "login_on_other_device" action on a fresh start; onNewIntent covers a
		// running instance.
		if ("login_on_other_device".equals(action)) {
			goToLoginOnOtherDevice(description);
		}

        UpdateChecker checker = new UpdateChecker(MainActivity.this);
        checker.check(false);

        // 加载班级配置
        ClassConfigManager manager = ClassConfigManager.getInstance();
        manager.loadConfig();

        // The base name is used as is for channel 3151, and any other channel ID is appended to
        // it; channel 12, for example, gives the base name followed by 12.
        String packageName = "com.jiaming.weixiao";
        if (!"3151".equals(AppConfig.channelId)) {
            packageName = packageName + AppConfig.channelId;
        }

        boolean hasShowHint = UserSession.getInstance().shouldShowUninstallHint();
        // The dialog appears only when the session flag is set and the package is found.
        if (hasShowHint && isAppInstalled(packageName)) {
            CustomDialogs.createCommonDialog(this,
                "检查到您的手机上还保留着旧版本知校，建议您卸载旧版本以释放手机存储空间，卸载后是不会影响您当前版本的使用，请放心！", "不再提醒", "卸载旧版本",
                new UninstallDialogClickListener(this, packageName)).show();
        }
    }


    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final String action = intent.getAction();
        final String description = intent.getStringExtra("description");
        if ("login_on_other_device".equals(action)) {
            goToLoginOnOtherDevice(description);
        }
    }


    @Override
    protected void onResume() {
        UserEntity user = AvatarLoader.getCurrentUser();

        // 验证信息显示的设置
        if (!AvatarLoader.isLoginRequired() && (UserSession.getInstance().getRole() != 2)) {
        	// 绑定班级
            String className = UserSession.getInstance().getClassName();
            // Reached when no login is required and the role is not 2; an empty class name shows
            // the have_not_class text in red, and any other name is shown in the normal color.
            if (StringUtils.isEmpty(className)) {
                String msg = MainApplication.getInstance().getString(R.string.have_not_class);
                tvClass.setTextColor(getResources().getColor(R.color.red_3_ff0000));
                tvClass.setText(msg);
            } else {
                tvClass.setTextColor(getResources().getColor(R.color.setting_font_color));
                tvClass.setText(className);
            }

            // 可点击
            tvClass.setOnClickListener(new MainEntryClickListener(MainActivity.this));
            // The class line is shown and clickable in this branch only, and both verification
            // panels are hidden below.
            tvClass.setVisibility(View.VISIBLE);

            llChecked.setVisibility(View.GONE);
            llCheckFail.setVisibility(View.GONE);
        } else {
            // 身份验证
            tvClass.setText("");
            // The other branch hides the class line and picks the verification panel from
            // user.checked.
            tvClass.setVisibility(View.GONE);
			// The check state 1 hides both panels, 2 shows the failure panel, and any other value
			// shows the panel for starting the check.
			if (user.checked == 1) {
                llChecked.setVisibility(View.GONE);
                llCheckFail.setVisibility(View.GONE);
			} else if (user.checked == 2) {
                llChecked.setVisibility(View.GONE);
                llCheckFail.setVisibility(View.VISIBLE);
                // The failure reason is set only when it is non-empty; otherwise the view keeps
                // the text it already has.
                if (!StringUtils.isEmpty(UserSession.getInstance().getFailReason())) {
                    ((TextView) findViewById(R.id.tv_check_fail_reason)).setText(UserSession.getInstance().getFailReason());
                }
            } else {
                llChecked.setVisibility(View.VISIBLE);
                llCheckFail.setVisibility(View.GONE);
            }
        }

        // 用户信息显示的设置
        String nickname = AvatarLoader.getRealName();
        tvRealName.setText(nickname);

        // An empty note shows the whats_up_1 placeholder in blue in place of the user's note.
        if (!StringUtils.isEmpty(user.spaceNote)) {
            tvWhatsUp.setText(user.spaceNote);
            tvWhatsUp.setTextColor(getResources().getColor(R.color.setting_font_color));
        } else {
            tvWhatsUp.setText(getString(R.string.whats_up_1));
            tvWhatsUp.setTextColor(getResources().getColor(R.color.blue_common_4baafc));
        }

        tvWhatsUp.setOnClickListener(new PersonalIntroEditClickListener(MainActivity.this, user));

        // 性别
        if (user.sex == 1) {
            // A sex value of 1 shows the male icon, and any other value shows the female icon.
            ivGender.setBackgroundResource(R.drawable.icon_male);
        } else {
            ivGender.setBackgroundResource(R.drawable.icon_female);
        }

        AvatarLoader.showAvatar(ivAvatar);

        // super.onResume runs last, after every view has been refreshed.
        super.onResume();
    }
}
