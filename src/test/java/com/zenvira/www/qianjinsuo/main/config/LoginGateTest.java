/*
 * Checks the login gate for jumps built by Const.jumper. A plain Activity acts as the caller, and
 * each jump's started intent is read back from its shadow. While logged out, protected jumps end
 * at LoginActivity without the target's extras, while an unprotected web-view jump goes through.
 * Once an account with a server-issued token is saved, the protected jump opens its own screen
 * with its extras.
 */
package com.zenvira.www.qianjinsuo.main.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.business.WebViewActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.buy.BuyRightNowActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Const.jumper's @Token jumps go through the login gate of MyIntentHandler. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest extends ServerTestSupport {

    private Activity screen;

    @Before
    public void openScreen() {
        // A bare Activity is enough because only its shadow's queue of started intents is read.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent next() {
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void protectedJumpWhileLoggedOutOpensLogin() {
        Const.jumper.gotoBuyRightNowActivity("1001", "1").startActivity(screen);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must not carry the buy screen's borrow_id.
        assertFalse(login.hasExtra("borrow_id"));

        // The Context overload of startActivity must be gated the same way.
        Const.jumper.gotoAccountBalanceActivity().startActivity((Context) screen);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // A jump without @Token opens its screen for anyone.
        Const.jumper.gotoWebView("帮助", server.getBaseUrl() + "page/help.html").startActivity(screen);
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("帮助", web.getStringExtra("message"));
        // Null proves the web jump started exactly one screen and nothing else is queued.
        assertNull(next());
    }

    @Test
    public void protectedJumpWhileLoggedInOpensTheScreenWithItsExtras() {
        Model.User user = server.state().addUser("13800000003", "abc123");
        CustomerAccount account = new CustomerAccount();
        account.memberId = user.memberId;
        // The token comes from a login on the stub server, so the saved account matches a server
        // session.
        account.token = server.state().logIn(user, null);
        CustomerAppProxy.getInstance().requireAccountManager().saveCustomerAccount(account);

        Const.jumper.gotoBuyRightNowActivity("1001", "1").startActivity(screen);
        Intent buy = next();
        assertEquals(BuyRightNowActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1001", buy.getStringExtra("borrow_id"));
        assertEquals("1", buy.getStringExtra("item_source"));
    }
}
