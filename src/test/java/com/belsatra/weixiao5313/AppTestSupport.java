package com.belsatra.weixiao5313;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.feed.ServerApiManager;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.controller.utils.UpdateChecker;
import com.belsatra.weixiao5313.model.bean.UserEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import stubserver.SchoolData;
import stubserver.StubServer;

/**
 * Runs the main looper until the app's requests to the stand-in server have come back, and the
 * small steps the screen tests share: accounts, screens opened, NetWorkService jobs run.
 */
public final class AppTestSupport {
    private static int seq;

    /**
     * Starts the stand-in server once, and forgets what the app's singletons kept of the
     * previous test's application (Robolectric makes a new one for each test).
     */
    public static StubServer server() throws Exception {
        for (String[] field : new String[][] {
                {"com.belsatra.weixiao5313.model.session.UserSession", "instance"},
                {"com.belsatra.weixiao5313.controller.feed.AvatarLoader", "currentUser"},
                {"com.belsatra.weixiao5313.controller.feed.ClassConfigManager", "configs"},
                {"com.belsatra.weixiao5313.model.session.DbHelper", "instance"},
                {"com.belsatra.weixiao5313.controller.feed.RecordCounter", "instance"},
                {"com.belsatra.weixiao5313.view.fragment.WikiBookFragment", "instance"},
                {"com.belsatra.weixiao5313.view.fragment.msg.ChatListFragment", "instance"},
                {"com.belsatra.weixiao5313.view.fragment.msg.ContactsFragment", "instance"},
                {"com.belsatra.weixiao5313.controller.feed.MessageSyncController", "instance"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        dropRequests();
        return StubServer.start();
    }

    /**
     * Cancels the app's Volley requests and gives it new queues: a request an earlier test left
     * on the way would otherwise hold back every later one to the same address, or reply into
     * the next test (a late version check there opens its dialog before the new application is made).
     */
    public static void dropRequests() throws Exception {
        dropQueue(ApiRequests.class.getDeclaredField("requestQueue"), ApiRequests.getInstance());
        dropQueue(UpdateChecker.class.getDeclaredField("queue"), null);
    }

    private static void dropQueue(Field field, Object owner) throws Exception {
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(owner);
        if (queue != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.stop();
            field.set(owner, null);
        }
    }

    /**
     * Runs the jobs the app started in NetWorkService (an IntentService does not run by itself
     * under Robolectric), each followed by the main looper.
     */
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            runService(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the next job the app started in NetWorkService, which there must be; the main looper does not run. */
    public static void runStartedService() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no NetWorkService job was started", intent);
        runService(intent);
    }

    /** Runs one NetWorkService job as the IntentService would, on this thread. */
    public static void runService(Intent intent) throws Exception {
        Method handle = NetWorkService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildIntentService(NetWorkService.class, intent).create().get(), intent);
    }

    /** A new account on the stand-in server with that real name. */
    public static SchoolData.User user(String name) {
        String tag = System.nanoTime() % 1000000 + "" + ++seq;
        SchoolData.User user = StubServer.start().data().addUser("u" + tag, "pw", "139" + tag);
        user.profile.addProperty("name", name);
        return user;
    }

    /** A new account with a real name and user type (0 student, 6 parent, 7 teacher). */
    public static SchoolData.User user(String name, int userType) {
        SchoolData.User user = user(name);
        user.role.addProperty("usertype", userType);
        return user;
    }

    /**
     * Logs the account in on the device as a login would leave it: its uid, user name, the name on
     * its profile and its user type if it has one.
     */
    public static UserEntity logIn(SchoolData.User account) {
        UserEntity user = new UserEntity();
        user.realName = account.profile.get("name").getAsString();
        if (account.role.has("usertype")) {
            user.userType = account.role.get("usertype").getAsInt();
        }
        return logIn(account, user);
    }

    /** Logs the account in on the device with the details given in user; its uid and user name are the account's. */
    public static UserEntity logIn(SchoolData.User account, UserEntity user) {
        user.uid = account.uid;
        user.username = account.username;
        AvatarLoader.saveUser(user, true);
        return user;
    }

    /** Loads the logged-in user's profile from the server (Profile/view), as the start and the login do. */
    public static void loadProfile() throws Exception {
        final boolean[] done = {false};
        ServerApiManager.getInstance().loadUserInfo(result -> done[0] = true);
        assertTrue(waitFor(() -> done[0]));
    }

    /** Opens the screen with the intent, as the system would start it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The intent of the screen the activity started last (for a result or not). */
    public static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The intent of the screen the activity started last, which must be of the given class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the activity started last (for a result or not), checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the condition holds (20 s at most); true if it did. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
