/*
 * Tests LoginActivity against the stub server from AccountTestSupport, opening it with the intents
 * its callers build through Const.jumper: from Main's account tab, from a login gate with no
 * origin, or from the invite link. logIn fills phone and password and taps the button. After a
 * successful login the gesture set-up screen is started for a result, and tests skip it by feeding
 * a result back. After that the login either starts the origin screen or posts LoginSuccessEvent.
 * Further tests cover the local input checks that send no request, the saved masked phone, the
 * password eye toggle, the server's register title, the links to other screens, and the warning
 * shown when another package is on top.
 */
package com.zenvira.www.qianjinsuo.main.activity.qjsMian.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import com.zenvira.stubserver.Route;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.CustomerServiceActivity;
import com.zenvira.www.qianjinsuo.main.activity.GestureEditActivity;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity;
import com.zenvira.www.qianjinsuo.main.activity.SettingActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.AccountManager;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.GestureLockManager;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.eventbus.LoginSuccessEvent;
import com.zenvira.www.qianjinsuo.main.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountTestSupport {

    private static final String PHONE = "13800138000";

    /** Receives the event the login screen posts for the screen that opened it. */
    public static class LoginListener {
        /**
         * Counts deliveries; the gate test expects exactly one per successful login.
         */
        public int events;

        /**
         * Public and named onEvent, so this EventBus finds it by the LoginSuccessEvent parameter.
         */
        public void onEvent(LoginSuccessEvent event) {
            events++;
        }
    }

    private static AccountManager accounts() {
        return CustomerAppProxy.getInstance().requireAccountManager();
    }

    /** The login screen as the Main account tab opens it when logged out. */
    private static LoginActivity openFromAccountTab() {
        // MainActivity's simple name is the origin, and the extra naming MineFragment marks the
        // account tab. After login the test expects Main with check_id 3.
        Intent intent = Const.jumper.gotoLogin(MainActivity.class.getSimpleName()).getIntent();
        intent.putExtra("minefragment_jump_login", MineFragment.class.getSimpleName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The login screen as the login gate of a @Token screen opens it. */
    private static ActivityController<LoginActivity> openFromLoginGate() {
        // With no origin argument, this is the gate form, and its success is reported by posting
        // LoginSuccessEvent.
        return Robolectric.buildActivity(LoginActivity.class, Const.jumper.gotoLogin().getIntent()).setup();
    }

    /**
     * Takes a plain Activity, so it works for any screen with these three view ids.
     */
    private static void logIn(Activity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.ed_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    /** Skips the gesture set-up the login offers (the GestureEditActivity "skip" result). */
    private static void skipGestureSetUp(LoginActivity activity) {
        // The set-up screen is started for a result, and RESULT_OK with success false is how the
        // skip reaches the login screen.
        Intent gesture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
        shadowOf(activity).receiveResult(gesture, Activity.RESULT_OK, new Intent().putExtra("success", false));
    }

    /** Counts the ucenter/login requests that reach the server. */
    private AtomicInteger countLoginRequests() {
        // Wraps the ucenter/login route so each call is counted and then handled by the previous
        // handler. It must be installed before any click, or an early request would go uncounted.
        final AtomicInteger count = new AtomicInteger();
        final Route login = server.routes().find("ucenter/login");
        server.routes().add("ucenter/login", call -> {
            count.incrementAndGet();
            return login.handle(call);
        });
        return count;
    }

    @Test
    public void registeredUserLogsInAndReturnsToTheAccountTab() throws Exception {
        server.state().addUser(PHONE, "abc123");
        LoginActivity activity = openFromAccountTab();
        logIn(activity, PHONE, "abc123");
        // Login is a server round trip, so the test polls until the account manager reports a
        // login.
        waitFor(() -> accounts().isLogin());

        // The locally saved token must equal the token the server issued at login.
        assertEquals(server.state().user(PHONE).token, accounts().getCustomerAccount().token);
        assertEquals(PHONE, accounts().getMobile());
        assertEquals("登录成功", lastToast());
        // Consumes the gesture request and reports the skip, and only then is the start of Main
        // with check_id 3 read.
        skipGestureSetUp(activity);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("check_id", -1));
        assertTrue(activity.isFinishing());
        // user_header is written after login without blocking it, so the test polls for the
        // preference.
        waitFor(() -> Const.defaultPreferences.contains("user_header"));
    }

    @Test
    public void loginFromTheGatePostsLoginSuccessToTheWaitingScreen() throws Exception {
        server.state().addUser(PHONE, "abc123");
        LoginListener listener = new LoginListener();
        EventBus.getDefault().register(listener);
        try {
            LoginActivity activity = openFromLoginGate().get();
            logIn(activity, PHONE, "abc123");
            waitFor(() -> accounts().isLogin());
            skipGestureSetUp(activity);
            // Exactly one event means the waiting screen is told once, with no duplicate post.
            assertEquals(1, listener.events);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void loginFromTheInviteLinkOpensMyInvite() throws Exception {
        server.state().addUser(PHONE, "abc123");
        Intent intent = Const.jumper.gotoLogin(MyInviteActivity.class.getSimpleName()).getIntent();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        logIn(activity, PHONE, "abc123");
        waitFor(() -> accounts().isLogin());
        skipGestureSetUp(activity);
        // An invite-link origin sends the user on to MyInviteActivity once set-up is skipped.
        assertEquals(MyInviteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sameUserWithAGestureIsNotOfferedTheSetUpAgain() throws Exception {
        server.state().addUser(PHONE, "abc123");
        // Stores a gesture for this same phone with the switch on. Login must then go straight to
        // Main, offer no set-up, and leave the switch on.
        GestureLockManager gestures = new GestureLockManager();
        gestures.setGesturePhone(PHONE);
        gestures.setGesturePassword(PHONE + ",14789");
        gestures.setGestureSwitch(true);
        LoginActivity activity = openFromAccountTab();
        logIn(activity, PHONE, "abc123");
        waitFor(() -> accounts().isLogin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gestures.isGestureSwitchOn());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.state().addUser(PHONE, "abc123");
        LoginActivity activity = openFromAccountTab();
        logIn(activity, PHONE, "wrong99");
        // The toast text comes from the server's reply, so the test waits for it. The screen stays
        // open for another try.
        waitFor(() -> "登录密码错误".equals(lastToast()));
        assertFalse(accounts().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() throws Exception {
        // The counter is installed before the screen opens, so any request made by these attempts
        // is seen.
        AtomicInteger requests = countLoginRequests();
        LoginActivity activity = openFromAccountTab();
        // The checks run in order: an empty phone, a phone too short, an empty password, and then
        // a password too short. Each one toasts without waiting.
        logIn(activity, "", "abc123");
        assertEquals("手机号不能为空", lastToast());
        logIn(activity, "1380013", "abc123");
        assertEquals("手机号输入有误", lastToast());
        logIn(activity, PHONE, "");
        assertEquals("密码不能为空", lastToast());
        // abc has three characters, below the 6 to 18 range that the toast names.
        logIn(activity, PHONE, "abc");
        assertEquals("请输入6-18位登录密码", lastToast());
        // Sleeping and idling give a request, had one been sent, time to reach the counter before
        // zero is asserted.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, requests.get());
    }

    @Test
    public void savedPhoneIsShownMaskedAndUsedForLogin() throws Exception {
        server.state().addUser(PHONE, "abc123");
        // A saved phone is shown masked as 138****8000, with the first three and last four digits
        // kept, yet login still sends the full number, as the matching token proves.
        accounts().saveMobile(PHONE);
        LoginActivity activity = openFromAccountTab();
        EditText phone = (EditText) activity.findViewById(R.id.ed_phone);
        assertEquals("138****8000", phone.getText().toString());
        ((EditText) activity.findViewById(R.id.ed_password)).setText("abc123");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> accounts().isLogin());
        assertEquals(server.state().user(PHONE).token, accounts().getCustomerAccount().token);
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        LoginActivity activity = openFromAccountTab();
        EditText password = (EditText) activity.findViewById(R.id.ed_password);
        // The first click reveals the password by dropping the password transformation, and the
        // second click puts it back.
        activity.findViewById(R.id.see_password_image).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.findViewById(R.id.see_password_image).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void registerButtonShowsTheServersRewardTitle() throws Exception {
        // The guide info's title becomes the register button's text once fetched, so the test
        // polls for the change.
        server.state().setGuideInfo("注册即送888元红包", "img/guide.png");
        LoginActivity activity = openFromAccountTab();
        Button register = (Button) activity.findViewById(R.id.zhuce);
        waitFor(() -> "注册即送888元红包".equals(register.getText().toString()));
    }

    @Test
    public void linksOpenRegisterForgottenPasswordSettingsAndCustomerService() {
        LoginActivity activity = openFromAccountTab();
        // Each click queues one start, read at once so the next read returns the next link's
        // start.
        activity.findViewById(R.id.zhuce).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.forget_passwod).performClick();
        Intent forget = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPassActivity.class.getName(), forget.getComponent().getClassName());
        // The forgotten-password screen inherits the original origin, while settings receives the
        // login screen's own name as its origin.
        assertEquals(MainActivity.class.getSimpleName(), forget.getStringExtra("JUMP_FROM_KEY"));

        activity.findViewById(R.id.iv_title_right).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(LoginActivity.class.getSimpleName(), settings.getStringExtra("JUMP_FROM_KEY"));

        activity.findViewById(R.id.user_trouble_text).performClick();
        // The trouble link opens an alert dialog, and its positive button leads on to customer
        // service.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work posted by the dialog's click before the start is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(CustomerServiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherAppOnTopOfTheLoginScreenIsWarnedAbout() {
        ActivityController<LoginActivity> controller = openFromLoginGate();
        // The inherited helper sets the package reported as the top task; with the app's own
        // package, pausing shows no toast.
        topTaskPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller.pause().resume();
        assertNull(lastToast());
        // With a foreign package on top, pausing the login screen shows the interface-hijack
        // warning.
        topTaskPackage("com.example.overlay");
        controller.pause();
        assertEquals("疑似界面劫持攻击，请小心使用", lastToast());
    }
}
