package com.zenvira.www.qianjinsuo.main.activity.business.accountset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;
import com.zenvira.www.qianjinsuo.main.view.self.common.IdentifyCodeView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A logged-in user on the backend stand-in, and the taps the security screens need: their SMS
 * code view, their rows, their toasts.
 */
public abstract class SecurityTestSupport extends ServerTestSupport {
    protected static final String PHONE = "13812345678";
    protected static final String PASSWORD = "abc123";
    protected static final String ID_NUMBER = "44030419900307123X";

    /** Adds the user on the server and saves its login in the app, as a login does. */
    protected Model.User logIn() {
        Model.User user = server.state().addUser(PHONE, PASSWORD);
        CustomerAccount account = new CustomerAccount();
        account.memberId = user.memberId;
        account.memberMobile = PHONE;
        account.token = server.state().logIn(user, null);
        CustomerAppProxy.getInstance().requireAccountManager().saveCustomerAccount(account);
        return user;
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The text of the last toast shown (ToastUtil shows its text in a view of its own). */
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

    /** Taps the row of a SingleLineFormView. */
    protected static void tapRow(View row) {
        row.findViewById(R.id.ll_item_layout).performClick();
    }

    /** Taps "get code" of the code view and waits until the server has sent the code to phone. */
    protected void requestCode(IdentifyCodeView codeView, String phone) throws Exception {
        codeView.findViewById(R.id.form_right_action).performClick();
        waitFor(() -> codeView.isCodeSent());
        setCode(codeView, server.state().lastSmsCode(phone));
    }

    protected static void setCode(IdentifyCodeView codeView, String code) {
        ((TextView) codeView.findViewById(R.id.form_input_field)).setText(code);
    }

    /** The first view of this type in the tree under root, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T hit = find(group.getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The text fields under root in layout order, leaving out those of SMS code views. */
    protected static List<EditText> inputs(View root) {
        List<EditText> found = new ArrayList<>();
        collectInputs(root, found);
        return found;
    }

    private static void collectInputs(View view, List<EditText> found) {
        if (view instanceof IdentifyCodeView) {
            return;
        }
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectInputs(group.getChildAt(i), found);
            }
        }
    }

    /** Types text into the (first) text field of a form row. */
    protected static void type(View row, String text) {
        inputs(row).get(0).setText(text);
    }

    private static long lastSubmit;

    /**
     * Taps the submit button of an account-set form. The app drops a tap within 800 ms of the
     * one before (TextUtil.isFastClick), so this waits until that time has passed.
     */
    protected static void submit(Activity activity) throws InterruptedException {
        long wait = lastSubmit + 850 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastSubmit = System.currentTimeMillis();
        activity.findViewById(R.id.nextText).performClick();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
