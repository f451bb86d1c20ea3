package com.zenvira.www.qianjinsuo.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the main screen's tests: the main screen on a tab, its pages, a user. */
public abstract class HomeTestSupport extends ServerTestSupport {

    /** MainActivity as the start screens launch it, on the tab of the check_id extra. */
    protected static MainActivity launchMain(int checkId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("check_id", checkId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The page of this class that the main screen holds, or null. */
    protected static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** True when the main screen shows the page of this class. */
    protected static boolean shows(MainActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = page(activity, type);
        return fragment != null && fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE;
    }

    /** The next screen the activity started, or null. */
    protected static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the page a ConvenientBanner shows (its pager is the banner's first child). */
    protected static void tapShownBannerPage(View banner) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() + pager.getPaddingLeft()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no banner page shown");
    }

    /** The text of the last toast shown (ToastUtil's own view or a plain toast), or null. */
    protected static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A registered user, logged in as the app keeps it: the account with the server's token saved. */
    protected Model.User logIn(String phone) {
        Model.User user = server.state().addUser(phone, "abc123");
        CustomerAccount account = new CustomerAccount();
        account.memberId = user.memberId;
        account.memberMobile = phone;
        account.token = server.state().logIn(user, null);
        CustomerAppProxy.getInstance().requireAccountManager().saveCustomerAccount(account);
        return user;
    }
}
