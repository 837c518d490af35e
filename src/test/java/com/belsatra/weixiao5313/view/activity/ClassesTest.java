/*
 * Tests the class screens against ClassActions, the StubServer's class data. setUp builds one
 * class per test with a master, a lesson for today and the master logged in. Each test then opens
 * screens with AppTestSupport.open, waits on the main looper until a field or view shows the load
 * has finished, and checks server state, started intents or the rendered rows. rows() and texts()
 * turn a list or view tree into one string of its visible texts, and most assertions compare
 * against that string.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.logIn;
import static com.belsatra.weixiao5313.AppTestSupport.next;
import static com.belsatra.weixiao5313.AppTestSupport.open;
import static com.belsatra.weixiao5313.AppTestSupport.runStartedService;
import static com.belsatra.weixiao5313.AppTestSupport.started;
import static com.belsatra.weixiao5313.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;


import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.ClassActionLogger;
import com.belsatra.weixiao5313.controller.feed.ClassConfigManager;
import com.belsatra.weixiao5313.controller.feed.PushController;
import com.belsatra.weixiao5313.model.bean.ClassInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Callable;

import stubserver.ClassActions;
import stubserver.SchoolData;

/** The class screens against the stand-in server's classes. */
@RunWith(AppTestRunner.class)
public class ClassesTest {
    private ClassActions server;
    private ClassActions.SchoolClass clazz;
    private SchoolData.User master;
    private SchoolData.User student;

    @Before
    public void setUp() throws Exception {
        // server() clears the app's singletons and old requests; the server itself keeps its data
        // across tests, so a test must not rely on holding the only records.
        AppTestSupport.server();
        server = ClassActions.get();
        master = user("王老师", 9);
        student = user("小明", 0);
        // The yeargrade is 2100 plus the number of classes already on the server, so a new class
        // in a later test gets a different year. With 3 classes present, for example, it is
        // "2103".
        clazz = server.addClass("5", "" + (2100 + server.classes.size()), 1);
        clazz.note = "五班简介";
        clazz.newsSubject = "家长会通知";
        clazz.homeworkCount = 2;
        clazz.lessons.put(ClassActions.today(), new HashMap<String, String>());
        // Today's timetable gets lesson slot "2" set to 物理; slot "1" stays empty.
        clazz.lessons.get(ClassActions.today()).put("2", "物理");
        server.addMember(clazz, master.uid, true);
        // The master is logged in by default; tests acting as the student log in again.
        logIn(master);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails the test with "timed out" instead of returning false when AppTestSupport.waitFor
        // gives up.
        assertTrue("timed out", AppTestSupport.waitFor(condition));
    }

    private static void returnResult(Activity caller, Intent request, Activity started) {
        // Feeds the started activity's result code and intent to the caller's onActivityResult for
        // that request, as the system does once the started screen finishes.
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Draws every row as the list would: the texts shown, "|" after each row. */
    private static String rows(AbsListView list) {
        // Each row is built with getView(i, null, list), so rows not on screen are counted too.
        // Rows "a b " and "c " give "a b |c |".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return text.toString();
    }

    private static String rows(Activity activity, int list) {
        return rows((AbsListView) activity.findViewById(list));
    }

    static String texts(View view) {
        // A view that is INVISIBLE or GONE adds nothing, and neither does anything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Buttons are TextViews, so their labels ("移除", "设为管理员") appear in the text. An empty
            // text adds nothing, and any other text gets one trailing space.
            return ((TextView) view).getText().length() == 0 ? "" : ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        // Non-groups fall through with no children; groups add their children's texts in child
        // order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private MyClassActicity openClass() throws Exception {
        MyClassActicity home = open(MyClassActicity.class, new Intent().putExtra("cid", clazz.cid).putExtra("className", "五班"));
        // The class home has loaded once its loading layout is GONE.
        waitFor(() -> home.loadingLayout.getVisibility() == View.GONE);
        return home;
    }

    private MyClassListActivity openMyClasses() throws Exception {
        MyClassListActivity list = open(MyClassListActivity.class, new Intent().putExtra("title", "班级"));
        // The class list has loaded once its adapter is set.
        waitFor(() -> list.classAdapter != null);
        return list;
    }

    @Test
    public void myClassesListTheClassAndThePendingApplications() throws Exception {
        // With one application pending, the list starts with a class-notice row before the class
        // row itself.
        server.apply(clazz, student.uid, "我是小明");
        MyClassListActivity list = openMyClasses();

        assertEquals("班级通知 小明申请加入" + clazz.name() + " 1 |" + clazz.name() + " 五班简介 1 |", rows(list.classListView));
        // Checks the list view sits inside listLayout.
        assertEquals(list.listLayout, list.classListView.getParent());
        // Position 1 is the class row and opens the class with its cid as a long extra. Position 0
        // is the notice row and opens ClassMessageListActivity.
        list.classListView.performItemClick(null, 1, 1);
        assertEquals(clazz.cid, started(list).getLongExtra("cid", -1));
        list.classListView.performItemClick(null, 0, 0);
        assertEquals(ClassMessageListActivity.class.getName(), started(list).getComponent().getClassName());
    }

    @Test
    public void classHomeShowsTheClassAndOpensItsSections() throws Exception {
        MyClassActicity home = openClass();

        // The intro, the latest notice subject and the homework count 2 set in setUp.
        assertEquals("五班简介|家长会通知|2", home.classTitleView.getText() + "|" + home.noticeTitleView.getText()
                + "|" + home.homeworkCountView.getText());
        assertEquals("王老师 |", rows(home, R.id.gv_class_tx));
        // Course cells number from 1: slot 1 is empty and slot 2 shows 物理, the lesson setUp put
        // under today.
        assertTrue(rows(home.courseGrid).startsWith("1.  |2. 物理 |"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_loading).getVisibility());
        // each tile names itself; the homework tile shows its time and count, or that there is none
        String words = "";
        // Only the first word of each tile, its name, is collected; the rest of the tile's text is
        // checked separately.
        for (int tile : new int[] {R.id.ll_class_gg, R.id.ll_class_zy, R.id.ll_class_kcb, R.id.ll_class_tx}) {
            words += texts(home.findViewById(tile)).split(" ")[0] + "|";
        }
        assertEquals("班级公告|作业|课程表|通讯录|", words);
        assertEquals("预计用时 0 分钟，共 2 项 ", texts(home.homeworkLayout));
        assertEquals(home.getString(R.string.no_task_today), texts(home.noHomeworkLayout.getChildAt(0)).trim());
        // without the homework and timetable modules their tiles are hidden
        assertFalse(home.findViewById(R.id.ll_class_zy).isShown() || home.findViewById(R.id.ll_class_kcb).isShown());
        home.findViewById(R.id.ll_class_gg).performClick();
        // The notice tile passes the cid as a String.
        assertEquals("" + clazz.cid, started(home).getStringExtra("cid"));
        home.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // The title bar's right button opens the popup menu with the master's options.
        assertEquals("班级资料 成员管理 班主任 退出班级 ", texts(home.popupWindow.getContentView()));
    }

    /**
     * Unlike the previous test, the class config is fetched first; with it the timetable tile is
     * shown.
     */
    @Test
    public void classHomeShowsAllOfTodaysLessons() throws Exception {
        boolean[] loaded = {false};
        ClassConfigManager.getInstance().fetchConfig(result -> loaded[0] = true);
        waitFor(() -> loaded[0]);
        MyClassActicity home = openClass();
        waitFor(() -> home.courseGrid.getChildCount() > 0);
        assertTrue(home.findViewById(R.id.ll_class_kcb).isShown());
        // All 10 lesson cells of today exist, and the last one ends within the grid's height, so
        // none need scrolling.
        assertEquals(10, home.courseGrid.getChildCount());
        assertTrue(home.courseGrid.getChildAt(9).getBottom() <= home.courseGrid.getHeight());
    }

    @Test
    public void quittingAfterConfirmLeavesTheClass() throws Exception {
        MyClassActicity home = openClass();
        home.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // ll_quite is the quit entry; btn_left on the confirm dialog confirms it.
        home.popupWindow.getContentView().findViewById(R.id.ll_quite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();

        waitFor(home::isFinishing);
        // The class home finishes with RESULT_OK and the master is no longer a member on the
        // server.
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        assertFalse(clazz.members.containsKey(master.uid));
    }

    @Test
    public void joinableClassesAreFilteredByYearGrade() throws Exception {
        // A second class whose yeargrade is the first's with a leading 9, e.g. "92103" next to
        // "2103".
        server.addClass("1", "9" + clazz.yeargrade, 1);
        JoinClassListActivity list = open(JoinClassListActivity.class, new Intent());
        waitFor(() -> list.adapter != null);
        list.findViewById(R.id.sub_title_bar_ll_right).performClick();
        Intent sift = started(list);
        SiftClassesActivity grades = open(SiftClassesActivity.class, sift);
        waitFor(() -> grades.yearGradeAdapter != null);
        // The check below shows the setUp class's year is listed second to last; picking it should
        // leave exactly one class.
        int row = grades.yearGrades.size() - 2;
        assertEquals(clazz.yeargrade, grades.yearGrades.get(row).yeargrade);
        grades.yearGradeList.performItemClick(null, row, row);
        returnResult(list, sift, grades);
        waitFor(() -> list.adapter.getCount() == 1);

        // The master is a member, so the row carries the joined label between member count and
        // intro.
        assertEquals(clazz.name() + " 1 " + list.getString(R.string.joined_class) + " 五班简介 |", rows(list.listView));
    }

    private ClassDetailActivity clickJoin(int joinperm) throws Exception {
        // joinperm is set on the server before the detail screen opens, so the screen reads the
        // new value.
        clazz.joinperm = joinperm;
        ClassDetailActivity detail = open(ClassDetailActivity.class, new Intent().putExtra("cid", clazz.cid));
        waitFor(() -> detail.joinButton.getVisibility() == View.VISIBLE);
        detail.joinButton.performClick();
        return detail;
    }

    @Test
    public void classDetailJoinsByTheClassesJoinPermission() throws Exception {
        logIn(student);
        // joinperm 2 gives a cannot-join dialog, 1 starts JoinClassActivity for an application,
        // and 0 joins at once.
        ClassDetailActivity detail = clickJoin(2);
        assertEquals("王老师 |", rows(detail, R.id.gv_class_tx));
        assertEquals(detail.getString(R.string.tip_class_cannot_join),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(JoinClassActivity.class.getName(), started(clickJoin(1)).getComponent().getClassName());
        ClassDetailActivity direct = clickJoin(0);
        waitFor(() -> !direct.loadingDialog.isShowing());
        assertTrue(clazz.members.containsKey(student.uid));
        // After a direct join the join button is hidden.
        assertEquals(View.GONE, direct.joinButton.getVisibility());
    }

    @Test
    public void requestAgreedByTheMasterListsTheClassForTheApplicant() throws Exception {
        logIn(student);
        JoinClassActivity join = open(JoinClassActivity.class, new Intent().putExtra("cid", clazz.cid));
        join.codeEdit.setText("请让我加入");
        join.findViewById(R.id.btn_join).performClick();
        waitFor(join::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());

        logIn(master);
        ClassMessageListActivity messages = open(ClassMessageListActivity.class, new Intent());
        waitFor(() -> messages.adapter != null);
        assertTrue(rows(messages.listView).contains("小明|" + clazz.name() + " 请让我加入 "));
        // The position skips the header views, so the first application is clicked whatever
        // headers the list has.
        messages.listView.performItemClick(null, messages.listView.getHeaderViewsCount(), 0);
        ClassMessageActivity message = next(messages, ClassMessageActivity.class);
        message.findViewById(R.id.btn_agree).performClick();
        waitFor(message::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());

        // After the master agrees, the student's class row shows 2 members.
        logIn(student);
        // a member who is not the master sees no class-notice row with the applications
        assertEquals("|" + clazz.name() + " 五班简介 2 |", rows(openMyClasses().classListView));
    }

    @Test
    public void emptyJoinMessageIsRefused() throws Exception {
        logIn(student);
        JoinClassActivity join = open(JoinClassActivity.class, new Intent().putExtra("cid", clazz.cid));
        PhoneActivityTest.assertHinted(join, R.id.et_join);
        join.findViewById(R.id.btn_join).performClick();
        // Running the looper shows that no request finishes the screen later.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(join.getString(R.string.tip_please_set_join), ShadowToast.getTextOfLatestToast());
        assertFalse(join.isFinishing());
        // Either no application exists at all, or the last one belongs to another class, since
        // earlier tests share the server.
        assertTrue(server.applications.isEmpty() || server.applications.get(server.applications.size() - 1).cid != clazz.cid);
    }

    private EditClassDetailActivity openSettings() throws Exception {
        EditClassDetailActivity settings = open(EditClassDetailActivity.class, new Intent().putExtra("cid", clazz.cid));
        waitFor(() -> settings.detailAdapter != null);
        return settings;
    }

    @Test
    public void editedIntroShowsInTheClassSettings() throws Exception {
        EditClassDetailActivity settings = openSettings();
        // Settings rows: 0 picture, 1 join permission, 2 intro.
        settings.detailListView.performItemClick(null, 2, 2);
        Intent edit = started(settings);
        EditClassIntroActivity intro = open(EditClassIntroActivity.class, edit);
        intro.introEdit.setText("新的班级简介");
        intro.findViewById(R.id.sub_title_bar_ll_right).performClick();
        waitFor(intro::isFinishing);
        returnResult(settings, edit, intro);

        // The settings list shows the new intro only after the result reaches it, and the server's
        // note is updated.
        waitFor(() -> rows(settings.detailListView).contains("新的班级简介"));
        assertEquals("新的班级简介", clazz.note);
    }

    @Test
    public void joinPermissionAndPictureAreSaved() throws Exception {
        EditClassDetailActivity settings = openSettings();
        settings.detailListView.performItemClick(null, 1, 1);
        ChooseClassJoinPermActivity perm = next(settings, ChooseClassJoinPermActivity.class);
        // The private option is stored as joinperm 2.
        perm.findViewById(R.id.rb_private).performClick();
        perm.findViewById(R.id.sub_title_bar_ll_right).performClick();
        waitFor(perm::isFinishing);
        assertEquals(2, clazz.joinperm);

        settings.detailListView.performItemClick(null, 0, 0);
        SetClassAvatarActivity avatar = next(settings, SetClassAvatarActivity.class);
        Bitmap cropped = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The crop result is delivered straight to onActivityResult with request code 1002 and a
        // 40x40 bitmap.
        avatar.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        avatar.findViewById(R.id.btn_done).performClick();
        waitFor(avatar::isFinishing);
        // The server stores the class picture under /files/class_avatar_<cid>.
        assertTrue(clazz.pic.endsWith("/files/class_avatar_" + clazz.cid));
    }

    @Test
    public void membersAreFilteredByRoleAndRemoved() throws Exception {
        server.addMember(clazz, student.uid, false);
        // A parent (type 6) is added besides the student, so the student filter has something to
        // drop.
        server.addMember(clazz, user("小明妈妈", 6).uid, false);
        ManageClassMembersActivity members = open(ManageClassMembersActivity.class, new Intent().putExtra("cid", clazz.cid));
        waitFor(() -> members.adapter != null);
        assertEquals(View.VISIBLE, members.findViewById(R.id.sub_title_bar_ll_right).getVisibility());
        members.findViewById(R.id.sub_title_bar_ll_right).performClick();
        Intent sift = started(members);
        SiftClassMembersActivity roles = open(SiftClassMembersActivity.class, sift);
        roles.onClick(roles.findViewById(R.id.ll_student));
        returnResult(members, sift, roles);

        // Only the student row is left, with its role and remove button.
        assertEquals("小明 学生 移除 |", rows(members.listView));
        members.adapter.getView(0, null, members.listView).findViewById(R.id.btn_remove).performClick();
        waitFor(() -> members.adapter.getCount() == 0);
        assertFalse(clazz.members.containsKey(student.uid));
        members.finish();
        // After a removal the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
    }

    @Test
    public void teacherIsMadeClassMasterAndFiltered() throws Exception {
        // A teacher who is not in the class appears last in the master list.
        user("孙老师", 7);
        ClassMasterActivity masters = open(ClassMasterActivity.class, new Intent().putExtra("cid", clazz.cid));
        AbsListView list = (AbsListView) masters.findViewById(R.id.lv_members);
        waitFor(() -> list.getAdapter() != null);
        int row = list.getAdapter().getCount() - 1;
        assertTrue(rows(list).endsWith("|孙老师 设为管理员 |"));
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_master).performClick();
        // The button's label flips once the server accepts the new master.
        waitFor(() -> rows(list).endsWith("|孙老师 取消管理员 |"));

        masters.findViewById(R.id.sub_title_bar_ll_right).performClick();
        Intent sift = started(masters);
        SiftClassMasterActivity filter = open(SiftClassMasterActivity.class, sift);
        filter.onClick(filter.findViewById(R.id.ll_class_teacher));
        returnResult(masters, sift, filter);
        // The class-teacher filter leaves the two masters, both now able to be unset.
        assertEquals("王老师 取消管理员 |孙老师 取消管理员 |", rows(list));
    }

    private ClassTableActivity openTable() {
        // The cid goes as a String here, while MyClassActicity gets a long.
        return open(ClassTableActivity.class, new Intent().putExtra("cid", "" + clazz.cid).putExtra("className", "五班"));
    }

    @Test
    public void timetableIsShownAndKeptForOfflineUse() throws Exception {
        clazz.lessons.put("3", new HashMap<String, String>());
        // Day key "3" is Wednesday; its slot 2 is 化学.
        clazz.lessons.get("3").put("2", "化学");
        ClassTableActivity table = openTable();
        // The timetable is fetched by a NetWorkService job, run here once.
        runStartedService();
        waitFor(() -> table.tables != null);
        // the current term: 上学期 from September to January, 下学期 from February
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Months 2 to 8 are 下学期 and the rest 上学期: March gives 下学期, October and January give 上学期.
        assertEquals(month >= 2 && month < 9 ? "五班下学期" : "五班上学期", table.titleView.getText().toString());
        String[] cells = rows(table, R.id.gv_class_table).split("\\|");
        // 8 cells per row: cell 3 is the 周三 header and cell 3 + 2*8 = 19 is lesson 2 on Wednesday.
        assertEquals("周三 |化学 ", cells[3] + "|" + cells[3 + 2 * 8]);
        // 8 columns: the weekday header in one row; each day on one line
        GridView grid = (GridView) table.findViewById(R.id.gv_class_table);
        // More than 8 children means at least one row below the header has been laid out.
        waitFor(() -> grid.getChildCount() > 8);
        assertEquals(8, grid.getNumColumns());
        assertTrue(table.titleView.getBottom() <= grid.getTop());
        // Cells 1 and 7 share a top, so all weekday headers sit on one row.
        assertEquals(grid.getChildAt(1).getTop(), grid.getChildAt(7).getTop());
        assertEquals(1, ((TextView) grid.getChildAt(7).findViewById(R.id.tv_content)).getLineCount());

        ConnectivityManager network = (ConnectivityManager) table.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next screen cannot fetch and must use the timetable kept from
        // the first load.
        shadowOf(network).setActiveNetworkInfo(null);
        ClassTableActivity offline = openTable();
        waitFor(() -> offline.tables != null);
        assertEquals("化学", offline.tables.get(3 + 2 * 8).subjectName);
    }

    @Test
    public void passedInMemberListIsShown() {
        ArrayList<ClassInfoEntity> members = new ArrayList<ClassInfoEntity>();
        members.add(new ClassInfoEntity());
        members.get(0).name = "王老师";
        // The member list comes in the intent under "data" and is shown without a server call.
        ClassMemberActivity activity = open(ClassMemberActivity.class, new Intent().putExtra("data", members));

        assertEquals("王老师 |", rows(activity, R.id.list_view));
    }

    @Test
    public void teacherImportsAClassFromTheSchoolList() throws Exception {
        ClassActions.SchoolClass other = server.addClass("4", "2016", 1);
        EditClassActivity activity = open(EditClassActivity.class, new Intent().putExtra("title", "我的班级"));
        // The class list is loaded by a NetWorkService job.
        runStartedService();
        waitFor(() -> activity.classes != null);
        int row = activity.classes.size() - 1;
        // The other class has no members yet, so its row ends with 0.
        assertTrue(rows(activity.classListView).endsWith("|2016级4班 0 |"));

        activity.classListView.performItemClick(null, row, row);
        // Confirming the dialog starts the join job, and running it makes the master a member on
        // the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        runStartedService();
        assertTrue(other.members.containsKey(master.uid));
        // Running the looper delivers the join's result, which starts one more job; running that
        // lets the row be marked joined.
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();
        waitFor(() -> activity.classes.get(row).joined);
    }

    @Test
    public void classPushesMarkTheClassHome() throws Exception {
        PushController.getInstance().onMessageReceived("{\"method\":\"homework\",\"cid\":\"" + clazz.cid + "\"}");
        PushController.getInstance().onMessageReceived("{\"method\":\"announcement\",\"cid\":\"" + clazz.cid + "\"}");
        // The announcement mark is waited on because that push is sent last; the homework mark is
        // then checked on the home screen.
        waitFor(() -> ClassActionLogger.hasNewMark("" + clazz.cid, "班级公告"));
        MyClassActicity home = openClass();

        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_class_zy_new).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_class_gg_new).getVisibility());
        // The contacts tile got no push and keeps its mark INVISIBLE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_class_tx_new).getVisibility());
    }

    @Test
    public void cityPickedUnderAProvinceFiltersTheSchools() throws Exception {
        JoinInvertedSchoolListActivity schools = open(JoinInvertedSchoolListActivity.class, new Intent());
        waitFor(() -> schools.adapter != null);
        schools.findViewById(R.id.sub_title_bar_ll_right).performClick();
        Intent sift = started(schools);
        SiftSchoolsActivity provinces = open(SiftSchoolsActivity.class, sift);
        waitFor(() -> provinces.districtAdapter != null);
        // The province row is found from the rendered list text around 北京市, not from a fixed
        // position.
        int row = rows(provinces.listView).split("北京市")[0].split("\\|").length - 1;
        provinces.listView.performItemClick(null, row, row);
        Intent down = started(provinces);
        SiftSchoolsActivity cities = open(SiftSchoolsActivity.class, down);
        cities.listView.performItemClick(null, 0, 0);
        returnResult(provinces, down, cities);
        // The province screen passes the picked city's id back as cityId.
        assertEquals(cities.districts.get(0).id, shadowOf(provinces).getResultIntent().getIntExtra("cityId", 0));
        returnResult(schools, sift, provinces);

        // Filtered by that city, one school is left.
        waitFor(() -> schools.schools.size() == 1);
        assertTrue(rows(schools.listView).startsWith("海淀实验中学 "));
    }
}
