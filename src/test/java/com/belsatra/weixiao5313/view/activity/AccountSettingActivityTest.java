/*
 * Drives the role and profile forms against the StubServer and checks what the server stored. It
 * covers a parent going from ChooseUserTypeActivity through AccountSettingActivity to the splash,
 * and the basic form opened with the "only_set" action. It also covers the teacher form, which
 * needs an ID photo. The accounts, data and pickPhoto come from AccountTestSupport.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.next;
import static com.belsatra.weixiao5313.AppTestSupport.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.SchoolData;

/** Choosing a role and completing the profile by role. */
@RunWith(AppTestRunner.class)
public class AccountSettingActivityTest extends AccountTestSupport {
    @Test
    public void parentChoosesRoleCompletesProfileThenSplashOpensMain() throws Exception {
        // The account starts with type 3, so this flow is what sets its role.
        SchoolData.User user = logIn(data, null, 3);
        ChooseUserTypeActivity chooser = Robolectric.buildActivity(ChooseUserTypeActivity.class).setup().get();
        ((RadioGroup) chooser.findViewById(R.id.rg_user_type)).check(R.id.rb_parent);
        chooser.findViewById(R.id.btn_next).performClick();
        // Peeked rather than taken, so the same intent can be fed back to the chooser as the
        // form's result below; next() then takes it.
        Intent form = shadowOf(chooser).peekNextStartedActivity();
        AccountSettingActivity setting = next(chooser, AccountSettingActivity.class);
        // For a parent, the student ID is asked for, while the ID number and description are
        // hidden.
        PhoneActivityTest.assertHinted(setting, R.id.et_real_name, R.id.et_student_id);
        assertFalse(setting.findViewById(R.id.et_idnumber).isShown());
        assertFalse(setting.findViewById(R.id.et_description).isShown());
        type(setting, R.id.et_real_name, "韩梅梅");
        ((RadioGroup) setting.findViewById(R.id.rg_gander)).check(R.id.male);
        type(setting, R.id.et_student_id, "S-2042");
        setting.findViewById(R.id.btn_done).performClick();
        // Finishing waits for the server's reply to the save.
        assertTrue(AppTestSupport.waitFor(setting::isFinishing));
        assertEquals("韩梅梅", user.profile.get("name").getAsString());
        // Checking R.id.male is stored as sex 1.
        assertEquals(1, user.profile.get("sex").getAsInt());
        assertEquals("S-2042", user.profile.get("studentid").getAsString());
        // 6 is the parent type.
        assertEquals(6, user.role.get("usertype").getAsInt());
        assertEquals(SetAvatarActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The chooser finishes once the form reports RESULT_OK.
        shadowOf(chooser).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // 2.1 s of looper clock lets the splash's delayed step run; with a complete account it
        // goes on to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void basicFormOfTheSplashNeedsTheNameAndSavesTheBirthday() throws Exception {
        SchoolData.User user = logIn(data, null, 0);
        // The "only_set" action opens the basic form without a chosen role.
        AccountSettingActivity setting = Robolectric.buildActivity(AccountSettingActivity.class, new Intent("only_set")).setup().get();
        setting.findViewById(R.id.btn_done).performClick();
        // Saving without a name is refused with this toast.
        assertEquals(setting.getString(R.string.tip_please_set_name), ShadowToast.getTextOfLatestToast());
        type(setting, R.id.et_real_name, "李雷");
        setting.findViewById(R.id.ll_set_birthday).performClick();
        // Lets the date dialog show before its buttons are used.
        shadowOf(Looper.getMainLooper()).idle();
        // DatePicker months start at 0, so 4 is May: it is shown as "05" and stored as birthmonth
        // 5.
        setting.datePickerDialog.updateDate(2008, 4, 9);
        setting.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05", setting.monthText.getText().toString());
        // The month text sits inside the birthday row.
        assertEquals(setting.findViewById(R.id.ll_set_birthday), setting.monthText.getParent());
        setting.findViewById(R.id.btn_done).performClick();
        assertTrue(AppTestSupport.waitFor(setting::isFinishing));
        assertEquals("李雷", user.profile.get("name").getAsString());
        assertEquals(2008, user.profile.get("birthyear").getAsInt());
        assertEquals(5, user.profile.get("birthmonth").getAsInt());
        assertEquals(9, user.profile.get("birthday").getAsInt());
    }

    @Test
    public void teacherFormNeedsThePhotoAndSendsTheApplication() throws Exception {
        SchoolData.User user = logIn(data, null, 3);
        // The userType extra 7 selects the teacher form.
        AccountSettingActivity setting = Robolectric.buildActivity(AccountSettingActivity.class,
                new Intent().putExtra("userType", 7)).setup().get();
        PhoneActivityTest.assertHinted(setting, R.id.et_idnumber, R.id.et_description);
        assertTrue(setting.findViewById(R.id.et_description).isShown());
        type(setting, R.id.et_real_name, "马老师");
        type(setting, R.id.et_idnumber, "110101197501010022");
        type(setting, R.id.et_description, "语文老师");
        setting.findViewById(R.id.btn_done).performClick();
        // Filled text fields without an ID photo are still refused.
        assertEquals(setting.getString(R.string.tip_please_set_id_photo), ShadowToast.getTextOfLatestToast());
        pickPhoto(setting, R.id.iv_idfile);
        setting.findViewById(R.id.btn_done).performClick();
        assertTrue(AppTestSupport.waitFor(setting::isFinishing));
        assertEquals("110101197501010022", user.profile.get("idnumber").getAsString());
        assertEquals(7, user.role.get("usertype").getAsInt());
        // A teacher's application is stored with checked set to 0.
        assertEquals(0, user.role.get("checked").getAsInt());
    }
}
