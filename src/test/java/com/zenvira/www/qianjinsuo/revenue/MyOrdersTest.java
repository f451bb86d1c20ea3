/*
 * Checks the order list, its tabs, cancelling and paying a pending order, and a paid order's
 * detail and revenue screens. Orders and holdings are seeded on the stub server. For the
 * refused-cancel and error-code cases a route handler is replaced, and an AtomicBoolean records
 * that its reply went out. Tabs are switched by clicking children of the tab strip, and each tab's
 * MyFinanceOrderFragment page is found by its position.
 */
package com.zenvira.www.qianjinsuo.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.FinanceDescoActivity;
import com.zenvira.www.qianjinsuo.main.activity.PayConfirmActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderDescActivity;
import com.zenvira.www.qianjinsuo.main.fragment.myfinance.MyFinanceOrderFragment;
import com.zenvira.www.qianjinsuo.main.fragment.myfinance.MyFinanceProfitPullFragment;

import com.zenvira.stubserver.Json;
import com.zenvira.stubserver.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** My orders by tab, cancelling and paying a pending order, an order's detail and its revenue. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends RevenueTestSupport {

    /** The order screen as the account tab's grid opens it (no extras: tab 全部). */
    private MyFinanceOrderActivity openOrders() {
        return open(MyFinanceOrderActivity.class, intent(MyFinanceOrderActivity.class));
    }

    /** Taps the tab of this position in the tab strip; returns its list once loaded. */
    private static ListView tab(MyFinanceOrderActivity orders, int position) throws Exception {
        ViewGroup strip = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.mPagerSlidingTabStrip)).getChildAt(0);
        strip.getChildAt(position).performClick();
        ListView list = page(orders, MyFinanceOrderFragment.class, position).getView().findViewById(R.id.content_view);
        // Waits only for an adapter, not for rows, so callers check or wait on the row count
        // themselves.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void cancelledPendingOrderLeavesThePendingTab() throws Exception {
        investor("0");
        Model.Order order = pendingOrder(REGULAR, 5000);
        // One pending 5000 order and one paid 10000 holding, giving two rows under the first tab.
        bought(REGULAR, 10000, 3);
        MyFinanceOrderActivity orders = openOrders();
        ListView all = page(orders, MyFinanceOrderFragment.class, 0).getView().findViewById(R.id.content_view);
        waitFor(() -> rows(all) == 2);

        // Tab 1 lists only the pending order.
        ListView pending = tab(orders, 1);
        assertEquals(1, rows(pending));
        View row = row(pending, 0);
        assertEquals("稳盈宝 90天", text(row, R.id.tv_order_name));
        assertEquals("待付款", text(row, R.id.tv_pay_state));
        assertEquals("5000.00", text(row, R.id.order_total));
        row.findViewById(R.id.tv_cancle_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's right button confirms the cancel.
        dialog.findViewById(R.id.dialog_btn_right).performClick();

        waitFor(() -> rows(pending) == 0);
        // After the cancel, the server model's order status is 3, and the tab at position 3 lists
        // the order.
        assertEquals(3, order.status);
        ListView cancelled = tab(orders, 3);
        waitFor(() -> rows(cancelled) == 1);
    }

    @Test
    public void refusedCancelKeepsTheOrderInTheList() throws Exception {
        investor("0");
        pendingOrder(REGULAR, 5000);
        AtomicBoolean answered = new AtomicBoolean();
        // Answers the cancel with an application error, so the order must stay.
        server.routes().add("lcOrder/cancelOrder", call -> {
            answered.set(true);
            return Reply.failStatus(2001, "订单已支付，不能取消");
        });
        ListView pending = tab(openOrders(), 1);
        waitFor(() -> rows(pending) == 1);
        row(pending, 0).findViewById(R.id.tv_cancle_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        // The reply has gone out; the sleep and an always-true wait give the client time to handle
        // it. Waiting on the row count alone would pass at once, since it is already 1.
        waitFor(answered::get);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(1, rows(pending));
    }

    @Test
    public void payingAPendingOrderOpensThePaymentPage() throws Exception {
        investor("0");
        Model.Order order = pendingOrder(REGULAR, 5000);
        MyFinanceOrderActivity orders = openOrders();
        ListView all = page(orders, MyFinanceOrderFragment.class, 0).getView().findViewById(R.id.content_view);
        waitFor(() -> rows(all) == 1);
        // A pending row's pay button starts the payment page for that order's id.
        row(all, 0).findViewById(R.id.button_bt_flat_pay_order).performClick();
        Intent pay = started(orders, PayConfirmActivity.class);
        assertEquals(order.orderId, pay.getStringExtra("order_id"));
    }

    @Test
    public void paidOrderDetailLeadsToItsDailyRevenue() throws Exception {
        investor("0");
        Model.Holding holding = bought(REGULAR, 10000, 3);
        MyFinanceOrderActivity orders = openOrders();
        ListView all = page(orders, MyFinanceOrderFragment.class, 0).getView().findViewById(R.id.content_view);
        waitFor(() -> rows(all) == 1);
        // The row's description area opens the order detail.
        row(all, 0).findViewById(R.id.ll_my_finance_desc).performClick();

        MyFinanceOrderDescActivity detail = next(orders, MyFinanceOrderDescActivity.class);
        waitFor(() -> text(detail, R.id.order_status_txt).length() > 0);
        assertEquals("已付款", text(detail, R.id.order_status_txt));
        assertEquals("10.00%", text(detail, R.id.annual_rate));
        assertEquals("90天", text(detail, R.id.revenue_duration));
        assertEquals("10000.00", text(detail, R.id.order_total));
        // The revenue button shows for a paid order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_bt_flat_finace_profit).getVisibility());
        detail.findViewById(R.id.button_bt_flat_finace_profit).performClick();

        FinanceDescoActivity revenue = next(detail, FinanceDescoActivity.class);
        waitFor(() -> text(revenue, R.id.revenue_amount).length() > 0);
        // Three days at 10000 × 10% / 360 each.
        assertEquals(revenue(holding, 3).toPlainString(), text(revenue, R.id.revenue_amount));
        assertEquals("10000.00", text(revenue, R.id.investAmount));
        assertEquals("订单号: " + holding.orderId, text(revenue, R.id.order_id));
        ListView days = page(revenue, MyFinanceProfitPullFragment.class, 0).getView().findViewById(R.id.content_view);
        // One row per earning day: three.
        waitFor(() -> rows(days) == 3);
    }

    @Test
    public void orderListErrorCodeShowsNoRows() throws Exception {
        investor("0");
        pendingOrder(REGULAR, 5000);
        AtomicBoolean answered = new AtomicBoolean();
        server.routes().add("lc/getLcOrderList", call -> {
            answered.set(true);
            // An error code whose body carries an empty list.
            return Reply.fail(2001, "系统繁忙", Json.obj("total", "0", "list", Json.list()));
        });
        MyFinanceOrderActivity orders = openOrders();
        ListView list = page(orders, MyFinanceOrderFragment.class, 0).getView().findViewById(R.id.content_view);
        waitFor(answered::get);
        // Sleep, then an always-true wait, so the client has handled the reply before the list is
        // checked.
        Thread.sleep(300);
        waitFor(() -> true);
        // No adapter is set after the error, so the list has no rows.
        assertNull(list.getAdapter());
    }
}
