/*
 * Tests push delivery from start to finish. setUp registers a fresh user on the stub server and
 * logs in as that user. startPush then starts push work, waits for the bind service intent and
 * runs it, which is the order the other steps need. Pushes are then queued on the server through
 * SocialActions. The tests watch what reaches the system message list, the session flags and the
 * notifications, or the forced logout when the account is used on another device.
 */
package com.belsatra.weixiao5313.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.SchoolData;
import stubserver.SocialActions;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class SystemMessageActivityTest {
    private StubServer server;
    private SchoolData.User user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // The tag is nanoTime mod 100000000, with up to eight digits and no padding, so a value
        // ending in 12345678 gives the phone number 13712345678. It keeps user names and phone
        // numbers apart between runs.
        String tag = "" + System.nanoTime() % 100000000;
        user = server.data().addUser("p" + tag, "pw", "137" + tag);
        UserEntity entity = new UserEntity();
        entity.realName = "钱七";
        AppTestSupport.logIn(user, entity);
    }

    /** As on the app's start: the push key is fetched, push work starts and the device is bound to the server. */
    private void startPush() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        PushController.getInstance().restartPushWork();
        // A one-element array lets the lambda store the captured intent, since a lambda can only
        // read effectively final locals.
        final Intent[] bind = new Intent[1];
        // Each poll takes one started service; started services other than the bind are dropped,
        // and polling goes on until the bind appears.
        assertTrue(AppTestSupport.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && "Action_bing2Server".equals(started.getAction())) {
                bind[0] = started;
            }
            return bind[0] != null;
        }));
        // The key the server holds must have been copied into the session.
        assertEquals(server.data().pushKey, UserSession.getInstance().getPushApiKey());
        // the bind's user id goes to the server as the client id
        assertTrue(bind[0].getStringExtra("clientId").startsWith("user-channel-"));
        // Robolectric records startService calls without running them, so the captured bind is run
        // here by hand.
        AppTestSupport.runService(bind[0]);
    }

    /**
     * Builds the JSON body of a push. The uid it carries may differ from the channel's user, which
     * the first test uses to check filtering.
     */
    private static JsonObject push(String method, long uid, String description) {
        JsonObject message = new JsonObject();
        message.addProperty("method", method);
        message.addProperty("uid", uid);
        message.addProperty("description", description);
        return message;
    }

    @Test
    public void queuedSystemMessagesShowNewestFirstAndLive() throws Exception {
        startPush();
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        ((ListView) center.findViewById(R.id.lv_setting_top)).performItemClick(null, 0, 0);
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), open.getComponent().getClassName());
        final SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        assertEquals(0, activity.messages.size());

        JsonObject notice = push("news", user.uid, "明天运动会");
        notice.addProperty("title", "校园公告");
        SocialActions.push(user.uid, notice);
        // This push goes to the user's channel but names another uid; the reopened list below
        // holds only the two own messages, so it is not kept.
        SocialActions.push(user.uid, push("news", user.uid + 1, "别人的消息"));
        assertTrue(AppTestSupport.waitFor(() -> activity.messages.size() == 1));
        SocialActions.push(user.uid, push("friend.new", user.uid, "周八请求加你为好友"));
        assertTrue(AppTestSupport.waitFor(() -> activity.messages.size() == 2));
        ListView list = (ListView) activity.findViewById(R.id.lv_message);
        // The friend request, which was pushed last, must be in row 0 of the adapter, so the list
        // runs newest first.
        assertEquals("周八请求加你为好友", ((TextView) activity.messageAdapter.getView(0, null, list)
                .findViewById(R.id.tv_message)).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> UserSession.getInstance().hasNewFriendRequest()));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected for the three pushes.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(notifications).size() == 1));

        // A new activity built from the same intent must reload both stored messages in
        // newest-first order, so the messages outlast the live screen.
        SystemMessageActivity reopened = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        assertEquals(2, reopened.messages.size());
        assertEquals("周八请求加你为好友", reopened.messages.get(0).getMessage());
        assertEquals("明天运动会", reopened.messages.get(1).getMessage());
    }

    @Test
    public void loginOnOtherDeviceLogsOut() throws Exception {
        startPush();
        final Application app = RuntimeEnvironment.getApplication();
        SocialActions.push(user.uid, push("login_on_other_device", user.uid, "您的账号在其他设备登录"));
        // The push alone must log the user out, with no UI action.
        assertTrue(AppTestSupport.waitFor(() -> !AvatarLoader.isLogin()));
        final Intent[] main = new Intent[1];
        // The assignment inside the lambda keeps the first activity started at application level.
        assertTrue(AppTestSupport.waitFor(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertEquals("login_on_other_device", main[0].getAction());

        // A MainActivity started with the login_on_other_device action must pass the push's
        // description on to LoginActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("您的账号在其他设备登录", login.getStringExtra("description"));
        assertFalse(AvatarLoader.isLogin());
    }
}
