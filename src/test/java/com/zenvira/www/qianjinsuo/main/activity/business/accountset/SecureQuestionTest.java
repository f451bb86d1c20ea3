/*
 * Covers three security-question flows, each on its own screen. The first sets a question. The
 * second changes it after the old answer is proven, or falls back to an SMS check when the answer
 * is forgotten. The third replaces a forgotten answer once an SMS code is confirmed. Helpers do
 * the shared work: open waits for each form to load, pickQuestion answers the list dialog a row
 * tap raises, and userWithQuestion seeds question "1" with a known answer. Assertions read the
 * server record, the last toast and the next started intent.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ForgetCaseActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifySecureQuestionCheckOldActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifySecureQuestionNewActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SetSecureQuestionActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.common.QJSBaseActivity;
import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Set the security question, change it (old answer, then new question with an SMS code), and
 * a forgotten answer verified by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureQuestionTest extends SecurityTestSupport {

    /**
     * Each screen builds its form after loading data, with the progress dialog showing meanwhile.
     * Waiting for the given view and for the dialog to close keeps taps from landing on a form
     * that is not there yet.
     */
    private <T extends QJSBaseActivity> T open(Class<T> screen, int loadedView) throws Exception {
        T activity = launch(screen);
        waitFor(() -> activity.findViewById(loadedView) != null && !activity.progressDialog.isShowing());
        return activity;
    }

    /** Picks the question at position in the list dialog that the tap opened. */
    private static void pickQuestion(int position) {
        // Reads the most recent dialog, so it must be called right after the tap that shows the
        // question list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // A fresh item view is built through the adapter because performItemClick needs one, and
        // the position doubles as the row id. In these tests position 2 saves questionId "3" and
        // position 3 saves "4".
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String title(SingleLineFormView row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private static String otherCode(String issued) {
        // Returns a code that cannot match the issued one: "111111" when the server sent "000000",
        // otherwise "000000".
        return "000000".equals(issued) ? "111111" : "000000";
    }

    private Model.User userWithQuestion() {
        Model.User user = logIn();
        // Seeds question "1" with a known answer, so tests can answer right or wrong on the check
        // screen.
        user.questionId = "1";
        user.answer = "王芳";
        return user;
    }

    // ---- set the security question ----

    @Test
    public void setsTheChosenQuestionAndAnswer() throws Exception {
        Model.User user = logIn();
        SetSecureQuestionActivity activity = open(SetSecureQuestionActivity.class, R.id.secure_question_view);
        SingleLineFormView question = (SingleLineFormView) activity.findViewById(R.id.secure_question_view);
        // With nothing chosen yet, the screen starts on the same question text that questionId "1"
        // shows on the check screen.
        assertEquals("您母亲的姓名是？", title(question));

        activity.findViewById(R.id.secure_question_row).performClick();
        pickQuestion(2);
        assertEquals("您的出生地是？", title(question));
        type(activity.findViewById(R.id.secure_question_answer_view), "深圳");
        submit(activity);
        waitFor(activity::isFinishing);

        assertEquals("3", user.questionId);
        assertEquals("深圳", user.answer);
        assertEquals("安全问题设置成功", lastToast());
    }

    @Test
    public void anEmptyAnswerIsRefused() throws Exception {
        Model.User user = logIn();
        SetSecureQuestionActivity activity = open(SetSecureQuestionActivity.class, R.id.secure_question_view);
        // Submitted without typing an answer; questionId stays empty, so nothing was saved.
        submit(activity);
        assertEquals(activity.getString(R.string.toast_answer_length), lastToast());
        assertEquals("", user.questionId);
    }

    // ---- change the security question ----

    @Test
    public void theRightOldAnswerLeadsToTheNewQuestion() throws Exception {
        userWithQuestion();
        ModifySecureQuestionCheckOldActivity activity = open(ModifySecureQuestionCheckOldActivity.class, R.id.input_anser);
        // The check screen shows the stored question "1" in the next_step row.
        assertEquals("您母亲的姓名是？", title((SingleLineFormView) activity.findViewById(R.id.next_step)));
        type(activity.findViewById(R.id.input_anser), "王芳");
        submit(activity);
        waitFor(activity::isFinishing);
        assertEquals(ModifySecureQuestionNewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aWrongOldAnswerIsRefused() throws Exception {
        userWithQuestion();
        ModifySecureQuestionCheckOldActivity activity = open(ModifySecureQuestionCheckOldActivity.class, R.id.input_anser);
        type(activity.findViewById(R.id.input_anser), "李梅");
        submit(activity);
        // The wrong-answer toast arrives with the server's reply, so the test polls for it.
        waitFor(() -> "安全问题答案错误".equals(lastToast()));
        assertFalse(activity.isFinishing());
        assertNull(nextStarted(activity));
    }

    @Test
    public void forgotTheOldAnswerOpensTheSmsCheck() throws Exception {
        userWithQuestion();
        ModifySecureQuestionCheckOldActivity activity = open(ModifySecureQuestionCheckOldActivity.class, R.id.input_anser);
        // The forgot link is the left label inside the answer row, not a separate button.
        activity.findViewById(R.id.input_anser).findViewById(R.id.left_field_label).performClick();
        assertEquals(ForgetCaseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void savesTheNewQuestionAfterTheSmsCode() throws Exception {
        Model.User user = userWithQuestion();
        ModifySecureQuestionNewActivity activity = open(ModifySecureQuestionNewActivity.class, R.id.input_anser);
        // The phone row shows PHONE masked, with its first three and last four digits kept.
        assertEquals("138****5678", ((SingleLineFormView) activity.findViewById(R.id.findpwd_mobile_num_view)).getContentText());

        activity.findViewById(R.id.question_view_layout).performClick();
        pickQuestion(3);
        type(activity.findViewById(R.id.input_anser), "陈老师");
        // requestCode also types the issued code into the field, so the submit carries a valid
        // code.
        requestCode((IdentifyCodeView) activity.findViewById(R.id.findpwd_identify_code_view), PHONE);
        submit(activity);
        waitFor(activity::isFinishing);

        assertEquals("4", user.questionId);
        assertEquals("陈老师", user.answer);
    }

    @Test
    public void theNewQuestionNeedsACodeTheServerIssued() throws Exception {
        Model.User user = userWithQuestion();
        ModifySecureQuestionNewActivity activity = open(ModifySecureQuestionNewActivity.class, R.id.input_anser);
        type(activity.findViewById(R.id.input_anser), "陈老师");
        IdentifyCodeView codeView = (IdentifyCodeView) activity.findViewById(R.id.findpwd_identify_code_view);
        requestCode(codeView, PHONE);
        // Overwrites the valid code typed by requestCode with one that cannot match.
        setCode(codeView, otherCode(server.state().lastSmsCode(PHONE)));
        submit(activity);
        waitFor(() -> activity.getString(R.string.toast_verify_failed).equals(lastToast()));
        // Both fields keep their seeded values, so the rejected code saved nothing.
        assertEquals("1", user.questionId);
        assertEquals("王芳", user.answer);
    }

    // ---- forgotten answer verified by SMS ----

    @Test
    public void aForgottenAnswerIsReplacedAfterTheSmsCode() throws Exception {
        userWithQuestion();
        ForgetCaseActivity activity = open(ForgetCaseActivity.class, R.id.window_forget_case_code_view);
        assertEquals("138****5678", ((SingleLineFormView) activity.findViewById(R.id.window_forget_case_mobile_single)).getContentText());
        requestCode((IdentifyCodeView) activity.findViewById(R.id.window_forget_case_code_view), PHONE);
        submit(activity);
        waitFor(activity::isFinishing);
        // On success this screen hands over to the set-question screen, where a new question and
        // answer are chosen.
        assertEquals(SetSecureQuestionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aForgottenAnswerNeedsACodeTheServerIssued() throws Exception {
        userWithQuestion();
        ForgetCaseActivity activity = open(ForgetCaseActivity.class, R.id.window_forget_case_code_view);
        IdentifyCodeView codeView = (IdentifyCodeView) activity.findViewById(R.id.window_forget_case_code_view);
        requestCode(codeView, PHONE);
        setCode(codeView, otherCode(server.state().lastSmsCode(PHONE)));
        submit(activity);
        // This screen reports a bad code with its own toast string, not the one the new-question
        // screen uses.
        waitFor(() -> activity.getString(R.string.verify_code_error_try_other).equals(lastToast()));
        assertFalse(activity.isFinishing());
    }
}
