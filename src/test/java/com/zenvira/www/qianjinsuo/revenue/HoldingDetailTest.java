/*
 * Covers the daily revenue history, the factoring and QJD holding details, and the QJD loan list.
 * These are opened either with hand-built intents or by tapping the single row on a records page.
 * Each test seeds an investor and holdings on the stub server, where bought(product, amount, days)
 * gives that many earning days, and then reads the figures shown by view id. Error cases make a
 * route fail with an HTTP 500 or with an application code and message, then check the toast or the
 * hidden content.
 */
package com.zenvira.www.qianjinsuo.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.FactorProfitDetailActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailSecondActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.QjdInvestmentDetailsActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.QjdProfitDetailActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.fragment.FactoringPlanRecordFragment;
import com.zenvira.www.qianjinsuo.main.fragment.MineFragment;
import com.zenvira.www.qianjinsuo.main.fragment.QjdPlanRecordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily revenue history, the factoring holding detail and its timeline, and the QJD holding
 * detail and the loans it is spread over, reached from the investment records.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldingDetailTest extends RevenueTestSupport {
    /** A QJD plan (line 40): not among the seed products the lists show, bought straight into a holding. */
    private static final Model.Product QJD =
            new Model.Product("2001", "40", "仟金贷 30天", "9.00", "0.00", 30, "天", 500000, 200000, 5, false);

    /**
     * Marks the records guide as already seen, so it does not cover the lists the tests tap.
     */
    @Before
    public void noGuide() {
        Const.defaultPreferences.edit().putBoolean("HightLight_investment", true).commit();
    }

    /** Taps the first row of the records page at index and returns what it starts. */
    private static <T extends android.app.Activity> T openFromRecords(int index, Class<? extends android.support.v4.app.Fragment> pageType,
                                                                    Class<T> detailType) throws Exception {
        // index picks the records tab that opens first. The page is found by fragment class, with
        // -1 as its type argument.
        InvestmentRecordActivity records = InvestmentRecordTest.openRecords(index);
        ListView list = page(records, pageType, -1).getView().findViewById(R.id.content_view);
        // Waits for exactly one row, so callers must seed a single holding of that line.
        waitFor(() -> rows(list) == 1);
        tapRow(list, 0);
        return next(records, detailType);
    }

    /**
     * Intent for the daily history filtered to item_source 728, with the given money as the total
     * and the revenue, origin and order extras left empty.
     */
    private static Intent line728(String money) {
        return intent(ProfitDetailSecondActivity.class).putExtra("revenue_id", "").putExtra("item_source", "728")
                .putExtra("money", money).putExtra("JUMP_FROM_KEY", "").putExtra("order_id", "");
    }

    /**
     * Waits until the history list shows exactly rows entries, one per earning day, and returns
     * it.
     */
    private static ListView history(ProfitDetailSecondActivity screen, int rows) throws Exception {
        ListView list = screen.findViewById(R.id.content_view);
        waitFor(() -> rows(list) == rows);
        return list;
    }

    // ---- daily revenue history ----

    @Test
    public void accountTotalOpensTheDaysOfEveryHolding() throws Exception {
        investor("0");
        // Each holding earns 10.00 a day: 36000 × 10% / 360.
        bought(REGULAR, 36000, 3);
        bought(DQB, 36000, 2);
        // What the account tab's total profit starts.
        Intent intent = intent(ProfitDetailSecondActivity.class).putExtra("revenue_id", "").putExtra("item_source", "")
                .putExtra("money", "0.00").putExtra("JUMP_FROM_KEY", MineFragment.class.getSimpleName()).putExtra("order_id", "");
        ProfitDetailSecondActivity screen = open(ProfitDetailSecondActivity.class, intent);
        // Three rows, not five: one row per day, so the two days both holdings share show 20.00
        // and the oldest day shows only the REGULAR 10.00.
        ListView list = history(screen, 3);
        assertEquals("50.00", text(screen, R.id.tv_total_profit));    // 3 x 10.00 + 2 x 10.00
        View newest = row(list, 0);
        assertEquals("20.00", text(newest, R.id.profit_desc_revenue));
        assertEquals("10.00", text(row(list, 2), R.id.profit_desc_revenue));
    }

    @Test
    public void lineTotalListsTheDaysOfThatLine() throws Exception {
        investor("0");
        bought(REGULAR, 36000, 3);
        bought(DQB, 36000, 2);
        // What the 季季丰 page's total starts.
        Intent intent = line728("20.00");
        ProfitDetailSecondActivity screen = open(ProfitDetailSecondActivity.class, intent);
        // Only DQB's two days are listed, and the total matches the 20.00 passed as money.
        history(screen, 2);
        assertEquals("20.00", text(screen, R.id.tv_total_profit));
    }

    @Test
    public void noRevenueYetShowsTheEmptyHint() throws Exception {
        investor("0");
        // A holding with no earning days yet.
        bought(DQB, 36000, 0);
        Intent intent = line728("");
        ProfitDetailSecondActivity screen = open(ProfitDetailSecondActivity.class, intent);
        ListView list = screen.findViewById(R.id.content_view);
        // The adapter holds the headers plus one null item, the empty hint's slot, rather than a
        // data row.
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        assertNull(list.getAdapter().getItem(list.getHeaderViewsCount()));
        // An empty money extra still shows 0.00.
        assertEquals("0.00", text(screen, R.id.tv_total_profit));
    }

    // ---- factoring holding detail and its timeline ----

    @Test
    public void factoringHoldingShowsItsFiguresAndTimeline() throws Exception {
        investor("0");
        Model.Holding holding = bought(FACTORING, 36000, 10);    // 11 %: 11.00 a day
        FactorProfitDetailActivity detail = openFromRecords(1, FactoringPlanRecordFragment.class, FactorProfitDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.factor_rl_parent).getVisibility() == View.VISIBLE);
        assertEquals("11.00", text(detail, R.id.mYesterdayIncome));
        // 10 days × 11.00 = 110.00.
        assertEquals("已赚取收益:110.00元", text(detail, R.id.mInterstedMoney));
        assertEquals("资产总额:36,000.00元", text(detail, R.id.mTotalMoney));
        // 180 is the factoring term in days.
        assertEquals("180", text(detail, R.id.mBorrowDuration));
        assertEquals("投资36000.00元", text(detail, R.id.step_first_text_second));
        assertEquals("到期还本付息", text(detail, R.id.step_third_text_third));

        // Tapping the total opens the daily history for this order, passed as order_id.
        detail.findViewById(R.id.mTotalMoneyTv).performClick();
        ProfitDetailSecondActivity days = next(detail, ProfitDetailSecondActivity.class);
        // Ten rows, one for each earning day.
        history(days, 10);
        assertEquals("110.00", text(days, R.id.tv_total_profit));
        assertEquals(holding.orderId, days.getIntent().getStringExtra("order_id"));
    }

    @Test
    public void factoringDetailErrorCodeShowsTheServersMessage() throws Exception {
        investor("0");
        bought(FACTORING, 36000, 10);
        // An application error code with a message, not an HTTP failure. The message is toasted
        // and the detail layout stays hidden.
        server.state().failRouteWithCode("lc/GetTzDetail", 2001, "系统繁忙，请稍后再试");
        FactorProfitDetailActivity detail = openFromRecords(1, FactoringPlanRecordFragment.class, FactorProfitDetailActivity.class);
        waitFor(() -> "系统繁忙，请稍后再试".equals(lastToast()));
        assertNotEquals(View.VISIBLE, detail.findViewById(R.id.factor_rl_parent).getVisibility());
    }

    // ---- QJD holding detail and its loans ----

    @Test
    public void qjdHoldingShowsItsFiguresAndTheLoansItIsSpreadOver() throws Exception {
        investor("0");
        Model.Holding holding = bought(QJD, 36000, 5);           // 9 %: 9.00 a day
        QjdProfitDetailActivity detail = openFromRecords(2, QjdPlanRecordFragment.class, QjdProfitDetailActivity.class);
        // Total assets are capital plus revenue, 36000 + 5 × 9.00 = 36,045.00, shown with a
        // thousands separator. The wait is on this figure because it fills in only after the
        // reply.
        waitFor(() -> "36,045.00".equals(text(detail, R.id.profit_detail_general_assets)));
        assertEquals("45.00", text(detail, R.id.profit_detail_revenue_total));     // 5 days earned
        assertEquals(View.VISIBLE, detail.findViewById(R.id.profit_layout_factor_hetong).getVisibility());

        // The serial account entry opens the daily history, with five days totalling 45.00.
        detail.findViewById(R.id.profit_layout_factor_serial_account).performClick();
        ProfitDetailSecondActivity days = next(detail, ProfitDetailSecondActivity.class);
        history(days, 5);
        assertEquals("45.00", text(days, R.id.tv_total_profit));

        // The repayment plan entry opens the loan list. This holding is spread over three loans,
        // the first taking 14400.00 of the 36000.
        detail.findViewById(R.id.profit_layout_factor_repayment_plan).performClick();
        QjdInvestmentDetailsActivity loans = next(detail, QjdInvestmentDetailsActivity.class);
        ListView list = loans.findViewById(R.id.content_view);
        waitFor(() -> rows(list) == 3);
        View first = row(list, 0);
        assertEquals("个人消费借款 QJD-A01", text(first, R.id.tv_gallery_num));
        assertEquals("14400.00", text(first, R.id.tv_money));
        first.findViewById(R.id.contract).performClick();
        Intent contract = started(loans, WebViewActivity.class);
        // The contract page's URL carries this holding's order id as a query parameter.
        assertEquals(holding.orderId, android.net.Uri.parse(contract.getStringExtra("webview_url")).getQueryParameter("order_id"));
    }

    @Test
    public void qjdDetailNetworkFailureShowsTheNetworkError() throws Exception {
        investor("0");
        bought(QJD, 36000, 5);
        // A 500 on the revenue info route shows the general network error toast, not a server
        // message.
        server.state().failRoute("LcRevenue/GetRevenueInfo", 500);
        openFromRecords(2, QjdPlanRecordFragment.class, QjdProfitDetailActivity.class);
        waitFor(() -> "网络错误，请稍后重试".equals(lastToast()));
    }

    @Test
    public void loanListErrorCodeShowsTheServersMessage() throws Exception {
        investor("0");
        Model.Holding holding = bought(QJD, 36000, 5);
        server.state().failRouteWithCode("LcRevenue/GetOrderBorrowList", 2001, "明细暂不可查");
        // Opened directly with the holding's order and item_source 40, the QJD line.
        Intent intent = intent(QjdInvestmentDetailsActivity.class).putExtra("order_id", holding.orderId).putExtra("item_source", "40");
        QjdInvestmentDetailsActivity loans = open(QjdInvestmentDetailsActivity.class, intent);
        waitFor(() -> "明细暂不可查".equals(lastToast()));
        // No loan rows are shown after the error.
        assertEquals(0, rows(loans.findViewById(R.id.content_view)));
    }
}
