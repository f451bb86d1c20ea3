/*
 * Robolectric tests that drive the account tab, MineFragment, inside MainActivity against the stub
 * server. openAccountTab logs a user in, gives that user a balance and a nickname in the server
 * state, opens the main screen on the account page and waits until the data is shown. The tests
 * then check the formatted totals, the eye toggle and its per-member preference, which screen each
 * grid row and button starts, the one-time guide, the logged-out redirect to login, and the two
 * choices of the customer service dialog. started(activity) takes one started intent per call, so
 * tests first take the one the gesture setup started.
 */
package com.zenvira.www.qianjinsuo.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.HomeTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.CustomerServiceActivity;
import com.zenvira.www.qianjinsuo.main.activity.InvestmentRecordActivity;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity;
import com.zenvira.www.qianjinsuo.main.activity.SettingActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.accountset.content.MyInfoActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.profitdetail.ProfitDetailSecondActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.recharge.RechargeActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.bindcard.ManagerBandCardActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.finance.MyFinanceOrderActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.AccountBalanceActivity;
import com.zenvira.www.qianjinsuo.main.mine.withdraw.activity.WithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.time.Duration;

/** The account tab of a logged-in user, its totals, eye, grid, buttons, guide and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends HomeTestSupport {

    /**
     * Set by openAccountTab or launchMain; started(activity) reads the intents this activity
     * starts.
     */
    private MainActivity activity;
    /**
     * Kept so the eye test can build the preference key from the user's memberId.
     */
    private Model.User user;

    /** The account tab of a user with a balance, once the user's data is shown. */
    private View openAccountTab() throws Exception {
        user = logIn("13800000045");
        // Balance and nickname are changed through server.state().update, so the server returns
        // them when the tab loads the user.
        server.state().update(s -> {
            user.balance = new BigDecimal("12345.6");
            user.nickname = "小明";
        });
        // Page index 3 opens the page that holds MineFragment, which page() then finds.
        activity = launchMain(3);
        final View root = page(activity, MineFragment.class).getView();
        // The nickname is the sign that the user's data has been bound; the amounts are checked
        // only after the extra idle below.
        waitFor(() -> "小明".equals(text(root, R.id.nickName)));
        // Two seconds of virtual time let the count-up finish, so the totals hold their final
        // values and not steps in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the totals count up
        return root;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInUserSeesTheirTotalsAndName() throws Exception {
        View root = openAccountTab();
        // The balance 12345.6 is shown with a thousands separator and two decimals, so it becomes
        // "12,345.60"; no other holdings are set, so capital equals usable money.
        assertEquals("12,345.60", text(root, R.id.totalCapital));
        assertEquals("12,345.60", text(root, R.id.usable_money_tv));
        assertEquals("0.00", text(root, R.id.totalBenefit));
        assertEquals("0.00", text(root, R.id.yesterDayBenefit));
        // The stub user has no rate-up coupons, so the count is 0.
        assertEquals("加息券0张", text(root, R.id.rate_coupon_btn_tv));
    }

    @Test
    public void eyeHidesAndShowsTheAmounts() throws Exception {
        View root = openAccountTab();
        // The first click masks all four amounts and stores true under memberId + "eyes".
        root.findViewById(R.id.img_eye).performClick();
        for (int id : new int[]{R.id.totalCapital, R.id.usable_money_tv, R.id.totalBenefit, R.id.yesterDayBenefit}) {
            assertEquals("****", text(root, id));
        }
        // The default is false, so this passes only if true was written.
        assertTrue(Const.defaultPreferences.getBoolean(user.memberId + "eyes", false));
        root.findViewById(R.id.img_eye).performClick();
        // After unmasking, the amount is shown as "12345.60", without the separator the count-up
        // display uses.
        assertEquals("12345.60", text(root, R.id.totalCapital));
        // The default is true, so this passes only if false was written.
        assertFalse(Const.defaultPreferences.getBoolean(user.memberId + "eyes", true));
    }

    @Test
    public void gridAndButtonsStartTheirScreens() throws Exception {
        View root = openAccountTab();
        // This drops the intent the gesture setup started, so each later started() call returns
        // the intent of the click just made.
        started(activity);   // the gesture setup asked for on start
        GridView grid = (GridView) root.findViewById(R.id.user_relation_grid);
        Class<?>[] rows = {InvestmentRecordActivity.class, AccountBalanceActivity.class, MyFinanceOrderActivity.class,
                ManagerBandCardActivity.class, MyInviteActivity.class, WebViewActivity.class};
        // The position in the grid picks the screen; the rows array lists the six expected screens
        // in grid order.
        for (int i = 0; i < rows.length; i++) {
            grid.performItemClick(null, i, i);
            // Each click must start exactly one intent, because started takes them in order.
            assertEquals(rows[i].getName(), started(activity).getComponent().getClassName());
        }
        int[] buttons = {R.id.tv_user_setting, R.id.user_headImgv, R.id.recharge_btn_tv, R.id.withdraw_btn_tv,
                R.id.rate_coupon_layout, R.id.cash_coupon_layout, R.id.ll_my_profile};
        // Both coupon entries open CouponListActivity; which tab they select is not checked here.
        Class<?>[] screens = {SettingActivity.class, MyInfoActivity.class, RechargeActivity.class, WithDrawActivity.class,
                CouponListActivity.class, CouponListActivity.class, ProfitDetailSecondActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            root.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(activity).getComponent().getClassName());
        }
    }

    @Test
    public void firstVisitShowsTheGuideOnce() throws Exception {
        openAccountTab();
        MineFragment mine = page(activity, MineFragment.class);
        // The guide is shown asynchronously after the tab opens, so the test waits for it.
        waitFor(() -> mine.getHighLight() != null && mine.getHighLight().isShowing());
        // The flag is written when the guide shows, which is what keeps it from showing on later
        // visits.
        assertTrue(Const.defaultPreferences.getBoolean("HightLight_mine", false));
        // Steps through the guide until it closes, whatever the number of steps.
        while (mine.getHighLight().isShowing()) {
            mine.getHighLight().next();
        }
        assertFalse(mine.getHighLight().isShowing());
    }

    @Test
    public void loggedOutTheTabSendsToLogin() {
        // No user is logged in here, so clicking the account tab must send the user to login.
        activity = launchMain(0);
        activity.findViewById(R.id.mainControl_rb_accountPage).performClick();
        Intent intent = started(activity);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The extra names the screen the login came from, MainActivity's simple name.
        assertEquals(MainActivity.class.getSimpleName(), intent.getStringExtra("JUMP_FROM_KEY"));
        // The main page stays shown; the tab does not switch.
        assertTrue(shows(activity, MainFragment.class));
    }

    @Test
    public void customerServiceOffersOnlineServiceAndTheHotline() throws Exception {
        View root = openAccountTab();
        started(activity);   // the gesture setup asked for on start
        root.findViewById(R.id.tv_customer_service).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens online service; the neutral button below opens the dialer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posts before started() reads the intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent online = started(activity);
        assertEquals(CustomerServiceActivity.class.getName(), online.getComponent().getClassName());
        // Builds the started CustomerServiceActivity from its intent; the first child of its
        // content shows the message that service is not available.
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, online).setup().get();
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) service.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("在线客服暂不可用，请稍后再试", ((TextView) screen.getChildAt(0)).getText().toString());

        // The first choice closed the dialog, so it is opened again for the second choice.
        root.findViewById(R.id.tv_customer_service).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = started(activity);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL only fills in the hotline number; it does not place the call.
        assertEquals("tel:4000000000", call.getDataString());
    }
}
