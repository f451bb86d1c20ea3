package com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvira.stubserver.FundRoutes;
import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Signature;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.CashCouponSelectActivity;
import com.zenvira.www.qianjinsuo.main.activity.PayConfirmActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;
import com.zenvira.www.qianjinsuo.main.view.AddDelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * A logged-in buyer in the server, and the steps of buying as the user takes them: the buy screen
 * as the product screens open it, the coupon pickers it starts, the payment page it starts.
 */
public abstract class BuyTestSupport extends ServerTestSupport {
    protected static final String PHONE = "13800000009";
    protected static final String TRADE_PASSWORD = "135790";
    /** Seed product "稳盈宝 90天": 9.50 % + 0.50 %, 90 days. */
    protected static final String BORROW_ID = "1002";
    protected static final String ITEM_SOURCE = "1";

    protected Model.User user;

    /** Creates the buyer in the server (real name and ID set) and logs the app in as that user. */
    protected Model.User buyer(String balance, boolean tradePassword, boolean card) {
        user = server.state().addUser(PHONE, "abc12345");
        server.state().update(s -> {
            user.balance = new BigDecimal(balance);
            user.realName = "张三";
            user.idNumber = "110101199003071234";
            user.tradePasswordMd5 = tradePassword ? Signature.md5(TRADE_PASSWORD) : "";
            if (card) {
                FundRoutes.bindCard(s, user, "ICBC", "6222020200112233445", PHONE);
            }
        });
        CustomerAccount account = new CustomerAccount();
        account.memberId = user.memberId;
        account.memberMobile = PHONE;
        account.token = server.state().logIn(user, null);
        CustomerAppProxy.getInstance().requireAccountManager().saveCustomerAccount(account);
        return user;
    }

    /** The buy screen as the product screens start it, once its three replies are shown. */
    protected BuyRightNowActivity openBuy() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyRightNowActivity.class)
                .putExtra("borrow_id", BORROW_ID).putExtra("item_source", ITEM_SOURCE);
        final BuyRightNowActivity buy = Robolectric.buildActivity(BuyRightNowActivity.class, intent).setup().get();
        waitFor(() -> text(buy, R.id.borrow_name).length() > 0
                && text(buy, R.id.accountRemainsMoney).length() > 0
                && text(buy, R.id.tv_buy_phone).length() > 0);
        return buy;
    }

    protected static void typeAmount(BuyRightNowActivity buy, String amount) {
        AddDelView addDel = buy.findViewById(R.id.addDelView);
        ((EditText) addDel.getChildAt(1)).setText(amount);
    }

    /** Taps the rate-coupon row, picks the first coupon in the picker and returns to the buy screen. */
    protected void chooseRateCoupon(BuyRightNowActivity buy) throws Exception {
        buy.findViewById(R.id.selectAddRateView).performClick();
        Intent pick = shadowOf(buy).getNextStartedActivity();
        assertEquals(SelectCouponRateActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(SelectCouponRateActivity.class, pick).setup().get();
        pickFirst(buy, pick, picker, R.id.freshView);
    }

    /** Taps the red-packet row, picks the first packet in the picker and returns to the buy screen. */
    protected void chooseRedPacket(BuyRightNowActivity buy) throws Exception {
        buy.findViewById(R.id.cashCouponSelectView).performClick();
        Intent pick = shadowOf(buy).getNextStartedActivity();
        assertEquals(CashCouponSelectActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(CashCouponSelectActivity.class, pick).setup().get();
        pickFirst(buy, pick, picker, R.id.lv_cash_coupon_detail);
    }

    private static void pickFirst(Activity buy, Intent pick, Activity picker, int listId) throws Exception {
        final ListView list = picker.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static long lastTap = System.currentTimeMillis();

    /**
     * Taps the pay button. The app drops a tap within 800 ms of the one before
     * (TextUtil.isFastClick), so this first waits until that time has passed.
     */
    protected static void tapConfirm(BuyRightNowActivity buy) throws InterruptedException {
        long wait = lastTap + 850 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
        buy.findViewById(R.id.btn_pay_confirm).performClick();
    }

    /** The text of the last toast (ToastUtil shows it in a view of its own), or null. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Taps the pay button; returns what the screen starts. */
    protected static Intent confirm(BuyRightNowActivity buy) throws Exception {
        tapConfirm(buy);
        waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        return shadowOf(buy).getNextStartedActivity();
    }

    /** The payment page as the buy screen starts it, once the order is shown. */
    protected static PayConfirmActivity openPayConfirm(Intent intent) throws Exception {
        assertEquals(PayConfirmActivity.class.getName(), intent.getComponent().getClassName());
        final PayConfirmActivity pay = Robolectric.buildActivity(PayConfirmActivity.class, intent).setup().get();
        waitFor(() -> text(pay, R.id.order_id_text_view).length() > 0);
        return pay;
    }

    /** Taps pay, types the trade password into the dialog and confirms it. */
    protected static void payWith(PayConfirmActivity pay, String password) {
        pay.findViewById(R.id.pay_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mebank_dialog_004_password_edit)).setText(password);
        dialog.findViewById(R.id.dialog_right_button).performClick();
    }

    /** Buys amount of the product through the buy screen; returns the payment page it opens. */
    protected PayConfirmActivity order(String amount) throws Exception {
        BuyRightNowActivity buy = openBuy();
        typeAmount(buy, amount);
        return openPayConfirm(confirm(buy));
    }

    /** Pays the order on the payment page; returns the result screen's intent. */
    protected static Intent pay(PayConfirmActivity pay) throws Exception {
        payWith(pay, TRADE_PASSWORD);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return shadowOf(pay).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
