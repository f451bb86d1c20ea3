/*
 * Robolectric tests that drive the withdraw screen, the account balance screen and the withdrawal
 * result screen against the stub server, then check both the UI and the server state held in the
 * shared user. The helpers at the top walk the withdraw flow in the order it needs. They open the
 * screen and wait for its card list, pick a province and a city through the selection screen and
 * hand its result back, and enter an amount. They then confirm the fee dialog and type the trade
 * password into the second dialog. history() seeds a recharge log, a paid order and one draw, so
 * the balance tests see three rows, and the row helpers shift every position by the list's header
 * count.
 */
package com.zenvira.www.qianjinsuo.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.stubserver.FundRoutes;
import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.BillDetailActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.BindCardHelper;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.CheckOutIdentityActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.GeographySelectActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithDrawActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithdrawResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** Withdrawing, the balance and fund flow, and following a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends FundTestSupport {

    // ---- withdrawing ----

    /** The withdraw screen as the "Mine" tab starts it, its card list loaded. */
    private WithDrawActivity openWithdraw(String money) throws Exception {
        // The bind-card helper is a singleton whose origin flag outlives the activity, so it is
        // set before the launch; a balance test later checks that the balance screen sets it to
        // MY_WITHDRAW instead.
        BindCardHelper.getInstance().setFrom(BindCardHelper.INTENTFROM.WITHDRAW);
        // The extras mirror a launch from the Mine tab; money is the available balance as text,
        // e.g. "500.00" for a user seeded with 500.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithDrawActivity.class)
                .putExtra("notbind_nosetpwd", "MineFragment").putExtra("money", money);
        WithDrawActivity withdraw = open(WithDrawActivity.class, intent);
        // A non-null adapter on the bank list marks the cards as loaded; tapping before that would
        // act on a half-built screen.
        waitFor(() -> ((ListView) withdraw.findViewById(R.id.withdraw_bank_list)).getAdapter() != null);
        return withdraw;
    }

    /** Taps the province or city row, picks the row of the list shown and returns with it. */
    private static void pick(WithDrawActivity withdraw, int row, int position) throws Exception {
        click(withdraw, row);
        Intent intent = started(withdraw);
        // The selection screen is built by hand from the intent the tap started, since Robolectric
        // does not launch started activities itself.
        GeographySelectActivity select = open(GeographySelectActivity.class, intent);
        ListView list = select.findViewById(R.id.address_list_view);
        // Waits until the list holds more than position rows, so the click hits a real row;
        // position 2 needs at least three loaded entries.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, 0);
        // Robolectric does not route results back either, so the picker's result code and intent
        // are handed to the withdraw screen's onActivityResult here, which fills the province or
        // city field.
        shadowOf(withdraw).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static void amount(WithDrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.withdraw_money_et)).setText(amount);
        // Tapping withdraw runs the screen's checks on the amount, region and limits as they
        // stand; callers read the outcome as a toast or a dialog.
        click(withdraw, R.id.withdraw_btn_tv);
    }

    /** Guangdong / Shenzhen, the amount, "withdraw", the fee notice, the trade password. */
    private void withdraw(WithDrawActivity withdraw, String amount, String password) throws Exception {
        // With the stub data, province row 2 then city row 1 lands on Shenzhen, as the next line
        // confirms; the city list depends on the province being picked first.
        pick(withdraw, R.id.withdraw_province_layout, 2);
        pick(withdraw, R.id.withdraw_city_layout, 1);
        assertEquals("深圳市", text(withdraw, R.id.withdraw_city_tv));
        amount(withdraw, amount);
        // Two dialogs come in order: the fee notice is confirmed with its left button, and only
        // after that does dialog() return the trade password prompt.
        click(dialog(), R.id.dialog_left_button);
        Dialog pay = dialog();
        ((EditText) pay.findViewById(R.id.mebank_dialog_004_password_edit)).setText(password);
        click(pay, R.id.dialog_left_button);
    }

    @Test
    public void withdrawalWithTheTradePasswordLowersTheBalanceAndShowsItsProgress() throws Exception {
        user("500", true);
        card("ICBC");
        WithDrawActivity withdraw = openWithdraw("500.00");
        // Withdrawing 100 of 500: the balance drops to 400 (500 − 100), and the draw records a
        // 2.00 fee and the chosen city's code.
        withdraw(withdraw, "100", TRADE_PASSWORD);
        WithdrawResultActivity result = next(withdraw, WithdrawResultActivity.class);
        assertEquals("提现成功", lastToast());
        // The subtitle fills in only after the result screen loads the order, so the test waits
        // for "100.00" instead of reading it at once.
        waitFor(() -> text(result, R.id.orderinfo_subtitle).contains("100.00"));
        assertEquals("等待审核", text(result, R.id.audit_done_day_title));
        assertEquals(new BigDecimal("400"), user.balance);
        FundRoutes.Draw draw = user.funds.draws.get(0);
        assertEquals(new BigDecimal("2.00"), draw.fee);
        assertEquals("440300", draw.city);
        // The result screen is keyed by the server's draw id, passed as order_id.
        assertEquals(draw.id, result.getIntent().getStringExtra("order_id"));

        // Reopening with the new balance shows the city already filled, so the last region chosen
        // is kept between visits.
        WithDrawActivity again = openWithdraw("400.00");
        assertEquals("深圳市", text(again, R.id.withdraw_city_tv));
    }

    @Test
    public void wrongTradePasswordIsRefused() throws Exception {
        user("500", true);
        card("ICBC");
        WithDrawActivity withdraw = openWithdraw("500.00");
        // "000000" differs from TRADE_PASSWORD, so the draw is refused: the balance stays 500 and
        // no result screen is started.
        withdraw(withdraw, "100", "000000");
        waitFor(() -> "交易密码错误".equals(lastToast()));
        assertEquals(new BigDecimal("500"), user.balance);
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void regionAndAmountAreCheckedBeforeAsking() throws Exception {
        user("500", true);
        card("ICBC");
        WithDrawActivity withdraw = openWithdraw("500.00");
        // Without a region the amount is not judged yet; the region toast comes first.
        amount(withdraw, "100");
        assertEquals("请选择地区", lastToast());
        pick(withdraw, R.id.withdraw_province_layout, 0);
        pick(withdraw, R.id.withdraw_city_layout, 0);
        // 20 is below the 50.00 minimum, which is reported as a dialog message; 600 exceeds the
        // 500 available and is reported as a toast instead.
        amount(withdraw, "20");
        assertEquals("最低提现金额50.00元",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        amount(withdraw, "600");
        assertEquals("提现金额不能大于可提现金额", lastToast());
        // None of the three refused attempts created a draw on the server.
        assertTrue(user.funds.draws.isEmpty());
    }

    @Test
    public void withoutCardTheWithdrawalGoesToBinding() throws Exception {
        user("500", true);
        WithDrawActivity withdraw = open(WithDrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithDrawActivity.class).putExtra("notbind_nosetpwd", "MineFragment"));
        Intent bind = started(withdraw);
        assertEquals(CheckOutIdentityActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("MineFragment", bind.getStringExtra("notbind_nosetpwd"));
        assertTrue(withdraw.isFinishing());
    }

    // ---- balance and fund flow / following a withdrawal ----

    /** What the other jobs leave: a paid recharge, a withdrawal in progress, a paid order. */
    private FundRoutes.Draw history() {
        // The balance is set to 260 directly rather than derived from the entries below, so the
        // total shown and the flow rows do not depend on each other.
        user("260", true);
        FundRoutes.Card card = card("ICBC");
        server.state().update(s -> {
            // The timestamps are one second apart (recharge at −3000 ms, order paid at −2000, draw
            // at −1000), and the list shows them newest first: draw, order, recharge.
            long now = System.currentTimeMillis();
            FundRoutes.log(s, user, "101", "充值", "中国工商银行(尾号7894)", new BigDecimal("400"), "CZ1").createdAt = now - 3000;
            Model.Order order = new Model.Order();
            order.orderId = "9001";
            order.memberId = user.memberId;
            order.itemName = "稳盈宝 90天";
            order.payAmount = new BigDecimal("100");
            // Status 2 with a paidAt time makes the order appear in the flow as a −100.00 entry.
            order.status = 2;
            order.paidAt = now - 2000;
            s.orders.add(order);
            FundRoutes.Draw draw = new FundRoutes.Draw();
            draw.id = "TX1";
            draw.amount = new BigDecimal("40");
            draw.fee = BigDecimal.ZERO;
            draw.card = card;
            draw.createdAt = now - 1000;
            user.funds.draws.add(draw);
        });
        return user.funds.draws.get(0);
    }

    @Test
    public void balanceOpenedOnTheSecondTabListsEachRowOnce() throws Exception {
        history();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class).putExtra("index", 1);
        AccountBalanceActivity balance = open(AccountBalanceActivity.class, intent);
        waitFor(() -> rows(balance) > 0);
        // The pause and the always-true wait give any late second response time to land before
        // counting, so loading the tab twice would show up as two rows instead of one.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(1, rows(balance));
    }

    private static AccountBalanceActivity openBalance() throws Exception {
        AccountBalanceActivity balance = open(AccountBalanceActivity.class);
        waitFor(() -> rows(balance) > 0);
        return balance;
    }

    /** Rows of the list, the header not counted. */
    private static int rows(AccountBalanceActivity balance) {
        ListView list = balance.findViewById(R.id.content_view);
        // Returns 0 while no adapter is set, so waitFor can poll it before the first load; the
        // header is subtracted because the adapter count includes it.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static TextView cell(AccountBalanceActivity balance, int row, int id) {
        ListView list = balance.findViewById(R.id.content_view);
        // A fresh row view is built from the adapter for the header-shifted position, whether or
        // not that row is on screen.
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id);
    }

    private static void tapRow(AccountBalanceActivity balance, int row) {
        ListView list = balance.findViewById(R.id.content_view);
        // Item clicks take positions that include the header, so row 0 maps to the first data row.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
    }

    @Test
    public void fundFlowListsWhatTheOtherJobsDid() throws Exception {
        history();
        AccountBalanceActivity balance = openBalance();
        assertEquals("260.00", text(balance, R.id.total_money));
        assertEquals(3, rows(balance));
        assertEquals("提现", cell(balance, 0, R.id.source_name).getText().toString());
        assertEquals("提现处理中", cell(balance, 0, R.id.status).getText().toString());
        // Row 1 is the paid order (payAmount 100 shown as −100.00); row 2 is the recharge of 400
        // shown as +400.00.
        assertEquals("-100.00", cell(balance, 1, R.id.cash_amount).getText().toString());
        assertEquals("+400.00", cell(balance, 2, R.id.cash_amount).getText().toString());

        // Tapping the recharge row opens the bill detail with the card text logged for it; tapping
        // the draw row instead starts the withdrawal result for TX1.
        tapRow(balance, 2);
        BillDetailActivity bill = next(balance, BillDetailActivity.class);
        assertEquals("中国工商银行(尾号7894)", text(bill, R.id.bill_detail_financial_info_textview));
        tapRow(balance, 0);
        Intent progress = started(balance);
        assertEquals(WithdrawResultActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("TX1", progress.getStringExtra("order_id"));

        // The tabs are checked by count only: index3 keeps two of the three rows and index2 keeps
        // one.
        click(balance, R.id.index3_tv);
        waitFor(() -> rows(balance) == 2);
        click(balance, R.id.index2_tv);
        waitFor(() -> rows(balance) == 1);
    }

    @Test
    public void laterPagesAreAppendedUntilNoneIsLeft() throws Exception {
        user("0", true);
        server.state().update(s -> {
            // Twelve one-unit recharge logs, CZ0 to CZ11, are more than the first page, which
            // shows 10.
            for (int i = 0; i < 12; i++) {
                FundRoutes.log(s, user, "101", "充值", "", BigDecimal.ONE, "CZ" + i);
            }
        });
        AccountBalanceActivity balance = openBalance();
        assertEquals(10, rows(balance));
        // onLoadMore is called directly instead of by scrolling. The first call appends the last 2
        // rows (10 + 2 = 12), and the second finds nothing and shows the end-of-data toast.
        balance.onLoadMore(null);
        waitFor(() -> rows(balance) == 12);
        balance.onLoadMore(null);
        waitFor(() -> "没有更多数据了".equals(lastToast()));
        // With this user's zero balance, the withdraw button is disabled.
        assertFalse(balance.findViewById(R.id.withdraw_btn).isEnabled());
    }

    @Test
    public void balanceButtonsLeadToRechargeAndToWithdrawOrBinding() throws Exception {
        history();
        AccountBalanceActivity balance = openBalance();
        click(balance, R.id.money_recharge_btn);
        assertEquals(RechargeActivity.class.getName(), started(balance).getComponent().getClassName());
        click(balance, R.id.withdraw_btn);
        Intent withdraw = started(balance);
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance screen passes its total as the money extra, the same "260.00" shown in
        // total_money.
        assertEquals("260.00", withdraw.getStringExtra("money"));

        // With the cards removed on the server, the same button now leads to the identity check
        // and sets the bind helper's origin to MY_WITHDRAW, not the WITHDRAW that openWithdraw
        // sets.
        server.state().update(s -> user.cards.clear());
        click(balance, R.id.withdraw_btn);
        assertEquals(CheckOutIdentityActivity.class.getName(), started(balance).getComponent().getClassName());
        assertEquals(BindCardHelper.INTENTFROM.MY_WITHDRAW, BindCardHelper.getInstance().getFrom());
    }

    @Test
    public void paidOutWithdrawalShowsItsLastStep() throws Exception {
        FundRoutes.Draw draw = history();
        // The returned draw is changed after seeding; with status 3 the result page shows both
        // final step titles.
        draw.status = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawResultActivity.class)
                .putExtra("order_id", draw.id).putExtra("is_hide", true);
        WithdrawResultActivity result = open(WithdrawResultActivity.class, intent);
        waitFor(() -> "已到账".equals(text(result, R.id.account_notice_title)));
        assertEquals("审核已通过", text(result, R.id.audit_done_day_title));
        assertEquals(android.view.View.GONE, result.findViewById(R.id.ok_btn).getVisibility());
    }
}
