/*
 * Checks that BaseActivity passes a broadcast whose action names a registered screen to that
 * screen's Handler. The extras what, json and state become Message.what, obj and arg1. A broadcast
 * whose action has no registered handler is dropped.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class BaseActivityTest {

    /** NetWorkService's broadcast (action = screen class, extras what/json/state) reaches the screen's handler. */
    @Test
    public void serviceBroadcastReachesRegisteredHandler() {
        final List<Message> received = new ArrayList<Message>();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.registerHandler("some.Screen", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied with Message.obtain because the looper recycles the
                // original once handleMessage returns.
                received.add(Message.obtain(msg));
            }
        });

        Intent intent = new Intent("some.Screen");
        // Limiting the intent to the app's own package keeps delivery inside the app under test.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("what", 2047);
        intent.putExtra("json", "{\"result\":true}");
        intent.putExtra("state", 2);
        activity.sendBroadcast(intent);
        // No handler is registered for this action; the size check of 1 below proves it went
        // nowhere.
        activity.sendBroadcast(new Intent("other.Screen").putExtra("what", 1));
        // Broadcast delivery and the handler's message both wait on the main looper, so received
        // stays empty until idle runs them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(2047, received.get(0).what);
        assertEquals("{\"result\":true}", received.get(0).obj);
        assertEquals(2, received.get(0).arg1);
    }
}
