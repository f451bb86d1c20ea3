/*
 * Tests for the invite page. It shows the thank-gold total and the number of invited friends,
 * moves the thank-gold into the balance, opens a share sheet, and links to the two record lists.
 * openWithThankGold builds a user with exactly one invited friend and optionally a thank-gold
 * record. It opens the page through the same jumper intent the mine page uses and waits until the
 * friend count reads 1. The tests then tap views and check the screen texts, toasts, started
 * intents and the server-side user balance.
 */
package com.zenvira.www.qianjinsuo.main.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.zenvira.stubserver.DiscoverRoutes;
import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteActivity;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteListActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.mine.MyAirierProfitActivity;
import com.zenvira.www.qianjinsuo.main.config.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** Invite friends, see the thank-gold, move it into the balance, share the invitation (the share sheet). */
@RunWith(RobolectricTestRunner.class)
public class MyInviteActivityTest extends AccountTestSupport {

    /**
     * Set by openWithThankGold. Tests read its balance to see what the transfer did on the server.
     */
    private Model.User user;

    /** A user with one invited friend whose investment earned the user thank-gold (none if amount is null). */
    private MyInviteActivity openWithThankGold(String amount) throws Exception {
        user = loggedInUser("13800000021", "abc123");
        Model.User friend = server.state().addUser("13900000021", "abc123");
        friend.inviterPhone = user.phone;
        if (amount != null) {
            // A null amount adds no record at all, so the page starts with zero thank-gold.
            DiscoverRoutes.addThankGold(server.state(), user, friend, amount);
        }
        // As the mine page opens it: jumper.gotoMyInvite() (login required).
        final MyInviteActivity activity = Robolectric.buildActivity(MyInviteActivity.class,
                Const.jumper.gotoMyInvite().getIntent()).setup().get();
        // The friend count reaching "1" marks the page's data as loaded; every test relies on this
        // before tapping anything.
        waitFor(() -> "1".equals(text(activity, R.id.peopel_number_tv)));
        return activity;
    }

    private static String text(MyInviteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void invitePageShowsTheThankGoldAndTheFriends() throws Exception {
        MyInviteActivity activity = openWithThankGold("12.5");
        // The stored "12.5" appears as "12.50" in both the available amount and the total.
        assertEquals("12.50", text(activity, R.id.money_tv));
        assertEquals("12.50", text(activity, R.id.all_money_tv));
        assertEquals("感谢金可随时转至账户余额", text(activity, R.id.guize_tv));
    }

    @Test
    public void thankGoldMovesIntoTheBalance() throws Exception {
        final MyInviteActivity activity = openWithThankGold("12.5");
        activity.findViewById(R.id.ll_money).performClick();
        waitFor(() -> "转至账户成功...".equals(lastToast()));
        // After the transfer the available amount drops to zero on screen.
        assertEquals("0.00", text(activity, R.id.money_tv));
        // BigDecimal.equals also compares scale, so the balance must be held as 12.50 with two
        // decimals, not 12.5.
        assertEquals(new BigDecimal("12.50"), user.balance);
    }

    @Test
    public void noThankGoldIsNotMoved() throws Exception {
        MyInviteActivity activity = openWithThankGold(null);
        activity.findViewById(R.id.ll_money).performClick();
        // No wait is needed: the zero amount is refused on the client before any request.
        assertEquals("感谢金为0元，无法转至账户余额", lastToast());
        // signum() checks for zero whatever the scale of the balance.
        assertEquals(0, user.balance.signum());
    }

    @Test
    public void inviteNowOpensTheShareSheetAndSharingIsNotAvailable() throws Exception {
        MyInviteActivity activity = openWithThankGold(null);
        activity.findViewById(R.id.btn_get).performClick();
        waitFor(() -> true);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sharefragmentdialog");
        assertNotNull(sheet);
        // The first share target reports, through the qjs_uninstall_wx string, that its app is
        // missing in the test environment.
        sheet.getDialog().findViewById(R.id.ll_weixin).performClick();
        assertEquals(activity.getString(R.string.qjs_uninstall_wx), lastToast());
        // The button is tapped again and the sheet fetched again by tag, rather than reusing the
        // earlier reference, before trying the second target.
        activity.findViewById(R.id.btn_get).performClick();
        waitFor(() -> true);
        sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sharefragmentdialog");
        sheet.getDialog().findViewById(R.id.ll_xl).performClick();
        // The second share target ends in the share-failed toast.
        waitFor(() -> "分享失败".equals(lastToast()));
    }

    @Test
    public void friendsAndThankGoldOpenTheirRecords() throws Exception {
        MyInviteActivity activity = openWithThankGold("1");
        activity.findViewById(R.id.ll_friend).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the following tap.
        assertEquals(MyInviteListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.all_money_tv).performClick();
        assertEquals(MyAirierProfitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
