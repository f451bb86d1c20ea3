package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvira.www.qianjinsuo.main.activity.business.WebTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.ManagerBandCardActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceProfitActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.RegisterActivity;
import com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListActivity;
import com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListNotCashActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Each zhds:// host a page links to starts its screen (JumperActivity.jumpToNative). */
@RunWith(RobolectricTestRunner.class)
public class JumperActivityTest extends WebTestSupport {

    /**
     * Set on first use by follow(); JUnit makes a new instance for each test, so each test starts
     * with null.
     */
    private WebViewActivity page;

    /** Taps a zhds:// link in a web page and returns the screen it started. */
    private Intent follow(String link, Class<?> expected) {
        if (page == null) {
            page = openPage("活动", server.getBaseUrl() + "page/activity.html");
        }
        assertTrue(tapLink(page, link));
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The link is the assertion message, so a failure names the host that broke.
        assertEquals(link, expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachHostStartsItsScreen() {
        // Logging in first makes every host below resolve as it does for a logged-in user.
        loggedInUser("13800000068", "abc123");
        // These five hosts all open the main screen with check_id 1 and tab_invest_fragment 0.
        for (String host : new String[]{"qjd", "hqb", "yxjh", "dqb", "qjb"}) {
            Intent invest = follow("zhds://" + host, MainActivity.class);
            assertEquals(1, invest.getIntExtra("check_id", -1));
            assertEquals(0, invest.getIntExtra("tab_invest_fragment", -1));
        }
        // The link's query parameters are passed on as string extras with the same names.
        Intent product = follow("zhds://xmxq?borrow_id=1002&item_source=1", ProjectDescInfoActivity.class);
        assertEquals("1002", product.getStringExtra("borrow_id"));
        assertEquals("1", product.getStringExtra("item_source"));
        // wdjxq picks its screen by the enable_voucher parameter: with =1 it opens the coupon list
        // at position 0, and without it the not-cash list.
        assertEquals(0, follow("zhds://wdjxq?enable_voucher=1", CouponListActivity.class).getIntExtra("position", -1));
        follow("zhds://wdjxq", CouponListNotCashActivity.class);
        follow("zhds://wdyhk", ManagerBandCardActivity.class);
        follow("zhds://wdyq", MyInviteActivity.class);
        // order_type=2 becomes the int extra index 2.
        assertEquals(2, follow("zhds://wddd?order_type=2", MyFinanceOrderActivity.class).getIntExtra("index", -1));
        follow("zhds://lcsy", MyFinanceProfitActivity.class);
        follow("zhds://zhye", AccountBalanceActivity.class);
        assertEquals(1, follow("zhds://wdkqxjq", CouponListActivity.class).getIntExtra("position", -1));
        follow("zhds://zxkf", CustomerServiceActivity.class);
        // When logged in, grzx and zc both return to the main screen with check_id 3; the last
        // test shows zc opening registration when logged out.
        assertEquals(3, follow("zhds://grzx", MainActivity.class).getIntExtra("check_id", -1));
        assertEquals(3, follow("zhds://zc", MainActivity.class).getIntExtra("check_id", -1));
        Intent help = follow("zhds://helpcenter", WebViewActivity.class);
        assertEquals("帮助中心", help.getStringExtra("message"));
        // The help centre address is built from the server's base URL.
        assertEquals(server.getBaseUrl() + "qjsmob.php?r=HelpCenter/AppIndex", help.getStringExtra("webview_url"));
    }

    @Test
    public void loginLinkAsksForALoginResultAndOutWebViewClosesThePage() {
        page = openPage("活动", server.getBaseUrl() + "page/activity.html");
        assertTrue(tapLink(page, "zhds://dl"));
        // The dl link starts login for a result with request code 32, not as a plain start.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(32, login.requestCode);
        // outwebview finishes the page itself.
        assertTrue(tapLink(page, "zhds://outwebview"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loggedOutLinksGoToRegisterOrLogin() {
        // No user is logged in here, so links that need an account go to registration or login.
        follow("zhds://zc", RegisterActivity.class);
        Intent login = follow("zhds://wdyq", LoginActivity.class);
        // The login intent carries the invite screen's simple name as JUMP_FROM_KEY.
        assertEquals(MyInviteActivity.class.getSimpleName(), login.getStringExtra("JUMP_FROM_KEY"));
        follow("zhds://wdkqxjq", LoginActivity.class);
    }
}
