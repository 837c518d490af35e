/*
 * Robolectric tests that walk the screens for browsing schools, grades, courses and lessons,
 * subscribing to and unsubscribing from courses, posting comments and replies on a lesson, and
 * playing a lesson's video. Each test first logs in a newly added server user with a unique name
 * and a fixed mobile number. It then opens screens with AppTestSupport.open and follows the intent
 * each screen starts using started. Helpers reach a screen either directly by intent extras or
 * through the main screen's menu, wait for lists to reach a given count, and click the left or
 * right button of the latest dialog. Results between the region pickers are passed by hand with
 * receiveResult, copying each child's result code and intent into its parent. The ids and names
 * asserted come from the server's SchoolData.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.open;
import static com.belsatra.weixiao5313.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.jentity.ClassConfigEntity;
import com.belsatra.weixiao5313.model.jentity.CourseEntity;
import com.belsatra.weixiao5313.model.jentity.OverturnSchoolEntity;
import com.belsatra.weixiao5313.model.jentity.ReplyEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.SchoolData;

@RunWith(AppTestRunner.class)
public class OverturnSchoolActivityTest {
    @Before
    public void setUp() throws Exception {
        // A unique username per test keeps each test's subscriptions and replies on its own
        // account.
        SchoolData.User account = AppTestSupport.server().data().addUser("u" + System.nanoTime(), "pw", "13800138000");
        UserEntity user = new UserEntity();
        // The real name embeds the server uid so it differs per account; the mobile matches the
        // one given to the server, which the subscription form later fills in.
        user.realName = "名" + account.uid;
        user.mobile = "13800138000";
        AppTestSupport.logIn(account, user);
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Opens the main screen and taps its menu entry of that name, which there must be; returns the screen it starts. */
    static Intent fromMenu(String name) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu is loaded asynchronously, so the adapter is awaited before it is searched.
        assertTrue(AppTestSupport.waitFor(() -> main.adapter != null && main.adapter.getCount() > 0));
        int row = 0;
        // Linear scan by name; if no row matches, the index runs past the end and getItem fails,
        // which is why the named entry must exist.
        while (!name.equals(((ClassConfigEntity) main.adapter.getItem(row)).getName())) {
            row++;
        }
        // Clicks with the found index as both the position and the id.
        main.listView.performItemClick(null, row, row);
        return started(main);
    }

    static void waitForList(ListView list, int count) throws Exception {
        // Waits for the adapter to be set and to hold exactly count rows; the check is equality,
        // so more rows fail as well.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
    }

    /** Clicks the right (54321) or the left button of the dialog on screen. */
    private static void clickDialog(boolean right) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks the button up by id inside the most recent dialog, so that dialog must contain
        // btn_left and btn_right views.
        dialog.findViewById(right ? R.id.btn_right : R.id.btn_left).performClick();
    }

    private static OverturnClassListActivity openLessons(long school, long grade, long course, boolean readOnly) throws Exception {
        // Lessons are selected by school, grade and subject ids, and isReadOnly is passed on to
        // the lesson screens.
        OverturnClassListActivity lessons = open(OverturnClassListActivity.class, intent(OverturnClassListActivity.class)
                .putExtra("school_id", school).putExtra("grade_id", grade).putExtra("subject_id", course)
                .putExtra("courseName", "数学").putExtra("isReadOnly", readOnly));
        // The list turning visible is taken as the sign that loading has finished.
        assertTrue(AppTestSupport.waitFor(() -> lessons.listView.getVisibility() == View.VISIBLE));
        return lessons;
    }

    private static OverturnClassDetailActivity openLesson(long id, boolean readOnly) throws Exception {
        OverturnClassDetailActivity lesson = open(OverturnClassDetailActivity.class,
                intent(OverturnClassDetailActivity.class).putExtra("id", id).putExtra("isReadOnly", readOnly));
        assertTrue(AppTestSupport.waitFor(() -> lesson.listView.getVisibility() == View.VISIBLE));
        return lesson;
    }

    @Test
    public void schoolsAreFilteredByRegionThenGradesAndCoursesOpenTheLessons() throws Exception {
        // With no subscriptions yet, the screen shows its tip view; the title bar's right button
        // opens the school list.
        OverturnSchoolActivity mine = open(OverturnSchoolActivity.class, fromMenu("翻转课堂"));
        assertTrue(AppTestSupport.waitFor(() -> mine.tipView.getVisibility() == View.VISIBLE));
        mine.findViewById(R.id.sub_title_bar_ll_right).performClick();
        JoinInvertedSchoolListActivity schools = open(JoinInvertedSchoolListActivity.class, started(mine));
        // Three schools are listed before any filter is applied.
        waitForList(schools.listView, 3);

        schools.findViewById(R.id.sub_title_bar_ll_right).performClick();
        Intent sift = started(schools);
        SiftSchoolsActivity regions = open(SiftSchoolsActivity.class, sift);
        waitForList(regions.listView, 2);
        // Row 1 of the two regions opens a second picker that lists one city.
        regions.listView.performItemClick(null, 1, 1);
        Intent cities = started(regions);
        SiftSchoolsActivity city = open(SiftSchoolsActivity.class, cities);
        waitForList(city.listView, 1);
        city.listView.performItemClick(null, 0, 0);
        // Robolectric does not deliver results between activities by itself, so the city's result
        // is fed to the region screen, which then finishes, and the region screen's result is fed
        // to the school list.
        shadowOf(regions).receiveResult(cities, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(regions.isFinishing());
        shadowOf(schools).receiveResult(sift, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        // The region filter narrows the schools to one.
        assertTrue(AppTestSupport.waitFor(() -> schools.schools.size() == 1));
        assertEquals("浦东第一中学", ((OverturnSchoolEntity) schools.schools.get(0)).name);

        schools.listView.performItemClick(null, 0, 0);
        InvertedGradesActivity grades = open(InvertedGradesActivity.class, started(schools));
        waitForList(grades.listView, 3);
        grades.listView.performItemClick(null, 1, 1);
        InvertedCoursesActivity courses = open(InvertedCoursesActivity.class, started(grades));
        waitForList(courses.listView, 3);
        courses.listView.performItemClick(null, 1, 1);
        // The ids 21, 8 and 2 are those of the chosen school, grade and course rows in the server
        // data, and a course reached by browsing opens its lessons read-only.
        Intent lessons = started(courses);
        assertEquals(21L, lessons.getLongExtra("school_id", 0));
        assertEquals(8L, lessons.getLongExtra("grade_id", 0));
        assertEquals(2L, lessons.getLongExtra("subject_id", 0));
        assertTrue(lessons.getBooleanExtra("isReadOnly", true));
    }

    @Test
    public void subscribingListsTheCourseInMySubjectsAndUnsubscribingRemovesIt() throws Exception {
        // School 11, grade 7, subject 2, opened read-only; the title bar's right button opens the
        // subscription form.
        OverturnClassListActivity lessons = openLessons(11, 7, 2, true);
        lessons.findViewById(R.id.sub_title_bar_ll_right).performClick();
        SubscribeCourseActivity form = open(SubscribeCourseActivity.class, started(lessons));
        // Once loading ends, the form has filled in the school's name and the logged-in user's
        // mobile.
        assertTrue(AppTestSupport.waitFor(() -> form.loadingLayout.getVisibility() == View.GONE));
        assertTrue(form.invertedSchoolView.getText().toString().startsWith("海淀实验中学"));
        assertEquals("13800138000", form.contactEdit.getText().toString());
        form.reasonEdit.setText("预习");
        form.findViewById(R.id.btn_done).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The left button of the confirmation dialog leads back to the subscribed-courses screen.
        clickDialog(false);
        Intent back = started(form);
        assertEquals(OverturnSchoolActivity.class.getName(), back.getComponent().getClassName());

        OverturnSchoolActivity mine = open(OverturnSchoolActivity.class, back);
        waitForList(mine.listView, 1);
        assertEquals("数学", mine.subjects.get(0).subject_name);
        mine.listView.performItemClick(null, 0, 0);
        // A subscribed course opens its lessons as editable, so isReadOnly is false.
        assertFalse(started(mine).getBooleanExtra("isReadOnly", true));

        // The row's delete button asks for confirmation, which is accepted with the right button;
        // a toast reports the unsubscription.
        mine.listView.getChildAt(0).findViewById(R.id.btn_del).performClick();
        clickDialog(true);
        assertTrue(AppTestSupport.waitFor(() -> mine.subjects.isEmpty()));
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
        // A fresh open shows the tip view again, which proves the removal reached the server.
        OverturnSchoolActivity reopened = open(OverturnSchoolActivity.class, intent(OverturnSchoolActivity.class));
        assertTrue(AppTestSupport.waitFor(() -> reopened.tipView.getVisibility() == View.VISIBLE));
    }

    @Test
    public void checkedUnsubscribedCoursesAreAppliedFor() throws Exception {
        InvertedCoursesActivity courses = open(InvertedCoursesActivity.class,
                intent(InvertedCoursesActivity.class).putExtra("school", 12L).putExtra("grade", 9L));
        waitForList(courses.listView, 3);
        // Opens the unsubscribed-course picker from the course list of school 12, grade 9.
        courses.findViewById(R.id.sub_title_bar_ll_right).performClick();
        UnSubscribedCoursesActivity pick = open(UnSubscribedCoursesActivity.class, started(courses));
        // Pressing done with nothing checked only shows a toast asking for a choice.
        pick.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertEquals(pick.getString(R.string.choose_courses), ShadowToast.getTextOfLatestToast());
        ((ListView) pick.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        ((ListView) pick.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        pick.findViewById(R.id.sub_title_bar_ll_right).performClick();
        Intent apply = started(pick);
        // Rows 0 and 2 are checked, and their course ids are sent comma-joined as "1,3".
        assertEquals("1,3", apply.getStringExtra("course"));

        SubscribeCourseActivity form = open(SubscribeCourseActivity.class, apply);
        // When the form is reached with course ids, the reason field carries the tip_commit hint.
        assertEquals(form.getString(R.string.tip_commit), String.valueOf(form.reasonEdit.getHint()));
        form.contactEdit.setText("12345");
        form.reasonEdit.setText("复习");
        form.findViewById(R.id.btn_done).performClick();
        // A five-digit contact fails the phone check, so nothing is sent and a toast asks for a
        // valid number.
        assertEquals(form.getString(R.string.tip_please_input_ok_phone), ShadowToast.getTextOfLatestToast());
        form.contactEdit.setText("13800138000");
        form.findViewById(R.id.btn_done).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        InvertedCoursesActivity again = open(InvertedCoursesActivity.class,
                intent(InvertedCoursesActivity.class).putExtra("school", 12L).putExtra("grade", 9L));
        waitForList(again.listView, 3);
        // After the application, the course list holds one subscribed course, and row 0 is
        // labelled as subscribed.
        assertEquals(1, again.cachedCourses.size());
        assertEquals("已订阅", AppTestSupport.text(again.adapter.getView(0, null, again.listView), R.id.tv_subscribed));
        assertEquals("数学", ((CourseEntity) again.cachedCourses.get(0)).name);
    }

    @Test
    public void lessonListOpensTheLessonWithItsReplies() throws Exception {
        OverturnClassListActivity lessons = openLessons(21, 9, 3, false);
        assertEquals(2, lessons.listView.getAdapter().getCount());
        lessons.listView.performItemClick(null, 1, 1);
        Intent detail = started(lessons);
        // Row 1 of the two lessons of school 21, grade 9, subject 3 carries lesson id 21932.
        assertEquals(21932L, detail.getLongExtra("id", 0));

        OverturnClassDetailActivity lesson = openLesson(21932L, false);
        assertEquals("九年级英语 第2课", lesson.nameView.getText().toString());
        assertEquals("英语老师", lesson.teacherView.getText().toString());
        assertEquals(1, lesson.adapter.getCount());
        View row = lesson.adapter.getView(0, null, lesson.listView);
        // In the single reply row both progress circles are hidden once loading is done, and the
        // send bar shows because the lesson is not read-only.
        assertEquals(View.GONE, row.findViewById(R.id.progress_circular).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progress_circular_top).getVisibility());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.rl_send).getVisibility());
    }

    @Test
    public void commentAndReplyShowInTheLessonsReplies() throws Exception {
        OverturnClassDetailActivity lesson = openLesson(11721L, false);
        int before = lesson.adapter.getCount();
        // An empty reply is refused with a toast before any request is made.
        lesson.replyEdit.setText("");
        lesson.findViewById(R.id.btn_send).performClick();
        assertEquals(lesson.getString(R.string.tip_please_input_reply), ShadowToast.getTextOfLatestToast());

        // nanoTime keeps the comment text unique across runs.
        String text = "评论" + System.nanoTime();
        lesson.replyEdit.setText(text);
        lesson.findViewById(R.id.btn_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> lesson.adapter.getCount() == before + 1));
        // the list scrolls to the new reply, below the lesson's two header rows
        assertEquals(before + 2, lesson.listView.getLastVisiblePosition());
        // The screen puts the new comment at the front of its replies list.
        assertEquals(text, lesson.replies.get(0).getReply());
        // Tapping position 1 with id 0 picks an existing post as the reply target and shows
        // replyCountView.
        lesson.listView.performItemClick(null, 1, 0);
        assertEquals(View.VISIBLE, lesson.replyCountView.getVisibility());
        lesson.replyEdit.setText("回复老师");
        lesson.findViewById(R.id.btn_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> lesson.adapter.getCount() == before + 2));

        // Reopened read-only, the send bar is gone; the server's order holds the comment at index
        // before and the reply right after it.
        OverturnClassDetailActivity reopened = openLesson(11721L, true);
        assertEquals(View.GONE, reopened.findViewById(R.id.rl_send).getVisibility());
        assertFalse(reopened.replyEdit.isShown());
        assertEquals(text, reopened.detail.posts.list.get(before).getReply());
        // The user's own comment cannot be replied to, and a toast says so.
        reopened.listView.performItemClick(null, before + 1, before);
        assertEquals(reopened.getString(R.string.tip_cant_reply_yourself), ShadowToast.getTextOfLatestToast());
        ReplyEntity reply = reopened.detail.posts.list.get(before + 1);
        assertEquals("回复老师", reply.getReply());
        // The reply quotes the teacher it answers, and the rendered quote is plain text with no
        // markup left in it.
        assertTrue(reply.getReplyReply().contains("数学老师"));
        String quote = AppTestSupport.text(reopened.adapter.getView(before + 1, null, reopened.listView), R.id.tv_reply_reply);
        assertTrue(quote.contains("数学老师") && !quote.contains("<"));
    }

    @Test
    public void videoScreenPlaysTheLessonsVideo() throws Exception {
        OverturnClassDetailActivity lesson = openLesson(12712L, true);
        lesson.videoImage.performClick();
        Intent play = started(lesson);
        // The video URL is the thread's message field, passed on unchanged as the url extra.
        assertEquals(lesson.detail.thread.message, play.getStringExtra("url"));
        VideoActivity video = open(VideoActivity.class, play);
        ShadowVideoView shadow = shadowOf((VideoView) video.findViewById(R.id.video_view));
        assertEquals(lesson.detail.thread.message, shadow.getVideoURIString());
        // Reading one byte shows that the URL really serves a file.
        try (java.io.InputStream file = new java.net.URL(shadow.getVideoURIString()).openStream()) {
            assertTrue(file.read() >= 0);
        }
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // A dialog shows while the video prepares; firing the prepared listener by hand closes it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadow.getOnPreparedListener().onPrepared(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Without a url extra, the video screen shows a toast and finishes at once.
        VideoActivity none = open(VideoActivity.class, intent(VideoActivity.class));
        assertTrue(none.isFinishing());
        assertEquals("无效播放地址", ShadowToast.getTextOfLatestToast());
    }
}
