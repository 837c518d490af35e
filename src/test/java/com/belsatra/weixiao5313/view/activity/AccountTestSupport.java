package com.belsatra.weixiao5313.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.controller.params.ApiRequests;
import com.belsatra.weixiao5313.controller.service.NetWorkService;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

import stubserver.SchoolData;

/** Accounts on the stand-in server and small steps shared by the account and personal tests. */
final class AccountTestSupport {
    private static int next;

    static SchoolData server() throws Exception {
        return AppTestSupport.server().data();
    }

    /** A new account on the server, logged in on the device as a login would leave it. */
    static SchoolData.User logIn(SchoolData data, String realName, int userType) {
        String mobile = "137" + String.format("%08d", (System.nanoTime() / 1000 + ++next) % 100000000);
        SchoolData.User account = data.addUser("acc" + mobile, "pass123", mobile);
        if (realName != null) {
            account.profile.addProperty("name", realName);
        }
        account.role.addProperty("usertype", userType);
        UserSession.getInstance().markShown();
        UserEntity user = new UserEntity();
        user.uid = account.uid;
        user.username = account.username;
        user.mobile = mobile;
        user.realName = realName;
        user.userType = userType;
        user.studentId = "";
        AvatarLoader.saveUser(user, true);
        return account;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the screen the activity started last (for a result or not), checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view that opens the album and hands back a picture, as the album would. */
    static void pickPhoto(Activity activity, int viewId) {
        Uri photo = Uri.parse("content://media/external/images/" + ++next);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        activity.findViewById(viewId).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Runs the job the activity started in NetWorkService (an IntentService does not run by itself here). */
    static void runStartedService(Activity activity) throws Exception {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        NetWorkService service = Robolectric.buildIntentService(NetWorkService.class, intent).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    /**
     * Lets the app's Volley requests still on the way (location reports, push binding) come back
     * before the test ends: Volley holds back later requests to the same address until they do.
     */
    static void settle() throws Exception {
        Field field = ApiRequests.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        Object queue = field.get(ApiRequests.getInstance());
        if (queue != null) {
            Field current = queue.getClass().getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            final Set<?> requests = (Set<?>) current.get(queue);
            AppTestSupport.waitFor(() -> {
                synchronized (requests) {
                    return requests.isEmpty();
                }
            });
        }
    }
}
