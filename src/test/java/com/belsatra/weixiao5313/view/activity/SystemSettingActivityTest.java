/*
 * Tests the system settings screen: the logout path back to the splash screen, the notification
 * switch kept across a fresh session, and the rows that open feedback and about. setUp marks the
 * guide and the masking overlay as shown and saves a logged-in user with uid 77. The chat test
 * sends its message to that uid. Robolectric starts no activities itself, so each hop builds the
 * next activity from the intent the previous one recorded and passes results back by hand.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.android.pushservice.PushManager;
import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.chat.MsgManager;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.controller.utils.AppVersionUtils;
import com.belsatra.weixiao5313.model.bean.ChatMessage;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(AppTestRunner.class)
public class SystemSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        UserSession.getInstance().markShown();
        UserSession.getInstance().markMaskingShown();
        UserEntity user = new UserEntity();
        user.uid = 77;
        user.username = "li";
        user.realName = "李雷";
        AvatarLoader.saveUser(user, true);
    }

    /**
     * The title extra is the one the settings screen is normally opened with.
     */
    private static SystemSettingActivity openSettings() {
        return Robolectric.buildActivity(SystemSettingActivity.class,
                new Intent(MainApplication.getInstance(), SystemSettingActivity.class).putExtra("title", "系统设置"))
                .setup().get();
    }

    /**
     * Builds the row through the adapter, so the check does not depend on the list having laid out
     * its child views.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Main -> personal center -> system settings -> log out: back on the splash with the login buttons. */
    @Test
    public void logoutFromSystemSettingsReturnsToSplashWithLoginButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sub_title_bar_ll_right).performClick();
        ShadowActivity.IntentForResult toCenter = shadowOf(main).getNextStartedActivityForResult();
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, toCenter.intent).setup().get();
        center.findViewById(R.id.ll_system_settings).performClick();
        ShadowActivity.IntentForResult toSettings = shadowOf(center).getNextStartedActivityForResult();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class, toSettings.intent).setup().get();
        // Push work is started with a key so that the null key checked after logout shows that
        // logout stopped it.
        PushManager.startWork(settings, 0, "key");

        settings.findViewById(R.id.btn_exit).performClick();
        // The right button of the confirmation dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(0, UserSession.getInstance().getUid());
        assertFalse(AvatarLoader.isLogin());
        assertNull(PushManager.getApiKey());
        // Results go back up the chain by hand: an OK result finishes the center, and the main
        // screen gets the center's result code and starts the splash with the relogin action.
        shadowOf(center).receiveResult(toSettings.intent, Activity.RESULT_OK, null);
        assertTrue(center.isFinishing());
        shadowOf(main).receiveResult(toCenter.intent, shadowOf(center).getResultCode(), null);
        Intent toSplash = shadowOf(main).getNextStartedActivity();
        assertEquals("relogin", toSplash.getAction());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();
        // Only idle, with no clock advance: on relogin the buttons must show without the splash
        // delay that the first-run path waits for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_btn).getVisibility());
    }

    @Test
    public void notificationSwitchIsKept() throws Exception {
        ListView list = (ListView) openSettings().findViewById(R.id.lv_setting);
        // Four rows are expected; rows 1 and 3 are opened in rowsOpenFeedbackAndAbout.
        assertEquals(4, list.getAdapter().getCount());
        CheckBox box = (CheckBox) row(list, 0).findViewById(R.id.cb_setting);
        assertTrue(box.isChecked());

        box.performClick();

        // Clearing the singleton's static field through reflection makes getInstance build a new
        // session, so the switch is read from storage rather than from memory.
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertFalse(UserSession.getInstance().isNotificationEnabled());
        list = (ListView) openSettings().findViewById(R.id.lv_setting);
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb_setting)).isChecked());
        // The second row, feedback, has its checkbox hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.cb_setting).getVisibility());

        // switched off: a 校园公告 push and a chat message post no notification
        PushController.getInstance().onMessageReceived("{\"method\":\"news\",\"title\":\"校园公告\"}");
        PushController.getInstance().onMessageReceived("{\"method\":\"friend.new\"}");
        // Waiting for the friend-request flag shows the pushes were handled before notifications
        // are counted.
        assertTrue(AppTestSupport.waitFor(() -> UserSession.getInstance().hasNewFriendRequest()));
        ChatMessage chat = new ChatMessage();
        chat.uid = 88;
        chat.toUid = 77;
        chat.content = "你好";
        // A chat from uid 88 to the logged-in uid 77 would normally notify; with the switch off,
        // none may be posted.
        MsgManager.getInstance().onReceived(chat, 1, "韩梅梅", "");
        assertEquals(0, shadowOf((NotificationManager) MainApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** The rows open feedback and about; about names the app and its version. */
    @Test
    public void rowsOpenFeedbackAndAbout() {
        SystemSettingActivity settings = openSettings();
        ListView list = (ListView) settings.findViewById(R.id.lv_setting);
        list.performItemClick(null, 1, 0);
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 3, 0);
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        assertEquals("关于", text(about, R.id.sub_title_bar_tv_title));
        String version = text(about, R.id.tv_version);
        assertTrue(version.contains(about.getString(R.string.app_name)));
        // The version line must contain the app name and end with the version name.
        assertTrue(version.endsWith(AppVersionUtils.getVersionName()));
    }
}
