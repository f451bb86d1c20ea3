/*
 * Robolectric tests of CouponListActivity, whose two tabs are RateCouponFragment (position 0) and
 * CashCouponFragment (position 1). Each test sets coupons for a logged-in user in the stub server
 * state, opens the screen with the jumper's intent for a position, then finds the tab fragment and
 * reads its list. rows counts coupons by unwrapping the footer adapter, rowText draws a row with
 * getView, and dialogText reads the latest shown dialog. The tests cover paging through the footer
 * ("加载更多" until "没有更多数据"), the used and expired filters, and the rules dialog, which each of three
 * controls opens.
 */
package com.zenvira.www.qianjinsuo.main.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Reply;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.BaseCouponFragment;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.CashCouponFragment;
import com.zenvira.www.qianjinsuo.main.fragment.coupon.RateCouponFragment;
import com.zenvira.www.qianjinsuo.main.mine.coupon.activity.CouponListActivity;
import com.zenvira.www.qianjinsuo.main.view.dialog.content.CouponDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** My coupons, rate-up coupons and red packets by status, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest extends AccountTestSupport {

    /**
     * Kept so that open() logs in only once; tests that add coupons log in first and set this
     * field, so open() reuses that user.
     */
    private Model.User user;

    /** The coupon list as the mine page opens it (jumper.gotoCouponListActivity(position)). */
    private CouponListActivity open(int position) {
        // Logs in only when the test has not already logged in.
        if (user == null) {
            user = loggedInUser("13800000012", "abc123");
        }
        // The position picks the starting tab: 0 for rate-up coupons, 1 for red packets.
        return Robolectric.buildActivity(CouponListActivity.class,
                Const.jumper.gotoCouponListActivity(position).getIntent()).setup().get();
    }

    /**
     * Searches the fragment manager by type and fails the test with the type's name if the tab is
     * not there.
     */
    private static <T extends BaseCouponFragment> T tab(CouponListActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The coupons a tab's list shows (its footer left out). */
    private static int rows(BaseCouponFragment tab) {
        ListAdapter adapter = tab.listView.getAdapter();
        // A ListView with a footer wraps its adapter in HeaderViewListAdapter; unwrapping counts
        // coupons without the footer.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Returns -1 before any adapter is set, so a wait for 0 rows cannot pass before the list
        // has loaded.
        return adapter == null ? -1 : ((QJSBaseAdapter<?>) adapter).getItems().size();
    }

    /** The text of one view of a row as the list draws it. */
    private static String rowText(BaseCouponFragment tab, int position, int viewId) {
        // A null convertView makes the adapter inflate a new row; on an empty list, position 0 is
        // the empty-hint row.
        View row = tab.listView.getAdapter().getView(position, null, tab.listView);
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    private static String dialogText(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the latest dialog was already dismissed.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void failedRulesRequestLeavesLoadMoreOnTheNextPage() throws Exception {
        user = loggedInUser("13800000012", "abc123");
        // 45 red packets make three pages of 20, 20 and 5, so the list grows 20, 40, 45.
        for (int i = 0; i < 45; i++) {
            server.state().addRedPacket(user, "20", 5000);
        }
        final CashCouponFragment cash = tab(open(1), CashCouponFragment.class);
        waitFor(() -> rows(cash) == 20);
        cash.footerText.performClick();
        waitFor(() -> rows(cash) == 40);
        AtomicBoolean answered = new AtomicBoolean();
        // Replaces the rules route with a 500 reply with an empty body; the flag records that the
        // request was made.
        server.routes().add("voucher/getintro", call -> {
            answered.set(true);
            return Reply.raw(500, "text/plain", new byte[0]);
        });
        cash.getView().findViewById(R.id.layout_instruction).performClick();
        waitFor(answered::get);
        // The sleep and the always-true wait give the failed reply time to arrive and be handled
        // before the footer is clicked again.
        Thread.sleep(300);
        waitFor(() -> true);
        cash.footerText.performClick();
        // The third page must still load after the failed rules request: 40 + 5 = 45.
        waitFor(() -> rows(cash) > 40);
        assertEquals(45, rows(cash));
    }

    @Test
    public void bothTabsShowTheUsersUsableCoupons() throws Exception {
        user = loggedInUser("13800000012", "abc123");
        // The arguments are rate "0.5", 0 days and a minimum investment of 1000, which the row
        // shows as "+0.5%" and "投资满1000元可用".
        server.state().addRateCoupon(user, "0.5", 0, 1000);
        server.state().addRedPacket(user, "20", 5000);
        CouponListActivity activity = open(0);
        final RateCouponFragment rate = tab(activity, RateCouponFragment.class);
        final CashCouponFragment cash = tab(activity, CashCouponFragment.class);
        waitFor(() -> rows(rate) == 1 && rows(cash) == 1);
        assertEquals("+0.5%", rowText(rate, 0, R.id.cash_coupon_amount));
        assertEquals("投资满1000元可用", rowText(rate, 0, R.id.cash_coupon_min_amount));
        assertEquals("投资满5000元可用", rowText(cash, 0, R.id.cash_coupon_min_amount));
        // One coupon fits on the first page, so the footer already says there is no more.
        assertEquals("没有更多数据", rate.footerText.getText().toString());
    }

    @Test
    public void footerTabsShowUsedAndExpiredCoupons() throws Exception {
        user = loggedInUser("13800000012", "abc123");
        // Status 2 marks this coupon used, and an endAt in the past makes the next one expired;
        // neither counts as usable, so the first list is empty.
        server.state().addRateCoupon(user, "1.0", 0, 1000).status = 2;
        server.state().addRateCoupon(user, "1.5", 0, 1000).endAt = System.currentTimeMillis() - 1000;
        final RateCouponFragment rate = tab(open(0), RateCouponFragment.class);
        waitFor(() -> rows(rate) == 0);
        // With no coupons, row 0 is the "暂无加息券" hint.
        assertEquals("暂无加息券", rowText(rate, 0, R.id.empty_hint_text));
        rate.getView().findViewById(R.id.usable_coupon).performClick();   // offers "已使用" first
        // Each filter click reloads the list with that status, here the one used coupon.
        waitFor(() -> rows(rate) == 1);
        assertEquals("(已使用)", rowText(rate, 0, R.id.cash_coupon_status));
        rate.getView().findViewById(R.id.expired_coupon).performClick();  // then "已过期"
        // Both filtered lists have one row, so the wait also checks the amount, "+1.5%", to see
        // that the list has switched from the used coupon (+1.0%).
        waitFor(() -> rows(rate) == 1 && "+1.5%".equals(rowText(rate, 0, R.id.cash_coupon_amount)));
        assertEquals("(已过期)", rowText(rate, 0, R.id.cash_coupon_status));
    }

    @Test
    public void loadMoreAddsTheNextPageUntilTheLast() throws Exception {
        user = loggedInUser("13800000012", "abc123");
        // Twelve coupons with a page size of 10 make two pages: 10, then 12.
        for (int i = 0; i < 12; i++) {
            server.state().addRateCoupon(user, "0.5", 0, 1000);
        }
        final RateCouponFragment rate = tab(open(0), RateCouponFragment.class);
        waitFor(() -> rows(rate) == 10);
        assertEquals("加载更多", rate.footerText.getText().toString());
        rate.footerText.performClick();
        waitFor(() -> rows(rate) == 12);
        assertEquals("没有更多数据", rate.footerText.getText().toString());
        // On the last page the footer is also no longer clickable.
        assertFalse(rate.footerText.isClickable());
    }

    @Test
    public void rulesIconShowsTheRulesOfTheShownTab() throws Exception {
        CouponListActivity activity = open(0);
        // The title bar's right icon opens the rules of the tab that is shown.
        activity.findViewById(R.id.iv_title_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        assertEquals("加息券使用规则", dialogText(R.id.title));
        assertTrue(dialogText(R.id.message_font).startsWith("1、加息券仅限投资时使用"));
        // Dismissed so that the next open's dialog can be told apart.
        ShadowDialog.getLatestDialog().dismiss();

        activity = open(1);
        // Remembered before the click so the wait cannot pass on a dialog shown earlier.
        final Dialog shown = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.iv_title_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() instanceof CouponDialog);
        assertEquals("红包使用规则", dialogText(R.id.title));
    }

    @Test
    public void instructionBarOfEachTabShowsItsRules() throws Exception {
        CouponListActivity activity = open(0);
        RateCouponFragment rate = tab(activity, RateCouponFragment.class);
        rate.getView().findViewById(R.id.layout_instruction).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        assertEquals("加息券使用规则", dialogText(R.id.title));
        final Dialog shown = ShadowDialog.getLatestDialog();
        // Dismissed, and compared below, so the red packet tab's dialog is a new one.
        shown.dismiss();

        tab(activity, CashCouponFragment.class).getView().findViewById(R.id.layout_instruction).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() instanceof CouponDialog);
        assertEquals("红包使用规则", dialogText(R.id.title));
    }

    @Test
    public void ruleLinkOfTheRedPacketTabShowsItsRules() throws Exception {
        CashCouponFragment cash = tab(open(1), CashCouponFragment.class);
        // The red packet tab also opens its rules through its own rule link.
        cash.getView().findViewById(R.id.tv_rule).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        assertEquals("红包使用规则", dialogText(R.id.title));
        assertTrue(dialogText(R.id.message_font).contains("4、红包过期后自动失效。"));
    }
}
