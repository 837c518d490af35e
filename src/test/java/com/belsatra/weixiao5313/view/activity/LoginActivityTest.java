/*
 * Tests LoginActivity against StubServer: the splash to login to main hand-off, a password error
 * reported by the server, the password-length rule on the login button, an unreachable API
 * address, and the forced re-login after a push says the account was used elsewhere. Accounts are
 * added through server.data() with the password secret1 and a profile name. Each test reads the
 * outcome from UserSession, AvatarLoader and the server's reports list. Logins finish off the main
 * thread, so finishing and toasts are polled with AppTestSupport.waitFor.
 */
package com.belsatra.weixiao5313.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.SchoolData;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    private SchoolData.User newUser(String mobile) {
        // Each account gets a nanoTime user name and the given mobile number; the other-device
        // test later types that mobile as the login name.
        SchoolData.User user = server.data().addUser("u" + System.nanoTime(), "secret1", mobile);
        user.profile.addProperty("name", "李雷");
        return user;
    }

    private static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void typeIn(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    }

    /** Splash -> login: the server checks the password, the profile is loaded, the splash goes to main. */
    @Test
    public void loginFromSplashWithNameAndPasswordGoesToMain() throws Exception {
        SchoolData.User user = newUser("13900000001");
        UserSession.getInstance().markShown();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The main looper is idled for 2.1 seconds so the splash's timed step has passed before
        // its login button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        splash.findViewById(R.id.btn_login).performClick();
        // The splash starts login for a result; that intent is replayed into a real LoginActivity,
        // and the OK result is fed back to the splash further down.
        ShadowActivity.IntentForResult toLogin = shadowOf(splash).getNextStartedActivityForResult();
        final LoginActivity activity = open(toLogin.intent);
        typeIn(activity, user.username, "secret1");

        activity.findViewById(R.id.btn_login).performClick();

        assertTrue(AppTestSupport.waitFor(() -> activity.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(user.uid, UserSession.getInstance().getUid());
        assertEquals("李雷", AvatarLoader.getRealName());
        boolean located = false;
        // The server keeps reports as string maps, so the uid is compared as text (42 becomes
        // "42") along with report_act "login".
        for (Map<String, String> report : server.data().reports) {
            located |= ("" + user.uid).equals(report.get("uid")) && "login".equals(report.get("report_act"));
        }
        assertTrue(located);
        shadowOf(splash).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndKeepsSessionEmpty() throws Exception {
        SchoolData.User user = newUser("13900000002");
        final LoginActivity activity = open(new Intent(MainApplication.getInstance(), LoginActivity.class));
        typeIn(activity, user.username, "wrong12");

        activity.findViewById(R.id.btn_login).performClick();

        // The toast carries the server's message for a bad password, and the session uid stays 0.
        assertTrue(AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertEquals(0, UserSession.getInstance().getUid());
    }

    @Test
    public void loginButtonNeedsSixToTwelveCharacters() {
        LoginActivity activity = open(new Intent(MainApplication.getInstance(), LoginActivity.class));
        // Six characters enable the button, while five and thirteen, one past each end of the
        // six-to-twelve range, keep it disabled.
        typeIn(activity, "anyone", "12345");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        typeIn(activity, "anyone", "123456");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        typeIn(activity, "anyone", "1234567890123");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        String apiUrl = AppConfig.apiUrl;
        // Port 1 on the loopback address is expected to refuse connections, so the request fails
        // at once; the finally block restores the static apiUrl so later tests reach the
        // StubServer again.
        AppConfig.apiUrl = "http://127.0.0.1:1/api";
        try {
            final LoginActivity activity = open(new Intent(MainApplication.getInstance(), LoginActivity.class));
            typeIn(activity, "anyone", "secret1");
            activity.findViewById(R.id.btn_login).performClick();

            final String error = activity.getString(R.string.network_or_server_error);
            assertTrue(AppTestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(0, UserSession.getInstance().getUid());
        } finally {
            AppConfig.apiUrl = apiUrl;
        }
    }

    /** Push "logged in on another device": logged out, main sends to login with the message, login opens main. */
    @Test
    public void loginOnOtherDeviceLogsOutAndLogsInAgainToMain() throws Exception {
        SchoolData.User user = newUser("13900000003");
        // Only the uid is set, without a full login, so the push has a session to clear.
        UserSession.getInstance().setUid(user.uid);
        // The push body is JSON holding the method name and the text later shown in the login
        // dialog.
        PushController.getInstance().onMessageReceived(
                "{\"method\":\"login_on_other_device\",\"description\":\"别处登录了\"}");

        // The forced logout starts MainActivity from the application context, so the application's
        // shadow is the one polled.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(MainApplication.getInstance()).peekNextStartedActivity() != null));
        Intent toMain = shadowOf(MainApplication.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(0, UserSession.getInstance().getUid());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // With no session, main starts login and finishes itself.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(main.isFinishing());

        final LoginActivity activity = open(toLogin);
        // The dialog shown when login opens carries the push's description, and its left button
        // dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("别处登录了", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_left).performClick();
        assertFalse(dialog.isShowing());

        // Logs in with the mobile number instead of the user name, and the server accepts it for
        // this account.
        typeIn(activity, "13900000003", "secret1");
        activity.findViewById(R.id.btn_login).performClick();

        assertTrue(AppTestSupport.waitFor(() -> activity.isFinishing()));
        // Unlike the splash path, which returns a result, this login starts MainActivity itself.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.uid, UserSession.getInstance().getUid());
    }

    /** The forced re-login reaching a login screen that is already open (onNewIntent) still ends in main. */
    @Test
    public void forcedReloginOnOpenLoginScreenOpensMain() throws Exception {
        SchoolData.User user = newUser("13900000004");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent(MainApplication.getInstance(), LoginActivity.class)).setup();
        // An intent with only this action, delivered to a login screen that is already created,
        // brings up the dialog.
        controller.newIntent(new Intent("login_on_other_device"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final LoginActivity activity = controller.get();
        typeIn(activity, user.username, "secret1");
        activity.findViewById(R.id.btn_login).performClick();

        assertTrue(AppTestSupport.waitFor(() -> activity.isFinishing()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
