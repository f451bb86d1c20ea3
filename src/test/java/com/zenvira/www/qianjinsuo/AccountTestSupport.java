package com.zenvira.www.qianjinsuo;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Shared steps of the account tests: toasts, a logged-in user, the task on top. */
public abstract class AccountTestSupport extends ServerTestSupport {

    /** The text of the last toast shown (ToastUtil's custom view or a plain toast), or null. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView message = (TextView) toast.getView().findViewById(R.id.toast_message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A registered user, logged in as the app keeps it: the account with the server's token saved. */
    protected Model.User loggedInUser(String phone, String password) {
        Model.User user = server.state().addUser(phone, password);
        CustomerAccount account = new CustomerAccount();
        account.memberId = user.memberId;
        account.memberMobile = phone;
        account.token = server.state().logIn(user, null);
        CustomerAppProxy.getInstance().requireAccountManager().saveCustomerAccount(account);
        CustomerAppProxy.getInstance().requireAccountManager().saveMobile(phone);
        return user;
    }

    /** Puts the given package's screen on top of the running tasks (as the system reports it). */
    protected static void topTaskPackage(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        task.baseActivity = task.topActivity;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }
}
