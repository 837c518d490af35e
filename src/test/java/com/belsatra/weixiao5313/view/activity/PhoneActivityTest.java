/*
 * Drives the account screens end to end against the test server: sign-up by phone and SMS code
 * followed by name and password, refusal of a wrong code, register-form checks, changing a
 * password, and resetting a forgotten one by code. askCode and logsIn are the shared steps. Each
 * test reads the SMS codes and accounts the server recorded in data, so it can type the right code
 * and check what was stored. A successful flow is confirmed by logging in again through
 * LoginActivity with the new credentials.
 */
package com.belsatra.weixiao5313.view.activity;

import static com.belsatra.weixiao5313.AppTestSupport.next;
import static com.belsatra.weixiao5313.AppTestSupport.runStartedService;
import static com.belsatra.weixiao5313.AppTestSupport.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;
import android.widget.ListView;

import com.belsatra.weixiao5313.AppTestRunner;
import com.belsatra.weixiao5313.AppTestSupport;
import com.belsatra.weixiao5313.R;
import com.belsatra.weixiao5313.model.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolData;

/** Sign-up (phone and SMS code, then name and password) and the passwords. */
@RunWith(AppTestRunner.class)
public class PhoneActivityTest extends AccountTestSupport {
    /**
     * Opens the phone screen, asks for a code for the given number and returns once the progress
     * dialog is no longer showing, after which the tests read the number's code from data.codes;
     * the hints are checked on every call.
     */
    private PhoneActivity askCode(String mobile) throws Exception {
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        assertHinted(phone, R.id.et_phone_num, R.id.et_verify_code);
        phone.phoneEdit.setText(mobile);
        phone.getCodeButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> !phone.progressDialog.isShowing()));
        return phone;
    }

    /** Each box shows a hint naming its field. */
    static void assertHinted(Activity activity, int... ids) {
        // The resource entry name is the failure message, so a missing hint names the view that
        // lacks it.
        for (int id : ids) {
            assertFalse(activity.getResources().getResourceEntryName(id),
                    TextUtils.isEmpty(((TextView) activity.findViewById(id)).getHint()));
        }
    }

    /**
     * Logs in through a fresh LoginActivity and reports whether it finished, which the tests take
     * as a successful login; the result is returned, not asserted, so each caller asserts it.
     */
    static boolean logsIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, name);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return AppTestSupport.waitFor(login::isFinishing);
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        // Builds an 11-digit number: for a non-negative nanoTime the remainder is 0 to 89999999,
        // and adding 10000000 always gives eight digits, e.g. remainder 5 gives "13910000005".
        String mobile = "139" + (System.nanoTime() % 90000000 + 10000000);
        // Fifteen requests for the same number must each leave a six-digit code; the assertion
        // message is the stored code itself, so a failure shows what was stored.
        for (int i = 0; i < 15; i++) {
            askCode(mobile);
            assertTrue(data.codes.get(mobile), data.codes.get(mobile).matches("\\d{6}"));
        }
        // The code typed is the one stored after this last request.
        PhoneActivity phone = askCode(mobile);
        phone.codeEdit.setText(data.codes.get(mobile));
        phone.verifyButton.performClick();
        // peek, unlike get, leaves the started intent queued, so next can still read it.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null));
        RegisterActivity register = next(phone, RegisterActivity.class);
        type(register, R.id.et_user_name, "u" + mobile);
        register.passwordEdit.setText("secret1");
        register.confirmPasswordEdit.setText("secret1");
        register.registerButton.performClick();
        assertTrue(AppTestSupport.waitFor(register::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The session uid after registering belongs to the new account, whose server profile must
        // carry the number it was verified with.
        long uid = UserSession.getInstance().getUid();
        assertEquals(mobile, data.users.get(uid).profile.get("mobile").getAsString());
        // Logging in with the new name and password must land on the same uid.
        assertTrue(logsIn("u" + mobile, "secret1"));
        assertEquals(uid, UserSession.getInstance().getUid());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String mobile = "138" + (System.nanoTime() % 90000000 + 10000000);
        PhoneActivity phone = askCode(mobile);
        // Picks a code that cannot match the stored one: "000000", or "111111" when "000000" is
        // the stored code.
        phone.codeEdit.setText("000000".equals(data.codes.get(mobile)) ? "111111" : "000000");
        phone.verifyButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void registerPromptsForEmptyFieldsAndUnequalPasswords() {
        // The form is opened directly with a "tel" extra instead of through the phone step.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("tel", "13900000000")).setup().get();
        assertEquals("显示密码", AppTestSupport.text(register, R.id.cb_show_password));
        assertHinted(register, R.id.et_user_name, R.id.et_password, R.id.et_confirm_password);
        assertTrue(register.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        register.passwordEdit.setText("secret1");
        register.confirmPasswordEdit.setText("secret1");
        // The user name is still empty, so the click gives tip_please_input; the toast is read
        // right after the click with no waiting, so this check is settled by the click itself.
        register.registerButton.performClick();
        assertEquals(register.getString(R.string.tip_please_input), ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_user_name, "someone");
        // With a name filled in, the confirmation now differs from the password and the prompt
        // becomes tip_password_not_same.
        register.confirmPasswordEdit.setText("secret2");
        register.registerButton.performClick();
        assertEquals(register.getString(R.string.tip_password_not_same), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        SchoolData.User user = logIn(data, "王芳", 0);
        // Row 1 of the settings list opens the change-password screen.
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        ((ListView) privacy.findViewById(R.id.lv_setting)).performItemClick(null, 1, 1);
        ResetPasswordActivity reset = next(privacy, ResetPasswordActivity.class);
        assertEquals("修改密码", AppTestSupport.text(reset, R.id.sub_title_bar_tv_title));
        assertEquals("显示密码", AppTestSupport.text(reset, R.id.cb_show_password));
        assertHinted(reset, R.id.et_old_password, R.id.et_new_password, R.id.et_confirm_password);
        assertTrue(reset.newPasswordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(reset, R.id.et_old_password, "wrong");
        type(reset, R.id.et_new_password, "newpass9");
        type(reset, R.id.et_confirm_password, "newpass9");
        reset.resetButton.performClick();
        // runStartedService runs the service the click started, so the request is made before the
        // toast is waited for.
        runStartedService();
        assertTrue(AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong old password leaves the screen open for another try.
        assertFalse(reset.isFinishing());
        // "pass123" is the account's current password in the server data; the new and confirmation
        // boxes still hold "newpass9".
        type(reset, R.id.et_old_password, "pass123");
        reset.resetButton.performClick();
        runStartedService();
        assertTrue(AppTestSupport.waitFor(reset::isFinishing));
        assertTrue(logsIn(user.username, "newpass9"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        // The number comes from the logged-in user's server profile, so the code is sent for a
        // registered account.
        String mobile = logIn(data, "赵强", 0).profile.get("mobile").getAsString();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_get_password).performClick();
        GetPasswordActivity get = next(login, GetPasswordActivity.class);
        assertHinted(get, R.id.et_phone, R.id.et_code, R.id.et_password);
        type(get, R.id.et_phone, mobile);
        get.verifyCodeButton.performClick();
        // Waits both for the code to be recorded and for the dialog to close before the code is
        // read.
        assertTrue(AppTestSupport.waitFor(() -> data.codes.containsKey(mobile) && !get.progressDialog.isShowing()));
        type(get, R.id.et_code, data.codes.get(mobile));
        // "abc" is refused with tip_please_input_new_password_6 right on the click, while the
        // seven-character "reset77" below is accepted.
        type(get, R.id.et_password, "abc");
        get.findViewById(R.id.btn_reset_password).performClick();
        assertEquals(get.getString(R.string.tip_please_input_new_password_6), ShadowToast.getTextOfLatestToast());
        type(get, R.id.et_password, "reset77");
        get.findViewById(R.id.btn_reset_password).performClick();
        assertTrue(AppTestSupport.waitFor(get::isFinishing));
        // The mobile number serves as the login name after the reset.
        assertTrue(logsIn(mobile, "reset77"));
    }
}
