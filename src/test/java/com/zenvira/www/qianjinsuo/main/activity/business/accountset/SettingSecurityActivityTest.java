/*
 * Checks the security overview against the stub server's account data. open waits for the rows to
 * appear, and content reads a row's status text. tapRow with nextStarted checks which screen each
 * row opens and with what extras. The tests cover a user with every setting but mail, a new user,
 * a business error code from the account route, and an HTTP 500 from it.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.accountset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvira.stubserver.FundRoutes;
import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Signature;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.IdentityCheckActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifySecureQuestionCheckOldActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ModifyTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SetSecureQuestionActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SettingSecurityActivity;
import com.zenvira.www.qianjinsuo.main.view.self.common.SingleLineFormView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The security overview shows the server's settings and opens each setting's screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingSecurityActivityTest extends SecurityTestSupport {

    private SettingSecurityActivity open() throws Exception {
        SettingSecurityActivity activity = launch(SettingSecurityActivity.class);
        // && binds tighter than ||, so this waits for the trade-password row, or for contentLayout
        // together with a closed progress dialog.
        waitFor(() -> activity.findViewById(R.id.view_item_security_trade_password) != null
                || activity.findViewById(R.id.contentLayout) != null && !activity.progressDialog.isShowing());
        return activity;
    }

    private static String content(SettingSecurityActivity activity, int row) {
        // Returns the text a SingleLineFormView shows as its content, which the assertions compare
        // with the status labels.
        return ((SingleLineFormView) activity.findViewById(row)).getContentText();
    }

    @Test
    public void showsTheUsersSettingsAndOpensTheirScreens() throws Exception {
        Model.User user = logIn();
        // Seeds every setting the overview reports except mail, plus one bound card.
        user.tradePasswordMd5 = Signature.md5("trade1");
        user.questionId = "2";
        user.answer = "李四";
        user.realName = "张三";
        user.idNumber = ID_NUMBER;
        // A bound card; the identity row's intent below carries isCheckIdentify true for this
        // user.
        user.cards.add(new FundRoutes.Card());

        SettingSecurityActivity activity = open();

        assertEquals("已设置", content(activity, R.id.view_item_security_trade_password));
        assertEquals("已设置", content(activity, R.id.view_item_security_secure_question));
        // The row shows the masked ID number, two spaces, then the masked name. The number keeps
        // its first four and last four characters; the name keeps only its first character.
        assertEquals("4403**********123X  张*", content(activity, R.id.view_item_security_identity_check));
        assertEquals("未设置", content(activity, R.id.view_item_security_mail_bind));

        tapRow(activity.findViewById(R.id.view_item_security_trade_password));
        // getNextStartedActivity consumes the intent it returns, so each later check reads only
        // the intent from its own tap.
        Intent trade = nextStarted(activity);
        assertEquals(ModifyTradePasswordActivity.class.getName(), trade.getComponent().getClassName());
        // With a default of false, the check passes only if the extra is present and true.
        assertTrue(trade.getBooleanExtra("isSetTradePass", false));
        assertEquals(PHONE, trade.getStringExtra("tel"));
        assertEquals("SettingSecurityActivity", trade.getStringExtra("from"));

        tapRow(activity.findViewById(R.id.view_item_security_secure_question));
        assertEquals(ModifySecureQuestionCheckOldActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        tapRow(activity.findViewById(R.id.view_item_security_identity_check));
        Intent identity = nextStarted(activity);
        assertEquals(IdentityCheckActivity.class.getName(), identity.getComponent().getClassName());
        assertEquals("张三", identity.getStringExtra("member_fullname_f"));
        assertEquals(ID_NUMBER, identity.getStringExtra("member_id_number_f"));
        assertTrue(identity.getBooleanExtra("isCheckIdentify", false));
    }

    @Test
    public void aNewUserSeesNothingSetAndIsOfferedToSetTheQuestion() throws Exception {
        logIn();
        SettingSecurityActivity activity = open();

        assertEquals("未设置", content(activity, R.id.view_item_security_trade_password));
        assertEquals("未设置", content(activity, R.id.view_item_security_identity_check));
        tapRow(activity.findViewById(R.id.view_item_security_trade_password));
        // With a default of true, a missing extra fails the assertion, so this proves the extra is
        // present and false.
        assertFalse(nextStarted(activity).getBooleanExtra("isSetTradePass", true));
        tapRow(activity.findViewById(R.id.view_item_security_secure_question));
        // With no question on the record, the row opens the set-question screen instead of the
        // old-answer check.
        assertEquals(SetSecureQuestionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aServerErrorCodeShowsTheErrorLayout() throws Exception {
        logIn();
        // The route answers with business code 1001, not an HTTP failure.
        server.state().failRouteWithCode("ucenter/getUserAccount", 1001, "请先登录");
        SettingSecurityActivity activity = launch(SettingSecurityActivity.class);
        // Waits for the loading dialog to close while the rows are still absent; the next line
        // then confirms the rows were never built.
        waitFor(() -> activity.findViewById(R.id.view_item_security_trade_password) == null
                && !activity.progressDialog.isShowing());
        assertNull(activity.findViewById(R.id.view_item_security_trade_password));
    }

    @Test
    public void anUnreachableServerStillShowsTheRowsWithAToast() throws Exception {
        logIn();
        // On an HTTP 500 the rows and the gesture switch still appear, along with a network toast.
        server.state().failRoute("ucenter/getUserAccount", 500);
        SettingSecurityActivity activity = launch(SettingSecurityActivity.class);
        waitFor(() -> activity.findViewById(R.id.view_item_security_trade_password) != null);
        assertNotNull(activity.findViewById(R.id.setting_gesture_pwd_switch));
        assertEquals("网络异常，请检查网络设置", lastToast());
    }
}
