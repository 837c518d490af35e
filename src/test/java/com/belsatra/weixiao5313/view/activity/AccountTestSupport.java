/*
 * Gives the account and personal tests the stub server's SchoolData before each test and, after
 * each test, waits until the app's Volley queue has no requests in flight. logIn creates a server
 * account with a fresh mobile number and copies the same details into the device session through
 * AppTestSupport.logIn. pickPhoto serves a generated PNG through the content resolver as the
 * album's result. The static counter next feeds both helpers, so mobiles and photo URIs differ
 * from call to call.
 */
package com.belsatra.weixiao5313.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.After;
import org.junit.Before;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Set;

import stubserver.SchoolData;

/**
 * Accounts on the stand-in server and small steps shared by the account and personal tests, which
 * extend it: each test starts with the server's data at hand and lets the app's requests come back at its end.
 */
abstract class AccountTestSupport {
    /**
     * Bumped by every logIn and pickPhoto call, so two calls in the same microsecond still get
     * different mobiles and different photo URIs.
     */
    private static int next;
    protected SchoolData data;

    @Before
    public void setUp() throws Exception {
        // Fetched again for every test, so subclasses read the server's current data.
        data = server();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so the next test's request to the same address is not held behind
        // one this test left in flight.
        settle();
    }

    static SchoolData server() throws Exception {
        return AppTestSupport.server().data();
    }

    /** A new account on the server, logged in on the device as a login would leave it. */
    static SchoolData.User logIn(SchoolData data, String realName, int userType) {
        // "137" plus eight digits: microseconds from nanoTime plus the incremented counter, mod
        // 100000000, zero-padded. For example, a sum of 123456789012 keeps 56789012, giving
        // "13756789012".
        String mobile = "137" + String.format("%08d", (System.nanoTime() / 1000 + ++next) % 100000000);
        SchoolData.User account = data.addUser("acc" + mobile, "pass123", mobile);
        // With a null realName the profile gets no name property, while the session below still
        // stores null.
        if (realName != null) {
            account.profile.addProperty("name", realName);
        }
        account.role.addProperty("usertype", userType);
        UserSession.getInstance().markShown();
        // The device-side user carries the same mobile, name and type as the server account, with
        // an empty studentId, so screens that read the session agree with what the server returns.
        UserEntity user = new UserEntity();
        user.mobile = mobile;
        user.realName = realName;
        user.userType = userType;
        user.studentId = "";
        AppTestSupport.logIn(account, user);
        return account;
    }

    /** Taps the view that opens the album and hands back a picture, as the album would. */
    static void pickPhoto(Activity activity, int viewId) {
        // A new URI on every call, so registering a stream never replaces the stream of an earlier
        // photo.
        Uri photo = Uri.parse("content://media/external/images/" + ++next);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×30 bitmap encoded as PNG; the quality value 100 has no effect on lossless PNG
        // output.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        activity.findViewById(viewId).performClick();
        // The click must have started an activity for a result. Sending RESULT_OK back with that
        // same intent routes the photo to the request code the activity used.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /**
     * Lets the app's Volley requests still on the way (location reports, push binding) come back
     * before the test ends: Volley holds back later requests to the same address until they do.
     */
    static void settle() throws Exception {
        // Reads the private requestQueue field of the ApiRequests singleton by reflection. A
        // renamed field makes getDeclaredField throw, which fails every test's tearDown.
        Field field = ApiRequests.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        Object queue = field.get(ApiRequests.getInstance());
        // No queue yet means no request was ever made, so there is nothing to wait for.
        if (queue != null) {
            // getDeclaredField only looks at the queue's own runtime class, so mCurrentRequests
            // must be declared there and not on a superclass.
            Field current = queue.getClass().getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            final Set<?> requests = (Set<?>) current.get(queue);
            // The boolean from waitFor is ignored, so a timeout here ends the wait without failing
            // the test.
            AppTestSupport.waitFor(() -> {
                // The set is read under its own lock, so an add or remove from another thread is
                // not seen half-done.
                synchronized (requests) {
                    return requests.isEmpty();
                }
            });
        }
    }
}
