/*
 * Drives the main screen through Robolectric against the stub school server, one scenario per
 * test. Each test starts with openMain, which adds a fresh server account, logs it in with a
 * chosen role and class name, and waits until the module menu has loaded. The tests then check
 * several things: the profile header, which modules the menu shows, the intents a row or button
 * starts, the update and old-package dialogs, the new-message badge, and the double-back exit. The
 * latest-version test changes server data and puts it back in a finally block.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.MainActions;
import stubserver.SchoolData;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * Set before every test by setUp. Its data() holds the accounts, modules and latest version
     * that the screens read.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /** Logs a fresh account of the server in, as the login leaves it; returns the main screen with its menu loaded. */
    private MainActivity openMain(int role, String className) throws Exception {
        // The nanoTime suffix gives every call a new account name, so repeated logins never reuse
        // an existing server user.
        SchoolData.User account = server.data().addUser("main" + System.nanoTime(), "pw", "");
        UserEntity user = new UserEntity();
        user.realName = "韩梅梅";
        user.sex = 2;
        user.spaceNote = "爱读书";
        user.className = className;
        AppTestSupport.logIn(account, user);
        // The role is written into the session after the login and before the activity is built,
        // so the screen reads it while setting up. Tests pass 0 or 2.
        UserSession.getInstance().setRole(role);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() only starts the activity, and the menu fills later from the server. The helper
        // therefore polls until the list has at least one row; a timeout fails the test here.
        assertTrue(waitFor(() -> activity.listView.getAdapter().getCount() > 0));
        return activity;
    }

    /**
     * Linear search of the activity's adapter by module name. It returns the first match, or -1
     * when no entry has that name, which tests use to assert that a module is hidden.
     */
    private static int indexOf(MainActivity activity, String name) {
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (((ClassConfigEntity) activity.adapter.getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void menuShowsServerModulesAndOpensMappedScreen() throws Exception {
        MainActivity activity = openMain(0, "初一(3)班");

        // With role 0, every module the server offers appears in the menu, so nothing is filtered
        // out.
        assertEquals(server.data().modules.size(), activity.adapter.getCount());
        assertEquals("韩梅梅", text(activity, R.id.tv_real_name));
        assertEquals("爱读书", text(activity, R.id.tv_whats_up));
        assertEquals("初一(3)班", text(activity, R.id.tv_class));
        assertFalse(activity.findViewById(R.id.btn_check).isShown());
        int news = indexOf(activity, "校园新闻");
        // The row is built fresh with a null convertView, so its subtitle is checked without
        // depending on what the list has laid out.
        View row = activity.adapter.getView(news, null, activity.listView);
        assertEquals("学校新闻", text(row, R.id.tv_message));

        // Clicking the row maps the news module to NewsListActivity and passes the module name as
        // the "title" extra.
        activity.listView.performItemClick(row, news, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("校园新闻", next.getStringExtra("title"));
    }

    @Test
    public void userWithoutClassRoleSeesNoClassModulesAndTheCheckPanel() throws Exception {
        // Role 2 with an empty class name: the class modules must be filtered out, the class line
        // hidden and the check panel shown.
        MainActivity activity = openMain(2, "");

        assertEquals(-1, indexOf(activity, "我的班级"));
        assertEquals(-1, indexOf(activity, "家庭作业"));
        assertTrue(indexOf(activity, "校园公告") >= 0);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_class).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_checked).getVisibility());

        // the school refuses the pending check with a reason, which the profile load keeps
        SchoolData.User account = server.data().users.get(UserSession.getInstance().getUid());
        // Before the refusal is stored, the server record's role object is set to role 2 and
        // unchecked. The assertion requires refuseCheck to report success.
        account.role.addProperty("role", 2);
        account.role.addProperty("checked", 0);
        assertTrue(server.data().refuseCheck(account.uid, "证件照片不清晰"));
        AppTestSupport.loadProfile();
        // A second activity is built after loadProfile, because the first one read the profile
        // before the refusal. The main screen and CheckIdcardActivity must both show the same
        // reason text.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_check_fail).getVisibility());
        assertEquals("证件照片不清晰", text(again, R.id.tv_check_fail_reason));
        assertEquals("证件照片不清晰", text(Robolectric.buildActivity(CheckIdcardActivity.class).setup().get(), R.id.tv_check_fail_reason));
    }

    @Test
    public void unmappedModuleShowsPleaseWait() throws Exception {
        MainActivity activity = openMain(0, "初一(3)班");
        // Type 99 is not mapped to any screen. openEntry is called directly, so no menu row is
        // needed, and the result must be a toast with no activity started.
        ClassConfigEntity unknown = new ClassConfigEntity();
        unknown.setName("敬请期待");
        unknown.setType(99);

        MainActivity.openEntry(activity, unknown);

        assertEquals(activity.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void classLineOpensClassModuleAndTitleButtonOpensPersonalCenter() throws Exception {
        // With role 0 and no class name, the class line falls back to the have_not_class text, yet
        // clicking it still opens MyClassListActivity.
        MainActivity activity = openMain(0, "");
        TextView classLine = (TextView) activity.findViewById(R.id.tv_class);
        assertEquals(activity.getString(R.string.have_not_class), classLine.getText().toString());

        classLine.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyClassListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("我的班级", next.getStringExtra("title"));

        // The personal center is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void logoutFromPersonalCenterRestartsThroughSplash() throws Exception {
        MainActivity activity = openMain(0, "初一(3)班");
        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();

        // Sending RESULT_OK back for that same intent stands for the personal center returning
        // after logout. The main screen must then finish and start the splash screen with the
        // "relogin" action.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("relogin", next.getAction());
    }

    @Test
    public void guideShowsOnceAndBadgeAppearsOnNewFriendBroadcast() throws Exception {
        MainActivity activity = openMain(0, "初一(3)班");
        View guide = activity.findViewById(R.id.iv_user_masking);
        // The masking guide is visible on a fresh account's first open, and showing it sets the
        // session flag. Because of that flag, the activity built at the end of the test finds the
        // guide GONE.
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertTrue(UserSession.getInstance().isMaskingShown());
        int notice = indexOf(activity, "校园公告");
        // Records a received message for the notice module before the broadcast, so the badge has
        // something to show once MESSAGE_HAS_NEW arrives.
        ClassConfigManager.getInstance().setClassMsgReceiveNum("校园公告");

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MESSAGE_HAS_NEW"));
        // Runs the main-looper work that the broadcast queued before the row is rebuilt.
        shadowOf(Looper.getMainLooper()).idle();

        View row = activity.listView.getAdapter().getView(notice, null, activity.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_main_new).getVisibility());
        // opening the entry clears its mark 800 ms later
        activity.listView.performItemClick(row, notice, 0);
        // 900 ms of looper time covers the 800 ms delay before the mark is cleared, with 100 ms to
        // spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, ((ClassConfigEntity) activity.adapter.getItem(notice)).getHaveNew());
        // A ListView keeps only laid-out rows as children, so the child index is the adapter
        // position minus the first visible position.
        View shown = activity.listView.getChildAt(notice - activity.listView.getFirstVisiblePosition());
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.iv_main_new).getVisibility());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.iv_user_masking).getVisibility());
    }

    @Test
    public void newerVersionOnServerIsOfferedForDownload() throws Exception {
        // The server advertises version code 2, name "2.0", with a tiny file. The test expects the
        // download URL to be built from the name, as weixiao_2.0.apk.
        MainActions.setLatestVersion(server.data(), 2, "2.0", "apk".getBytes("UTF-8"));
        try {
            final MainActivity activity = openMain(0, "初一(3)班");
            // The version check finishes after setup, so the test polls for the dialog instead of
            // reading it at once.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
            Dialog dialog = ShadowDialog.getLatestDialog();

            dialog.findViewById(R.id.btn_right).performClick();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(FileDownloadActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(server.fileUrl("weixiao_2.0.apk"), next.getStringExtra("fileUrl"));
        } finally {
            // Restores version 1 with no file, so later tests that open the main screen get no
            // update dialog.
            MainActions.setLatestVersion(server.data(), 1, "1.0", null);
        }
    }

    @Test
    public void oldVersionInstalledPromptsToUninstallIt() throws Exception {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.jiaming.weixiao";
        // Installs a package with the older package name before the screen opens. The dialog is
        // read immediately, with no waiting, and its right button must start ACTION_DELETE for a
        // package: URI and close the dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        MainActivity activity = openMain(0, "初一(3)班");
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.btn_right).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, next.getAction());
        assertEquals("package:com.jiaming.weixiao", next.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity activity = openMain(0, "初一(3)班");

        // The first back press only shows the toast and keeps the activity. The second press,
        // right after it, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
