/*
 * Exercises the finance revenue screen and the single-holding revenue detail against the stub
 * server. Data is seeded with investor and bought(product, amount, days). MyFinanceProfitActivity
 * is opened with no extras. Tabs are switched by clicking the tab strip's children, and then the
 * MyFinanceProfitFragment page of the matching type is looked up. Money figures are compared with
 * revenue() computed for a holding over a number of days, so the expected values follow the
 * model's own arithmetic.
 */
package com.zenvira.www.qianjinsuo.revenue;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailSecondActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceProfitActivity;
import com.zenvira.www.qianjinsuo.main.fragment.myfinance.MyFinanceProfitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** Finance revenue by status and moving it to the wallet, and one holding's revenue detail. */
@RunWith(RobolectricTestRunner.class)
public class FinanceProfitTest extends RevenueTestSupport {

    /** The revenue screen as zhds://lcsy opens it (Const.jumper.gotoMyFinanceProfit(), no extras). */
    private MyFinanceProfitActivity openProfit() {
        return open(MyFinanceProfitActivity.class, intent(MyFinanceProfitActivity.class));
    }

    /**
     * The tab strip's first child holds one view per tab. position picks the tab to click, and
     * type picks the fragment page whose list is returned; the tests pair position 0 with type 0
     * and position 2 with type 9.
     */
    private static ListView tab(MyFinanceProfitActivity profit, int position, int type) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) profit.findViewById(R.id.mPagerSlidingTabStrip)).getChildAt(0);
        strip.getChildAt(position).performClick();
        return page(profit, MyFinanceProfitFragment.class, type).getView().findViewById(R.id.content_view);
    }

    @Test
    public void revenueByStatusAndMovingAnEndedHoldingToTheWallet() throws Exception {
        investor("0");
        bought(REGULAR, 10000, 10);
        // The 10-day holding is still earning, while this 95-day one has run past the 90-day term
        // and has ended.
        Model.Holding ended = bought(REGULAR, 20000, 95);
        MyFinanceProfitActivity profit = openProfit();
        ListView all = tab(profit, 0, 0);
        waitFor(() -> rows(all) == 2);
        assertEquals("收益中", text(row(all, 0), R.id.orderProgress));
        // The ended holding shows 90 days of revenue (the term), not 95.
        assertEquals("¥" + revenue(ended, 90).toPlainString(), text(row(all, 1), R.id.benefitMoney));

        // Tab 2 loads page type 9, which lists only the ended holding.
        ListView over = tab(profit, 2, 9);
        waitFor(() -> rows(over) == 1);
        slowTap(row(over, 0).findViewById(R.id.button_bt_flat_pay_order));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_ok).performClick();
        // 20000 capital plus 20000 × 10% / 360 × 90 = 500 revenue gives 20500. The user's balance
        // on the stub server then matches.
        waitFor(() -> "已将20500.00元转至钱包".equals(lastToast()));
        assertEquals(0, new BigDecimal("20500").compareTo(user.balance));
        waitFor(() -> rows(over) == 1 && "已转入钱包".equals(text(row(over, 0), R.id.orderProgress)));
        // Once moved, the row's pay button is hidden.
        assertEquals(View.GONE, row(over, 0).findViewById(R.id.button_bt_flat_pay_order).getVisibility());
    }

    @Test
    public void rowOpensTheHoldingsRevenueDetail() throws Exception {
        investor("0");
        Model.Holding holding = bought(REGULAR, 10000, 10);
        MyFinanceProfitActivity profit = openProfit();
        ListView all = tab(profit, 0, 0);
        waitFor(() -> rows(all) == 1);
        slowTap(row(all, 0));

        ProfitDetailActivity detail = next(profit, ProfitDetailActivity.class);
        waitFor(() -> text(detail, R.id.fmty_item_title).length() > 0);
        assertEquals("稳盈宝 90天", text(detail, R.id.fmty_item_title));
        assertEquals(revenue(holding, 10).toPlainString(), text(detail, R.id.fmty_revenue));
        // 80 days left: the 90-day term less the 10 days held.
        assertEquals("80", text(detail, R.id.fmty_days));
        // 10000 × 10% / 360 = 2.78 a day.
        assertEquals("昨日收益 : 2.78", text(detail, R.id.fmty_yesterday_revenue));
        assertEquals("理财期限：90天", text(detail, R.id.fmty_time_limit));
        detail.findViewById(R.id.fmty_pro_header_layout).performClick();
        Intent history = started(detail, ProfitDetailSecondActivity.class);
        assertEquals(holding.id, history.getStringExtra("revenue_id"));
    }

    @Test
    public void unknownRevenueShowsItDoesNotExist() throws Exception {
        investor("0");
        // A revenue id the server holds no holding for.
        Intent intent = intent(ProfitDetailActivity.class).putExtra("revenue_id", "999").putExtra("revenue_status", "1");
        ProfitDetailActivity detail = open(ProfitDetailActivity.class, intent);
        // The empty tip may not exist until the reply arrives, so the wait checks it for null
        // first.
        waitFor(() -> detail.findViewById(R.id.empty_tip) != null && "收益不存在".equals(text(detail, R.id.empty_tip)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.empty_tip).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.refresh_view_coupon).getVisibility());
    }
}
