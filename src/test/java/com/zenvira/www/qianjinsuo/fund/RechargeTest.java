/*
 * Tests recharging against the StubServer along three paths: the first recharge that types a card
 * in and pays on YeePayBindCardActivity, the recharge with a bound card confirmed in
 * VerifyPayDialog, and the SDK's PayActivity that some bank codes are handed to. Helpers fill and
 * submit each screen in the order the app expects; each test then waits for the screen's toast and
 * checks the balance, cards and charge orders the server records. The server's gateway flags and
 * failRoute shape replies, while the SDK path is switched by setGatewayPaid, a static field all
 * tests share.
 */
package com.zenvira.www.qianjinsuo.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenbevio.secure.tokenpay.PayActivity;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.BindCardWithoutPersonInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.YeePayBindCardActivity;
import com.zenvira.www.qianjinsuo.main.view.dialog.RunningDialog;
import com.zenvira.www.qianjinsuo.main.view.dialog.VerifyPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * The first recharge with a card typed in, the recharge with the bound card, and the
 * card-channel SDK's pay screen that both hand LianLian orders to.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends FundTestSupport {

    // ---- first recharge with a card typed in ----

    /** The first-recharge screen, filled in (bank: position in the bank list) and submitted. */
    private BindCardWithoutPersonInfoActivity firstRecharge(int bank) throws Exception {
        BindCardWithoutPersonInfoActivity first = open(BindCardWithoutPersonInfoActivity.class);
        Spinner banks = first.findViewById(R.id.spiner_bank_name);
        // The form is filled only once the bank spinner has its adapter.
        waitFor(() -> banks.getAdapter() != null);
        ((EditText) first.findViewById(R.id.et_input_money)).setText("100");
        // bank is a list position; position 0 makes the screen refuse with the toast
        // firstRechargeChecksItsFields expects.
        banks.setSelection(bank);
        // The listener is called by hand so the choice counts at once.
        banks.getOnItemSelectedListener().onItemSelected(banks, null, bank, 0);
        ((EditText) first.findViewById(R.id.et_bank_number)).setText(CARD_NO);
        ((EditText) first.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) first.findViewById(R.id.et_identity_number)).setText(ID_NUMBER);
        click(first, R.id.bt_recharge);
        return first;
    }

    /** On the YeePay screen: the bank phone, its SMS code (or a wrong one), pay. */
    private void payOnYeePay(YeePayBindCardActivity yeePay, boolean rightCode) throws Exception {
        ((EditText) yeePay.findViewById(R.id.bindCardMobileET)).setText(BANK_PHONE);
        click(yeePay, R.id.getVerifyTV);
        // The code is read only after the button shows its countdown text, once the code request
        // has gone out.
        waitFor(() -> text(yeePay, R.id.getVerifyTV).contains("秒后重发"));
        // With rightCode false any other code is typed: 000000, or 111111 when 000000 was sent.
        String code = server.state().lastSmsCode(BANK_PHONE);
        ((EditText) yeePay.findViewById(R.id.verifyCodeET)).setText(
                rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        click(yeePay, R.id.payTV);
    }

    private void payOnYeePay(YeePayBindCardActivity yeePay) throws Exception {
        payOnYeePay(yeePay, true);
    }

    @Test
    public void firstRechargeReachesTheGatewayAndIsReportedUnpaid() throws Exception {
        user("0", true);
        BindCardWithoutPersonInfoActivity first = firstRecharge(1);
        YeePayBindCardActivity yeePay = next(first, YeePayBindCardActivity.class);
        // The amount typed on the first screen reaches the pay screen.
        assertEquals("100", text(yeePay, R.id.orderMoney));
        assertEquals("中国工商银行", text(yeePay, R.id.bankName));
        click(yeePay, R.id.payProtocolTV);
        // The agreement link opens a web screen; its URL is fetched here and must hold the
        // agreement title.
        String agreement = started(yeePay).getStringExtra("webview_url");
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(agreement).openStream(), "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole page.
            assertTrue(page.useDelimiter("\\A").next().contains("支付服务协议"));
        }
        payOnYeePay(yeePay);
        // By default the server's gateway answers unpaid.
        waitFor(() -> "支付未完成，银行未扣款".equals(lastToast()));
        assertEquals(0, user.balance.signum());
        // Even unpaid, the typed card is now bound to the user, and the pay screen stays open.
        assertEquals(CARD_NO, user.cards.get(0).cardNo);
        assertTrue(!yeePay.isFinishing());
    }

    @Test
    public void paidFirstRechargeGrowsTheBalanceAndCloses() throws Exception {
        user("0", true);
        server.state().gateway.paid = true;
        BindCardWithoutPersonInfoActivity first = firstRecharge(1);
        // The intent is kept because the first screen needs it again to receive the pay screen's
        // result.
        Intent yeePayIntent = started(first);
        YeePayBindCardActivity yeePay = open(YeePayBindCardActivity.class, yeePayIntent);
        payOnYeePay(yeePay);
        waitFor(() -> "充值成功".equals(lastToast()));
        // The balance was 0, so it becomes exactly 100.
        assertEquals(new BigDecimal("100"), user.balance);
        // The pay screen's closing is checked only after one second of main-looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(yeePay.isFinishing());
        // The pay screen's result code is handed to the first screen with receiveResult, after
        // which the first screen closes too.
        shadowOf(first).receiveResult(yeePayIntent, shadowOf(yeePay).getResultCode(), null);
        assertTrue(first.isFinishing());
    }

    @Test
    public void firstRechargeChecksItsFields() throws Exception {
        user("0", true);
        BindCardWithoutPersonInfoActivity first = firstRecharge(0);
        assertEquals("请选择银行", lastToast());
        ((EditText) first.findViewById(R.id.et_identity_number)).setText("440304199003071231");
        Spinner banks = first.findViewById(R.id.spiner_bank_name);
        // Only the listener is called; the screen takes position 1 from it, so the next refusal
        // concerns the ID number, which differs from ID_NUMBER in its last character.
        banks.getOnItemSelectedListener().onItemSelected(banks, null, 1, 0);
        click(first, R.id.bt_recharge);
        assertEquals("请输入正确的身份证号码", lastToast());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        user("0", true);
        payOnYeePay(next(firstRecharge(1), YeePayBindCardActivity.class), false);
        waitFor(() -> "短信验证码错误".equals(lastToast()));
        // A refused code binds no card, unlike the unpaid payment above.
        assertTrue(user.cards.isEmpty());
    }

    @Test
    public void serverErrorOnThePaymentIsReported() throws Exception {
        user("0", true);
        // The payment request answers HTTP 500 while the earlier steps still succeed.
        server.state().failRoute("pay/BindPay", 500);
        payOnYeePay(next(firstRecharge(1), YeePayBindCardActivity.class));
        waitFor(() -> "充值失败，请稍后再试！".equals(lastToast()));
    }

    // ---- recharge with the bound card ----

    /** The recharge screen with its bound card shown. */
    private RechargeActivity openRecharge() throws Exception {
        RechargeActivity recharge = open(RechargeActivity.class);
        // The limit text being filled marks that the bound card's details have arrived.
        waitFor(() -> text(recharge, R.id.pay_entime_limit).length() > 0);
        return recharge;
    }

    private static void submit(RechargeActivity recharge, String amount) {
        ((EditText) recharge.findViewById(R.id.pay_amount)).setText(amount);
        click(recharge, R.id.pay_submit);
    }

    /** Types the SMS code into the pay dialog and confirms. */
    private void confirm(String code) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyPayDialog);
        VerifyPayDialog verify = (VerifyPayDialog) ShadowDialog.getLatestDialog();
        verify.codeInput.setText(code);
        click(verify, R.id.rightButton);
    }

    @Test
    public void rechargeWithTheBoundCardIsConfirmedBySmsAndPaid() throws Exception {
        // Balance 20 plus a recharge of 100 gives the 120 checked below.
        user("20", true);
        card("ICBC");
        server.state().gateway.paid = true;
        RechargeActivity recharge = openRecharge();
        // 7894 is the end of CARD_NO, the card bound by card().
        assertTrue(text(recharge, R.id.pay_pop_ctime).contains("7894"));
        submit(recharge, "100");
        // The running dialog shows the order request has started before the SMS code is awaited.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RunningDialog));
        confirm(waitForCode());
        waitFor(() -> "充值成功".equals(lastToast()));
        assertEquals(new BigDecimal("120"), user.balance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(recharge.isFinishing());
    }

    private String waitForCode() throws Exception {
        // The code may arrive only after the order is made, so it is polled for.
        waitFor(() -> server.state().lastSmsCode(BANK_PHONE) != null);
        return server.state().lastSmsCode(BANK_PHONE);
    }

    @Test
    public void slowBankAsksToKeepWaiting() throws Exception {
        user("0", true);
        card("ICBC");
        // While the gateway reports processing, the app shows the failure toast together with an
        // alert.
        server.state().gateway.processing = true;
        submit(openRecharge(), "100");
        confirm(waitForCode());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "充值失败，请稍后再试！".equals(lastToast()));
        // The bank then completes; the alert's positive button leads to the success toast and the
        // 100 credited.
        server.state().update(s -> {
            s.gateway.processing = false;
            s.gateway.paid = true;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "充值成功".equals(lastToast()));
        assertEquals(new BigDecimal("100"), user.balance);
    }

    @Test
    public void bankUnderMaintenanceShowsItsNotice() throws Exception {
        user("0", true);
        card("ICBC");
        // The dialog must show this bank's maintenance notice, and no charge order may be
        // recorded.
        server.state().gateway.maintenance.put("ICBC", "工商银行系统升级，暂停充值");
        submit(openRecharge(), "100");
        Dialog notice = dialog();
        assertEquals("工商银行系统升级，暂停充值", ((android.widget.TextView) notice.findViewById(R.id.message_font)).getText().toString());
        assertTrue(user.funds.charges.isEmpty());
    }

    @Test
    public void amountIsRequired() throws Exception {
        user("0", true);
        card("ICBC");
        // An empty amount is refused on the spot, so the toast is read without waiting.
        submit(openRecharge(), "");
        assertEquals("请输入充值金额", lastToast());
    }

    @Test
    public void serverErrorOnTheOrderIsReported() throws Exception {
        user("0", true);
        card("ICBC");
        server.state().failRoute("pay/AddChargeOrder", 500);
        submit(openRecharge(), "100");
        waitFor(() -> "充值失败，请稍后再试！".equals(lastToast()));
    }

    @Test
    public void withoutTradePasswordOrCardTheRechargeSendsTheUserOn() throws Exception {
        user("0", false);
        RechargeActivity recharge = open(RechargeActivity.class);
        // Without a trade password the recharge screen's dialog leads to SetTradePasswordActivity.
        click(dialog(), R.id.right_button);
        assertEquals(SetTradePasswordActivity.class.getName(), started(recharge).getComponent().getClassName());

        // Any non-empty hash counts as a password set; FundTestSupport stores an empty one for
        // none.
        server.state().update(s -> user.tradePasswordMd5 = "x");
        // Clearing the recorded dialogs makes dialog() wait for the new screen's dialog rather
        // than the old one.
        ShadowDialog.reset();
        RechargeActivity again = open(RechargeActivity.class);
        click(dialog(), R.id.right_button);
        // With a password but no card, the dialog leads to the first-recharge screen.
        assertEquals(BindCardWithoutPersonInfoActivity.class.getName(), started(again).getComponent().getClassName());
    }

    // ---- the card-channel SDK (LianLian orders) ----

    /** A recharge from a card of the LianLian bank: the SDK's pay screen as MobileSecurePayer starts it. */
    private PayActivity lianLianPayScreen(RechargeActivity recharge) throws Exception {
        submit(recharge, "100");
        // With the bank code these tests bind, submitting starts the SDK's PayActivity.
        return next(recharge, PayActivity.class);
    }

    @Test
    public void sdkPayScreenRunsTheOrderAgainstTheGatewayAndReportsUnpaid() throws Exception {
        user("0", true);
        card("CMB");
        RechargeActivity recharge = openRecharge();
        PayActivity pay = lianLianPayScreen(recharge);
        // With the SDK gateway unpaid, the pay screen closes itself and the recharge reports
        // failure with no money added.
        waitFor(pay::isFinishing);
        waitFor(() -> "充值失败".equals(lastToast()));
        assertEquals(0, user.balance.signum());
    }

    @Test
    public void sdkPaymentConfirmedBySmsReportsPaid() throws Exception {
        user("0", true);
        card("CMB");
        // The static switch would stay on for later tests, hence the reset in finally.
        setGatewayPaid(true);
        try {
            RechargeActivity recharge = openRecharge();
            PayActivity pay = lianLianPayScreen(recharge);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySmsDialogPreCard);
            Dialog sms = ShadowDialog.getLatestDialog();
            EditText code = findEditText(sms);
            // The child at index 2 of the code field's parent is tapped to confirm the code.
            code.setText("123456");
            ((android.view.ViewGroup) code.getParent()).getChildAt(2).performClick();
            waitFor(pay::isFinishing);
            waitFor(() -> "充值成功".equals(lastToast()));
        } finally {
            setGatewayPaid(false);
        }
    }

    @Test
    public void leavingTheSdkPayScreenCancels() throws Exception {
        user("0", true);
        card("CMB");
        setGatewayPaid(true);
        try {
            PayActivity pay = lianLianPayScreen(openRecharge());
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySmsDialogPreCard);
            // Finishing the pay screen while the SMS dialog is up, as leaving it would, ends in
            // the cancel toast.
            pay.finish();
            waitFor(() -> "充值取消".equals(lastToast()));
        } finally {
            setGatewayPaid(false);
        }
    }

    private static EditText findEditText(Dialog dialog) {
        // The code field is reached by position: it is the second child of the first child of the
        // dialog's content view.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (EditText) root.getChildAt(1);
    }
}
