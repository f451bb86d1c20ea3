/*
 * Drives the trade-password screens under Robolectric against the stub server. Each test logs a
 * user in, fills a screen's fields, submits, and then checks three things: the password the server
 * stored for that user, the last toast, and whether the screen finished or started another one.
 * ModifyTradePasswordActivity is opened through openModify with intent extras and its rows are
 * filled in order. SetTradePasswordActivity is filled and saved in one step by openSet, and
 * ForgetTradePassActivity must load before openForget hands it back. Refusals made on the screen
 * are asserted right after submit, while server replies are awaited with waitFor.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Signature;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ForgetCaseActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ForgetTradePassActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifyTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.BindCardWithoutPersonInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.view.self.accountset.ModifyPasswordView;
import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Set or change the trade password, set it inside the pay and bind flows, and reset a
 * forgotten one with the ID number, the security answer and an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest extends SecurityTestSupport {

    /**
     * OLD_TRADE seeds a password that is already stored, and NEW_TRADE is the one the tests try to
     * store. Both mix letters and digits, which the screens demand, as the six-digit test shows.
     */
    private static final String OLD_TRADE = "trade111";
    private static final String NEW_TRADE = "trade222";

    // ---- set or change the trade password ----

    /** ModifyTradePasswordActivity as the security overview opens it, with passwords typed in the shown rows. */
    private ModifyTradePasswordActivity openModify(boolean isSet, String... passwords) {
        // The extras copy what the security overview sends: the from marker, the phone, whether a
        // password is already set, and a masked mobile number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyTradePasswordActivity.class);
        intent.putExtra("from", "SettingSecurityActivity");
        intent.putExtra("tel", PHONE);
        intent.putExtra("isSetTradePass", isSet);
        intent.putExtra("member_mobile", "138****5678");
        ModifyTradePasswordActivity activity = launch(ModifyTradePasswordActivity.class, intent);
        // Passwords fill the form's inputs in order, so with isSet true the tests pass old, new
        // and confirm, and with false only new and confirm. Passing fewer arguments than rows
        // leaves the remaining rows empty.
        List<EditText> rows = inputs(form(activity));
        for (int i = 0; i < passwords.length; i++) {
            rows.get(i).setText(passwords[i]);
        }
        return activity;
    }

    /**
     * The form is the ModifyPasswordView under topLayout, and its inputs and its IdentifyCodeView
     * are looked up inside it.
     */
    private static ModifyPasswordView form(ModifyTradePasswordActivity activity) {
        return find(activity.findViewById(R.id.topLayout), ModifyPasswordView.class);
    }

    /**
     * Setting a first password from the security overview takes an SMS code, so the code is
     * requested for PHONE before submitting.
     */
    @Test
    public void setsTheFirstTradePasswordWithAnSmsCode() throws Exception {
        Model.User user = logIn();
        ModifyTradePasswordActivity activity = openModify(false, NEW_TRADE, NEW_TRADE);
        requestCode(find(form(activity), IdentifyCodeView.class), PHONE);
        submit(activity);
        waitFor(activity::isFinishing);
        assertEquals(Signature.md5(NEW_TRADE), user.tradePasswordMd5);
        assertEquals("交易密码设置成功", lastToast());
    }

    @Test
    public void setFromTheBindCardDialogNeedsNoCode() throws Exception {
        Model.User user = logIn();
        // There is no from extra here, as when the screen opens from the bind card dialog, and no
        // code is requested, yet the server still stores the password.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyTradePasswordActivity.class);
        intent.putExtra("tel", PHONE);
        intent.putExtra("member_mobile", "138****5678");
        intent.putExtra("isSetTradePass", false);
        ModifyTradePasswordActivity activity = launch(ModifyTradePasswordActivity.class, intent);
        List<EditText> rows = inputs(form(activity));
        rows.get(0).setText(NEW_TRADE);
        rows.get(1).setText(NEW_TRADE);
        submit(activity);
        waitFor(activity::isFinishing);
        assertEquals(Signature.md5(NEW_TRADE), user.tradePasswordMd5);
    }

    @Test
    public void changesTheTradePassword() throws Exception {
        Model.User user = logIn();
        user.tradePasswordMd5 = Signature.md5(OLD_TRADE);
        ModifyTradePasswordActivity activity = openModify(true, OLD_TRADE, NEW_TRADE, NEW_TRADE);
        requestCode(find(form(activity), IdentifyCodeView.class), PHONE);
        submit(activity);
        waitFor(activity::isFinishing);
        assertEquals(Signature.md5(NEW_TRADE), user.tradePasswordMd5);
        assertEquals("交易密码修改成功", lastToast());
    }

    @Test
    public void differentNewTradePasswordsAreRefused() throws Exception {
        Model.User user = logIn();
        // The two new entries differ, so the screen refuses before any request and the stored
        // password stays empty.
        ModifyTradePasswordActivity activity = openModify(false, NEW_TRADE, "trade333");
        requestCode(find(form(activity), IdentifyCodeView.class), PHONE);
        submit(activity);
        assertEquals("密码输入不一致", lastToast());
        assertEquals("", user.tradePasswordMd5);
    }

    @Test
    public void sixDigitsAreRefusedAsTheHintSays() throws Exception {
        Model.User user = logIn();
        // 123456 has six digits and no letters. The second row's hint states the
        // letters-and-digits rule that the refusal then quotes.
        ModifyTradePasswordActivity activity = openModify(false, "123456", "123456");
        assertEquals("字母和数字组合6-18位", inputs(form(activity)).get(1).getHint().toString());
        requestCode(find(form(activity), IdentifyCodeView.class), PHONE);
        submit(activity);
        assertEquals("请输入6-18位，字母和数字组合", lastToast());
        assertEquals("", user.tradePasswordMd5);
    }

    @Test
    public void aWrongOldTradePasswordIsRefusedByTheServer() throws Exception {
        Model.User user = logIn();
        user.tradePasswordMd5 = Signature.md5(OLD_TRADE);
        // The server holds OLD_TRADE, so trade999 as the old password is refused there, and the
        // screen stays open with the stored value unchanged.
        ModifyTradePasswordActivity activity = openModify(true, "trade999", NEW_TRADE, NEW_TRADE);
        requestCode(find(form(activity), IdentifyCodeView.class), PHONE);
        submit(activity);
        waitFor(() -> "原交易密码错误".equals(lastToast()));
        assertEquals(Signature.md5(OLD_TRADE), user.tradePasswordMd5);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotOpensTheResetScreen() throws Exception {
        Model.User user = logIn();
        user.tradePasswordMd5 = Signature.md5(OLD_TRADE);
        // No passwords are typed, because only the forgot link at bottomTextValue is used.
        ModifyTradePasswordActivity activity = openModify(true);
        activity.findViewById(R.id.bottomTextValue).performClick();
        assertEquals(ForgetTradePassActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    // ---- set it inside the pay and bind flows ----

    private SetTradePasswordActivity openSet(String first, String second) {
        // The fields are filled and save is clicked straight away, so callers see only the
        // outcome: the toast, the stored value or the next activity.
        SetTradePasswordActivity activity = launch(SetTradePasswordActivity.class);
        ((EditText) activity.findViewById(R.id.et_input_pwd)).setText(first);
        ((EditText) activity.findViewById(R.id.et_input_pwd_second)).setText(second);
        activity.findViewById(R.id.save).performClick();
        return activity;
    }

    @Test
    public void setInThePayFlowGoesOnToBindACard() throws Exception {
        Model.User user = logIn();
        SetTradePasswordActivity activity = openSet(NEW_TRADE, NEW_TRADE);
        // Once the password is stored, the pay flow finishes and starts the bind card screen.
        waitFor(activity::isFinishing);
        assertEquals(Signature.md5(NEW_TRADE), user.tradePasswordMd5);
        assertEquals(BindCardWithoutPersonInfoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void setInThePayFlowRefusesDifferentPasswords() throws Exception {
        Model.User user = logIn();
        openSet(NEW_TRADE, "trade333");
        assertEquals("密码输入不一致", lastToast());
        assertEquals("", user.tradePasswordMd5);
    }

    @Test
    public void setInThePayFlowShowsTheServersRefusal() throws Exception {
        Model.User user = logIn();
        // The user already has a password, so the server refuses a second set; its message is
        // shown and the screen stays open.
        user.tradePasswordMd5 = Signature.md5(OLD_TRADE);
        SetTradePasswordActivity activity = openSet(NEW_TRADE, NEW_TRADE);
        waitFor(() -> "交易密码已设置".equals(lastToast()));
        assertEquals(Signature.md5(OLD_TRADE), user.tradePasswordMd5);
        assertFalse(activity.isFinishing());
    }

    // ---- reset a forgotten trade password ----

    private ForgetTradePassActivity openForget() throws Exception {
        ForgetTradePassActivity activity = launch(ForgetTradePassActivity.class);
        // The screen counts as ready once the code view exists and the progress dialog it shows at
        // start has closed.
        waitFor(() -> activity.findViewById(R.id.code_input_view) != null && !activity.progressDialog.isShowing());
        return activity;
    }

    private void fillForget(ForgetTradePassActivity activity, String answer, String idNumber, String password) throws Exception {
        // A null answer skips the answer row, for users without a security question, whose answer
        // row is hidden.
        if (answer != null) {
            type(activity.findViewById(R.id.secure_question_answer_check), answer);
        }
        type(activity.findViewById(R.id.identify_card_number_check), idNumber);
        type(activity.findViewById(R.id.reset_pass_modify_input_view), password);
        type(activity.findViewById(R.id.confirm_pass_reset_modify_input_view), password);
        // The code is requested last, after every field holds its value.
        requestCode((IdentifyCodeView) activity.findViewById(R.id.code_input_view), PHONE);
    }

    /**
     * Builds a user with an old password, a real name, ID_NUMBER and question 3 answered 深圳, the
     * starting state for the reset tests.
     */
    private Model.User userWithQuestion() {
        Model.User user = logIn();
        user.tradePasswordMd5 = Signature.md5(OLD_TRADE);
        user.realName = "张三";
        user.idNumber = ID_NUMBER;
        user.questionId = "3";
        user.answer = "深圳";
        return user;
    }

    @Test
    public void resetsAForgottenTradePassword() throws Exception {
        Model.User user = userWithQuestion();
        ForgetTradePassActivity activity = openForget();
        // The title for question id 3 appearing here shows the screen took the question from the
        // user's data.
        assertEquals("您的出生地是？", ((android.widget.TextView) activity.findViewById(R.id.id_tittle_secure_question)).getText().toString());

        fillForget(activity, "深圳", ID_NUMBER, NEW_TRADE);
        submit(activity);
        waitFor(activity::isFinishing);
        assertEquals(Signature.md5(NEW_TRADE), user.tradePasswordMd5);
        assertEquals("交易密码重置成功", lastToast());
    }

    @Test
    public void aWrongAnswerIsRefusedByTheServer() throws Exception {
        Model.User user = userWithQuestion();
        ForgetTradePassActivity activity = openForget();
        fillForget(activity, "广州", ID_NUMBER, NEW_TRADE);
        submit(activity);
        // The wrong answer 广州 is refused by the server, the password stays OLD_TRADE, and the code
        // field ends up empty.
        waitFor(() -> "安全问题答案错误".equals(lastToast()));
        assertEquals(Signature.md5(OLD_TRADE), user.tradePasswordMd5);
        assertEquals("", ((IdentifyCodeView) activity.findViewById(R.id.code_input_view)).getInputValue());
    }

    @Test
    public void anInvalidIdNumberIsRefusedOnTheScreen() throws Exception {
        Model.User user = userWithQuestion();
        ForgetTradePassActivity activity = openForget();
        // This number fails the screen's own check, so the id_number_error toast appears before
        // any request.
        fillForget(activity, "深圳", "440304199003071231", NEW_TRADE);
        submit(activity);
        assertEquals(activity.getString(R.string.id_number_error), lastToast());
        assertEquals(Signature.md5(OLD_TRADE), user.tradePasswordMd5);
    }

    @Test
    public void aCodeTheServerDidNotIssueIsRefused() throws Exception {
        Model.User user = userWithQuestion();
        ForgetTradePassActivity activity = openForget();
        fillForget(activity, "深圳", ID_NUMBER, NEW_TRADE);
        IdentifyCodeView codeView = (IdentifyCodeView) activity.findViewById(R.id.code_input_view);
        // Chooses a code the server did not send: if the last SMS for PHONE was 000000 it types
        // 111111, otherwise 000000, so the two never match.
        setCode(codeView, server.state().lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        submit(activity);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals(Signature.md5(OLD_TRADE), user.tradePasswordMd5);
    }

    @Test
    public void withoutAQuestionOnlyTheIdNumberIsAsked() throws Exception {
        // This user has an ID number and no question set here, so the answer row is GONE and
        // fillForget gets null for it.
        Model.User user = logIn();
        user.idNumber = ID_NUMBER;
        ForgetTradePassActivity activity = openForget();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.secure_question_answer_check).getVisibility());
        fillForget(activity, null, ID_NUMBER, NEW_TRADE);
        submit(activity);
        waitFor(activity::isFinishing);
        assertEquals(Signature.md5(NEW_TRADE), user.tradePasswordMd5);
    }

    @Test
    public void forgotAnswerOpensTheSmsCheck() throws Exception {
        userWithQuestion();
        ForgetTradePassActivity activity = openForget();
        // The left label on the answer row is the forgot-answer link, which starts
        // ForgetCaseActivity.
        activity.findViewById(R.id.secure_question_answer_check).findViewById(R.id.left_field_label).performClick();
        assertEquals(ForgetCaseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
