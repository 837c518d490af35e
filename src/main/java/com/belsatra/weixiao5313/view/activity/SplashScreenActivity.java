/*
 * Launch screen. It fades in a splash image, starts push, user-info and class-config loading, and
 * posts message 1 to SplashScreenHandler: at once for the "relogin" action, otherwise after 2
 * seconds. navigateNext picks the route. A user with a non-zero session id goes to the main screen
 * or to account setup, depending on AvatarLoader.isAccountComplete. Anyone else sees the login and
 * register buttons. Login (101) and register (102) run for a result, and onActivityResult
 * continues the routing. A four-page ScrollLayout reports page changes through
 * SplashScreenListener, and updatePageIndicator lights the matching dot.
 */
package com.belsatra.weixiao5313.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.controller.feed.SplashImageManager;
import com.belsatra.weixiao5313.controller.utils.AppVersionUtils;
import com.belsatra.weixiao5313.controller.utils.FileUtils;
import com.belsatra.weixiao5313.controller.utils.ToastUtils;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.belsatra.weixiao5313.view.customview.ScrollLayout;

public class SplashScreenActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * The static screen metrics are 0 until onCreate fills them.
     */
    public static int         screenWidth   = 0;   // 屏幕的宽
    public static int         contentWidth  = 0;
    public static float       xdpi          = 0;
    private RelativeLayout    buttonLayout;
    FrameLayout               scrollContainer;
    ImageView[]               faceButtons;
    /**
     * Set to false in onCreate and to true in onDestroy.
     */
    boolean                   destroyed     = false;

    private Handler           handler      = new SplashScreenHandler(this);

    private long              lastBackPressTime = 0;

    final void navigateNext() {

        // Any non-zero session user id counts as logged in.
        boolean isLogin = UserSession.getInstance().getUserId() != 0L;
        if (isLogin) {

            if (AvatarLoader.isAccountComplete()) {
                openMainActivity();
            } else {
                // 如果用户信息不完整则跳到我页面进行补充
                openAccountSetup();
            }

        } else {
            // Guests get the login and register buttons wired here, and any stored avatar file
            // from SetAvatarActivity is deleted.
            buttonLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_login).setOnClickListener(this);
            findViewById(R.id.btn_register).setOnClickListener(this);
            FileUtils.deleteFile(SetAvatarActivity.getAvatarPath());
        }

        // The guide pages are hidden on every path.
        scrollContainer.setVisibility(View.GONE);
    }

    // Highlights the indicator of the given page and resets the others.
    static void updatePageIndicator(SplashScreenActivity activity, int page) {
        // The four indicator views are looked up on the first call and cached. A page outside 0–3
        // leaves all four dots in the normal state.
        if (activity.faceButtons == null) {
            activity.faceButtons = new ImageView[4];
            activity.faceButtons[0] = (ImageView) activity.findViewById(R.id.face_iamge_button0);
            activity.faceButtons[1] = (ImageView) activity.findViewById(R.id.face_iamge_button1);
            activity.faceButtons[2] = (ImageView) activity.findViewById(R.id.face_iamge_button2);
            activity.faceButtons[3] = (ImageView) activity.findViewById(R.id.face_iamge_button3);
        }
        for (int i = 0; i < activity.faceButtons.length; i++) {
            if (i == page) {
                activity.faceButtons[i].setBackgroundResource(R.drawable.icon_pagenumber_press);
            } else {
                activity.faceButtons[i].setBackgroundResource(R.drawable.icon_pagenumber_nor);
            }
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void openChooseUserType() {
        Intent intent = new Intent(this, ChooseUserTypeActivity.class);
        startActivity(intent);
    }

    private void openAccountSetup() {

        int userType = UserSession.getInstance().getUserType();

        Intent intent = null;
        // User types 6, 0, 7, 9 and 2 go straight to account settings with the "only_set" action.
        // Any other type first goes to the user-type chooser. This screen finishes in both cases.
        if (userType == 6
                || userType == 0
                || userType == 7
                || userType == 9
                || userType == 2)
        {
            intent = new Intent(this, AccountSettingActivity.class);
            intent.setAction("only_set");
            startActivity(intent);
            finish();
        } else {
            openChooseUserType();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        // Only OK results change the route. After login (101) the same completeness check as
        // navigateNext picks main screen or setup. After registering (102) the user-type chooser
        // opens. finish runs for any OK result, whatever the request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                boolean isLogin = AvatarLoader.isAccountComplete();
                if (isLogin) {
                    openMainActivity();
                } else {
                    openAccountSetup();
                }
            } else if (requestCode == 102) {
                openChooseUserType();
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        boolean shouldExit = false;

        // Two back presses within 3000 ms exit. lastBackPressTime starts at 0, so the first press
        // always shows the toast and records the time. Example: press at t, then at t + 2500 →
        // exit; at t + 3500 → toast again and the timer restarts.
        if ((System.currentTimeMillis() - lastBackPressTime) < (3 * 1000)) {
            // 显示第一次按过以后多长时间可以退出
            shouldExit = true;
        } else {
            shouldExit = false;
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.show("再按一次退出程序");
        }

        if (shouldExit) {
            // exitApp runs before super.onBackPressed finishes this activity.
            AppConfig.exitApp();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_register:
                intent = new Intent(this, PhoneActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.btn_login:
                intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_start:
                // Records that the guide has been shown before routing on.
                UserSession.getInstance().markShown();
                this.navigateNext();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushController.getInstance().restartPushWork();

        setContentView(R.layout.activity_splash);

        Bitmap bitmap = SplashImageManager.getInstance().getSplashBitmap();
        ImageView splashRoot = (ImageView) findViewById(R.id.splash_root);
        if (bitmap != null) {
            splashRoot.setImageBitmap(bitmap);
        } else {
            splashRoot.setImageResource(AppConfig.splashIconRes);
        }
        Animation animation = new AlphaAnimation(0.0f, 1f);
        animation.setDuration(1000);
        splashRoot.setAnimation(animation);

        destroyed = false;
        buttonLayout = (RelativeLayout) findViewById(R.id.rl_btn);
        scrollContainer = (FrameLayout) findViewById(R.id.scrool_layout);
        findViewById(R.id.btn_start).setOnClickListener(this);
        TextView schoolName = (TextView) findViewById(R.id.tv_school_name);
        schoolName.setText(AppConfig.schoolName);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(" " + AppVersionUtils.getVersionName());

        // The "relogin" action skips the 2 second splash delay; both paths send the same message
        // 1.
        if ("relogin".equals(getIntent().getAction())) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessageDelayed(1, 2000);
        }

        AvatarLoader.loadAvatar((ImageView) findViewById(R.id.iv_avatar));
        ScrollLayout scrollLayout = (ScrollLayout) findViewById(R.id.scr_education);
        // Four pages match the four indicator views cached by updatePageIndicator.
        scrollLayout.setPageCount(4);
        scrollLayout.setPageListener(new SplashScreenListener(
                SplashScreenActivity.this));

        // Loads user info with no callback, so nothing here waits for it.
        ServerApiManager.getInstance().loadUserInfo(null);

        // 获取屏幕的宽
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        xdpi = dm.xdpi;

        float dp = dm.density;
        // Content width in dp after removing a 30 dp margin. Example: 1080 px at density 3 gives
        // (1080 − 90) / 3 = 330.
        contentWidth = (int) ((screenWidth - (30 * dp)) / dp);

        ClassConfigManager.getInstance().loadConfig();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
