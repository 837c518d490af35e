package com.belsatra.weixiao5313;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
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
                {"com.belsatra.weixiao5313.model.session.DbHelper", "instance"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        return StubServer.start();
    }

    /** Runs the main looper until the condition holds (5 s at most); true if it did. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
