package com.zenvira.www.qianjinsuo.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the product-detail tests: open the product screen and its sections. */
public abstract class ProjectDescTestSupport extends AccountTestSupport {
    /** Seed product "稳盈宝 90天": 9.50 % + 0.50 %, 90 days, 1 250 000 of 2 000 000 left. */
    protected static final String BORROW_ID = "1002";
    protected static final String ITEM_SOURCE = "1";

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** The product screen as a list row opens it (borrow_id, item_source), after the detail has arrived. */
    protected ProjectDescInfoActivity openProduct(String borrowId, String itemSource, String... moreExtras) throws Exception {
        Intent intent = intent(ProjectDescInfoActivity.class, "borrow_id", borrowId, "item_source", itemSource);
        for (int i = 0; i + 1 < moreExtras.length; i += 2) {
            intent.putExtra(moreExtras[i], moreExtras[i + 1]);
        }
        ProjectDescInfoActivity activity = launch(ProjectDescInfoActivity.class, intent);
        waitFor(() -> activity.findViewById(R.id.btn_buy_right_now).getVisibility() == android.view.View.VISIBLE);
        return activity;
    }

    /** Taps "立即购买" as a user would, a while after any earlier tap (the button ignores taps within 0.8 s). */
    protected static void tapBuyNow(Activity activity) {
        ReflectionHelpers.setStaticField(TextUtil.class, "lastClickTime", 0L);
        activity.findViewById(R.id.btn_buy_now).performClick();
    }

    /** Taps the product screen's menu row with this label. */
    protected static void tapMenuRow(Activity activity, String label) {
        ListView list = (ListView) activity.findViewById(R.id.lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(((com.zenvira.www.qianjinsuo.main.adapter.ProjectDesInfoAdapter.ItemName)
                    list.getAdapter().getItem(i)).getText())) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    /** The screen the activity started last (consumed). */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The fragment in the activity's container. */
    protected static Fragment fragmentIn(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }
}
