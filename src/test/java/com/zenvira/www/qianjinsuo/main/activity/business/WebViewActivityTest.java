/*
 * Opens WebViewActivity through WebTestSupport.openPage and checks the page behaviour a user sees.
 * It looks at the URL the web view loads, the cookies CookieManager holds for each URL, how tapped
 * links are handled, and the right title button. It also covers the help-center footer and the
 * share sheet. logInThroughTheApp performs a real login against the stub server, so the account
 * gains the server's cookies, which the page then plants for its own host only. A login made after
 * a page is open makes that page load its last requested URL again with the cookies.
 */
package com.zenvira.www.qianjinsuo.main.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.CustomerServiceActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.ManagerBandCardActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.response.ShareDataResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An in-app web page, its session cookies, its links, its buttons and footer. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends WebTestSupport {

    /**
     * Logs in through the login screen (as a page's zhds://dl link opens it), which keeps the
     * server's web cookies in the account.
     */
    private LoginActivity logInThroughTheApp() throws Exception {
        // The user exists only on the stub server until the login screen signs in with it, just as
        // a real user would.
        server.state().addUser("13800000063", "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Const.jumper.gotoLogin().getIntent()).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000063");
        ((EditText) login.findViewById(R.id.ed_password)).setText("abc123");
        // The login answers asynchronously, so both conditions are polled: being logged in, and
        // having the server's cookies saved in the account.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> CustomerAppProxy.getInstance().requireAccountManager().isLogin()
                && CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().cookies != null);
        // The login screen is returned so a test can follow what it starts next, such as the
        // gesture set-up.
        return login;
    }

    private static String sessionCookie() {
        // Takes the value of the first cookie saved in the account and writes it as
        // PHPSESSID=value, the form in which CookieManager.getCookie returns it.
        return "PHPSESSID=" + CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().cookies.get(0).value;
    }

    @Test
    public void pageLoadsItsUrlWithTheSessionCookiesOfItsHost() throws Exception {
        logInThroughTheApp();
        String url = server.getBaseUrl() + "page/activity.html";
        WebViewActivity activity = openPage("新手专享活动", url);
        // The shadow web view records the last URL passed to loadUrl, which must be the exact URL
        // the page was opened with.
        assertEquals(url, shadowOf(webView(activity)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(sessionCookie()));
    }

    @Test
    public void aLoginFromThePageReloadsItWithTheCookies() throws Exception {
        WebViewActivity page = openPage("活动", server.getBaseUrl() + "page/activity.html");
        String next = server.getBaseUrl() + "page/draw.html";
        // The false result lets the web view carry on, but the page also remembers this URL; after
        // the login below, it is the one loaded again.
        assertFalse(tapLink(page, next));   // the web view goes on to the next page
        LoginActivity login = logInThroughTheApp();
        // The login screen offers the gesture set-up first; skipping it returns to the page.
        Intent gesture = shadowOf(login).getNextStartedActivityForResult().intent;
        // The login screen started the gesture set-up for result; answering with success false is
        // the skip, after which the login finishes and the page reloads.
        shadowOf(login).receiveResult(gesture, Activity.RESULT_OK, new Intent().putExtra("success", false));
        assertEquals(next, shadowOf(webView(page)).getLastLoadedUrl());
        // The reloaded page's host now carries the session cookie that the login produced.
        assertTrue(CookieManager.getInstance().getCookie(next).contains(sessionCookie()));
    }

    @Test
    public void cookiesAreNotPlantedForAnotherHost() throws Exception {
        logInThroughTheApp();
        // localhost with the server's port is a different host from server.getBaseUrl(), so the
        // session cookie must not be set for it.
        String url = "http://localhost:" + server.getPort() + "/page/other.html";
        openPage("其他", url);
        String cookies = CookieManager.getInstance().getCookie(url);
        // null is accepted because CookieManager returns null when a URL has no cookies at all.
        assertTrue(cookies == null || !cookies.contains("PHPSESSID"));
    }

    @Test
    public void appLinksOpenTheirScreenAndWebLinksStayInThePage() {
        loggedInUser("13800000063", "abc123");
        WebViewActivity activity = openPage("活动", server.getBaseUrl() + "page/activity.html");
        assertTrue(tapLink(activity, "zhds://wdyhk"));
        assertEquals(ManagerBandCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Ordinary http links are left to the web view (false) and start no screen of the app.
        assertFalse(tapLink(activity, server.getBaseUrl() + "page/next.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightButtonRunsThePagesFunction() {
        WebViewActivity activity = openPage("签到", server.getBaseUrl() + "page/sign.html",
                "button_name", "立即签到", "function_name", "signIn");
        activity.findViewById(R.id.tv_right_title).performClick();
        // Clicking runs the page function by loading javascript:signIn() into the web view, i.e.
        // "javascript:" + function_name + "()".
        assertEquals("javascript:signIn()", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void helpCenterOffersCustomerServiceToLoggedInUsers() {
        loggedInUser("13800000063", "abc123");
        String url = server.getBaseUrl() + "qjsmob.php?r=HelpCenter/AppIndex";
        WebViewActivity activity = openPage("帮助中心", url);
        // The customer-service footer entry shows only when logged in and opens a dialog; its
        // online-service item then starts CustomerServiceActivity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llayout_customer_service).getVisibility());
        activity.findViewById(R.id.llayout_customer_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.findViewById(R.id.ll_webview_icService).performClick();
        assertEquals(CustomerServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpCenterHidesOnlineServiceWhenLoggedOut() {
        WebViewActivity activity = openPage("帮助中心", server.getBaseUrl() + "qjsmob.php?r=HelpCenter/AppIndex");
        assertEquals(View.GONE, activity.findViewById(R.id.llayout_customer_service).getVisibility());
        // Logged out, only the online-service entry is hidden; the footer itself stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_webview_bottomview).getVisibility());
    }

    @Test
    public void shareIconOfASharablePageOpensTheShareSheet() {
        ShareDataResponse share = new ShareDataResponse();
        share.title = "新手福利";
        share.content = "新手福利";
        share.contentUrl = server.getBaseUrl() + "page/newcomer.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("message", "新手福利");
        intent.putExtra("webview_url", share.contentUrl);
        // isneedshare turns on the share icon, and share_data carries the title, text and link the
        // sheet shares.
        intent.putExtra("isneedshare", true);
        intent.putExtra("share_data", share);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_title_right).performClick();
        // The sheet is shown through a fragment transaction, so the main looper is idled before
        // looking it up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sharefragmentdialog");
        assertNotNull(sheet);
        sheet.getDialog().findViewById(R.id.ll_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping QQ attempts the share, which ends in the failure toast after another idle.
        assertEquals("分享失败", lastToast());
    }
}
