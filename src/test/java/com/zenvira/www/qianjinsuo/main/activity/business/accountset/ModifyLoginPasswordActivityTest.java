/*
 * Exercises the login-password change screen. open logs a user in, launches the screen with the
 * masked and full phone extras, and fills the old, new and confirm fields in that order. Each test
 * then requests or forges an SMS code, submits, and checks the stored password hash, the toast and
 * which screen, if any, is started next. The fields user, activity and form are set only by open,
 * so every test calls it first.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Signature;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifyLoginPasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.view.self.accountset.ModifyPasswordView;
import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change the login password with the old one and an SMS code, then log in again. */
@RunWith(RobolectricTestRunner.class)
public class ModifyLoginPasswordActivityTest extends SecurityTestSupport {

    /**
     * Holds the server-side record, so the assertions see the hash the stub server keeps.
     */
    private Model.User user;
    private ModifyLoginPasswordActivity activity;
    private ModifyPasswordView form;

    /** Opens the screen as the security overview does and types the three passwords. */
    private void open(String oldPassword, String newPassword, String confirm) {
        user = logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyLoginPasswordActivity.class);
        intent.putExtra("member_mobile", "138****5678");
        intent.putExtra("tel", PHONE);
        activity = launch(ModifyLoginPasswordActivity.class, intent);
        // Finds the first ModifyPasswordView under topLayout. inputs on it skips the SMS code
        // field, so rows 0, 1 and 2 are old, new and confirm.
        form = find(activity.findViewById(R.id.topLayout), ModifyPasswordView.class);
        String[] values = {oldPassword, newPassword, confirm};
        for (int row = 0; row < values.length; row++) {
            inputs(form).get(row).setText(values[row]);
        }
    }

    private IdentifyCodeView codeView() {
        return find(form, IdentifyCodeView.class);
    }

    @Test
    public void changesThePasswordAndAsksForANewLogin() throws Exception {
        open(PASSWORD, "newpass88", "newpass88");
        requestCode(codeView(), PHONE);
        submit(activity);
        waitFor(activity::isFinishing);

        // The record stores the password as its MD5, so the expected value is hashed the same way.
        assertEquals(Signature.md5("newpass88"), user.passwordMd5);
        assertEquals("登录密码修改成功，请重新登录", lastToast());
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra names the sending screen by its simple class name.
        assertEquals("ModifyLoginPasswordActivity", login.getStringExtra("JUMP_FROM_KEY"));
    }

    @Test
    public void differentNewPasswordsAreRefused() throws Exception {
        open(PASSWORD, "newpass88", "newpass99");
        requestCode(codeView(), PHONE);
        submit(activity);
        assertEquals(activity.getString(R.string.old_new_pass_dif), lastToast());
        // The hash still matches PASSWORD, so the mismatch stopped the change.
        assertEquals(Signature.md5(PASSWORD), user.passwordMd5);
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        open("wrong999", "newpass88", "newpass88");
        requestCode(codeView(), PHONE);
        submit(activity);
        // This toast comes with the server's reply, so the test polls for it instead of reading it
        // right after submit.
        waitFor(() -> "原登录密码错误".equals(lastToast()));
        assertEquals(Signature.md5(PASSWORD), user.passwordMd5);
        assertFalse(activity.isFinishing());
        // Index 1 is the new-password field, which the screen empties after the refusal.
        assertEquals("", inputs(form).get(1).getText().toString());
    }

    @Test
    public void aCodeTheServerDidNotIssueIsRefused() throws Exception {
        open(PASSWORD, "newpass88", "newpass88");
        requestCode(codeView(), PHONE);
        String issued = server.state().lastSmsCode(PHONE);
        // Picks a code that cannot match the issued one: "111111" if the server sent "000000",
        // otherwise "000000".
        setCode(codeView(), issued.equals("000000") ? "111111" : "000000");
        submit(activity);
        waitFor(() -> activity.getString(R.string.identify_prompt).equals(lastToast()));
        assertEquals(Signature.md5(PASSWORD), user.passwordMd5);
        // Null means no screen was started, so the user is not sent to log in.
        assertNull(nextStarted(activity));
    }

    @Test
    public void noCodeRequestedStopsTheForm() throws Exception {
        open(PASSWORD, "newpass88", "newpass88");
        submit(activity);
        assertEquals(activity.getString(R.string.identify_prompt_code_not_get), lastToast());
        // Null confirms that no code request reached the server for PHONE.
        assertNull(server.state().lastSmsCode(PHONE));
    }
}
