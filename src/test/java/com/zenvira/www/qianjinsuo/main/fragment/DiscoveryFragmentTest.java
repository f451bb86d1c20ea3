/*
 * Opens the main activity on its discovery page, index 2, through HomeTestSupport and checks where
 * the page's taps lead. The banner test steps through the server's discovery banners in order,
 * tapping the shown page and then moving the pager on. The list test clicks rows one to four, and
 * the header test clicks four links. Each tap is checked by the class of the intent started from
 * the activity, and for web pages also by its title and URL.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.HomeTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.AnnouncementCenterActivity;
import com.zenvira.www.qianjinsuo.main.activity.CustomerServiceActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.mine.AdviceFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discovery tab, its card banner, header links and list. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest extends HomeTestSupport {

    /**
     * Set by openDiscovery; startedScreen reads intents from it, so openDiscovery must run first
     * in each test.
     */
    private MainActivity activity;

    private View openDiscovery() {
        activity = launchMain(2);
        return page(activity, DiscoveryFragment.class).getView();
    }

    private Intent startedScreen(String className) {
        // Fails the test when the next started screen is not the named class; otherwise the intent
        // is returned for further checks.
        Intent intent = started(activity);
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void discoveryShowsTheServersBanners() throws Exception {
        View root = openDiscovery();
        final ViewGroup banner = (ViewGroup) root.findViewById(R.id.banner);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // One tap per server banner, so on round n the pager must be showing banner n.
        for (int n = 0; n < server.state().discoveryBanners.size(); n++) {
            tapShownBannerPage(banner);
            Model.Banner expected = server.state().discoveryBanners.get(n);
            Intent intent = startedScreen(WebViewActivity.class.getName());
            assertEquals(expected.title, intent.getStringExtra("message"));
            assertEquals(server.getBaseUrl() + expected.link, intent.getStringExtra("webview_url"));
            ViewPager pager = (ViewPager) banner.getChildAt(0);
            // Passing false turns off smooth scrolling, so the page changes at once before the
            // next tap.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            waitFor(() -> true);
        }
    }

    @Test
    public void eachListRowStartsItsScreen() {
        ListView list = (ListView) openDiscovery().findViewById(R.id.pull_list_view);
        String[] screens = {AnnouncementCenterActivity.class.getName(), WebViewActivity.class.getName(),
                CustomerServiceActivity.class.getName(), AdviceFeedbackActivity.class.getName()};
        // Positions start at 1, so row 0 is never clicked; screens[position - 1] maps row 1 to the
        // announcement centre.
        for (int position = 1; position <= screens.length; position++) {
            list.performItemClick(null, position, position);
            Intent intent = startedScreen(screens[position - 1]);
            // Only the second row, the help-centre web page, has a title and URL to check.
            if (position == 2) {
                assertEquals("帮助中心", intent.getStringExtra("message"));
                assertEquals(server.getBaseUrl() + "qjsmob.php?r=HelpCenter/AppIndex", intent.getStringExtra("webview_url"));
            }
        }
    }

    @Test
    public void headerLinksOpenThePlatformPages() {
        View root = openDiscovery();
        int[] links = {R.id.tv_discovery_photo, R.id.tv_discovery_data, R.id.tv_discovery_security, R.id.tv_discovery_report};
        String[] titles = {"平台介绍", "平台数据", "安全保障", "媒体报道"};
        String[] routes = {"WebView/PlatformInfo", "WebView/PlatformData", "WebView/SafeEnsure", "WebView/AppMediaReport"};
        // links, titles and routes are parallel arrays: index i of each belongs to the same header
        // link.
        for (int i = 0; i < links.length; i++) {
            root.findViewById(links[i]).performClick();
            Intent intent = startedScreen(WebViewActivity.class.getName());
            assertEquals(titles[i], intent.getStringExtra("message"));
            // The URL must match exactly: the base URL, then qjsmob.php?r= and the route, with
            // nothing appended.
            assertTrue(intent.getStringExtra("webview_url").equals(server.getBaseUrl() + "qjsmob.php?r=" + routes[i]));
        }
    }
}
