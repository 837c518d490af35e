/*
 * Robolectric tests that drive the inspection screens against the shared stub server, following
 * each click into the next activity. Each test first logs in an account created on that server and
 * sets its session role, then opens a screen with the shared helpers. Any activity a click starts
 * is read back with `started` and opened for real. Results are checked on widgets, toasts, the
 * session and the server's stored data. Every account name gets a `System.nanoTime()` suffix, so
 * tests that share one server data set do not trip over each other's rows.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.open;
import static com.belsatra.weixiao5313.AppTestSupport.started;
import static com.belsatra.weixiao5313.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belsatra.weixiao5313.view.activity.OverturnSchoolActivityTest.fromMenu;
import static com.belsatra.weixiao5313.view.activity.OverturnSchoolActivityTest.intent;
import static com.belsatra.weixiao5313.view.activity.OverturnSchoolActivityTest.waitForList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao5313.AppConfig;
import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.bean.UserEntity;
import com.belsatra.weixiao5313.model.jentity.EduinInspectors;
import com.belsatra.weixiao5313.model.jentity.EduinQuestionEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.OverturnActions;
import stubserver.SchoolData;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class EduinActivityTest {
    /**
     * Stub server returned by the shared test support; its `data()` object holds the rows the
     * app's requests read and write.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * Fills the session for an account from the stub server, with a real name built from its uid,
     * then sets the role. These tests use 0 for accounts from `newUser` and 2 for accounts from
     * `newInspector`, and the home page's title-bar right button is only visible in the role 2
     * case.
     */
    private static void logIn(SchoolData.User account, int role) {
        UserEntity user = new UserEntity();
        user.realName = "名" + account.uid;
        AppTestSupport.logIn(account, user);
        UserSession.getInstance().setRole(role);
    }

    private SchoolData.User newUser() {
        // The nanoTime suffix gives each call a distinct login name with password "pw".
        return server.data().addUser("u" + System.nanoTime(), "pw", "");
    }

    private SchoolData.User newInspector() {
        // Job "督学" set here is what `editedFieldsShowInTheProfile` later expects to find in the
        // session and in the job editor.
        return OverturnActions.addInspector(server.data(), "d" + System.nanoTime(), "李督学", "督学", "督导室");
    }

    private static EduinActivity openHome() throws Exception {
        // Returns only once loading is hidden, the more button is shown and the gallery has
        // inflated at least one inspector card; if `waitFor` gives up, the assertion fails the
        // test instead of letting later clicks hit an empty page.
        EduinActivity home = open(EduinActivity.class, fromMenu("教育督导"));
        assertTrue(AppTestSupport.waitFor(() -> home.loadingLayout.getVisibility() == View.GONE
                && home.moreButton.getVisibility() == View.VISIBLE
                && home.flingGallery.findViewById(R.id.tv_inspector_name) != null));
        return home;
    }

    private static void waitForToast(String text) throws Exception {
        // Toasts from network replies arrive after the click returns, so the latest toast is
        // polled rather than read once.
        assertTrue(AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Opens the popup row of an inspector's home page. */
    private static Intent popup(EduinActivity home, int row) {
        // The title-bar button must be clicked first so `popupWindow` is showing; then the given
        // row inside its content view is clicked and the activity that row started is returned.
        home.findViewById(R.id.sub_title_bar_ll_right).performClick();
        home.popupWindow.getContentView().findViewById(row).performClick();
        return started(home);
    }

    @Test
    public void homePageShowsTopicsAndInspectors() throws Exception {
        logIn(newUser(), 0);
        EduinActivity home = openHome();

        assertEquals("督学通知", ((Button) home.findViewById(R.id.btn_dxtz)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_content).getVisibility());
        // A non-zero height shows the topic list was laid out with rows, not left collapsed.
        assertTrue(home.listView.getHeight() > 0);
        assertEquals("姓名：王督学", text(home.flingGallery, R.id.tv_inspector_name));
        // A plain user (role 0) gets no popup button on the home page.
        assertEquals(View.GONE, home.findViewById(R.id.sub_title_bar_ll_right).getVisibility());
        home.requestQuestionButton.performClick();
        // The ask button passes the first gallery inspector's uid as `extra_commit_rid`, the same
        // extra the commit screen is opened with later.
        assertEquals(((EduinInspectors) home.galleryHelper.getItem(0)).getUid(), started(home).getIntExtra("extra_commit_rid", 0));
    }

    @Test
    public void topicButtonAndMoreListOpenTheTopicPage() throws Exception {
        logIn(newUser(), 0);
        EduinActivity home = openHome();

        home.findViewById(R.id.btn_dxbz).performClick();
        EduinModelActivity page = open(EduinModelActivity.class, started(home));
        assertEquals("督学标准", text(page, R.id.sub_title_bar_tv_title));
        // The topic page fills its WebView through loadDataWithBaseURL, so the HTML is checked
        // through the WebView shadow.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_eduin))
                .getLastLoadDataWithBaseURL().data.contains("督导内容"));

        home.moreButton.performClick();
        EduinMoreModelActivity more = open(EduinMoreModelActivity.class, started(home));
        ListView list = (ListView) more.findViewById(R.id.lv_eduin);
        // Waits for five rows, then clicks position 4 and checks the title extra of the page that
        // click starts.
        waitForList(list, 5);
        list.performItemClick(null, 4, 4);
        assertEquals("督学制度", started(more).getStringExtra("extra_model_title"));
    }

    @Test
    public void inspectorCardOpensTheProfile() throws Exception {
        logIn(newUser(), 0);
        EduinActivity home = openHome();

        ((View) home.flingGallery.findViewById(R.id.tv_inspector_name).getParent()).performClick();
        // The clickable card is the parent of the name label, so clicking the parent opens that
        // inspector's profile.
        EduinProfileActivity profile = open(EduinProfileActivity.class, started(home));
        assertTrue(AppTestSupport.waitFor(() -> profile.contentScroll.getVisibility() == View.VISIBLE));
        assertEquals("姓名: 王督学", profile.nameView.getText().toString());
        assertEquals("电话: 010-62000000", profile.mobileView.getText().toString());
        // No email is shown for this inspector, so the email row is hidden instead of left blank.
        assertEquals(View.GONE, profile.emailView.getVisibility());
    }

    @Test
    public void askedQuestionIsAnsweredByTheInspectorAndTheAnswerShowsInTheDetail() throws Exception {
        // The inspector exists before the asker logs in, so its uid can be passed as the
        // question's recipient.
        SchoolData.User inspector = newInspector();
        logIn(newUser(), 0);
        String text = "问题" + System.nanoTime();
        EduinCommitActivity ask = open(EduinCommitActivity.class,
                intent(EduinCommitActivity.class).putExtra("extra_commit_rid", (int) inspector.uid));
        PhoneActivityTest.assertHinted(ask, R.id.et_reply_txt);
        ask.contentEdit.setText(text);
        ask.findViewById(R.id.btn_req_question).performClick();
        waitForToast("提问成功，请等待督学回答");
        // A successful send clears the input field.
        assertEquals("", ask.contentEdit.getText().toString());
        String asker = String.valueOf(UserSession.getInstance().getUid());
        // Polls the server's reports for an `eduin_commit` entry from this asker. The lock on
        // `server.data()` keeps the stream from running while the server side may be adding
        // reports.
        assertTrue(AppTestSupport.waitFor(() -> {
            synchronized (server.data()) {
                return server.data().reports.stream()
                        .anyMatch(report -> asker.equals(report.get("uid")) && "eduin_commit".equals(report.get("report_act")));
            }
        }));

        // Same session, now as the inspector with role 2, which shows the popup button checked
        // next.
        logIn(inspector, 2);
        EduinActivity home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.sub_title_bar_ll_right).getVisibility());
        EduInspectorAnswerListActivity unanswered = open(EduInspectorAnswerListActivity.class, popup(home, R.id.ll_answer_questions));
        waitForList(unanswered.listView, 3); // header and footer rows
        // With one question, the header and footer make three rows, so the question sits at
        // position 1, the row clicked next.
        assertEquals(text, unanswered.questions.get(0).getMessage());
        unanswered.listView.performItemClick(null, 1, 1);
        Intent answering = started(unanswered);
        EduinQuestionAnswerActivity answer = open(EduinQuestionAnswerActivity.class, answering);
        PhoneActivityTest.assertHinted(answer, R.id.et_reply);
        ((EditText) answer.findViewById(R.id.et_reply)).setText("已转学校处理");
        answer.findViewById(R.id.btn_send).performClick();
        assertTrue(AppTestSupport.waitFor(answer::isFinishing));
        // Robolectric does not hand a finished activity's result to its caller, so RESULT_OK is
        // fed to the list by hand. That makes the list reload, and the answered question drops out
        // of it.
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());
        shadowOf(unanswered).receiveResult(answering, Activity.RESULT_OK, null);
        assertTrue(AppTestSupport.waitFor(() -> unanswered.questions.isEmpty()));

        EduinActivity again = openHome();
        // As the inspector, the home page's own question list now shows the answered question.
        assertEquals(text, again.questions.get(0).getMessage());
        again.listView.performItemClick(null, 1, 1);
        EduinQuestionDetailActivity detail = open(EduinQuestionDetailActivity.class, started(again));
        assertEquals("已转学校处理", text(detail, R.id.tv_answer));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_answer_time).getVisibility());
        // An answered question's detail shows the answer and its time and hides the send row.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_send).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void longAnswerLeavesItsTimeOnOneLine() throws Exception {
        logIn(newUser(), 0);
        EduinQuestionEntity question = new EduinQuestionEntity();
        question.setAnswer("已转学校处理，学校将在下周公布食堂价格的调整方案，请家长留意通知。");
        question.setAnswertime(1700000000L);
        EduinQuestionDetailActivity detail = open(EduinQuestionDetailActivity.class,
                intent(EduinQuestionDetailActivity.class).putExtra("extra_sei_entity", question));
        TextView time = (TextView) detail.findViewById(R.id.tv_answer_time);
        assertEquals(1, time.getLineCount());
        assertTrue(time.getWidth() >= time.getPaint().measureText(time.getText().toString()));
    }

    @Test
    public void emptyQuestionAndEmptyAnswerAreRefusedAndAnUnsentQuestionIsKept() throws Exception {
        logIn(newUser(), 0);
        EduinCommitActivity ask = open(EduinCommitActivity.class,
                intent(EduinCommitActivity.class).putExtra("extra_commit_rid", 1));
        // A whitespace-only question is refused with a toast before any request, so the loading
        // layer stays hidden.
        ask.contentEdit.setText("   ");
        ask.findViewById(R.id.btn_req_question).performClick();
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ask.loadingLayout.getVisibility());

        String apiUrl = AppConfig.apiUrl;
        // `AppConfig.apiUrl` is static and shared by every test. Port 1 on localhost forces a
        // network error, and the finally block restores the address so later tests reach the stub
        // server again.
        AppConfig.apiUrl = "http://127.0.0.1:1/api";
        try {
            ask.contentEdit.setText("食堂几点开门？");
            ask.findViewById(R.id.btn_req_question).performClick();
            waitForToast(ask.getString(R.string.network_or_server_error));
            // After a failed send the typed question is kept for another try.
            assertEquals("食堂几点开门？", ask.contentEdit.getText().toString());
        } finally {
            AppConfig.apiUrl = apiUrl;
        }

        EduinQuestionAnswerActivity answer = open(EduinQuestionAnswerActivity.class,
                intent(EduinQuestionAnswerActivity.class).putExtra("extra_sei_entity", new EduinQuestionEntity()));
        answer.findViewById(R.id.btn_send).performClick();
        assertEquals(answer.getString(R.string.tip_please_input_answer), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, answer.loadingLayout.getVisibility());
    }

    @Test
    public void editedFieldsShowInTheProfile() throws Exception {
        SchoolData.User inspector = newInspector();
        logIn(inspector, 2);
        EduinActivity home = openHome();
        EduInspectorEditActivity edit = open(EduInspectorEditActivity.class, popup(home, R.id.ll_set_profile));
        // Once loading finishes, the session's job equals the one the inspector was created with.
        assertTrue(AppTestSupport.waitFor(() -> edit.loadingLayout.getVisibility() == View.GONE));
        assertEquals("督学", UserSession.getInstance().getJob());

        ((ListView) edit.findViewById(R.id.lv_basic_info)).performItemClick(null, 0, 0);
        // Row 0 of the basic-info list opens the text editor prefilled with the current job.
        EditEduinInspectorTextActivity job = open(EditEduinInspectorTextActivity.class, started(edit));
        assertEquals("督学", job.valueEdit.getText().toString());
        job.valueEdit.setText("责任督学");
        // Saving goes through the title-bar right button; the editor finishes only after the save
        // succeeds.
        job.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(job::isFinishing));

        ((ListView) edit.findViewById(R.id.lv_contact_info)).performItemClick(null, 2, 2);
        // Row 2 of the contact list edits the field named "tel".
        EditEduinInspectorTextActivity tel = open(EditEduinInspectorTextActivity.class, started(edit));
        assertEquals("tel", tel.field);
        // An empty value is refused with a toast starting with the `please_input` text, and the
        // editor stays open for the next value.
        tel.valueEdit.setText("");
        tel.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(tel.getString(R.string.please_input)));
        tel.valueEdit.setText("010-88886666");
        tel.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(tel::isFinishing));

        // The duty editor is opened directly, with its title, field name and hint passed as
        // extras.
        EditEduinDutyActivity duty = open(EditEduinDutyActivity.class, intent(EditEduinDutyActivity.class)
                .putExtra("title", "督学职责").putExtra("field", "duty").putExtra("hint", "职责"));
        duty.valueEdit.setText("督导课堂教学");
        duty.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(duty::isFinishing));

        // The profile is loaded fresh by uid, so the three checks read what the edits stored on
        // the server.
        EduinProfileActivity profile = open(EduinProfileActivity.class,
                intent(EduinProfileActivity.class).putExtra("extra_uid_prifile", inspector.uid));
        assertTrue(AppTestSupport.waitFor(() -> profile.contentScroll.getVisibility() == View.VISIBLE));
        assertEquals("职务: 责任督学", profile.jobView.getText().toString());
        assertEquals("督导课堂教学", profile.dutyView.getText().toString());
        assertEquals("电话: 010-88886666", profile.mobileView.getText().toString());
    }

    @Test
    public void inspectorAvatarIsTakenCroppedAndUploaded() throws Exception {
        SchoolData.User inspector = newInspector();
        logIn(inspector, 2);
        EduInspectorEditActivity edit = open(EduInspectorEditActivity.class,
                intent(EduInspectorEditActivity.class).putExtra("uid", (int) inspector.uid));
        ((ListView) edit.findViewById(R.id.lv_contact_info)).performItemClick(null, 0, 0);
        SetInspectorAvatarActivity avatar = open(SetInspectorAvatarActivity.class, started(edit));
        // Pressing done before any picture is chosen only shows the set-avatar tip.
        avatar.findViewById(R.id.btn_done).performClick();
        assertEquals(avatar.getString(R.string.tip_please_set_avatar), ShadowToast.getTextOfLatestToast());

        avatar.findViewById(R.id.btn_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started(avatar).getAction());
        // The camera result is fed back with an empty intent, and the avatar screen then starts
        // the crop action.
        shadowOf(avatar).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent());
        Intent crop = started(avatar);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 300x300 bitmap under "data", which done then uploads before
        // finishing with RESULT_OK.
        shadowOf(avatar).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        avatar.findViewById(R.id.btn_done).performClick();
        assertTrue(AppTestSupport.waitFor(avatar::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());
    }
}
