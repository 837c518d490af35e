/*
 * Checks the settings screen for a saved user: where its list rows lead, that clearing the cache
 * empties the cache folder, and that exiting logs out and restarts at the splash screen. setUp
 * saves a user through AvatarLoader before it launches SettingActivity. opened reports which
 * activity a row click started.
 */
package com.belsatra.weixiao5313.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.MainApplication;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // The user is saved as logged in before the screen opens, so exitLogsOut can see the login
        // cleared.
        UserEntity user = new UserEntity();
        user.uid = 78;
        user.username = "han";
        user.realName = "韩梅梅";
        AvatarLoader.saveUser(user, true);
        activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(MainApplication.getInstance(), SettingActivity.class).putExtra("title", "设置")).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls each see the
     * activity started by their own click.
     */
    private String opened(int list, int position) {
        ((ListView) activity.findViewById(list)).performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The rows of the three lists open account, contacts, change password, feedback and about. */
    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(AccountShowActivity.class.getName(), opened(R.id.lv_setting_top, 0));
        assertEquals(SetContectActivity.class.getName(), opened(R.id.lv_setting_top, 1));
        assertEquals(ResetPasswordActivity.class.getName(), opened(R.id.lv_setting_center, 2));
        assertEquals(FeedbackActivity.class.getName(), opened(R.id.lv_setting_bottom, 0));
        assertEquals(AboutActivity.class.getName(), opened(R.id.lv_setting_bottom, 2));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // One file goes in a subfolder and one at the top level, so clearing must reach both.
        File dir = new File(activity.getCacheDir(), "images");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "a.jpg")).close();
        new FileOutputStream(new File(activity.getCacheDir(), "b.json")).close();

        ((ListView) activity.findViewById(R.id.lv_setting_top)).performItemClick(null, 3, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

        // Nothing may remain, not even the images folder.
        assertEquals(0, activity.getCacheDir().listFiles().length);
    }

    @Test
    public void exitLogsOut() {
        // MainActivity is built first so there is a main screen for the logout to close.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A uid of 0 means no user is in the session.
        assertEquals(0, UserSession.getInstance().getUid());
        assertFalse(AvatarLoader.isLogin());
        // main (which opened this screen with startActivity) closes; the splash starts with relogin
        assertTrue(main.isFinishing());
        Intent toSplash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals("relogin", toSplash.getAction());
    }
}
