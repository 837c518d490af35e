/*
 * Follows a class's homework from the teacher's TaskSendActivity to the student's TaskListActivity
 * and TaskDetailActivity. It reuses ForumsTest's logIn, open, openNext, row and picture, so every
 * screen's queued jobs run before anything is asserted. A class comes either from ClassActions,
 * which assigns the cid and holds membership, or from a five-digit id taken from
 * System.nanoTime(). Topics of kind "homework" can also be seeded straight into ForumActions.
 * setUp clears AlbumCache.selectedImages, a static list, so pictures picked in one test do not
 * ride along into the next.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.runStartedServices;
import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.type;
import static com.belsatra.weixiao5313.view.activity.ForumsTest.logIn;
import static com.belsatra.weixiao5313.view.activity.ForumsTest.open;
import static com.belsatra.weixiao5313.view.activity.ForumsTest.openNext;
import static com.belsatra.weixiao5313.view.activity.ForumsTest.picture;
import static com.belsatra.weixiao5313.view.activity.ForumsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.utils.album.AlbumCache;
import com.belsatra.weixiao5313.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao5313.model.bean.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.ClassActions;
import stubserver.ForumActions;

/** A class's homework, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class HomeworkTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AlbumCache.selectedImages.clear();
    }

    /**
     * Every list and send screen here gets the class id and the title through these two extras.
     */
    private static Intent classHomework(String cid) {
        return new Intent().putExtra("cid", cid).putExtra("title", "作业");
    }

    @Test
    public void homeworkPostedByTeacherShowsInStudentsTodayTabWithDetailAndReplies() throws Exception {
        // Creates a class on the server so that the student can later be added to it as a member.
        ClassActions.SchoolClass clazz = ClassActions.get().addClass("3", "2015", 0);
        String cid = "" + clazz.cid;
        logIn(7, cid);
        TaskListActivity teacherList = open(TaskListActivity.class, classHomework(cid));
        // Before anything is posted, the today tab shows the no_task_today text and the use-time
        // box is hidden; joining both into one string makes a failure report both values.
        assertEquals(teacherList.getString(R.string.no_task_today) + "|false",
                text(teacherList, R.id.tv_use_time_today) + "|" + teacherList.useTimeText.isShown());
        teacherList.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // The intent is peeked, not consumed, so openNext can still take it; it is kept so the
        // send screen's OK result can be fed back to the list.
        Intent sendIntent = shadowOf(teacherList).peekNextStartedActivity();
        TaskSendActivity send = openNext(teacherList, TaskSendActivity.class);
        type(send, R.id.et_title, "背诵课文");
        type(send, R.id.et_use_time, "30");
        type(send, R.id.et_content, "背诵第三课");
        send.findViewById(R.id.sub_title_bar_ll_right).performClick();
        runStartedServices();
        assertTrue(send.isFinishing());
        // The list's refresh after the OK result is itself a queued job, hence the second
        // runStartedServices before the sent list is read.
        shadowOf(teacherList).receiveResult(sendIntent, Activity.RESULT_OK, null);
        runStartedServices();
        assertEquals(View.VISIBLE, teacherList.sentListView.getVisibility());
        assertEquals("背诵课文", row(teacherList.sentAdapter, 0, R.id.tv_title));

        UserEntity student = logIn(0, cid);
        // Membership is added after login, and the list opened next is what picks it up.
        ClassActions.get().addMember(clazz, student.uid, false);
        TaskListActivity studentList = open(TaskListActivity.class, classHomework(cid));
        assertEquals(View.GONE, studentList.findViewById(R.id.ll_my_send).getVisibility());
        assertEquals("背诵课文", row(studentList.todayAdapter, 0, R.id.tv_title));
        // the main menu's 家庭作业 sends no class id: the student's own class is listed
        TaskListActivity menuList = open(TaskListActivity.class, new Intent().putExtra("title", "家庭作业"));
        assertEquals("背诵课文", row(menuList.todayAdapter, 0, R.id.tv_title));
        // The use-time box shows bare minutes, while the row adds the unit: 30 becomes "30分钟".
        assertEquals("30", text(studentList.useTimeText, R.id.tv_use_time));
        assertEquals("30分钟", row(studentList.todayAdapter, 0, R.id.tv_use_time));
        // Position 1 is adapter row 0, the homework just posted.
        studentList.todayListView.performItemClick(null, 1, 0);
        TaskDetailActivity detail = openNext(studentList, TaskDetailActivity.class);
        assertEquals("背诵课文", row(detail.adapter, 0, R.id.tv_title));
        assertEquals("背诵第三课", detail.taskInfo.content);

        type(detail, R.id.et_reply, "背完了");
        detail.findViewById(R.id.btn_send).performClick();
        runStartedServices();
        View reply = detail.adapter.getView(1, null, null);
        assertEquals("背完了", text(reply, R.id.tv_reply));
        assertEquals("1F", text(reply, R.id.tv_lou));
        // The reply tab fetches on click, so the student's reply appears there only after that job
        // runs.
        studentList.findViewById(R.id.ll_my_reply).performClick();
        runStartedServices();
        assertEquals("背诵课文", row(studentList.replyAdapter, 0, R.id.tv_title));
    }

    /** The view's top and bottom on the screen. */
    private static int[] span(View root, int id) {
        // getLocationOnScreen fills x then y, so at[1] is the top; the bottom adds the laid-out
        // height.
        View view = root.findViewById(id);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[] {at[1], at[1] + view.getHeight()};
    }

    @Test
    public void deletingMyHomeworkDropsItFromSentTab() throws Exception {
        String cid = "" + System.nanoTime() % 100000;
        UserEntity teacher = logIn(7, cid);
        // Seeds the homework as the logged-in teacher's own topic, so it belongs in the sent tab
        // without going through the send screen.
        ForumActions.Topic topic = ForumActions.addTopic("homework", cid, teacher.uid, teacher.realName, "练习册",
                "第5页", System.currentTimeMillis() / 1000);
        TaskListActivity list = open(TaskListActivity.class, classHomework(cid));
        list.findViewById(R.id.ll_my_send).performClick();
        runStartedServices();
        assertEquals(1, list.sentAdapter.getCount());
        // the four tabs named in one row; a row's date, time and expected time each on its own line
        assertEquals("今日作业|我发起的|我回应的|以往作业", text(list, R.id.tv_today) + "|" + text(list, R.id.tv_my_send)
                + "|" + text(list, R.id.tv_my_reply) + "|" + text(list, R.id.tv_ago));
        // Equal tops show that the first and last tabs sit in one row.
        assertEquals(list.findViewById(R.id.ll_today).getTop(), list.findViewById(R.id.ll_ago).getTop());
        // Rows are attached to the list view only after layout, so the test waits until a row's
        // time view can be found.
        assertTrue(AppTestSupport.waitFor(() -> list.sentListView.findViewById(R.id.tv_time) != null));
        // Each span is [top, bottom]; a bottom at or above the next view's top means the three
        // texts are stacked, not overlapping.
        assertTrue(span(list.sentListView, R.id.tv_time_top)[1] <= span(list.sentListView, R.id.tv_time)[0]
                && span(list.sentListView, R.id.tv_time)[1] <= span(list.sentListView, R.id.tv_use_time)[0]);

        // Delete is pressed on a freshly built row, and the dialog's left button confirms; only
        // the job run afterwards removes the topic from the server and the adapter.
        list.sentAdapter.getView(0, null, null).findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        runStartedServices();

        assertEquals(0, list.sentAdapter.getCount());
        assertTrue(!ForumActions.topics.contains(topic));
    }

    @Test
    public void homeworkWithoutTitleBodyOrTimeIsRefused() throws Exception {
        logIn(7, "1");
        TaskSendActivity send = open(TaskSendActivity.class, classHomework("1"));
        assertEquals("请输入标题|请输入预计用时", ((TextView) send.findViewById(R.id.et_title)).getHint() + "|"
                + ((TextView) send.findViewById(R.id.et_use_time)).getHint());
        // The same title-bar view is clicked three times, each time with one more field filled,
        // and the toast names the first check still failing: title, then body, then use time.
        View sendIcon = send.findViewById(R.id.sub_title_bar_ll_right);
        sendIcon.performClick();
        assertEquals(send.getString(R.string.tip_please_input_title), ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_title, "预习");
        sendIcon.performClick();
        assertEquals(send.getString(R.string.tip_please_input_thread), ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_content, "第四课");
        // A typed use time of "0" is refused just like a missing one.
        type(send, R.id.et_use_time, "0");
        sendIcon.performClick();
        assertEquals(send.getString(R.string.tip_please_input_use_time), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void homeworkCarriesPicturesAndAVoiceClip() throws Exception {
        String cid = "" + System.nanoTime() % 100000;
        logIn(7, cid);
        TaskSendActivity send = open(TaskSendActivity.class, classHomework(cid));
        type(send, R.id.et_title, "观察植物");
        type(send, R.id.et_use_time, "20");
        ((GridView) send.findViewById(R.id.gv_photo)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(send).getNextStartedActivity();
        assertEquals(ImageFolderActivity.class.getName(), picker.getComponent().getClassName());
        File png = picture();
        // The path is passed in both places here, where ForumsTest passes null as the third
        // argument.
        AlbumCache.selectedImages.add(new AlbumPhoto("1", png.getPath(), png.getPath()));
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, null);
        send.findViewById(R.id.btn_voice).performClick();
        View mic = send.findViewById(R.id.btn_media_voice);
        // Recording starts on the long press and stops on the ACTION_UP touch; the half-second
        // sleep gives the recording time to run before release.
        mic.performLongClick();
        Thread.sleep(500);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // The wait's result is not asserted; the voiceUrl check further down is what fails if no
        // clip was recorded.
        AppTestSupport.waitFor(() -> send.postView.getVoicePath() != null);
        send.findViewById(R.id.sub_title_bar_ll_right).performClick();
        runStartedServices();
        assertTrue(send.isFinishing());

        logIn(0, cid);
        TaskListActivity list = open(TaskListActivity.class, classHomework(cid));
        list.todayListView.performItemClick(null, 1, 0);
        TaskDetailActivity detail = openNext(list, TaskDetailActivity.class);
        View header = detail.adapter.getView(0, null, null);
        // The header row's photo grid holds exactly the one uploaded picture.
        assertEquals(1, ((GridView) header.findViewById(R.id.gv_photo)).getAdapter().getCount());
        assertTrue(detail.taskInfo.images.get(0).endsWith(".png"));
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_sender_voice).getVisibility());
        // The voice clip is stored under an .amr name, just as the picture is stored under a .png
        // name.
        assertTrue(detail.taskInfo.voiceUrl.endsWith(".amr"));
    }
}
