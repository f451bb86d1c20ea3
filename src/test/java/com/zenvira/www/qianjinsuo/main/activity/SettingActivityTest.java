/*
 * Opens the settings screen the two ways the app does and checks what each shows. From the account
 * tab it is opened through gotoSettingActivity; from the login screen, through gotoSetting with
 * LoginActivity's simple name. Logged in, it shows the security and online-service rows, a logout
 * button and a security progress bar. Opened from login, it is titled "更多" and offers only a login
 * button, which closes the screen. Other tests follow the version check against the stub server's
 * announced version, the screen each row opens, and the confirm dialog of logout.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.SettingSecurityActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.app.AccountManager;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.mine.AdviceFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AccountTestSupport {

    /**
     * Used both to log the test user in and, after logout, to check that the stored mobile number
     * is kept.
     */
    private static final String PHONE = "13500135000";

    private static AccountManager accounts() {
        return CustomerAppProxy.getInstance().requireAccountManager();
    }

    /** As the account tab's settings entry opens it (login-gated, no JUMP_FROM_KEY). */
    private static SettingActivity openFromAccountTab() {
        Intent intent = Const.jumper.gotoSettingActivity().getIntent();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** As the login screen's settings icon opens it. */
    private static SettingActivity openFromLogin() {
        Intent intent = Const.jumper.gotoSetting(LoginActivity.class.getSimpleName()).getIntent();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * The title lives in the custom action bar view under action_bar_title, not in the activity's
     * own title, so it is read from there.
     */
    private static String title(SettingActivity activity) {
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title))
                .getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so calling
     * this right after each click pairs that click with the screen it opened.
     */
    private static String startedClass(SettingActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedInSettingsShowTheSecurityEntriesAndProgress() throws Exception {
        loggedInUser(PHONE, "abc123");
        SettingActivity activity = openFromAccountTab();
        assertEquals("设置", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_and_safe).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.online_contactus).getVisibility());
        assertEquals("退出登录", ((Button) activity.findViewById(R.id.logout)).getText().toString());
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.account_secure_progress);
        // mobile and login password of five security items
        waitFor(() -> progress.getProgress() == 40);
    }

    @Test
    public void loggedOutSettingsOfferLoginOnly() {
        SettingActivity activity = openFromLogin();
        assertEquals("更多", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.account_and_safe).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.online_contactus).getVisibility());
        Button button = (Button) activity.findViewById(R.id.logout);
        assertEquals("登录", button.getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newVersionIsOfferedFromTheVersionText() throws Exception {
        SettingActivity current = openFromLogin();
        TextView version = (TextView) current.findViewById(R.id.version);
        // The text shows the app's own version, 1.0, before any check result arrives.
        assertEquals("当前版本号：1.0", version.getText().toString());
        // A fixed 300 ms pause lets the version check answer; idling the main looper then applies
        // its result before the tap.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        version.performClick();
        // The stub server announces no newer version yet, so tapping the version text opens no
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The stub server now announces version 2.0 with version code 2 and the release note
        // "修复问题"; a screen opened after this sees the newer version.
        server.state().setAppVersion("2.0", 2, "修复问题", false);
        SettingActivity older = openFromLogin();
        TextView badge = (TextView) older.findViewById(R.id.version);
        // Index 2 of getCompoundDrawables is the right-hand drawable (order left, top, right,
        // bottom); its appearing marks that the newer version was found.
        waitFor(() -> badge.getCompoundDrawables()[2] != null);
        badge.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.message_font)).getText().toString());
        // Confirming the update does not open a screen of the app; it starts an ACTION_VIEW intent
        // on the download address.
        dialog.findViewById(R.id.right_button).performClick();
        Intent download = shadowOf(older).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download address is the stub server's base URL followed by download/qianjinsuo.apk.
        assertEquals(server.getBaseUrl() + "download/qianjinsuo.apk", download.getDataString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        loggedInUser(PHONE, "abc123");
        SettingActivity activity = openFromAccountTab();
        activity.findViewById(R.id.account_and_safe).performClick();
        assertEquals(SettingSecurityActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.advice_feedback).performClick();
        assertEquals(AdviceFeedbackActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.online_contactus).performClick();
        assertEquals(CustomerServiceActivity.class.getName(), startedClass(activity));

        // Help center and platform intro both open WebViewActivity, passing the page title as
        // "message" and the page address, built on the server base URL, as "webview_url".
        activity.findViewById(R.id.help_center).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助中心", help.getStringExtra("message"));
        assertEquals(server.getBaseUrl() + "qjsmob.php?r=HelpCenter/AppIndex", help.getStringExtra("webview_url"));
        activity.findViewById(R.id.service_agreement).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals("平台介绍", intro.getStringExtra("message"));
        assertEquals(server.getBaseUrl() + "qjsmob.php?r=WebView/PlatformInfo", intro.getStringExtra("webview_url"));
    }

    @Test
    public void logOutAfterConfirmingReturnsToMain() {
        loggedInUser(PHONE, "abc123");
        SettingActivity activity = openFromAccountTab();
        // Logout first asks for confirmation in a dialog rather than logging out at once.
        activity.findViewById(R.id.logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The left button cancels: the account stays logged in and no screen is started.
        dialog.findViewById(R.id.dialog_left_button).performClick();
        assertTrue(accounts().isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.logout).performClick();
        // The right button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        assertFalse(accounts().isLogin());
        // Logging out keeps the stored mobile number, so it can be offered again at the next
        // login.
        assertEquals(PHONE, accounts().getMobile());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, so screens above an existing
        // MainActivity are closed.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
