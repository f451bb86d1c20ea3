/*
 * Drives the register screen through Robolectric against the stub server that AccountTestSupport
 * provides. Helpers type into the screen's fields and click its buttons, and the tests then wait
 * on toasts or server state instead of callbacks. The main path requests an SMS code, reads the
 * code the server recorded, registers, and checks both the server's stored user and the app's
 * logged-in account, followed by the gesture screen and then the reward screen. The other tests
 * cover a phone that is already registered, a wrong code, local field checks in a fixed order, and
 * the two agreement links.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Signature;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.GestureEditActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.RegisterSuccessActivity;
import com.zenvira.www.qianjinsuo.main.app.AccountManager;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AccountTestSupport {

    /**
     * Phone used by most tests; registeredPhoneGetsNoCode adds it to the server first so that the
     * code request is refused.
     */
    private static final String PHONE = "13900139000";

    /**
     * Looked up through the app proxy on each call, so assertions read whatever account manager
     * the running application holds at that moment.
     */
    private static AccountManager accounts() {
        return CustomerAppProxy.getInstance().requireAccountManager();
    }

    /** The register screen as the login screen's "注册" button opens it. */
    private static RegisterActivity open() {
        // Built from the intent that Const.jumper produces, so the screen gets the same extras as
        // when the login screen opens it; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(RegisterActivity.class, Const.jumper.gotoRegister().getIntent()).setup().get();
    }

    /**
     * Replaces the field's text outright; an empty string clears the field, which is how the
     * empty-input checks are reached.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone and taps "get code"; returns the code once the screen has the server's reply. */
    private String requestCode(RegisterActivity activity, String phone) throws Exception {
        type(activity, R.id.et_input_phone_num, phone);
        activity.findViewById(R.id.text_time_task).performClick();
        // Waits for the sent-code toast that follows the server's reply; reading lastSmsCode
        // before it could find no code yet.
        waitFor(() -> "验证码已发送，请注意查收".equals(lastToast()));
        // The code is taken from the stub server's record rather than from the screen.
        return server.state().lastSmsCode(phone);
    }

    /**
     * All three fields are written on every call, so passing "" for the inviter clears any earlier
     * inviter; the final tap runs the local checks and then the server request.
     */
    private static void register(Activity activity, String password, String code, String inviter) {
        type(activity, R.id.et_phone_password, password);
        type(activity, R.id.et_verify_code, code);
        type(activity, R.id.et_invite_code, inviter);
        activity.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndOpensTheRewardScreen() throws Exception {
        // Adds the inviter to the server so that its phone, used later as the invite code, names
        // an existing user.
        server.state().addUser("13700137000", "inviter1");
        RegisterActivity activity = open();
        String code = requestCode(activity, PHONE);
        TextView countdown = (TextView) activity.findViewById(R.id.text_time_task);
        // A countdown such as "59s" on the get-code button shows that the timer started after a
        // successful request.
        waitFor(() -> countdown.getText().toString().matches("\\d+s"));

        register(activity, "abc123", code, "13700137000");
        // Registration completes asynchronously, so the login state is the signal that the
        // server's reply was handled.
        waitFor(() -> accounts().isLogin());

        Model.User user = server.state().user(PHONE);
        // The stored password hash must equal Signature.md5 of the typed password.
        assertEquals(Signature.md5("abc123"), user.passwordMd5);
        assertEquals("13700137000", user.inviterPhone);
        assertEquals(user.token, accounts().getCustomerAccount().token);
        assertEquals(PHONE, accounts().getMobile());
        assertTrue(Const.defaultPreferences.getBoolean("register_success", false));
        assertEquals("注册成功", lastToast());
        // gesture set-up first (skippable), then the reward screen
        Intent gesture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
        // A reply with success false stands for skipping gesture set-up; the flow must still go on
        // to the reward screen.
        shadowOf(activity).receiveResult(gesture, Activity.RESULT_OK, new Intent().putExtra("success", false));
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), reward.getComponent().getClassName());
        // the reward the server keeps, and the red packet it gave the new user
        Model.NewUserReward kept = server.state().newUserReward;
        assertEquals(kept.money, reward.getStringExtra("money"));
        assertEquals(kept.hint, reward.getStringExtra("packet_hint"));
        assertEquals(kept.buttons.size(), ((java.util.List<?>) reward.getSerializableExtra("packet_btns")).size());
        assertEquals(1, server.state().redPackets.size());
        assertEquals(user.memberId, server.state().redPackets.get(0).memberId);
        assertEquals(new java.math.BigDecimal(kept.money), server.state().redPackets.get(0).amount);
        // The register screen finishes itself once it has handed over to the reward screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registeredPhoneGetsNoCode() throws Exception {
        // With the phone already stored, the server must answer with the already-registered toast
        // and record no code.
        server.state().addUser(PHONE, "abc123");
        RegisterActivity activity = open();
        type(activity, R.id.et_input_phone_num, PHONE);
        activity.findViewById(R.id.text_time_task).performClick();
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        // Null means no code was ever issued for this phone.
        assertNull(server.state().lastSmsCode(PHONE));
    }

    @Test
    public void wrongSmsCodeIsRefusedByTheServer() throws Exception {
        RegisterActivity activity = open();
        String code = requestCode(activity, PHONE);
        // Picks a six-digit code that is sure to differ from the real one: 000000, unless the real
        // code is 000000, in which case 111111.
        register(activity, "abc123", code.equals("000000") ? "111111" : "000000", "");
        waitFor(() -> "短信验证码错误".equals(lastToast()));
        // A refused code must leave neither a stored user nor a login.
        assertNull(server.state().user(PHONE));
        assertFalse(accounts().isLogin());
    }

    /**
     * No waits are needed because each refusal shows its toast at once. The order is empty phone,
     * a seven-digit phone, a password with an underscore, an empty code, and a short inviter
     * phone. Each step corrects the field that was refused before, so the next check is reached.
     */
    @Test
    public void badInputIsRefusedLocally() {
        RegisterActivity activity = open();
        type(activity, R.id.et_input_phone_num, "");
        register(activity, "abc123", "123456", "");
        assertEquals("手机号不能为空", lastToast());
        type(activity, R.id.et_input_phone_num, "1390013");
        register(activity, "abc123", "123456", "");
        assertEquals("手机号输入有误", lastToast());
        type(activity, R.id.et_input_phone_num, PHONE);
        register(activity, "abc_12", "123456", "");
        assertEquals("字母、数字或两者组合(6-18位)", lastToast());
        register(activity, "abc123", "", "");
        assertEquals("请您输入验证码", lastToast());
        register(activity, "abc123", "123456", "1370013");
        assertEquals("邀请人手机号有误", lastToast());
    }

    @Test
    public void agreementPagesOpenInTheWebView() {
        RegisterActivity activity = open();
        // Both links open WebViewActivity with a title extra and a URL on the server's API base.
        // Only the prefix up to "&" is checked, because further parameters follow it.
        activity.findViewById(R.id.tv_reg_protocol).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("注册协议", agreement.getStringExtra("message"));
        assertTrue(agreement.getStringExtra("webview_url").startsWith(server.getApiUrl() + "r=help/registcompact&"));

        // getNextStartedActivity removes the intent it returns, so this call reads the terms page
        // and not the agreement again.
        activity.findViewById(R.id.tv_clauses_service).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals("服务声明", terms.getStringExtra("message"));
        assertTrue(terms.getStringExtra("webview_url").startsWith(server.getApiUrl() + "r=Help/ServiceContract&"));
    }
}
