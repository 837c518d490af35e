/*
 * Exercises the school forum and class announcement screens end to end. Each test seeds the
 * StubServer through ForumActions or a fresh account, logs in, opens a screen, and then calls
 * runStartedServices so the NetWorkService jobs the screen queued run and their replies reach the
 * adapters. The static helpers here (logIn, open, openNext, row, picture) are shared by
 * HomeworkTest, so their behaviour is part of that class's contract too. Every click that starts a
 * request is followed by runStartedServices before anything is asserted. Subjects and user names
 * carry System.nanoTime(), so topics and accounts left by other tests do not match.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.runStartedServices;
import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCacheHolder;
import com.belsatra.weixiao5313.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao5313.model.bean.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ForumActions;
import stubserver.SchoolData;
import stubserver.StubServer;

/** The school forum and the class announcements, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class ForumsTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // The selected-album list is static, so a picture picked in one test would otherwise still
        // be attached to the next test's post.
        AlbumCacheHolder.selectedImages.clear();
    }

    /** A new account on the server, logged in on the device; user type 7 is a teacher. */
    static UserEntity logIn(int userType) {
        return logIn(userType, null);
    }

    /**
     * Creates the server account with password "pw" and no mobile, then logs it in locally with a
     * realName derived from the server uid, so uid 42 shows as "名42"; cid is the class id given to
     * the local user and may be null.
     */
    static UserEntity logIn(int userType, String cid) {
        // The nanoTime user name gives each call a distinct account even within one test, which
        // the teacher-then-student tests rely on.
        SchoolData.User account = StubServer.start().data().addUser("u" + System.nanoTime(), "pw", "");
        UserEntity user = new UserEntity();
        user.realName = "名" + account.uid;
        user.userType = userType;
        user.classId = cid;
        return AppTestSupport.logIn(account, user);
    }

    /** Opens the screen, then runs the NetWorkService jobs it started and delivers their replies. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = AppTestSupport.open(screen, intent);
        runStartedServices();
        return activity;
    }

    /** Opens the screen the activity started last, checking its class, then runs the jobs it started. */
    static <T extends Activity> T openNext(Activity from, Class<T> screen) throws Exception {
        T activity = AppTestSupport.next(from, screen);
        runStartedServices();
        return activity;
    }

    /**
     * Builds a fresh row view with no recycled view or parent and returns the text of the child
     * with the given id, so it reads what the adapter renders, not what is on screen.
     */
    static String row(Adapter adapter, int position, int id) {
        return text(adapter.getView(position, null, null), id);
    }

    /** The adapter's row, measured and laid out 320 px wide. */
    static View laidOut(Adapter adapter, int position) {
        View row = adapter.getView(position, null, null);
        // An exact 320 px width with unspecified height lets side-by-side children get real
        // bounds, so tests can compare their left and right edges; without measure and layout
        // every bound would be zero.
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** A small picture on the device, as the album picker would return it. */
    static File picture() throws Exception {
        // The file goes to the JVM temp directory and is not deleted; an 8 by 8 ARGB bitmap saved
        // as PNG at quality 100 gives a real image file to upload.
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void newThreadIsListedFirstAndCountedInMyThreads() throws Exception {
        logIn(7);
        ForumsListActivity list = open(ForumsListActivity.class, new Intent().putExtra("title", "讨论区"));
        // The fresh account starts with zero threads, so the "1" read later can only come from the
        // post made in this test.
        assertEquals("0", list.postCountView.getText().toString());
        assertTrue(ClassesTest.texts(list.findViewById(R.id.ll_faqi)).contains(list.getString(R.string.my_faqi)));
        assertTrue(ClassesTest.texts(list.findViewById(R.id.ll_huiying)).contains(list.getString(R.string.my_huiying)));

        list.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // openNext takes the screen that the list started for the title bar's right button, then
        // runs the send screen's own jobs.
        ForumsSendActivity send = openNext(list, ForumsSendActivity.class);
        String subject = "新帖" + System.nanoTime();
        type(send, R.id.et_title, subject);
        type(send, R.id.et_content, "大家好\n第二行");
        send.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // Sending only queues a job; running it posts to the server and, as the assertions below
        // show, both closes the send screen and refreshes the list behind it.
        runStartedServices();

        assertTrue(send.isFinishing());
        assertEquals(subject, row(list.adapter, 0, R.id.tv_forums_subject));
        assertEquals("1", list.postCountView.getText().toString());
        list.findViewById(R.id.ll_faqi).performClick();
        MyForumsListActivity mine = openNext(list, MyForumsListActivity.class);
        assertEquals(1, mine.adapter.getCount());
        assertEquals(subject, row(mine.adapter, 0, R.id.tv_forums_subject));
    }

    @Test
    public void replyShowsInThreadWithNextFloorAndQuote() throws Exception {
        // Seeds a school topic whose body holds an HTML line break and a timestamp in seconds,
        // plus one reply from user 2, before any client logs in.
        ForumActions.Topic topic = ForumActions.addTopic("school", "", 1, "王老师", "运动会" + System.nanoTime(),
                "报名<br />截止周五", System.currentTimeMillis() / 1000);
        ForumActions.addReply(topic, 2, "小明", "我报名");
        logIn(0);
        ForumsListActivity list = open(ForumsListActivity.class, new Intent().putExtra("title", "讨论区"));
        // Clicking list position 1 opens the topic just seeded, which sits at adapter row 0; list
        // positions run one ahead of adapter rows here and in every list click below.
        list.listView.performItemClick(null, 1, 0);
        ForumsDetailActivity detail = openNext(list, ForumsDetailActivity.class);
        assertEquals(topic.subject, row(detail.adapter, 0, R.id.tv_title));
        assertEquals("我报名", row(detail.adapter, 1, R.id.tv_reply));
        assertEquals("1F", row(detail.adapter, 1, R.id.tv_lou));
        // Both rows are laid out so the time and floor labels can be checked to sit to the right
        // of the name and the time, not wrapped beneath them.
        View top = laidOut(detail.adapter, 0), first = laidOut(detail.adapter, 1);
        assertTrue(top.findViewById(R.id.tv_time_top).getLeft() > top.findViewById(R.id.tv_name_top).getRight());
        assertTrue(first.findViewById(R.id.tv_lou).getLeft() > first.findViewById(R.id.tv_time).getRight());

        // Item position 2 is adapter row 1, the seeded reply; clicking it sets the reply target
        // shown in the send bar.
        detail.listView.performItemClick(null, 2, 1);
        assertEquals("回复 小明:", text(detail.sendView, R.id.tv_reply));
        detail.findViewById(R.id.btn_face).performClick();
        // Picking face f001 inserts its code as text, and the new reply row later renders that
        // code as exactly one ImageSpan.
        detail.findViewById(R.id.f001).performClick();
        ((EditText) detail.findViewById(R.id.et_reply)).append("我也去");
        detail.findViewById(R.id.btn_send).performClick();
        runStartedServices();

        // Three rows now: the topic row, the seeded reply, and the new reply as floor 2F quoting
        // the one it answered.
        assertEquals(3, detail.adapter.getCount());
        View reply = detail.adapter.getView(2, null, null);
        assertEquals("[f001]我也去", text(reply, R.id.tv_reply));
        Spanned shown = (Spanned) ((TextView) reply.findViewById(R.id.tv_reply)).getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        assertEquals("2F", text(reply, R.id.tv_lou));
        assertTrue(text(reply, R.id.tv_reply_reply).contains("我报名"));
        // The server's topic now holds two posts, confirming the reply reached ForumActions and
        // was not only added to the local list.
        assertEquals(2, topic.posts.size());
        list.findViewById(R.id.ll_huiying).performClick();
        MyForumsListActivity replied = openNext(list, MyForumsListActivity.class);
        assertEquals(topic.subject, row(replied.adapter, 0, R.id.tv_forums_subject));
    }

    @Test
    public void threadWithoutTitleOrBodyIsRefused() throws Exception {
        logIn(7);
        ForumsSendActivity send = open(ForumsSendActivity.class, new Intent());
        // The hints are compared with the same string resources later shown as the refusal toasts.
        assertEquals(send.getString(R.string.tip_please_input_title), "" + ((EditText) send.findViewById(R.id.et_title)).getHint());
        assertEquals(send.getString(R.string.tip_please_input_thread), "" + ((EditText) send.findViewById(R.id.et_content)).getHint());
        type(send, R.id.et_content, "正文");
        send.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // The title is checked first: with a body but no title, the title toast appears.
        assertEquals(send.getString(R.string.tip_please_input_title), ShadowToast.getTextOfLatestToast());

        type(send, R.id.et_title, "标题");
        // Clearing the body after typing the title reaches the second check.
        type(send, R.id.et_content, "");
        send.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertEquals(send.getString(R.string.tip_please_input_thread), ShadowToast.getTextOfLatestToast());
        // Neither refused click started a service, and the screen stays open for editing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(!send.isFinishing());
    }

    @Test
    public void announcementPostedByTeacherShowsInClassListAndTakesReplies() throws Exception {
        // The modulus keeps the class id to at most five digits; a nanoTime ending in 123456789
        // gives "56789".
        String cid = "" + System.nanoTime() % 100000;
        logIn(7);
        Intent classHome = new Intent().putExtra("cid", cid).putExtra("title", "班级公告");
        ClassThreadActivity teacherList = open(ClassThreadActivity.class, classHome);
        teacherList.findViewById(R.id.sub_title_bar_ll_right).performClick();
        ClassThreadSendActivity send = openNext(teacherList, ClassThreadSendActivity.class);
        type(send, R.id.et_content, "明天春游");
        send.findViewById(R.id.sub_title_bar_ll_right).performClick();
        runStartedServices();
        assertTrue(send.isFinishing());
        assertEquals("明天春游", row(teacherList.adapter, 0, R.id.tv_forums_subject));

        // Logging in as a second account with user type 0 replaces the session; the same classHome
        // intent then opens that class from the student's side.
        logIn(0);
        ClassThreadActivity studentList = open(ClassThreadActivity.class, classHome);
        assertEquals(1, studentList.adapter.getCount());
        studentList.listView.performItemClick(null, 1, 0);
        ClassThreadDetailActivity detail = openNext(studentList, ClassThreadDetailActivity.class);
        detail.findViewById(R.id.btn_add).performClick();
        // The picker's result carries no data, so the photo must already be in
        // AlbumCacheHolder.selectedImages when the OK result is delivered.
        detail.findViewById(R.id.iv_pic_add).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        AlbumCacheHolder.selectedImages.add(new AlbumPhoto("1", picture().getPath(), null));
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, null);
        type(detail, R.id.et_reply, "收到");
        detail.findViewById(R.id.btn_send).performClick();
        runStartedServices();
        View reply = detail.adapter.getView(1, null, null);
        assertEquals("收到", text(reply, R.id.tv_reply));
        assertEquals("1F", text(reply, R.id.tv_lou));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.iv_pic).getVisibility());
        // The newest ForumActions topic is the announcement just posted; its first post is the
        // student's reply, and that post's pic field names the uploaded PNG.
        ForumActions.Topic topic = ForumActions.topics.get(ForumActions.topics.size() - 1);
        assertTrue(topic.posts.get(0).get("pic").getAsString().endsWith(".png"));
    }

    @Test
    public void footerLoadsTheNextPage() throws Exception {
        // 21 topics is one more than the first page of 20, so exactly one page boundary is
        // crossed.
        for (int i = 0; i < 21; i++) {
            ForumActions.addTopic("school", "", 1, "王老师", "第" + i + "帖", "", System.currentTimeMillis() / 1000);
        }
        logIn(0);
        ForumsListActivity list = open(ForumsListActivity.class, new Intent().putExtra("title", "讨论区"));
        assertEquals(20, list.adapter.getCount());
        ListAdapter rows = list.listView.getAdapter();
        // The footer is the list view's last row, past the adapter's rows; clicking it queues the
        // request for the next page.
        rows.getView(rows.getCount() - 1, null, list.listView).performClick();
        runStartedServices();
        assertTrue(list.adapter.getCount() > 20);
        // Rows are listed newest first, so the oldest seeded topic, "第0帖", lands at adapter index
        // 20, the first row of page two.
        assertEquals("第0帖", row(list.adapter, 20, R.id.tv_forums_subject));
    }

    @Test
    public void offlineTheListShowsTheThreadsLastLoaded() throws Exception {
        ForumActions.Topic topic = ForumActions.addTopic("school", "", 1, "王老师", "停电通知" + System.nanoTime(),
                "周六停电", System.currentTimeMillis() / 1000);
        logIn(0);
        // The first open is online and fills whatever local copy the list keeps; the activity
        // itself is not needed afterwards.
        open(ForumsListActivity.class, new Intent().putExtra("title", "讨论区"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to any code that checks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ForumsListActivity offline = open(ForumsListActivity.class, new Intent().putExtra("title", "讨论区"));
        // Offline, the second open starts no service yet still shows the seeded topic first, so
        // its rows come from the earlier load.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(topic.subject, row(offline.adapter, 0, R.id.tv_forums_subject));
    }
}
