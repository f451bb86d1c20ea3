/*
 * Launches the main activity on its home page, index 0, and checks the product list, scrolling
 * banners, notice ticker, header buttons, upgrade dialog and the reload offered after failures,
 * all against the stub server's state. openHome waits until the list adapter has rows.
 * homeProducts rebuilds from server state the order the list should have, so rows can be compared
 * by index. Taps are checked through the intents the activity starts and the dialogs Robolectric
 * records, while logIn, failRoute and update change server state before the screen reacts.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.HomeTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.ProjectDescInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.adapter.MainAdapter;
import com.zenvira.www.qianjinsuo.main.network.response.MainProjectResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home tab with its banners, notices, buttons and products, and the upgrade offer it makes. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends HomeTestSupport {

    /**
     * Both fields are set by openHome, or directly in failureWithoutCacheOffersReload; adapter()
     * and row() need home to be set first.
     */
    private MainActivity activity;
    private MainFragment home;

    /** The home tab, once the products have arrived. */
    private MainAdapter openHome() throws Exception {
        activity = launchMain(0);
        home = page(activity, MainFragment.class);
        final MainAdapter adapter = adapter();
        // Products load asynchronously, so rows appear only after the server has replied.
        waitFor(() -> adapter.getCount() > 0);
        return adapter;
    }

    private MainAdapter adapter() {
        ListView list = (ListView) home.getView().findViewById(R.id.mpl);
        // The list has header views, so its adapter is a HeaderViewListAdapter wrapping the
        // MainAdapter; positions given to MainAdapter do not count the headers.
        return (MainAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private View row(MainAdapter adapter, int position) {
        // Builds a fresh row for the position with no view to reuse, so clicks on it run the
        // adapter's own listeners.
        return adapter.getView(position, null, (ListView) home.getView().findViewById(R.id.mpl));
    }

    /** The server's products on sale or warming up, recommended ones first. */
    private List<Model.Product> homeProducts() {
        List<Model.Product> list = new ArrayList<>();
        // Two passes are made: recommended products first, then the rest, each in server order,
        // and only status 4 or 5 counts. For example, A(5, not recommended), B(4, recommended) and
        // C(3, recommended) give [B, A].
        for (boolean recommended : new boolean[]{true, false}) {
            for (Model.Product p : server.state().products) {
                if ((p.status == 4 || p.status == 5) && p.recommended == recommended) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    @Test
    public void homeShowsTheServersProductsBannersAndNotices() throws Exception {
        MainAdapter adapter = openHome();
        List<Model.Product> expected = homeProducts();
        assertEquals(expected.size(), adapter.getCount());
        for (int i = 0; i < expected.size(); i++) {
            MainProjectResponse.DataBean.DataListBean.ListBean item =
                    (MainProjectResponse.DataBean.DataListBean.ListBean) adapter.getItem(i);
            assertEquals(expected.get(i).borrowId, item.borrowId);
        }
        View first = row(adapter, 0);
        assertEquals(expected.get(0).name, ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // These are fixed values the stub server's data yields for the first home product.
        assertEquals("8.00", ((TextView) first.findViewById(R.id.product_rate)).getText().toString());
        assertEquals("30天", ((TextView) first.findViewById(R.id.product_duration)).getText().toString());
        assertEquals("立即购买", ((TextView) first.findViewById(R.id.product_buy_button)).getText().toString());

        // Banners arrive separately from products, so the test waits until the first banner is
        // shown.
        waitFor(() -> home.isBannerVisible(home.scrollBannerList.get(0)));
        assertEquals(server.state().banners.size(), home.scrollBannerList.size());
        for (int i = 0; i < server.state().banners.size(); i++) {
            assertEquals(server.state().banners.get(i).title, home.scrollBannerList.get(i).title);
        }
        View header = home.getView();
        TextSwitcher notice = (TextSwitcher) header.findViewById(R.id.ts_notice);
        // The ticker turns on its own, so the line shown is any of the five newest notices.
        final List<String> notices = new ArrayList<String>();
        // Keeps at most five titles; with three announcements the list holds three.
        for (int i = 0; i < Math.min(5, server.state().announcements.size()); i++) {
            notices.add(server.state().announcements.get(i).title);
        }
        // Robolectric's ViewAnimator shadow keeps its own shown index, which removeAllViews does not
        // reset, so after a second notice reply getCurrentView may name the other, empty child.
        // The line the ticker wrote is looked for in both children.
        waitFor(() -> header.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE
                && (notices.contains(((TextView) notice.getChildAt(0)).getText().toString())
                || notices.contains(((TextView) notice.getChildAt(1)).getText().toString())));
        assertEquals("新手福利", ((TextView) header.findViewById(R.id.tv_first_button)).getText().toString());
    }

    @Test
    public void productRowStartsItsDetail() throws Exception {
        MainAdapter adapter = openHome();
        // Row 1 is the second expected product, so the intent must carry that product's borrow id
        // and item source.
        row(adapter, 1).performClick();
        Intent intent = started(activity);
        assertEquals(ProjectDescInfoActivity.class.getName(), intent.getComponent().getClassName());
        Model.Product product = homeProducts().get(1);
        assertEquals(product.borrowId, intent.getStringExtra("borrow_id"));
        assertEquals(product.itemSource, intent.getStringExtra("item_source"));
    }

    @Test
    public void bannerNoticeAndButtonsOpenTheirPages() throws Exception {
        openHome();
        waitFor(() -> home.isBannerVisible(home.scrollBannerList.get(0)));
        View header = home.getView();
        // Taps whichever page the banner shows; with the first banner visible, the URL must be the
        // base URL plus that banner's link.
        tapShownBannerPage(header.findViewById(R.id.cb));
        assertEquals(server.getBaseUrl() + server.state().banners.get(0).link, started(activity).getStringExtra("webview_url"));

        // Waits until the ticker has a tag, which these tests take as the sign that a notice is
        // attached before the click.
        waitFor(() -> ((TextSwitcher) header.findViewById(R.id.ts_notice)).getTag() != null);
        header.findViewById(R.id.ll_notice).performClick();
        Intent notice = started(activity);
        assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
        // The first argument is the failure message, so a mismatch prints the actual URL.
        assertTrue(notice.getStringExtra("webview_url"),
                notice.getStringExtra("webview_url").startsWith(server.getApiUrl() + "r=site/announceDetail&announce_id="
                        + server.state().announcements.get(0).id));

        header.findViewById(R.id.ll_third_button).performClick();
        Intent button = started(activity);
        assertEquals("安全保障", button.getStringExtra("message"));
        assertEquals(server.getBaseUrl() + "page/safety.html", button.getStringExtra("webview_url"));
    }

    @Test
    public void anAppLinkBannerOpensItsScreen() throws Exception {
        // Moves every banner with status "2" to the front. It iterates over a copy so that the
        // list being changed is not the one being walked.
        server.state().update(s -> {
            for (Model.Banner b : new ArrayList<>(s.banners)) {
                if ("2".equals(b.status)) {     // shown first
                    s.banners.remove(b);
                    s.banners.add(0, b);
                }
            }
        });
        openHome();
        waitFor(() -> home.isBannerVisible(home.scrollBannerList.get(0)));
        tapShownBannerPage(home.getView().findViewById(R.id.cb));
        Intent intent = started(activity);
        assertEquals(ProjectDescInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("borrow_id"));
    }

    @Test
    public void buyButtonNeedsLoginThenTheRiskAssessment() throws Exception {
        MainAdapter adapter = openHome();
        row(adapter, 0).findViewById(R.id.product_buy_button).performClick();
        // While logged out, the buy button leads to login instead.
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());

        logIn("13800000028");
        // Remembers the latest dialog so the wait accepts only a new one that has a right button.
        final Dialog before = ShadowDialog.getLatestDialog();
        row(adapter, 0).findViewById(R.id.product_buy_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button) != null);
        Dialog risk = ShadowDialog.getLatestDialog();
        // The risk dialog's right button must lead to the assessment web page.
        risk.findViewById(R.id.dialog_right_button).performClick();
        Intent assess = started(activity);
        assertEquals("风险评估", assess.getStringExtra("message"));
        assertEquals(server.getBaseUrl() + "qjsmob.php?r=WebView/AppAssess", assess.getStringExtra("webview_url"));
    }

    @Test
    public void newerVersionOffersTheUpgrade() throws Exception {
        // The server offers a newer version, so the home screen must show the upgrade dialog with
        // the server's description.
        server.state().setAppVersion("2.0", 2, "修复已知问题", false);
        openHome();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.btn_upgrade).performClick();
        Intent intent = started(activity);
        // Upgrading opens the download link with ACTION_VIEW and not an in-app screen.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.getBaseUrl() + "download/qianjinsuo.apk", intent.getDataString());
    }

    @Test
    public void failureWithoutCacheOffersReload() throws Exception {
        // All three home routes fail with 500 so no data loads, and the page must offer tv_reload
        // instead.
        for (String route : new String[]{"finance/getborrowdatabyhome", "site/scrollBanner", "site/announceIndex"}) {
            server.state().failRoute(route, 500);
        }
        activity = launchMain(0);
        home = page(activity, MainFragment.class);
        // findViewById returns null until the reload view exists.
        waitFor(() -> home.getView().findViewById(R.id.tv_reload) != null);
        // Failures are cleared before the click so the reload can succeed.
        server.state().clearFailures();
        home.getView().findViewById(R.id.tv_reload).performClick();
        final MainAdapter adapter = adapter();
        // The reload must bring back the full expected product count.
        waitFor(() -> adapter.getCount() == homeProducts().size());
        assertNotNull(home.getView().findViewById(R.id.mpl));
    }
}
