/*
 * Robolectric tests for the personal center, the personal info lists with their per-field editors,
 * and saving the large avatar. Each test logs in a server user through AccountTestSupport.logIn,
 * reads field values off the rendered rows of the contact and basic info lists with shown, opens
 * an editor by clicking a row, and saves with the title bar's right button. After a save, the
 * tests check both the profile map the server holds for the user and a freshly opened info screen,
 * so a value must reach the server and come back.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.next;
import static com.belsatra.weixiao5313.AppTestSupport.text;
import static com.belsatra.weixiao5313.AppTestSupport.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.controller.feed.AddressDataUtils;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.SchoolData;

/** The personal center, the personal info lists and their editors, and the big avatar. */
@RunWith(AppTestRunner.class)
public class PersonalInfoActivityTest extends AccountTestSupport {
    private SchoolData.User user;

    @Before
    public void setUpUser() {
        // logIn and data come from AccountTestSupport; the returned user holds the server-side
        // profile the assertions read.
        user = logIn(data, "吴敏", 0);
    }

    private static PersonalInfoActivity open() {
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    private static String shown(PersonalInfoActivity info, int list, int row) {
        ListView lv = (ListView) info.findViewById(list);
        View item = lv.getAdapter().getView(row, null, lv);
        // Row 4 of the basic list, the intro, renders its value in tv_intro; every other row uses
        // tv_value.
        int value = list == R.id.lv_basic_info && row == 4 ? R.id.tv_intro : R.id.tv_value;
        return text(item, value);
    }

    private static <T extends Activity> T openRow(PersonalInfoActivity info, int list, int row, Class<T> editor) {
        ((ListView) info.findViewById(list)).performItemClick(null, row, row);
        // next returns the screen the click started, typed as the given editor class.
        return next(info, editor);
    }

    /** Saves with the title-bar button and waits for the editor to close. */
    private static void save(Activity editor) throws Exception {
        editor.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(editor::isFinishing));
    }

    @Test
    public void personalCenterShowsTheUserAndOpensItsRows() {
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals("吴敏", text(center, R.id.tv_name));
        assertTrue(text(center, R.id.tv_username).endsWith(user.username));
        // The privacy-new marker shows until the privacy row is opened, and opening it also clears
        // the session flag.
        assertEquals(View.VISIBLE, center.findViewById(R.id.iv_privacy_new).getVisibility());
        center.findViewById(R.id.ll_personal_info).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        center.findViewById(R.id.ll_account_and_privacy).performClick();
        assertEquals(PrivacySettingActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, center.findViewById(R.id.iv_privacy_new).getVisibility());
        assertFalse(UserSession.getInstance().hasPrivacyNew());
    }

    @Test
    public void birthdayIsSavedAndShown() throws Exception {
        UserSession.getInstance().setAddFriendType(3); // "nobody may add me", which the save keeps
        UserSession.getInstance().setRole(2); // and the inspector's role
        PersonalInfoActivity info = open();
        assertEquals(View.GONE, info.findViewById(R.id.rl_loading).getVisibility());
        assertEquals("吴敏", shown(info, R.id.lv_contact_info, 1));
        assertEquals(info.getString(R.string.empty), shown(info, R.id.lv_basic_info, 1));
        ((ListView) info.findViewById(R.id.lv_basic_info)).performItemClick(null, 1, 1);
        // updateDate takes a zero-based month, so the 8 passed here is stored as birthmonth 9 and
        // shown as 9 with no zero padding.
        info.datePicker.updateDate(2001, 8, 15);
        info.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click posts work to the main looper; idling it starts the save, and waitFor then
        // polls until the progress dialog closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.waitFor(() -> !info.progressDialog.isShowing()));
        assertEquals(9, user.profile.get("birthmonth").getAsInt());
        assertEquals("2001-9-15", shown(info, R.id.lv_basic_info, 1));
        assertEquals("2001-9-15", shown(open(), R.id.lv_basic_info, 1));
        // The save must leave the add-friend setting and the role exactly as they were set before
        // opening.
        assertEquals(3, UserSession.getInstance().getUserAuthority());
        assertEquals(2, UserSession.getInstance().getRole());
    }

    @Test
    public void textFieldIsSavedAndAnEmptyNameRefused() throws Exception {
        EditPersonalInfoTextActivity name = openRow(open(), R.id.lv_contact_info, 1, EditPersonalInfoTextActivity.class);
        assertEquals("吴敏", name.valueEdit.getText().toString());
        name.valueEdit.setText("");
        // An empty name is rejected with a toast and the editor stays open.
        name.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "姓名不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(name.isFinishing());

        EditPersonalInfoTextActivity email = openRow(open(), R.id.lv_contact_info, 3, EditPersonalInfoTextActivity.class);
        email.valueEdit.setText("wumin@school.cn");
        save(email);
        assertEquals("wumin@school.cn", user.profile.get("email").getAsString());
        assertEquals("wumin@school.cn", shown(open(), R.id.lv_contact_info, 3));

        email = openRow(open(), R.id.lv_contact_info, 3, EditPersonalInfoTextActivity.class);
        // Clearing the email is allowed: the server stores an empty value, the row shows the empty
        // placeholder, and other fields keep their values.
        email.valueEdit.setText("");
        save(email);
        assertEquals("", user.profile.get("email").getAsString());
        PersonalInfoActivity info = open();
        assertEquals(info.getString(R.string.empty), shown(info, R.id.lv_contact_info, 3));
        assertEquals("吴敏", shown(info, R.id.lv_contact_info, 1));
    }

    @Test
    public void birthplaceIsSavedAndShown() throws Exception {
        EditPersonalInfoAddressActivity address = openRow(open(), R.id.lv_basic_info, 2, EditPersonalInfoAddressActivity.class);
        assertEquals(View.GONE, address.findViewById(R.id.rl_loading).getVisibility());
        ((Spinner) address.findViewById(R.id.sp_sheng)).setSelection(2);
        // Each selection is followed by an idle so its listener runs; choosing the province
        // refills the city spinner before a city is picked.
        shadowOf(Looper.getMainLooper()).idle();
        address.citySpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected names come from the same AddressDataUtils tables the spinners use, at
        // province index 2 and city index 1.
        String province = AddressDataUtils.provinces[2];
        String city = AddressDataUtils.getCities(province)[1];
        save(address);
        assertEquals(city, user.profile.get("birthcity").getAsString());
        // The row joins province and city with a space, while the server keeps only the city under
        // birthcity.
        assertEquals(province + " " + city, shown(open(), R.id.lv_basic_info, 2));
    }

    @Test
    public void introIsSavedAndShown() throws Exception {
        EditPersonalIntroActivity intro = openRow(open(), R.id.lv_basic_info, 4, EditPersonalIntroActivity.class);
        assertEquals(View.GONE, intro.findViewById(R.id.rl_loading).getVisibility());
        type(intro, R.id.class_intro, "喜欢画画");
        save(intro);
        assertEquals("喜欢画画", user.profile.get("spacenote").getAsString());
        assertEquals("喜欢画画", shown(open(), R.id.lv_basic_info, 4));
        // The intro also appears as the status line on the main screen.
        assertEquals("喜欢画画", text(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tv_whats_up));
    }

    @Test
    public void bigAvatarIsSavedToTheSdCard() {
        // saveAvatar stores a 64 by 64 bitmap for the big avatar screen, whose save button writes
        // it out as a PNG.
        SetAvatarActivity.saveAvatar(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        BigAvatarActivity big = Robolectric.buildActivity(BigAvatarActivity.class).setup().get();
        big.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertEquals(big.getString(R.string.tips_save_png), ShadowToast.getTextOfLatestToast());
        // Accepts any file matching avatar_*.png in the belsatra folder of external storage, not
        // one exact name.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "belsatra")
                .listFiles((dir, name) -> name.startsWith("avatar_") && name.endsWith(".png"));
        assertTrue(saved != null && saved.length > 0);
    }
}
