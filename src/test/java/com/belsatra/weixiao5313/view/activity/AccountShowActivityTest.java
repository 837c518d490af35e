/*
 * Tests the own-profile screens against the StubServer's SchoolData accounts. Each test logs an
 * account in through AccountTestSupport and drives the activities with Robolectric. It then checks
 * the server's record of the account (profile and role) and, where the app keeps a copy, the
 * screen or UserSession. Network replies arrive only while the main looper runs, so every save is
 * followed by AppTestSupport.waitFor. Upload and contact saves run as NetWorkService jobs, so
 * runStartedService() comes first.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.next;
import static com.belsatra.weixiao5313.AppTestSupport.runStartedService;
import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AvatarLoader;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import stubserver.SchoolData;

/** The own profile: view and edit it, the avatar, the identity check and the contacts. */
@RunWith(AppTestRunner.class)
public class AccountShowActivityTest extends AccountTestSupport {
    @Test
    public void editedProfileIsSavedAndShownAgain() throws Exception {
        SchoolData.User user = logIn(data, "陈静", 0);
        // The ActivityController is kept, not just the activity, because pause().resume() is
        // needed later to make the screen read the saved profile again.
        ActivityController<AccountShowActivity> show = Robolectric.buildActivity(AccountShowActivity.class,
                new Intent().putExtra("title", "个人资料")).setup();
        assertEquals("陈静", text(show.get(), R.id.tv_real_name));
        // The title bar's right button starts the editor; next() opens the started intent after
        // checking it targets AccountEditActivity.
        show.get().findViewById(R.id.sub_title_bar_ll_right).performClick();
        AccountEditActivity editor = next(show.get(), AccountEditActivity.class);
        PhoneActivityTest.assertHinted(editor, R.id.et_real_name, R.id.et_whatsup, R.id.et_student_id);
        type(editor, R.id.et_real_name, "陈晶");
        type(editor, R.id.et_whatsup, "好好学习");
        type(editor, R.id.et_student_id, "2042-7");
        ((RadioGroup) editor.findViewById(R.id.rg_gander)).check(R.id.male);
        ((Spinner) editor.findViewById(R.id.sp_blood)).setSelection(2);
        ((Spinner) editor.findViewById(R.id.sp_sheng)).setSelection(1);
        // Running the main looper lets the spinners deliver their new selections to the editor
        // before the save reads them.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // The editor finishes only after the save request has returned, so waiting on isFinishing
        // means the server record is ready to check.
        assertTrue(AppTestSupport.waitFor(editor::isFinishing));
        assertEquals("陈晶", user.profile.get("name").getAsString());
        // Spinner index 2 reaches the server as blood "AB" and the male radio button as sex 1.
        assertEquals("AB", user.profile.get("blood").getAsString());
        assertEquals(1, user.profile.get("sex").getAsInt());
        // The province is compared with editor.province, not a literal, because the name at
        // spinner index 1 comes from the editor's own list.
        assertEquals(editor.province, user.profile.get("birthprovince").getAsString());

        // Pausing and resuming the still-open screen makes it reload, so these checks show the
        // edits reach it without reopening it.
        show.pause().resume();
        assertEquals("陈晶", text(show.get(), R.id.tv_real_name));
        assertEquals("好好学习", text(show.get(), R.id.tv_whatsup));
        assertEquals("2042-7", text(show.get(), R.id.tv_student_id));
        assertEquals("AB", text(show.get(), R.id.tv_blood));
        assertEquals(editor.province, text(show.get(), R.id.tv_sheng));
    }

    @Test
    public void avatarIsCroppedUploadedAndServedBack() throws Exception {
        SchoolData.User user = logIn(data, "周杰", 0);
        AccountEditActivity editor = Robolectric.buildActivity(AccountEditActivity.class).setup().get();
        editor.findViewById(R.id.ll_avatar).performClick();
        SetAvatarActivity avatar = next(editor, SetAvatarActivity.class);
        // Pressing done with no picture yet only raises the set-avatar toast.
        avatar.findViewById(R.id.btn_done).performClick();
        assertEquals(avatar.getString(R.string.tip_please_set_avatar), ShadowToast.getTextOfLatestToast());
        avatar.findViewById(R.id.btn_photo).performClick();
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The photo button starts an activity for a result. The test answers that request with
        // RESULT_OK and a 300x300 bitmap under "data", as a crop would return it.
        shadowOf(avatar).receiveResult(shadowOf(avatar).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        avatar.findViewById(R.id.btn_done).performClick();
        // The upload is a NetWorkService job, which does not run by itself here, so exactly one
        // started job is run.
        runStartedService();
        assertTrue(AppTestSupport.waitFor(avatar::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());
        // Reading at least one byte from the avatar URL (size 1) for this uid shows the server now
        // serves an image for the account.
        InputStream served = new URL(AvatarLoader.getAvatarUrl(user.uid, 1)).openStream();
        assertTrue(served.read() >= 0);
        served.close();
    }

    @Test
    public void identityCheckIsSubmittedWithThePhoto() throws Exception {
        // User type 7 is a teacher.
        SchoolData.User user = logIn(data, "刘老师", 7);
        CheckIdcardActivity check = Robolectric.buildActivity(CheckIdcardActivity.class).setup().get();
        PhoneActivityTest.assertHinted(check, R.id.et_idnumber, R.id.et_description);
        type(check, R.id.et_idnumber, "110101198001010011");
        type(check, R.id.et_description, "数学老师");
        check.findViewById(R.id.btn_done).performClick();
        // Submitting before an ID photo is chosen only shows the toast; the photo is picked next.
        assertEquals(check.getString(R.string.tip_please_set_id_photo), ShadowToast.getTextOfLatestToast());
        pickPhoto(check, R.id.iv_idfile);
        check.findViewById(R.id.btn_done).performClick();
        // Waits for both the server to hold idfile and the progress dialog to close, so the submit
        // request has fully returned before the fields are read.
        assertTrue(AppTestSupport.waitFor(() -> user.profile.has("idfile") && !check.dialog.isShowing()));
        assertEquals("110101198001010011", user.profile.get("idnumber").getAsString());
        assertEquals("数学老师", user.profile.get("description").getAsString());
        // After the submission the account's role holds checked 0.
        assertEquals(0, user.role.get("checked").getAsInt());
    }

    @Test
    public void contactsAreSavedAndAWrongQqRefused() throws Exception {
        SchoolData.User user = logIn(data, "孙丽", 0);
        SetContectActivity contact = Robolectric.buildActivity(SetContectActivity.class).setup().get();
        PhoneActivityTest.assertHinted(contact, R.id.et_email, R.id.et_qq, R.id.et_weixin);
        // The phone line shows the account's mobile as it stands on the server.
        assertEquals(user.profile.get("mobile").getAsString(), text(contact, R.id.tv_tel));
        // A QQ number with a space in it is refused with the QQ toast.
        type(contact, R.id.et_qq, "12 34");
        contact.findViewById(R.id.btn_save).performClick();
        assertEquals(contact.getString(R.string.tip_please_set_qq), ShadowToast.getTextOfLatestToast());
        type(contact, R.id.et_qq, "123456");
        // The WeChat field is saved as "msn", on the server and in UserSession.
        type(contact, R.id.et_weixin, "sunli_wx");
        contact.findViewById(R.id.btn_save).performClick();
        runStartedService();
        assertTrue(AppTestSupport.waitFor(contact::isFinishing));
        assertEquals("123456", user.profile.get("qq").getAsString());
        assertEquals("sunli_wx", user.profile.get("msn").getAsString());
        // The saved QQ is also kept on the device, in UserSession.
        assertEquals("123456", UserSession.getInstance().getQq());

        // only the QQ changed: the kept WeChat is shown and stays
        SetContectActivity again = Robolectric.buildActivity(SetContectActivity.class).setup().get();
        // A freshly opened screen fills the WeChat field from the kept value.
        assertEquals("sunli_wx", text(again, R.id.et_weixin));
        type(again, R.id.et_qq, "654321");
        again.findViewById(R.id.btn_save).performClick();
        runStartedService();
        assertTrue(AppTestSupport.waitFor(again::isFinishing));
        assertEquals("654321", user.profile.get("qq").getAsString());
        // Saving only a new QQ still leaves the kept WeChat value in UserSession.
        assertEquals("sunli_wx", UserSession.getInstance().getMsn());
    }
}
