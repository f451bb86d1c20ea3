/*
 * Opens InvestmentRecordActivity with an index extra that picks the first page, and checks each
 * product line's page. It covers the page's rows, its revenue and amount totals, its finished
 * filter and the screens its rows and totals start. Pages are found in the ViewPager by fragment
 * class, and the figures come from holdings seeded on the stub server. The HightLight_investment
 * preference controls the first-visit guide. Tests that do not examine the guide set it to true
 * first, so the guide stays hidden.
 */
package com.zenvira.www.qianjinsuo.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.FactorProfitDetailActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailSecondActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.fragment.DqbPlanRecordFragment;
import com.zenvira.www.qianjinsuo.main.fragment.FactoringPlanRecordFragment;
import com.zenvira.www.qianjinsuo.main.fragment.MyFinacceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The investment records of each product line, their totals and tabs, and the first-visit guide. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentRecordTest extends RevenueTestSupport {

    /** The records screen as the account tab's grid opens it (EXIST_FINANCE from getUserInfo, 0 here). */
    static InvestmentRecordActivity openRecords(int index) {
        // Static and package-visible so HoldingDetailTest can reach the detail screens through the
        // records.
        Intent intent = intent(InvestmentRecordActivity.class).putExtra("EXIST_FINANCE", 0).putExtra("index", index);
        return open(InvestmentRecordActivity.class, intent);
    }

    @Test
    public void eachLineShowsItsHoldingsAndTotals() throws Exception {
        Const.defaultPreferences.edit().putBoolean("HightLight_investment", true).commit();
        investor("0");
        Model.Holding dqb = bought(DQB, 20000, 10);
        bought(FACTORING, 10000, 200);          // 180 days: ended
        InvestmentRecordActivity records = openRecords(0);
        // Three pages here. The last test opens without EXIST_FINANCE and lands on index 3.
        assertEquals(3, ((ViewPager) records.findViewById(R.id.view_pager)).getAdapter().getCount());

        View dqbPage = page(records, DqbPlanRecordFragment.class, -1).getView();
        ListView dqbList = dqbPage.findViewById(R.id.fragment_record_listview);
        // The total first reads 0.00, so waiting on the row alone is not enough.
        waitFor(() -> rows(dqbList) == 1 && !"0.00".equals(text(dqbPage, R.id.dqb_plan_revenue_all)));
        assertEquals(revenue(dqb, 10).toPlainString(), text(dqbPage, R.id.dqb_plan_revenue_all));
        // 20000 capital plus 20000 × 10% / 360 × 10 = 55.56 revenue.
        assertEquals("20,055.56", text(dqbPage, R.id.dqb_plan_amount_all));     // capital and revenue
        assertEquals("季季丰 第12期", text(row(dqbList, 0), R.id.factoring_pro_name));
        // 80 days left: a 90-day term less the 10 days held.
        assertEquals("剩余80天", text(row(dqbList, 0), R.id.factoring_state));

        ((ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(1);
        View factoringPage = page(records, FactoringPlanRecordFragment.class, -1).getView();
        ListView factoringList = factoringPage.findViewById(R.id.content_view);
        // The total counts the ended holding's whole term: 10000 × 11% / 360 × 180 = 550.00.
        waitFor(() -> "550.00".equals(text(factoringPage, R.id.tv_revenue_profit)));
        // The default list is empty because the only factoring holding has ended. The finished
        // filter then shows it.
        assertEquals(0, rows(factoringList));
        factoringPage.findViewById(R.id.tv_finished).performClick();
        waitFor(() -> rows(factoringList) == 1);
        assertEquals("已到期", text(row(factoringList, 0), R.id.factoring_state));
        tapRow(factoringList, 0);
        Intent detail = started(records, FactorProfitDetailActivity.class);
        // FACTORING is the product's id string and comes through as borrow_id.
        assertEquals(FACTORING, detail.getStringExtra("borrow_id"));
    }

    @Test
    public void lineTotalOpensItsDailyRevenue() throws Exception {
        Const.defaultPreferences.edit().putBoolean("HightLight_investment", true).commit();
        investor("0");
        Model.Holding dqb = bought(DQB, 20000, 10);
        InvestmentRecordActivity records = openRecords(0);
        View dqbPage = page(records, DqbPlanRecordFragment.class, -1).getView();
        waitFor(() -> !"0.00".equals(text(dqbPage, R.id.dqb_plan_revenue_all)));
        // Tapping the revenue label starts the daily history with item_source 728 and the shown
        // total as money.
        dqbPage.findViewById(R.id.dqb_plan_revenue_text).performClick();
        Intent history = started(records, ProfitDetailSecondActivity.class);
        assertEquals("728", history.getStringExtra("item_source"));
        assertEquals(revenue(dqb, 10).toPlainString(), history.getStringExtra("money"));
    }

    @Test
    public void guideShowsOnTheFirstVisitOnly() throws Exception {
        // The guide preference is left unset here, so the guide shows.
        investor("0");
        InvestmentRecordActivity records = openRecords(0);
        waitFor(() -> records.findViewById(R.id.guideview_framelayout).getVisibility() == View.VISIBLE);
        // The guide is marked seen as soon as it shows, before it is dismissed.
        assertTrue(Const.defaultPreferences.getBoolean("HightLight_investment", false));
        records.findViewById(R.id.guideview_framelayout).performClick();
        assertEquals(View.GONE, records.findViewById(R.id.guideview_framelayout).getVisibility());

        InvestmentRecordActivity again = openRecords(0);
        // An always-true wait only lets pending work run before the second visit is checked.
        waitFor(() -> true);
        assertFalse(again.findViewById(R.id.guideview_framelayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void afterBuyingARegularProductTheRegularPageOpens() throws Exception {
        Const.defaultPreferences.edit().putBoolean("HightLight_investment", true).commit();
        investor("0");
        bought(REGULAR, 10000, 0);
        // What the purchase result's button starts for item_source 1: Const.jumper.gotoInvestmentRecord(3).
        InvestmentRecordActivity records = open(InvestmentRecordActivity.class,
                intent(InvestmentRecordActivity.class).putExtra("index", 3));
        // Index 3 lands on the regular-product page, which this extra set reaches.
        assertEquals(3, ((ViewPager) records.findViewById(R.id.view_pager)).getCurrentItem());
        ListView list = page(records, MyFinacceFragment.class, -1).getView().findViewById(R.id.content_view);
        waitFor(() -> rows(list) == 1);
    }
}
