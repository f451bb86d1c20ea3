/*
 * Tests for the payment page and the result screen. Each test creates a buyer and places an order
 * through BuyTestSupport, then works on the payment page it opens. They check the trade-password
 * checks and the short-balance state, including its refresh after a pause and resume. They also
 * check the result screen: a still-paying reply from the server, and the lucky-draw dialog for
 * large orders. Some tests change the stub server's state or swap a route while the screen is
 * open, to see how the page reacts.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenvira.stubserver.Json;
import com.zenvira.stubserver.OrderRoutes;
import com.zenvira.stubserver.Reply;
import com.zenvira.stubserver.Route;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.PayConfirmActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.ForgetTradePassActivity;
import com.zenvira.www.qianjinsuo.main.view.dialog.RaffleDrawDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Paying an order with the trade password and the purchase result: their rules and error paths. */
@RunWith(RobolectricTestRunner.class)
public class PayAndResultTest extends BuyTestSupport {

    @Test
    public void emptyOrWrongTradePasswordDoesNotPay() throws Exception {
        buyer("20000", true, true);
        PayConfirmActivity pay = order("5000");
        // An empty password is refused on the client at once, so the toast is checked without
        // waiting.
        payWith(pay, "");
        assertEquals("交易密码不能为空", lastToast());
        payWith(pay, "000000");
        // A wrong password goes to the server, so the test waits for its error toast.
        waitFor(() -> "交易密码错误".equals(lastToast()));
        assertEquals("20000.00", user.balance.setScale(2).toPlainString());
        // The order stays at status 1 (unpaid) and no result screen starts.
        assertEquals(1, server.state().orders.get(0).status);
        assertTrue(shadowOf(pay).getNextStartedActivity() == null);
    }

    @Test
    public void balanceShortOfTheOrderBlocksPaying() throws Exception {
        buyer("20000", true, true);
        // The order id is taken from the payment page's intent, so a fresh page can be opened for
        // the same order.
        String orderId = order("5000").getIntent().getStringExtra("order_id");
        // The balance is lowered after the order exists, which makes 3 000 fall short of the 5 000
        // order.
        server.state().update(s -> user.balance = new BigDecimal("3000"));
        PayConfirmActivity pay = openPayConfirm(new Intent(RuntimeEnvironment.getApplication(),
                PayConfirmActivity.class).putExtra("order_id", orderId));
        assertTrue(shown(pay.findViewById(R.id.tv_remain_money_lack)));
        assertFalse(shown(pay.findViewById(R.id.pay_btn)));
        assertTrue(shown(pay.findViewById(R.id.pay_btn_forbiden)));
        pay.findViewById(R.id.charge_tv).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toppingUpFromAShortBalanceShowsThePayButtonOnReturn() throws Exception {
        buyer("20000", true, true);
        String orderId = order("5000").getIntent().getStringExtra("order_id");
        server.state().update(s -> user.balance = new BigDecimal("3000"));
        // The controller is kept so the page can be paused and resumed later.
        ActivityController<PayConfirmActivity> controller = Robolectric.buildActivity(PayConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayConfirmActivity.class).putExtra("order_id", orderId)).setup();
        final PayConfirmActivity pay = controller.get();
        waitFor(() -> shown(pay.findViewById(R.id.pay_btn_forbiden)));
        pay.findViewById(R.id.charge_tv).performClick();
        // The page is paused, the balance raised, then resumed: the page must read the new balance
        // when it resumes.
        controller.pause();
        server.state().update(s -> user.balance = new BigDecimal("8000"));
        controller.resume();
        waitFor(() -> shown(pay.findViewById(R.id.pay_btn)));
        assertFalse(shown(pay.findViewById(R.id.pay_btn_forbiden)));
        // The page now shows the 8 000 balance, which covers the 5 000 order.
        assertEquals("8000.00元", text(pay, R.id.account_remains_money));
    }

    @Test
    public void forgottenTradePasswordLinkOpensItsReset() throws Exception {
        buyer("20000", true, true);
        PayConfirmActivity pay = order("5000");
        pay.findViewById(R.id.pay_btn).performClick();
        // The forgotten-password link sits inside the trade-password dialog that the pay button
        // opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.mebank_dialog_forget_pwd).performClick();
        assertEquals(ForgetTradePassActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** While the server still reports "paying", the paying view shows; "我要插队" asks again. */
    @Test
    public void stillPayingShowsThePayingViewUntilDone() throws Exception {
        buyer("20000", true, true);
        Intent result = pay(order("5000"));
        // The real route is saved so it can be put back after the still-paying reply has been
        // seen.
        Route payResult = server.routes().find("pay/getpayresult");
        // Every result request now gets the PAYING code, so the button shows the queue-jump text.
        server.routes().add("pay/getpayresult", call -> Reply.fail(OrderRoutes.PAYING, "支付处理中",
                Json.obj("item_source", 1, "status", 0)));
        OrderBuySucessActivity done = Robolectric.buildActivity(OrderBuySucessActivity.class, result).setup().get();
        TextView button = done.findViewById(R.id.button_zhifu_ok_sucess);
        waitFor(() -> "我要插队".equals(button.getText().toString()));
        // The real route is restored before the tap, so asking again gets the finished result.
        server.routes().add("pay/getpayresult", payResult);
        button.performClick();
        waitFor(() -> "完成".equals(button.getText().toString()));
        // The finished result shows the same 125.00 as a normal purchase of 5 000.
        assertEquals("125.00", text(done, R.id.tv_title));
    }

    /** An order of 10 000 or more earns a lucky draw; its button opens the draw page. */
    @Test
    public void bigOrderOffersALuckyDraw() throws Exception {
        buyer("20000", true, true);
        // 10 000 is the order size that brings the lucky-draw dialog.
        Intent result = pay(order("10000"));
        OrderBuySucessActivity done = Robolectric.buildActivity(OrderBuySucessActivity.class, result).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RaffleDrawDialog);
        Dialog draw = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您获得一次抽奖机会", ((TextView) draw.findViewById(R.id.dialog_title_view)).getText().toString());
        draw.findViewById(R.id.dialog_right_button).performClick();
        Intent page = shadowOf(done).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The draw page is served by the stub server under page/raffle.html.
        assertTrue(page.getStringExtra("webview_url").startsWith(server.getBaseUrl() + "page/raffle.html"));
        // Returning from the draw page closes the result screen.
        shadowOf(done).receiveResult(page, Activity.RESULT_OK, new Intent());
        assertTrue(done.isFinishing());
    }
}
