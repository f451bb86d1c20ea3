/*
 * Tests for two list screens opened from the invite page: the invited-friends list and the
 * thank-gold records. Each test first uses inviteFriends to create a logged-in user and friends
 * whose inviterPhone points back at that user. It then opens the screen with Robolectric and waits
 * for rows to arrive from the stub server. Rows are read through the wrapped adapter, so the list
 * header never counts as a row. Some tests instead make one server route fail and check the error
 * view.
 */
package com.zenvira.www.qianjinsuo.main.activity.invite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.stubserver.DiscoverRoutes;
import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.MyInviteListActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.mine.MyAirierProfitActivity;
import com.zenvira.www.qianjinsuo.main.adapter.QJSBaseAdapter;
import com.zenvira.www.qianjinsuo.main.fragment.MyInviteListFragment;
import com.zenvira.www.qianjinsuo.main.view.MultiStateView;
import com.zenvira.www.qianjinsuo.main.view.pullableview.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invited-friends list and the thank-gold records, both opened from the invite page. */
@RunWith(RobolectricTestRunner.class)
public class InviteRecordsTest extends AccountTestSupport {

    /**
     * Set by inviteFriends. thankGoldRecordsShowWhatEachFriendEarned needs it to credit thank-gold
     * to the inviter.
     */
    private Model.User user;

    /** The user and friends invited by the user, the n-th friend with phone 1390000000n. */
    private void inviteFriends(int count) {
        user = loggedInUser("13800000022", "abc123");
        for (int i = 0; i < count; i++) {
            // The format pads the index to eight digits, so friend 1 gets 13900000001 and friend 0
            // gets 13900000000.
            Model.User friend = server.state().addUser(String.format("139%08d", i), "abc123");
            friend.inviterPhone = user.phone;
        }
    }

    private static <T extends FragmentActivity> T open(Class<T> type) {
        // setup() takes the activity through its start-up lifecycle, so the first network request
        // is already under way when this returns.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static ListView list(FragmentActivity activity) {
        return (ListView) activity.findViewById(R.id.pull_list_view);
    }

    /** The rows the list holds (its header left out). */
    private static int rows(ListView list) {
        // The ListView's adapter is a HeaderViewListAdapter around the app's QJSBaseAdapter.
        // Unwrapping it and counting the items leaves the header view out of the count.
        return ((QJSBaseAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems().size();
    }

    private static String rowText(ListView list, int row, int viewId) {
        // Adapter positions include the header views, so row 0 of the data sits at
        // getHeaderViewsCount().
        View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    @Test
    public void friendsListShowsTheInvitedFriendsNewestFirst() throws Exception {
        inviteFriends(2);
        // Only friend 13900000001 gets a real name. The other row can then show the unverified
        // text in its place.
        server.state().user("13900000001").realName = "李四";
        final ListView list = list(open(MyInviteListActivity.class));
        waitFor(() -> rows(list) == 2);
        // Friend 1 was added last and appears first. Its phone is masked to the first three and
        // last four digits.
        assertEquals("139****0001", rowText(list, 0, R.id.member_mobile));
        assertEquals("李四", rowText(list, 0, R.id.tv_name));
        assertEquals("未认证", rowText(list, 1, R.id.tv_name));
    }

    @Test
    public void pullingUpLoadsTheNextPageThenSaysThereIsNoMore() throws Exception {
        // One friend more than a page, so the second load brings exactly one row and the third
        // brings none.
        inviteFriends(DiscoverRoutes.PAGE_SIZE + 1);
        MyInviteListActivity activity = open(MyInviteListActivity.class);
        final ListView list = list(activity);
        waitFor(() -> rows(list) == DiscoverRoutes.PAGE_SIZE);
        MyInviteListFragment fragment = (MyInviteListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.refresh_view);
        // The load-more callback is called directly with the real refresh layout instead of
        // simulating a pull gesture.
        fragment.onLoadMore(layout);
        waitFor(() -> rows(list) == DiscoverRoutes.PAGE_SIZE + 1);
        fragment.onLoadMore(layout);
        waitFor(() -> "没有更多数据".equals(lastToast()));
        // The empty third page must not change the list: it stays at PAGE_SIZE + 1 rows.
        assertEquals(DiscoverRoutes.PAGE_SIZE + 1, rows(list));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndItsRetryLoadsAgain() throws Exception {
        inviteFriends(1);
        server.state().failRoute("Discover/InviteFriendsList", 500);
        MyInviteListActivity activity = open(MyInviteListActivity.class);
        final MultiStateView states = (MultiStateView) activity.findViewById(R.id.multiStateView);
        waitFor(() -> states.getViewState() == MultiStateView.ViewState.ERROR);
        // The failure is cleared before the retry, otherwise the retry would land on the error
        // state again.
        server.state().clearFailure("Discover/InviteFriendsList");
        // Clicking the error view is the retry action, and it should load the one friend.
        states.getView(MultiStateView.ViewState.ERROR).performClick();
        final ListView list = list(activity);
        waitFor(() -> rows(list) == 1);
        assertEquals(MultiStateView.ViewState.CONTENT, states.getViewState());
    }

    @Test
    public void thankGoldRecordsShowWhatEachFriendEarned() throws Exception {
        inviteFriends(1);
        DiscoverRoutes.addThankGold(server.state(), user, server.state().user("13900000000"), "8.8");
        final ListView list = list(open(MyAirierProfitActivity.class));
        waitFor(() -> rows(list) == 1);
        assertEquals("139****0000", rowText(list, 0, R.id.member_mobile));
        // The stored amount "8.8" is shown with two decimals.
        assertEquals("8.80", rowText(list, 0, R.id.tv_money));
    }

    @Test
    public void thankGoldRecordsShowTheErrorViewWhenTheServerFails() throws Exception {
        // With zero friends this only logs the user in, so the failing route is the only cause of
        // the error view.
        inviteFriends(0);
        server.state().failRoute("Discover/Cash", 500);
        final MultiStateView states = (MultiStateView) open(MyAirierProfitActivity.class).findViewById(R.id.multiStateView);
        waitFor(() -> states.getViewState() == MultiStateView.ViewState.ERROR);
    }
}
