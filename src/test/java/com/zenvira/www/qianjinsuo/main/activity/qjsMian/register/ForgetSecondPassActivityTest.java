/*
 * Tests step two of password recovery against the stub server. openAndWaitForCode builds the
 * screen as step one does, then waits until the server has issued an SMS code and the screen shows
 * the masked phone. Each test submits a code and a new password and then compares the server's
 * stored password digest. A correct code changes the password, finishes the screen and starts
 * login, after which only the new password logs in. An empty or wrong code, or an invalid
 * password, leaves the digest as it was.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.stubserver.Signature;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.app.AccountManager;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password, step 2 (SMS code and new password), as step 1 opens it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetSecondPassActivityTest extends AccountTestSupport {

    private static final String PHONE = "13600136000";

    private static AccountManager accounts() {
        return CustomerAppProxy.getInstance().requireAccountManager();
    }

    /** Opens the screen as ForgetPassActivity does; it asks for an SMS code at once. */
    private ForgetSecondPassActivity openAndWaitForCode() throws Exception {
        Intent intent = Const.jumper.gotoForgetSecondPassActivity(LoginActivity.class.getSimpleName(), PHONE).getIntent();
        ForgetSecondPassActivity activity = Robolectric.buildActivity(ForgetSecondPassActivity.class, intent).setup().get();
        // The screen requests an SMS code as soon as it opens, and the server keeps the last code
        // per phone, so the test reads it back much as a user would read the SMS.
        waitFor(() -> server.state().lastSmsCode(PHONE) != null);
        TextView info = (TextView) activity.findViewById(R.id.tv_forget_pass_ver_code_info);
        // 136****6000 is PHONE with four stars in place of its middle digits: the first three and
        // last four digits are kept.
        waitFor(() -> info.getText().toString().contains("136****6000"));
        return activity;
    }

    private static void submit(ForgetSecondPassActivity activity, String code, String password) {
        ((EditText) activity.findViewById(R.id.textfield_et_pass_code)).setText(code);
        ((EditText) activity.findViewById(R.id.textfield_et_phone_num_code_confim_forget)).setText(password);
        activity.findViewById(R.id.button_login_code).performClick();
    }

    /**
     * Builds a fresh LoginActivity from the intent step two started, so both attempts begin with
     * the same extras.
     */
    private static LoginActivity logIn(Intent loginIntent, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void smsCodeSetsTheNewPasswordAndOnlyItLogsIn() throws Exception {
        server.state().addUser(PHONE, "old123");
        ForgetSecondPassActivity activity = openAndWaitForCode();
        submit(activity, server.state().lastSmsCode(PHONE), "new456");
        // Finishing follows the server accepting the change, so the test polls for it rather than
        // asserting right after the click.
        waitFor(activity::isFinishing);
        assertEquals("密码修改成功，请重新登录", lastToast());
        // The server stores an MD5 digest of the password, so matching digests proves the new
        // password reached the server.
        assertEquals(Signature.md5("new456"), server.state().user(PHONE).passwordMd5);
        Intent loginIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        // The old password must now fail with the server's wrong-password toast, and it must leave
        // no logged-in account behind.
        logIn(loginIntent, "old123");
        waitFor(() -> "登录密码错误".equals(lastToast()));
        assertFalse(accounts().isLogin());
        logIn(loginIntent, "new456");
        waitFor(() -> accounts().isLogin());
    }

    @Test
    public void wrongSmsCodeLeavesThePasswordAlone() throws Exception {
        server.state().addUser(PHONE, "old123");
        ForgetSecondPassActivity activity = openAndWaitForCode();
        String code = server.state().lastSmsCode(PHONE);
        // Picks a six-digit code certain to differ from the issued one.
        submit(activity, code.equals("000000") ? "111111" : "000000", "new456");
        waitFor(() -> "短信验证码错误".equals(lastToast()));
        assertEquals(Signature.md5("old123"), server.state().user(PHONE).passwordMd5);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyCodeAndBadPasswordAreRefusedLocally() throws Exception {
        server.state().addUser(PHONE, "old123");
        ForgetSecondPassActivity activity = openAndWaitForCode();
        String code = server.state().lastSmsCode(PHONE);
        // The local checks run in order: an empty code, then an empty password, then a password
        // that breaks the format. Each toasts before any request is sent.
        submit(activity, "", "new456");
        assertEquals("短信验证码不能为空", lastToast());
        submit(activity, code, "");
        assertEquals("密码不可为空", lastToast());
        // new-45 has six characters, but its hyphen breaks the letters-and-digits rule that the
        // toast describes.
        submit(activity, code, "new-45");
        assertEquals("字母、数字或两者组合(6-18位)", lastToast());
        assertEquals(Signature.md5("old123"), server.state().user(PHONE).passwordMd5);
        assertTrue(!activity.isFinishing());
    }
}
