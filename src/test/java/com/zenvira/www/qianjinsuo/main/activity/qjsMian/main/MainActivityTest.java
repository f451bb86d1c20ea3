/*
 * Drives MainActivity under Robolectric through helpers inherited from HomeTestSupport:
 * launchMain, shows, page, started, waitFor and logIn, with the stub server's state behind them.
 * The tests cover tab choice from the check_id extra and from clicks, and how Back behaves on a
 * side tab and on home. They also cover a new intent carrying a web page, the floating image fed
 * by the first home banner, the skin bar switched on by global config, and the gesture screen a
 * logged-in user is sent to first.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.HomeTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.GestureEditActivity;
import com.zenvira.www.qianjinsuo.main.activity.GestureVerifyActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.financialchannel.FinancialFragment;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.fragment.DiscoveryFragment;
import com.zenvira.www.qianjinsuo.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its tabs, Back, the exit dialog, the floating banner image, the skin bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends HomeTestSupport {

    /**
     * Casts the view with this id to RadioButton, so the id must belong to one of the bottom tab
     * buttons or the cast fails.
     */
    private static RadioButton tab(MainActivity activity, int id) {
        return (RadioButton) activity.findViewById(id);
    }

    /**
     * Calls onKeyDown directly with a Back down event instead of dispatching it, so only the
     * activity's own key handling runs. Its return value is ignored here.
     */
    private static void back(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void checkIdExtraOpensItsTab() {
        // A check_id of 2 must select the discovery tab and show its fragment instead of the home
        // page.
        MainActivity activity = launchMain(2);
        assertTrue(tab(activity, R.id.mainControl_rb_discoveryPage).isChecked());
        assertTrue(shows(activity, DiscoveryFragment.class));
        assertFalse(shows(activity, MainFragment.class));
    }

    @Test
    public void tappingATabShowsItsPage() {
        MainActivity activity = launchMain(0);
        assertTrue(shows(activity, MainFragment.class));
        tab(activity, R.id.mainControl_rb_investPage).performClick();
        assertTrue(shows(activity, FinancialFragment.class));
        assertFalse(shows(activity, MainFragment.class));
    }

    @Test
    public void backFromATabReturnsHome() {
        // Starting on tab 1, Back switches to the home tab and keeps the activity alive, rather
        // than finishing it.
        MainActivity activity = launchMain(1);
        back(activity);
        assertTrue(tab(activity, R.id.mainControl_rb_homePage).isChecked());
        assertTrue(shows(activity, MainFragment.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnHomeAsksAndExits() {
        MainActivity activity = launchMain(0);
        back(activity);
        // Back on home shows the exit dialog instead of finishing, and only its right button ends
        // the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exit_app_dialog_titile),
                ((TextView) dialog.findViewById(R.id.dialog_title_view)).getText().toString());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.dialog_right_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() {
        MainActivity activity = launchMain(0);
        // A false result means the activity did not consume the event, so the system handles the
        // volume key.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void newIntentWithAWebPageOpensIt() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() runs create, start and resume, so the later newIntent reaches a resumed
        // activity, as it would on a device.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("web_title", "活动");
        intent.putExtra("webview_url", server.getBaseUrl() + "help/activity");
        // The new intent carries web_title and webview_url, and handling it must start
        // WebViewActivity with the same URL.
        controller.newIntent(intent);
        Intent web = started(controller.get());
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "help/activity", web.getStringExtra("webview_url"));
    }

    @Test
    public void floatingImageOpensTheFirstHomeBanner() throws Exception {
        final MainActivity activity = launchMain(0);
        final View image = activity.findViewById(R.id.customImageView);
        // The image turns visible only after the home banners arrive from the server
        // asynchronously, so the test polls before clicking.
        waitFor(() -> image.getVisibility() == View.VISIBLE);
        image.performClick();
        Intent intent = started(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The expected URL is the server's base URL followed by the link of banner 0.
        assertEquals(server.getBaseUrl() + server.state().banners.get(0).link, intent.getStringExtra("webview_url"));
    }

    @Test
    public void skinConfigShowsTheSkinBarAndHidesTheImage() throws Exception {
        // The config is fetched and isSkinEnabled is awaited before MainActivity is created, so
        // the activity sees the skin turned on from its first frame.
        server.state().setGlobalConfig("728", "", 0, 0);
        CustomerAppProxy.getInstance().getConfig().fetchGlobalConfig();
        waitFor(() -> CustomerAppProxy.getInstance().getConfig().isSkinEnabled());
        MainActivity activity = launchMain(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skin_fl_bottomview).getVisibility());
        // Waiting until the first home banner is visible gives the banner-driven image logic time
        // to run, so the GONE check is not made before it has had its chance.
        waitFor(() -> page(activity, MainFragment.class).isBannerVisible(page(activity, MainFragment.class).scrollBannerList.get(0)));
        assertEquals(View.GONE, activity.findViewById(R.id.customImageView).getVisibility());
    }

    @Test
    public void loggedInUserMeetsTheGestureCheckFirst() {
        // A logged-in user with no gesture password is sent to GestureEditActivity. Because the
        // default is true, the hasSkip check passes only when the extra is present and false.
        logIn("13800000005");
        Intent intent = started(launchMain(0));
        assertEquals(GestureEditActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("hasSkip", true));

        // Once a gesture password is stored for the phone, the next launch starts
        // GestureVerifyActivity instead of the edit screen.
        new GestureLockManager().setGesturePassword("13800000005,0124");
        assertEquals(GestureVerifyActivity.class.getName(), started(launchMain(0)).getComponent().getClassName());
    }
}
