/*
 * Checks the risk-assessment check made before a purchase, from the product screen's buy button
 * and from the buy buttons on home and invest tab rows. It also checks the account tab's link to
 * the assessment page. Each test logs in a user whose riskAssessed flag is set on the stub server.
 * An unassessed buyer gets a CommonDialog whose right button opens the assessment page and closes
 * the dialog; an assessed buyer goes on to BuyRightNowActivity with the product's ids. A failing
 * user-info route ends in a toast and no started screen.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy.BuyRightNowActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.view.dialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The risk-assessment gate before buying, and the assessment page. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDescRiskGateTest extends ProjectDescTestSupport {

    /** A logged-in user whose risk assessment the server has (or has not) on record. */
    private void user(boolean assessed) {
        Model.User user = loggedInUser("13800000008", "abc12345");
        // Sets the flag on the user that loggedInUser returned, inside the server state's update.
        server.state().update(s -> user.riskAssessed = assessed);
    }

    private static CommonDialog riskDialog() throws Exception {
        // The dialog shows only after the check completes, so the test waits until the latest
        // dialog is a showing CommonDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps "去评估" and checks that the assessment page on the web URL opens. */
    private void goToAssessment(Activity activity) throws Exception {
        Dialog dialog = riskDialog();
        dialog.findViewById(R.id.dialog_right_button).performClick();
        assertAssessmentPage(nextStarted(activity));
        assertFalse(dialog.isShowing());
    }

    private void assertAssessmentPage(Intent web) {
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("风险评估", web.getStringExtra("message"));
        assertEquals(server.getBaseUrl() + "qjsmob.php?r=WebView/AppAssess", web.getStringExtra("webview_url"));
    }

    private static Intent peekStarted(Activity activity) {
        // Peeking leaves the intent in place, so waitFor can poll with it and nextStarted can
        // still consume it afterwards.
        return shadowOf(activity).peekNextStartedActivity();
    }

    private static void assertBuying(Intent intent, String borrowId, String itemSource) {
        assertEquals(BuyRightNowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(borrowId, intent.getStringExtra("borrow_id"));
        assertEquals(itemSource, intent.getStringExtra("item_source"));
    }

    /** The main screen on a tab; what it starts by itself (the gesture lock) is passed over. */
    private static MainActivity mainTab(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("check_id", tab);
        MainActivity main = launch(MainActivity.class, intent);
        // Each nextStarted call consumes one intent, so the empty loop drains what the main screen
        // started on launch. Later checks then see only what the tap starts.
        while (nextStarted(main) != null) {
            // the gesture lock screen of a logged-in user
        }
        return main;
    }

    /** Taps the buy button of the first buyable row of the tab's product list; returns the row's product. */
    private static Object tapBuyOnFirstBuyableRow(MainActivity main, int listId) throws Exception {
        // The rows load after launch, so this waits until a row with status "5" exists.
        waitFor(() -> buyableRow(main, listId) >= 0);
        ListView list = (ListView) main.findViewById(listId);
        int position = buyableRow(main, listId);
        // Builds the row through the adapter's getView instead of taking the on-screen child, then
        // clicks its buy button.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.product_buy_button).performClick();
        return list.getAdapter().getItem(position);
    }

    private static int buyableRow(MainActivity main, int listId) {
        ListView list = (ListView) main.findViewById(listId);
        if (list == null || list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // A row is buyable when its item's status field, read by reflection, is the string
            // "5". It returns -1 when the list or adapter is missing or no row matches.
            if (item != null && "5".equals(ReflectionHelpers.getField(item, "status"))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void unassessedBuyerIsStoppedOnTheProductScreen() throws Exception {
        user(false);
        ProjectDescInfoActivity activity = openProduct(BORROW_ID, ITEM_SOURCE);
        tapBuyNow(activity);
        goToAssessment(activity);
    }

    @Test
    public void assessedBuyerGoesOnToBuyFromTheProductScreen() throws Exception {
        user(true);
        ProjectDescInfoActivity activity = openProduct(BORROW_ID, ITEM_SOURCE);
        tapBuyNow(activity);
        waitFor(() -> peekStarted(activity) != null);
        assertBuying(nextStarted(activity), BORROW_ID, ITEM_SOURCE);
        // On the assessed path no risk dialog is the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void unassessedBuyerIsStoppedOnAHomeRow() throws Exception {
        user(false);
        MainActivity main = mainTab(0);
        tapBuyOnFirstBuyableRow(main, R.id.mpl);
        goToAssessment(main);
    }

    @Test
    public void userInfoFailureOnAHomeRowIsToasted() throws Exception {
        user(false);
        // With user info answering 500, the home row shows the network error toast and starts no
        // screen.
        server.state().failRoute("ucenter/getUserInfo", 500);
        MainActivity main = mainTab(0);
        tapBuyOnFirstBuyableRow(main, R.id.mpl);
        waitFor(() -> "网络出错啦!".equals(lastToast()));
        assertNull(peekStarted(main));
    }

    @Test
    public void assessedBuyerGoesOnToBuyFromAnInvestRow() throws Exception {
        user(true);
        MainActivity main = mainTab(1);
        Object product = tapBuyOnFirstBuyableRow(main, R.id.pullpullableListView);
        waitFor(() -> peekStarted(main) != null);
        // The expected ids are read by reflection from the item of the row that was tapped.
        assertBuying(nextStarted(main), ReflectionHelpers.getField(product, "borrowId"),
                ReflectionHelpers.getField(product, "itemSource"));
    }

    @Test
    public void accountTabOpensTheAssessmentPage() throws Exception {
        user(false);
        MainActivity main = mainTab(3);
        waitFor(() -> main.findViewById(R.id.user_relation_grid) != null
                && ((AdapterView<?>) main.findViewById(R.id.user_relation_grid)).getAdapter() != null);
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.user_relation_grid);
        // The tap goes to the grid's last cell, which is expected to open the assessment page.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, 0);
        assertAssessmentPage(nextStarted(main));
    }
}
