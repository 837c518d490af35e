/*
 * Covers the privacy screen: setting the privacy level of one profile field, and leaving the
 * school. tapRow clicks rows of the lv_setting list that both PrivacySettingActivity and
 * MyPrivacySettingActivity use. field reopens the per-field list on every call, so values are read
 * back fresh rather than from an earlier screen.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.ClassActions;
import stubserver.SchoolData;

/** Account and privacy: per-field privacy and leaving the school. */
@RunWith(AppTestRunner.class)
public class PrivacySettingActivityTest extends AccountTestSupport {
    /**
     * Passes the row as both position and id.
     */
    private static void tapRow(Activity activity, int row) {
        ((ListView) activity.findViewById(R.id.lv_setting)).performItemClick(null, row, row);
    }

    /** Opens the per-field privacy list from row 3 and returns the field of the given type. */
    private static UserProfileFieldEntity field(PrivacySettingActivity privacy, MyPrivacySettingActivity[] opened,
            String type) throws Exception {
        tapRow(privacy, 3);
        MyPrivacySettingActivity fields = next(privacy, MyPrivacySettingActivity.class);
        assertTrue(AppTestSupport.waitFor(() -> fields.fieldList != null));
        // opened is an out parameter: the one-element array hands back the opened activity along
        // with the returned field.
        opened[0] = fields;
        for (UserProfileFieldEntity f : fields.fieldList) {
            if (type.equals(f.type)) {
                return f;
            }
        }
        // Null when no field has that type.
        return null;
    }

    @Test
    public void fieldPrivacyIsChangedAndKept() throws Exception {
        logIn(data, "郑华", 0);
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        MyPrivacySettingActivity[] fields = new MyPrivacySettingActivity[1];
        UserProfileFieldEntity qq = field(privacy, fields, "qq");
        assertEquals(0, qq.friend);
        // The field's index in fieldList is its row in the list.
        tapRow(fields[0], fields[0].fieldList.indexOf(qq));
        fields[0].privacyDialog.findViewById(R.id.tv_privacy_3).performClick();
        // qq is the entity held in fieldList, so the wait ends when the screen changes it to 3 in
        // place.
        assertTrue(AppTestSupport.waitFor(() -> qq.friend == 3));
        // A newly opened list still shows 3 for qq and 0 for email, so the change was kept and
        // touched only that field.
        assertEquals(3, field(privacy, fields, "qq").friend);
        assertEquals(0, field(privacy, fields, "email").friend);
    }

    @Test
    public void leavingTheSchoolClearsTheClass() throws Exception {
        SchoolData.User user = logIn(data, "钱进", 0);
        ClassActions.SchoolClass c = ClassActions.get().addClass("5", "2013", 0);
        ClassActions.get().addMember(c, user.uid, false);
        // The session is given the class name so the test can see it cleared.
        UserSession.getInstance().setClassName(c.name());
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        // The last row of items is the leave entry, and btn_right of its dialog confirms.
        tapRow(privacy, privacy.items.length - 1);
        privacy.dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(AppTestSupport.waitFor(privacy::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        // Leaving removes the membership, the cid in the user's role and the session's class name.
        assertFalse(c.members.containsKey(user.uid));
        assertFalse(user.role.has("cid"));
        assertTrue(UserSession.getInstance().getClassName() == null || UserSession.getInstance().getClassName().isEmpty());
    }
}
