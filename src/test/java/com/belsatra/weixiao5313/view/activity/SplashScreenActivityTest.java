/*
 * Tests where the splash screen sends the user, driven by the session state that each test sets up
 * first. Each test builds the activity, then advances the main looper past the splash delay so
 * that the delayed routing runs. The first-run test calls no markShown, so it sees the guide and
 * then the login and register buttons. The other tests mark the guide shown and save a user, which
 * leads to the main screen, the account setting screen or the role choice screen, and the last
 * test checks the double-Back exit.
 */
package com.belsatra.weixiao5313.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    private SplashScreenActivity openAfterSplash() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs the main-looper tasks due within 2.1 seconds of fake time, so a route posted with a
        // delay fires; without this, getNextStartedActivity would still be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return activity;
    }

    private static void logIn(int userType, String realName) {
        UserEntity user = new UserEntity();
        // The fixed uid 42 is set again on its own in the incomplete-account test, where the
        // server has no profile for it.
        user.uid = 42;
        user.username = "li";
        user.realName = realName;
        user.userType = userType;
        AvatarLoader.saveUser(user, true);
    }

    @Test
    public void firstRunShowsGuideThenLoggedOutUserGetsLoginAndRegister() {
        SplashScreenActivity activity = openAfterSplash();
        // No markShown was called in this test, so a first run is expected to show the guide.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrool_layout).getVisibility());

        activity.findViewById(R.id.btn_start).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.scrool_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_btn).getVisibility());
        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // in turn.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals(PhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going through the guide once clears the flag, so the guide shows only on the first run.
        assertTrue(!UserSession.getInstance().shouldShowGuide());
    }

    @Test
    public void loggedInCompleteUserGoesToMain() {
        UserSession.getInstance().markShown();
        // A user type of 0 with a non-empty real name counts as complete and leads straight to
        // MainActivity.
        logIn(0, "李雷");

        SplashScreenActivity activity = openAfterSplash();

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incompleteAccountIsRoutedByUserType() throws Exception {
        UserSession.getInstance().markShown();
        // User type 7 with an empty real name goes to the account settings with the "only_set"
        // action; user type 3 goes to the role choice with no action.
        logIn(7, "");
        Intent next = shadowOf(openAfterSplash()).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("only_set", next.getAction());

        logIn(3, "");
        next = shadowOf(openAfterSplash()).getNextStartedActivity();
        assertEquals(ChooseUserTypeActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getAction());

        // an account without a role: as sign-up leaves it (the uid only; 42 has no profile to load), then with its profile loaded
        AvatarLoader.clear();
        UserSession.getInstance().setUid(42);
        assertEquals(ChooseUserTypeActivity.class.getName(), shadowOf(openAfterSplash()).getNextStartedActivity().getComponent().getClassName());
        // Uses the uid of a server user with an empty name, whose profile is then loaded; this
        // still routes to the role choice.
        UserSession.getInstance().setUid(AppTestSupport.user("").uid);
        AppTestSupport.loadProfile();
        assertEquals(ChooseUserTypeActivity.class.getName(), shadowOf(openAfterSplash()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        SplashScreenActivity activity = openAfterSplash();

        // The two presses come with no clock advance between them, so the second falls inside the
        // exit window.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
