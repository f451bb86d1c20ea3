package com.zenvira.www.qianjinsuo.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvira.stubserver.FundRoutes;
import com.zenvira.stubserver.Model;
import com.zenvira.stubserver.Signature;
import com.zenvira.www.qianjinsuo.AccountTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** A logged-in user with money matters in the server, and the steps between the money screens. */
public abstract class FundTestSupport extends AccountTestSupport {
    protected static final String PHONE = "13800000010";
    protected static final String BANK_PHONE = "13900000010";
    protected static final String CARD_NO = "6222021234567894";
    protected static final String ID_NUMBER = "44030419900307123X";
    protected static final String TRADE_PASSWORD = "246810";

    protected Model.User user;

    /** The payment gateway stand-in answers unpaid; only test code switches it. */
    protected static void setGatewayPaid(boolean paid) throws Exception {
        java.lang.reflect.Field field = com.zenbevio.secure.util.PayGateway.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    /** The user, logged in; named "张三" with ID_NUMBER, the trade password set if asked. */
    protected Model.User user(String balance, boolean tradePassword) {
        user = loggedInUser(PHONE, "abc12345");
        server.state().update(s -> {
            user.balance = new BigDecimal(balance);
            user.realName = "张三";
            user.idNumber = ID_NUMBER;
            user.tradePasswordMd5 = tradePassword ? Signature.md5(TRADE_PASSWORD) : "";
        });
        return user;
    }

    /** Binds CARD_NO of the bank to the user in the server. */
    protected FundRoutes.Card card(String bankCode) {
        return FundRoutes.bindCard(server.state(), user, bankCode, CARD_NO, BANK_PHONE);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits until the activity has started a screen of this type, and opens it with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The next screen the activity starts (waiting for it). */
    protected static Intent started(Activity from) throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The dialog shown last, once it is showing. */
    protected static Dialog dialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
