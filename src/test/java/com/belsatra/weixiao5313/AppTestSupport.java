package com.belsatra.weixiao5313;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.service.NetWorkService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the main looper until the app's requests to the stand-in server have come back.
 */
public final class AppTestSupport {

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
     * Cancels the app's Volley requests and gives it a new queue: a request an earlier test left
     * on the way would otherwise hold back every later one to the same address, or reply into
     * the next test.
     */
    public static void dropRequests() throws Exception {
        Field field = ApiRequests.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(ApiRequests.getInstance());
        if (queue != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.stop();
            field.set(ApiRequests.getInstance(), null);
        }
    }

    /**
     * Runs the jobs the app started in NetWorkService (an IntentService does not run by itself
     * under Robolectric), each followed by the main looper.
     */
    public static void runStartedServices() throws Exception {
        Method handle = NetWorkService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            handle.invoke(Robolectric.buildIntentService(NetWorkService.class, intent).create().get(), intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
