/*
 * Drives the regular-finance list two ways: through the records screen opened on its regular page,
 * and through the standalone finance screen. Each test seeds holdings on the stub server, waits
 * for the list to fill from the server reply, and reads rows, totals or toasts. A holding bought
 * 95 days ago has run past its 90-day term, so it shows as ended and offers the wallet button. The
 * 10-day one is still earning. Moving money is checked against the server's user balance.
 */
package com.zenvira.www.qianjinsuo.revenue;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.fragment.MyFinacceFragment;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** The regular-finance page of the records (and its twin screen), moving an ended holding to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RegularFinanceTest extends RevenueTestSupport {

    /** The records screen on its 定期理财 page, as the account tab opens it for a user who has regular finance. */
    private ListView openRegularPage() throws Exception {
        Const.defaultPreferences.edit()
                .putBoolean("HightLight_investment", true).commit();
        Intent intent = intent(InvestmentRecordActivity.class).putExtra("EXIST_FINANCE", 1).putExtra("index", 3);
        InvestmentRecordActivity records = open(InvestmentRecordActivity.class, intent);
        // Position -1 takes the first MyFinacceFragment the activity holds, whatever its position
        // argument.
        return page(records, MyFinacceFragment.class, -1).getView().findViewById(R.id.content_view);
    }

    /** Taps the row's 转至钱包 and confirms in the dialog. */
    private static void moveToWallet(ListView list, int row) throws Exception {
        View button = row(list, row).findViewById(R.id.button_bt_flat_pay_order);
        assertEquals(View.VISIBLE, button.getVisibility());
        // slowTap waits out the 800 ms fast-click guard, so a second move in the same test is not
        // dropped.
        slowTap(button);
        // The tap opens a confirmation dialog; the right button confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.right_button).performClick();
    }

    @Test
    public void endedHoldingMovedToTheWalletRaisesTheBalance() throws Exception {
        investor("100");
        bought(REGULAR, 10000, 10);
        Model.Holding ended = bought(REGULAR, 20000, 95);      // 90 days: ended
        ListView list = openRegularPage();
        // Rows arrive asynchronously from the stub server, so the test polls instead of asserting
        // at once.
        waitFor(() -> rows(list) == 2);
        // Row 0 is the 10-day holding, still earning, so its wallet button is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.button_bt_flat_pay_order).getVisibility());
        assertEquals("收益结束", text(row(list, 1), R.id.orderProgress));

        moveToWallet(list, 1);
        // Revenue is 20000 x 10 x 90 / 36000 = 500, so the balance becomes 100 + 20000 + 500 =
        // 20600, while the toast reports only the moved 20500.
        BigDecimal expected = new BigDecimal("100").add(ended.capital).add(revenue(ended, 90));
        waitFor(() -> "已将20500.00元转至钱包".equals(lastToast()));
        // compareTo ignores BigDecimal scale, which equals would not.
        assertEquals(0, expected.compareTo(user.balance));
    }

    @Test
    public void secondMoveOfTheSameHoldingIsRefused() throws Exception {
        investor("0");
        bought(REGULAR, 20000, 95);
        ListView list = openRegularPage();
        waitFor(() -> rows(list) == 1);
        moveToWallet(list, 0);
        waitFor(() -> user.balance.signum() > 0);
        // Capturing the balance after the first move lets the second move be checked for no
        // change.
        BigDecimal once = user.balance;

        moveToWallet(list, 0);
        waitFor(() -> "收益已转至钱包".equals(lastToast()));
        assertEquals(once, user.balance);
    }

    @Test
    public void tabsSplitEarningAndEndedHoldings() throws Exception {
        investor("0");
        bought(REGULAR, 10000, 10);
        bought(REGULAR, 20000, 95);
        ListView list = openRegularPage();
        waitFor(() -> rows(list) == 2);
        // The tab bar is the adapter's first view, built fresh here; clicks on it reach the list's
        // listeners.
        View header = list.getAdapter().getView(0, null, list);
        header.findViewById(R.id.tab_type_nine).performClick();
        waitFor(() -> rows(list) == 1 && "收益结束".equals(text(row(list, 0), R.id.orderProgress)));
        header.findViewById(R.id.tab_type_one).performClick();
        waitFor(() -> rows(list) == 1 && "收益中".equals(text(row(list, 0), R.id.orderProgress)));
    }

    @Test
    public void twinScreenShowsTheTotalsAndMovesToTheWallet() throws Exception {
        investor("0");
        Model.Holding ended = bought(REGULAR, 20000, 95);
        MyFinanceActivity screen = open(MyFinanceActivity.class, intent(MyFinanceActivity.class));
        ListView list = screen.findViewById(R.id.content_view);
        waitFor(() -> rows(list) == 1);
        // Totals come from the single ended holding: 500 revenue and 20000 + 500 in all.
        assertEquals("500.00", text(screen, R.id.formateAllRevenueAmount));
        assertEquals("20,500.00", text(screen, R.id.formateAllTotalAmount));
        moveToWallet(list, 0);
        waitFor(() -> user.balance.compareTo(new BigDecimal("20500")) == 0);
    }

    @Test
    public void twinScreenRefreshShowsTheNewTotals() throws Exception {
        investor("0");
        bought(REGULAR, 20000, 95);
        MyFinanceActivity screen = open(MyFinanceActivity.class, intent(MyFinanceActivity.class));
        ListView list = screen.findViewById(R.id.content_view);
        waitFor(() -> rows(list) == 1);
        // Bought after the screen loaded, so the list shows it only after the pull-to-refresh
        // below.
        bought(REGULAR, 10000, 95);
        ((PullToRefreshLayout) screen.findViewById(R.id.refresh_view)).autoRefresh();
        waitFor(() -> rows(list) == 2);
        // 20500 + 10000 + 10000 x 10 x 90 / 36000 = 30750.
        assertEquals("30,750.00", text(screen, R.id.formateAllTotalAmount));
    }
}
