/*
 * Checks the product screen, launched with a borrow_id and item_source intent, against the stub
 * server's seed data. It covers the header figures, the figure rows, the section menu whose length
 * depends on the product, and the buy button's text and enabled state. It also covers the toast
 * when the detail route fails, and where the help icon and a logged-out buy tap lead. Most tests
 * go through openProduct, which waits until the buy bar shows. The error test launches directly
 * because that bar stays hidden there.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.adapter.ProjectDesInfoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's detail as the home and invest rows open it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDescInfoActivityTest extends ProjectDescTestSupport {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersProductWithItsRatesAndSections() throws Exception {
        ProjectDescInfoActivity activity = openProduct(BORROW_ID, ITEM_SOURCE);
        View root = activity.getWindow().getDecorView();

        assertEquals("稳盈宝 90天", text(root, R.id.text_borrow_name));
        assertEquals("9.50", text(root, R.id.base_annual_rate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tl_added_benefit_laly).getVisibility());
        assertEquals("+0.50%", text(root, R.id.tv_tl_added_benefit_number));
        assertEquals("90", text(root, R.id.borrow_duration));
        assertEquals("天", text(root, R.id.borrow_duration_unit));
        assertEquals("1000", text(root, R.id.tv_bid_price));
        // The remaining amount is shown with thousands separators and two decimals.
        assertEquals("1,250,000.00", text(root, R.id.surplus_formate_amount_total));
        // four rows of the server's figures with dividers between them
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.linear_project_item_list);
        // Seven children are four figure rows with a divider between each pair, so figure rows sit
        // at even positions 0, 2, 4 and 6.
        assertEquals(7, rows.getChildCount());
        assertEquals("项目总额", text(rows.getChildAt(0), R.id.textView1));
        assertEquals("2,000,000.00元", text(rows.getChildAt(0), R.id.textView2));
        // the sections of an item-source-1 product
        ListView menu = (ListView) activity.findViewById(R.id.lv);
        // An item-source-1 product gets two menu entries, the introduction first and the certified
        // pictures second.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals(ProjectDesInfoAdapter.ItemName.PROJECT_INTRODUCTION, menu.getAdapter().getItem(0));
        assertEquals(ProjectDesInfoAdapter.ItemName.CERTIFIED_IMAGE, menu.getAdapter().getItem(1));
        TextView buy = (TextView) activity.findViewById(R.id.btn_buy_now);
        assertEquals("立即购买", buy.getText().toString());
        assertTrue(buy.isEnabled());
    }

    @Test
    public void soldOutProductCannotBeBought() throws Exception {
        // Product 1004 with item source 32 is sold out, so the button is disabled with the
        // sold-out text, and its menu has five entries.
        ProjectDescInfoActivity activity = openProduct("1004", "32");
        TextView buy = (TextView) activity.findViewById(R.id.btn_buy_now);
        assertEquals("已售罄", buy.getText().toString());
        assertFalse(buy.isEnabled());
        assertEquals(5, ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void serverErrorIsToasted() throws Exception {
        // The detail route answers with code 2001 and this message. openProduct is not used
        // because it waits for the buy bar, which stays GONE here.
        server.state().failRouteWithCode("finance/GetDetail", 2001, "项目不存在");
        ProjectDescInfoActivity activity = launch(ProjectDescInfoActivity.class,
                intent(ProjectDescInfoActivity.class, "borrow_id", BORROW_ID, "item_source", ITEM_SOURCE));
        // Waits until the last toast is the server's message.
        waitFor(() -> "项目不存在".equals(lastToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_buy_right_now).getVisibility());
    }

    @Test
    public void helpIconOpensTheHelpCenter() throws Exception {
        ProjectDescInfoActivity activity = openProduct(BORROW_ID, ITEM_SOURCE);
        activity.findViewById(R.id.iv_title_right).performClick();
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The help URL is the stub server's base URL followed by a fixed path.
        assertEquals(server.getBaseUrl() + "qjsmob.php?r=HelpCenter/AppIndex", web.getStringExtra("webview_url"));
    }

    @Test
    public void buyingLoggedOutGoesToLogin() throws Exception {
        ProjectDescInfoActivity activity = openProduct(BORROW_ID, ITEM_SOURCE);
        // No user is logged in here, so the tap starts the login screen instead of a purchase.
        tapBuyNow(activity);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
