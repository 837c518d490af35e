/*
 * Checks how AvatarLoader.saveUser and clear change the stored session, with singletons cleared
 * and the StubServer started by AppTestSupport.server() before each test.
 */
package com.belsatra.weixiao5313.controller.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class AvatarLoaderTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    /**
     * Builds a user with only the given fields set; everything else keeps UserEntity's defaults.
     */
    private static UserEntity user(long uid, String username, String realName) {
        UserEntity user = new UserEntity();
        user.uid = uid;
        user.username = username;
        user.realName = realName;
        return user;
    }

    /** The login saves the bare user, then merges the profile in; a new login replaces it all. */
    @Test
    public void profileMergesIntoLoginAndNextLoginReplaces() {
        AvatarLoader.saveUser(user(7, "li", null), true);
        // false merges the user in: uid 0 and a null username do not overwrite 7 and "li", while
        // the real name fills the gap.
        AvatarLoader.saveUser(user(0, null, "李雷"), false);

        assertEquals(7, UserSession.getInstance().getUid());
        assertEquals("li", AvatarLoader.getCurrentUser().username);
        // The account counts as complete once the real name has been merged in.
        assertTrue(AvatarLoader.isAccountComplete());

        AvatarLoader.saveUser(user(8, "han", null), true);
        // The true save also drops the merged real name.
        assertNull(AvatarLoader.getRealName());
        assertFalse(AvatarLoader.isAccountComplete());
    }

    /** Logging out forgets the user but not that the guide was seen. */
    @Test
    public void clearLogsOutAndKeepsOneTimeFlags() {
        // Set before the login, so the test can show that clear() keeps it.
        UserSession.getInstance().markShown();
        AvatarLoader.saveUser(user(7, "li", "李雷"), true);

        AvatarLoader.clear();

        assertEquals(0, UserSession.getInstance().getUid());
        assertFalse(AvatarLoader.isLogin());
        // After logout the username is an empty string, not null.
        assertEquals("", UserSession.getInstance().getUsername());
        assertFalse(UserSession.getInstance().shouldShowGuide());
    }
}
