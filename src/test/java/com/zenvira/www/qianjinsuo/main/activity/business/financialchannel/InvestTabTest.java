/*
 * Exercises the invest tab and InvestProjectActivity under Robolectric against the stub server's
 * product list. Tests read each list through its FinancialAdapter and compare its borrowIds with
 * the server's products; for the tab, only statuses 4 and 5 count. openAllProjects counts replies
 * on the list route, so tests start only after both loads at start-up have been answered. The
 * remaining tests cover paging with onLoadMore, which rows open a detail, the login and
 * risk-assessment steps before buying, and reloading after a failed first load.
 */
package com.zenvira.www.qianjinsuo.main.activity.business.financialchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.stubserver.HomeRoutes;
import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Route;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.HomeTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.ProjectDescInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.adapter.FinancialAdapter;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The invest tab's selection and the paged list of all products. */
@RunWith(RobolectricTestRunner.class)
public class InvestTabTest extends HomeTestSupport {

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when header or footer views are added,
     * so the inner FinancialAdapter is unwrapped to read its items.
     */
    private static FinancialAdapter adapterOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return (FinancialAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    private static List<String> ids(FinancialAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            ids.add(adapter.getItem(i).borrowId);
        }
        return ids;
    }

    /**
     * With onSaleOnly, only products with status 4 or 5 are kept, which is the set the tab shows;
     * otherwise every product is kept, in server order.
     */
    private List<String> serverIds(boolean onSaleOnly) {
        List<String> ids = new ArrayList<>();
        for (Model.Product p : server.state().products) {
            if (!onSaleOnly || p.status == 4 || p.status == 5) {
                ids.add(p.borrowId);
            }
        }
        return ids;
    }

    /** The screen asks for page 1 twice at start (its own request and the refresh's); both are answered. */
    private InvestProjectActivity openAllProjects() throws Exception {
        final Route allProjects = server.routes().find("finance/getborrowlistall");
        final AtomicInteger answered = new AtomicInteger();
        // Replaces the route with one that delegates to the original and counts each reply once it
        // is built.
        server.routes().add("finance/getborrowlistall", call -> {
            Object reply = allProjects.handle(call);
            answered.incrementAndGet();
            return reply;
        });
        InvestProjectActivity activity = Robolectric.buildActivity(InvestProjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestProjectActivity.class)).setup().get();
        final FinancialAdapter adapter = adapterOf((ListView) activity.findViewById(R.id.gridViewPullable));
        waitFor(() -> answered.get() == 2);
        Thread.sleep(200);   // the second reply reaches the main looper
        // The count rises before the app handles the reply, so the items are checked separately.
        waitFor(() -> !adapter.getItems().isEmpty());
        return activity;
    }

    @Test
    public void investTabShowsTheServersSelection() throws Exception {
        MainActivity activity = launchMain(1);
        InvestFragment invest = (InvestFragment) page(activity, FinancialFragment.class)
                .getChildFragmentManager().getFragments().get(0);
        ListView list = (ListView) invest.getView().findViewById(R.id.pullpullableListView);
        final FinancialAdapter adapter = adapterOf(list);
        waitFor(() -> !adapter.getItems().isEmpty());
        assertEquals(serverIds(true), ids(adapter));
        TextView name = (TextView) adapter.getView(0, null, list).findViewById(R.id.tv_name);
        assertEquals(server.state().products.get(0).name, name.getText().toString());

        // The last row of the outer adapter is the more footer, so it is fetched from
        // list.getAdapter() rather than from FinancialAdapter, and clicking it starts
        // InvestProjectActivity.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();   // "more"
        assertEquals(InvestProjectActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void allProjectsLoadTheNextPage() throws Exception {
        // Adding PAGE_SIZE products makes the list longer than one page, so the first load shows
        // exactly the first PAGE_SIZE server products.
        for (int i = 0; i < HomeRoutes.PAGE_SIZE; i++) {
            server.state().products.add(new Model.Product("20" + i, "1", "月月盈 第" + i + "期", "7.00", "0.00",
                    30, "天", 100000, 100000, 5, false));
        }
        InvestProjectActivity activity = openAllProjects();
        final FinancialAdapter adapter = adapterOf((ListView) activity.findViewById(R.id.gridViewPullable));
        assertEquals(serverIds(false).subList(0, HomeRoutes.PAGE_SIZE), ids(adapter));

        // The second page brings the rest, so the adapter then matches the whole server list. A
        // further call finds nothing more, shows 没有更多数据 and leaves the items unchanged.
        activity.onLoadMore((PullToRefreshLayout) activity.findViewById(R.id.layout_refresh));
        waitFor(() -> adapter.getItems().size() > HomeRoutes.PAGE_SIZE);
        assertEquals(serverIds(false), ids(adapter));

        activity.onLoadMore((PullToRefreshLayout) activity.findViewById(R.id.layout_refresh));
        waitFor(() -> "没有更多数据".equals(lastToast()));
        assertEquals(serverIds(false), ids(adapter));
    }

    @Test
    public void onlyARowOnSaleOpensItsDetail() throws Exception {
        InvestProjectActivity activity = openAllProjects();
        ListView list = (ListView) activity.findViewById(R.id.gridViewPullable);
        FinancialAdapter adapter = adapterOf(list);
        List<Model.Product> products = server.state().products;
        // The first row, being on sale, starts ProjectDescInfoActivity with that product's
        // borrow_id and item_source.
        adapter.getView(products.size() - 1, null, list).performClick();   // sold out
        assertNull(started(activity));
        adapter.getView(0, null, list).performClick();
        Intent intent = started(activity);
        assertEquals(ProjectDescInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(products.get(0).borrowId, intent.getStringExtra("borrow_id"));
        assertEquals(products.get(0).itemSource, intent.getStringExtra("item_source"));
    }

    @Test
    public void buyButtonNeedsLoginThenTheRiskAssessment() throws Exception {
        InvestProjectActivity activity = openAllProjects();
        ListView list = (ListView) activity.findViewById(R.id.gridViewPullable);
        FinancialAdapter adapter = adapterOf(list);
        // When logged out, the buy button starts LoginActivity. After logIn it shows a dialog
        // whose right button opens the risk assessment web page at the server's AppAssess URL.
        adapter.getView(0, null, list).findViewById(R.id.product_buy_button).performClick();
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());

        logIn("13800000029");
        adapter.getView(0, null, list).findViewById(R.id.product_buy_button).performClick();
        // The wait requires the dialog to be showing and to contain dialog_right_button before it
        // is clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        Intent assess = started(activity);
        assertEquals("风险评估", assess.getStringExtra("message"));
        assertEquals(server.getBaseUrl() + "qjsmob.php?r=WebView/AppAssess", assess.getStringExtra("webview_url"));
    }

    @Test
    public void failureWithoutCacheOffersReload() throws Exception {
        // With the list route failing with 500 and nothing loaded yet, the screen offers
        // loadFailedReloadTv. After clearFailures, the reload click fills the adapter with every
        // product.
        server.state().failRoute("finance/getborrowlistall", 500);
        InvestProjectActivity activity = Robolectric.buildActivity(InvestProjectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestProjectActivity.class)).setup().get();
        waitFor(() -> activity.findViewById(R.id.loadFailedReloadTv) != null);
        server.state().clearFailures();
        activity.findViewById(R.id.loadFailedReloadTv).performClick();
        final FinancialAdapter adapter = adapterOf((ListView) activity.findViewById(R.id.gridViewPullable));
        waitFor(() -> adapter.getItems().size() == server.state().products.size());
    }
}
