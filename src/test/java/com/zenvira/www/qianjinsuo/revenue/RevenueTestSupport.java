package com.zenvira.www.qianjinsuo.revenue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.AccountTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A logged-in investor whose purchases the server holds, and the steps between the
 * order and revenue screens: opening a screen with the intent its caller gives, rows of its lists.
 */
public abstract class RevenueTestSupport extends AccountTestSupport {
    protected static final String PHONE = "13800000046";
    protected static final long DAY = 24L * 3600 * 1000;
    /** Seed products: "稳盈宝 90天" (regular line 1, 10 %), "季季丰 第12期" (line 728), "保理计划 180天" (line 32). */
    protected static final String REGULAR = "1002";
    protected static final String DQB = "1003";
    protected static final String FACTORING = "1004";

    protected Model.User user;

    /** The investor, logged in, with this balance. */
    protected Model.User investor(String balance) {
        user = loggedInUser(PHONE, "abc12345");
        server.state().update(s -> {
            user.balance = new BigDecimal(balance);
            user.realName = "张三";
            user.idNumber = "110101199003071234";
        });
        return user;
    }

    /** A pending order of a seed product, as checkout/initorder stores it. */
    protected Model.Order pendingOrder(String borrowId, long amount) {
        return pendingOrder(product(borrowId), amount);
    }

    /** A seed product bought and paid daysAgo days ago (a little more), as pay/directpay stores it. */
    protected Model.Holding bought(String borrowId, long amount, int daysAgo) {
        return bought(product(borrowId), amount, daysAgo);
    }

    /** The product (seed or not) bought and paid daysAgo days ago: the paid order and its holding. */
    protected Model.Holding bought(Model.Product product, long amount, int daysAgo) {
        Model.Order order = pendingOrder(product, amount);
        Model.Holding holding = new Model.Holding();
        server.state().update(s -> {
            long paidAt = System.currentTimeMillis() - daysAgo * DAY - 3600 * 1000;
            order.createdAt = paidAt;
            order.status = 2;
            order.paidAt = paidAt;
            order.payNo = "YB" + order.orderId;
            holding.id = String.valueOf(s.nextRecordNo());
            holding.orderId = order.orderId;
            holding.memberId = user.memberId;
            holding.borrowId = product.borrowId;
            holding.itemSource = product.itemSource;
            holding.itemName = product.name;
            holding.capital = order.amount;
            holding.annualRate = new BigDecimal(product.baseRate).add(new BigDecimal(product.improveRate))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
            holding.durationDays = "个月".equals(product.durationUnit) ? product.duration * 30 : product.duration;
            holding.startAt = paidAt;
            holding.endAt = paidAt + holding.durationDays * DAY;
            holding.expectedRevenue = revenue(holding, holding.durationDays);
            s.holdings.add(holding);
        });
        return holding;
    }

    private Model.Order pendingOrder(Model.Product product, long amount) {
        Model.Order order = new Model.Order();
        server.state().update(s -> {
            order.orderId = "20240101" + String.format("%06d", s.nextRecordNo());
            order.memberId = user.memberId;
            order.borrowId = product.borrowId;
            order.itemSource = product.itemSource;
            order.itemName = product.name;
            order.amount = BigDecimal.valueOf(amount);
            order.payAmount = order.amount;
            order.customerName = user.realName;
            order.customerIdNumber = user.idNumber;
            order.customerPhone = user.phone;
            s.orders.add(order);
        });
        return order;
    }

    /** What the holding earns in its first days: capital x rate x days / 36000. */
    protected static BigDecimal revenue(Model.Holding holding, int days) {
        return holding.capital.multiply(new BigDecimal(holding.annualRate)).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(36000), 2, RoundingMode.HALF_UP);
    }

    protected Model.Product product(String borrowId) {
        for (Model.Product product : server.state().products) {
            if (product.borrowId.equals(borrowId)) {
                return product;
            }
        }
        throw new AssertionError("no seed product " + borrowId);
    }

    // ---- screens ----

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Checks that the activity started a screen of this type, and opens it with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return open(type, started(from, type));
    }

    /** The next screen the activity starts (waiting for it), checked to be of this type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The page of this class the activity holds whose "position" argument is position (-1: any). */
    protected static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && (position < 0 || (fragment.getArguments() != null
                    && fragment.getArguments().getInt("position", -1) == position))) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + position);
    }

    /** The data rows a list's adapter holds now (0 while it shows only its empty hint). */
    protected static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int count = 0;
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            count += adapter.getItem(i) != null ? 1 : 0;
        }
        return count;
    }

    /** The row view of data row i (headers not counted), as the list builds it. */
    protected static View row(ListView list, int i) {
        int position = list.getHeaderViewsCount() + i;
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps data row i of the list (headers not counted). */
    protected static void tapRow(ListView list, int i) {
        int position = list.getHeaderViewsCount() + i;
        list.performItemClick(row(list, i), position, 0);
    }

    private static long lastTap;

    /**
     * Taps a view whose handler drops a tap within 800 ms of the one before (TextUtil.isFastClick):
     * first waits until that time has passed.
     */
    protected static void slowTap(View view) throws InterruptedException {
        long wait = lastTap + 850 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
