/*
 * Checks the class choosers against classes added to the server through ClassActions: the
 * start-year and class lists of SetClassActivity, ChooseClassActivity leading a teacher to
 * contacts, ChooseClassJoinPermActivity, and ChooseGenderActivity opened from personal info.
 * loaded launches SetClassActivity, runs the service started at launch and waits for its classes
 * list, which the tests then search for rows. Each choice is checked both in the result intent and
 * in the server's data.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.next;
import static com.belsatra.weixiao5313.AppTestSupport.runStartedService;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.ClassActions;
import stubserver.SchoolData;

/** Picking a start year, a class, a teacher's own class, a class's join rule and the gender. */
@RunWith(AppTestRunner.class)
public class SetClassActivityTest extends AccountTestSupport {
    /**
     * Set before each test from ClassActions.get(), and used to add classes and members.
     */
    private ClassActions classes;

    @Before
    public void setUpClasses() {
        classes = ClassActions.get();
    }

    private static SetClassActivity loaded(Intent intent) throws Exception {
        SetClassActivity list = Robolectric.buildActivity(SetClassActivity.class, intent).setup().get();
        // The service started at launch is run here; classes is waited for afterwards.
        runStartedService();
        assertTrue(AppTestSupport.waitFor(() -> list.classes != null));
        return list;
    }

    @Test
    public void startYearThenClassArePicked() throws Exception {
        logIn(data, "冯雪", 0);
        // For a non-negative nanoTime this gives "1910" to "1989", e.g. a remainder of 3 gives
        // "1913".
        String year = "19" + (10 + System.nanoTime() % 80);
        ClassActions.SchoolClass c = classes.addClass("4", year, 0);
        // The "get_start_year" action makes the screen list start years, each row titled with its
        // year.
        SetClassActivity years = loaded(new Intent("get_start_year"));
        int row = 0;
        // Other years may come before the one just added, so the rows are searched by title.
        while (!year.equals(years.classes.get(row).title)) {
            row++;
        }
        assertEquals(year, AppTestSupport.text(years.classList.getAdapter().getView(row, null, years.classList),
                R.id.txt_setting_name));
        years.classList.performItemClick(null, row, row);
        // Picking a year returns it in "start_year".
        assertEquals(year, shadowOf(years).getResultIntent().getStringExtra("start_year"));

        // With a start_year extra and no action the screen lists that year's classes, and row 0 is
        // the class added above.
        SetClassActivity list = loaded(new Intent().putExtra("start_year", year));
        list.classList.performItemClick(null, 0, 0);
        assertEquals(c.name(), shadowOf(list).getResultIntent().getStringExtra("_class"));
        // The cid is returned as a string.
        assertEquals("" + c.cid, shadowOf(list).getResultIntent().getStringExtra("cid"));
    }

    @Test
    public void teacherPicksOwnClassForContactsAndSetsItsJoinRule() throws Exception {
        SchoolData.User teacher = logIn(data, "何老师", 7);
        ClassActions.SchoolClass c = classes.addClass("6", "2014", 0);
        // The teacher joins the class with addMember's flag set, and it is the only class
        // ChooseClassActivity lists.
        classes.addMember(c, teacher.uid, true);
        ChooseClassActivity choose = Robolectric.buildActivity(ChooseClassActivity.class,
                new Intent("CONTACT").putExtra("type", 1).putExtra("contactTitle", "同学")).setup().get();
        runStartedService();
        assertTrue(AppTestSupport.waitFor(() -> choose.classes != null));
        assertEquals(1, choose.classes.size());
        choose.classListView.performItemClick(null, 0, 0);
        Intent contacts = shadowOf(choose).getNextStartedActivity();
        assertEquals(ContactsListActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("" + c.cid, contacts.getStringExtra("cid"));
        // The class id goes out twice, as the string "cid" and as the long "classId".
        assertEquals(c.cid, contacts.getLongExtra("classId", 0));

        ChooseClassJoinPermActivity perm = Robolectric.buildActivity(ChooseClassJoinPermActivity.class,
                new Intent().putExtra("cid", c.cid).putExtra("joinPerm", 0)).setup().get();
        ((RadioGroup) perm.findViewById(R.id.rg_join_perm)).check(R.id.rb_private);
        perm.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(perm::isFinishing));
        // rb_private is joinPerm 2, both in the result intent and on the server's class.
        assertEquals(2, shadowOf(perm).getResultIntent().getIntExtra("joinPerm", -1));
        assertEquals(2, c.joinperm);
    }

    @Test
    public void genderIsSavedFromThePersonalInfoRow() throws Exception {
        SchoolData.User user = logIn(data, "蒋云", 0);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ((ListView) info.findViewById(R.id.lv_basic_info)).performItemClick(null, 0, 0);
        ChooseGenderActivity shown = next(info, ChooseGenderActivity.class);
        // Saving without touching the radio group stores 1 as sex.
        shown.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(shown::isFinishing));
        assertEquals(1, user.profile.get("sex").getAsInt());

        ((ListView) info.findViewById(R.id.lv_basic_info)).performItemClick(null, 0, 0);
        ChooseGenderActivity gender = next(info, ChooseGenderActivity.class);
        // The loading view is already gone when the screen opens the second time.
        assertEquals(View.GONE, gender.findViewById(R.id.rl_loading).getVisibility());
        ((RadioGroup) gender.findViewById(R.id.rg_gender)).check(R.id.rb_female);
        gender.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(gender::isFinishing));
        // rb_female comes back as 2 in "resultValue" and is saved as 2.
        assertEquals(2, shadowOf(gender).getResultIntent().getIntExtra("resultValue", 0));
        assertEquals(2, user.profile.get("sex").getAsInt());
    }
}
