/*
 * Tests for the buy screen and the payment steps after it, run against the stub server through
 * BuyTestSupport helpers. Each test creates a buyer with a given balance, trade-password state and
 * card state, then opens the buy screen for the seed product. It drives the screen with typed
 * amounts, coupon picks and taps on the pay button. Checks cover both the screen text and the
 * server state afterwards: orders, coupons, holdings, product surplus and balance. The full path
 * is buy screen, then payment page, then result screen. Other tests stop early at a dialog, a
 * toast or another started screen.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.PayConfirmActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.CheckOutIdentityActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.doublechannel_recharge.SetTradePasswordActivity;
import com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.view.AddDelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Buying a product, with the coupon pickers and the whole way through paying and the result. */
@RunWith(RobolectricTestRunner.class)
public class BuyRightNowActivityTest extends BuyTestSupport {

    /** A buyer with 20 000 picks a rate coupon, then a red packet (which replaces it), pays 4 950 for 5 000. */
    @Test
    public void buyerOrdersWithARedPacketAndPaysFromTheBalance() throws Exception {
        // A balance of 20 000 with both a trade password and a bound card, so nothing blocks the
        // order.
        buyer("20000", true, true);
        // A second argument of 0 gives a coupon whose row text has no day count;
        // rateCouponGoesWithTheOrder passes 30 and gets "(30天)".
        Model.RateCoupon coupon = server.state().addRateCoupon(user, "0.5", 0, 1000);
        Model.RedPacket packet = server.state().addRedPacket(user, "50", 1000);
        BuyRightNowActivity buy = openBuy();
        assertEquals("稳盈宝 90天", text(buy, R.id.borrow_name));
        assertEquals("20000.00", text(buy, R.id.accountRemainsMoney));
        typeAmount(buy, "5000");

        chooseRateCoupon(buy);
        assertEquals("+0.5%加息券", text(buy, R.id.addRateContentView));
        // Picking the red packet after the rate coupon replaces it: the coupon row then shows that
        // the two cannot be used together.
        chooseRedPacket(buy);
        assertEquals("50.00元", text(buy, R.id.cashCouponUseState));
        assertEquals("不能同时使用", text(buy, R.id.addRateContentView));
        // 5 000 minus the 50 red packet gives the 4 950 to pay.
        assertEquals("确认支付4950.00元", text(buy, R.id.btn_pay_confirm));

        PayConfirmActivity pay = openPayConfirm(confirm(buy));
        // No other order exists, so index 0 is the one just placed.
        Model.Order order = server.state().orders.get(0);
        assertEquals(order.orderId, text(pay, R.id.order_id_text_view));
        assertEquals(packet.id, order.voucherId);
        // The coupon id is empty because the red packet displaced the rate coupon.
        assertEquals("", order.couponId);
        assertEquals("5000.00元", text(pay, R.id.order_value_tv));
        assertEquals("-￥50.00", text(pay, R.id.tv_cash_coupon_value));
        assertEquals("￥4950.00", text(pay, R.id.tv_pay_money_value));
        assertEquals("20000.00元", text(pay, R.id.account_remains_money));
        assertEquals("24小时", text(pay, R.id.tv_valid_time));
        // The order is valid for 24 hours, so just after opening, the countdown starts with 23
        // hours 59 minutes.
        waitFor(() -> text(pay, R.id.tv_remains_time).startsWith("23时59分"));

        Intent result = pay(pay);
        assertEquals(OrderBuySucessActivity.class.getName(), result.getComponent().getClassName());
        // 20 000 − 4 950 = 15 050. setScale(2) fixes the string form whatever scale the server
        // stored.
        assertEquals("15050.00", user.balance.setScale(2).toPlainString());
        // Status 2 after paying; payment tests see 1 while the order is still unpaid.
        assertEquals(2, order.status);
        assertEquals(2, packet.status);
        // The unused rate coupon keeps status 1, while the used red packet moved to 2.
        assertEquals(1, coupon.status);
        // The holding records the full 5 000 principal, not the 4 950 actually paid.
        assertEquals("5000", server.state().holdings.get(0).capital.toPlainString());
        // Products index 1 is the seed product bought here; its remaining amount drops by the full
        // 5 000.
        assertEquals(1250000 - 5000, server.state().products.get(1).surplus);

        OrderBuySucessActivity done = Robolectric.buildActivity(OrderBuySucessActivity.class, result).setup().get();
        waitFor(() -> done.findViewById(R.id.tv_title) != null);
        assertEquals("125.00", text(done, R.id.tv_title));
        assertEquals("稳盈宝 90天", text(done, R.id.tv_subtitle));
        done.findViewById(R.id.button_zhifu_ok_sucess).performClick();
        Intent records = shadowOf(done).getNextStartedActivity();
        assertEquals(InvestmentRecordActivity.class.getName(), records.getComponent().getClassName());
        // The records screen is opened with tab index 3, and the result screen closes itself.
        assertEquals(3, records.getIntExtra("index", -1));
        assertTrue(done.isFinishing());
    }

    /** The chosen rate coupon raises the rate shown and goes with the order. */
    @Test
    public void rateCouponGoesWithTheOrder() throws Exception {
        buyer("20000", true, true);
        Model.RateCoupon coupon = server.state().addRateCoupon(user, "0.5", 30, 1000);
        BuyRightNowActivity buy = openBuy();
        chooseRateCoupon(buy);
        assertEquals("+0.5%加息券(30天)", text(buy, R.id.addRateContentView));
        // The seed rate of 9.50 % + 0.50 % plus the 0.5 coupon gives 10.50 %.
        assertEquals("10.50%", text(buy, R.id.annual_rate));
        openPayConfirm(confirm(buy));
        assertEquals(coupon.id, server.state().orders.get(0).couponId);
    }

    /** Typed amounts: below 1 000, above what is left of the product, not a multiple of 1 000. */
    @Test
    public void typedAmountIsBroughtWithinTheRules() throws Exception {
        buyer("20000", true, true);
        BuyRightNowActivity buy = openBuy();
        // The product's remaining amount is shown with thousands separators and two decimals.
        assertEquals("1,250,000.00", text(buy, R.id.surplus_formate_amount_total));
        // 800 is raised to the 1 000 minimum, 2 000 000 is cut to the 1 250 000 left, and 1 500 is
        // brought down to 1 000.
        assertAmountBecomes(buy, "800", "购买金额最小为1000", "1000");
        assertAmountBecomes(buy, "2000000", "购买金额不能大于可投金额", "1250000");
        assertAmountBecomes(buy, "1500", "购买金额必须为1000的倍数", "1000");
    }

    /**
     * Checks both the notice text and the value the amount box is left holding.
     */
    private static void assertAmountBecomes(BuyRightNowActivity buy, String typed, String mention, String amount) {
        typeAmount(buy, typed);
        // The rules are applied when the keyboard closes, so the amount is only checked after
        // that.
        closeKeyboard(buy);
        assertEquals(mention, text(buy, R.id.mentionTextView));
        assertEquals(amount, ((AddDelView) buy.findViewById(R.id.addDelView)).getValueCount());
    }

    /** The amount box emptied, then a red packet chosen: the screen stays and keeps its pay text. */
    @Test
    public void redPacketChosenWithAnEmptyAmountKeepsTheScreen() throws Exception {
        buyer("20000", true, true);
        server.state().addRedPacket(user, "50", 0);
        BuyRightNowActivity buy = openBuy();
        String pay = text(buy, R.id.btn_pay_confirm);
        // The amount box is emptied before the picker returns, so the red-packet result arrives
        // with no amount set.
        typeAmount(buy, "");
        chooseRedPacket(buy);
        // The button text must not change and the screen must not close.
        assertEquals(pay, text(buy, R.id.btn_pay_confirm));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void amountAboveTheBalanceAsksToRecharge() throws Exception {
        buyer("2000", true, true);
        BuyRightNowActivity buy = openBuy();
        typeAmount(buy, "5000");
        tapConfirm(buy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账户余额不足，请先充值再购买", dialogText(dialog, R.id.message_font));
        dialog.findViewById(R.id.right_button).performClick();
        Intent recharge = shadowOf(buy).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen is given the full order amount of 5 000.00, not the shortfall.
        assertEquals("5000.00", recharge.getStringExtra("payMoney"));
        // No order is created while the balance is short.
        assertTrue(server.state().orders.isEmpty());
    }

    @Test
    public void noTradePasswordAsksToSetOne() throws Exception {
        // With no password, no card and a zero balance, the set-password prompt is the one that
        // appears.
        buyer("0", false, false);
        BuyRightNowActivity buy = openBuy();
        tapConfirm(buy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前还未设置交易密码,请先设置交易密码再进行充值", dialogText(dialog, R.id.message_font));
        dialog.findViewById(R.id.right_button).performClick();
        assertEquals(SetTradePasswordActivity.class.getName(),
                shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noCardLeadsToBindingOne() throws Exception {
        buyer("20000", true, false);
        BuyRightNowActivity buy = openBuy();
        Intent next = confirm(buy);
        assertEquals(CheckOutIdentityActivity.class.getName(), next.getComponent().getClassName());
        // The extra's key and value are the same string.
        assertEquals("notbind_nosetpwd", next.getStringExtra("notbind_nosetpwd"));
        assertTrue(server.state().orders.isEmpty());
    }

    @Test
    public void agreementNotTickedBlocksTheOrder() throws Exception {
        buyer("20000", true, true);
        BuyRightNowActivity buy = openBuy();
        buy.findViewById(R.id.licai_xieyi).performClick();
        Intent agreement = shadowOf(buy).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement page is fetched from the URL the intent carries, to prove it is the loan
        // agreement.
        String page = get(agreement.getStringExtra("webview_url"));
        assertTrue(page, page.contains("借款协议"));
        ((CompoundButton) buy.findViewById(R.id.check_box)).setChecked(false);
        assertFalse(buy.findViewById(R.id.btn_pay_confirm).isEnabled());
        // performClick runs the listener even on a disabled view, so the app's own check shows the
        // not-ticked toast.
        tapConfirm(buy);
        assertEquals("您还没有勾选协议", lastToast());
        assertTrue(server.state().orders.isEmpty());
    }

    @Test
    public void orderRefusedByTheServerShowsWhy() throws Exception {
        buyer("20000", true, true);
        BuyRightNowActivity buy = openBuy();
        // The product's status is changed after the screen has loaded, so only the server's order
        // call can refuse it.
        server.state().update(s -> s.products.get(1).status = 6);
        tapConfirm(buy);
        waitFor(() -> "该项目当前不可购买".equals(lastToast()));
        assertTrue(server.state().orders.isEmpty());
        // A refused order starts no screen at all.
        assertTrue(shadowOf(buy).getNextStartedActivity() == null);
    }

    private static String get(String url) throws Exception {
        // try-with-resources closes the stream; the body is decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The soft keyboard closing makes the scroll view taller. */
    private static void closeKeyboard(BuyRightNowActivity buy) {
        android.view.View scroll = buy.findViewById(R.id.sv_root_view);
        // The view is laid out short first, so the second, taller layout reads as the keyboard
        // closing.
        scroll.layout(0, 0, 480, 300);
        scroll.layout(0, 0, 480, 800);
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
