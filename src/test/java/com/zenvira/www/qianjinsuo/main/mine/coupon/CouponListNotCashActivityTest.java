/*
 * Robolectric tests of CouponListNotCashActivity, started with a plain intent as the link router
 * starts it. Its three CouponFragment tabs are reached by their index in the fragment manager, and
 * each list's first row is drawn with getView. The tests check that a coupon row shows its rate
 * and days and that a tap starts MainActivity with check_id 1, that an empty tab shows its hint
 * through an adapter other than AddedBenefitCouponAdapter, and that the rules dialog shows the
 * numbered rules.
 */
package com.zenvira.www.qianjinsuo.main.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.adapter.AddedBenefitCouponAdapter;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.CouponFragment;
import com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListNotCashActivity;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.CouponDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My rate-up coupons in three tabs (unused, expired, used), opened by zhds://wdjxq. */
@RunWith(RobolectricTestRunner.class)
public class CouponListNotCashActivityTest extends AccountTestSupport {

    /** The screen as the link router starts it: a plain intent, no extras. */
    private CouponListNotCashActivity open() {
        // No extras are given, so the screen must fall back to its own defaults.
        return Robolectric.buildActivity(CouponListNotCashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListNotCashActivity.class)).setup().get();
    }

    /** The list of the tab at index (0 unused, 1 expired, 2 used). */
    private static ListView tabList(CouponListNotCashActivity activity, int index) {
        // Relies on the fragment manager listing the tabs in tab order; the assertion fails if it
        // does not.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        assertTrue(fragment instanceof CouponFragment);
        // Each tab's ListView has the id freshView.
        return (ListView) fragment.getView().findViewById(R.id.freshView);
    }

    private static String shownText(ListView list, int viewId) {
        // A null convertView makes the adapter inflate a new row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void unusedTabListsTheCouponsAndATapGoesToInvest() throws Exception {
        Model.User user = loggedInUser("13800000013", "abc123");
        // Rate 0.8, 7 days and a minimum of 2000; the 7 becomes "加息7天" below.
        server.state().addRateCoupon(user, "0.8", 7, 2000);
        CouponListNotCashActivity activity = open();
        final ListView unused = tabList(activity, 0);
        // With one coupon the test waits for more than one item, which the coupon list reaches and
        // the one-row empty-state list does not.
        waitFor(() -> unused.getAdapter() != null && unused.getAdapter().getCount() > 1);
        assertEquals("+0.8%", shownText(unused, R.id.cash_coupon_amount));
        assertEquals("加息7天", shownText(unused, R.id.added_coupon_effective_time));
        // Tapping any usable coupon leads to investing.
        unused.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The default is 0, so this passes only if check_id 1 was set to pick the main screen's
        // page.
        assertEquals(1, intent.getIntExtra("check_id", 0));
    }

    @Test
    public void aTabWithoutCouponsSaysSo() throws Exception {
        Model.User user = loggedInUser("13800000013", "abc123");
        // The only coupon is unused, so the used tab (index 2) stays empty.
        server.state().addRateCoupon(user, "0.8", 0, 2000);
        final ListView used = tabList(open(), 2);
        // The empty state uses an adapter other than AddedBenefitCouponAdapter, with a single hint
        // row.
        waitFor(() -> used.getAdapter() != null && !(used.getAdapter() instanceof AddedBenefitCouponAdapter)
                && used.getAdapter().getCount() == 1);
        assertEquals("暂无加息券", shownText(used, R.id.empty_hint_text));
    }

    @Test
    public void rulesButtonShowsTheNumberedRules() throws Exception {
        loggedInUser("13800000013", "abc123");
        CouponListNotCashActivity activity = open();
        // The right title text opens the rules dialog.
        activity.findViewById(R.id.tv_right_title).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("加息券使用规则", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.message_font)).getText().toString()
                .contains("2、加息券不可与红包同时使用；"));
    }
}
