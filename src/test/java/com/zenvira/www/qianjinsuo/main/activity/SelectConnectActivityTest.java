/*
 * Drives the environment picker against the stub server from ServerTestSupport and reads the
 * outcome back from the "saveFlag" preferences and from the app config. Checking a radio button
 * fills the address field, and confirming writes baseurl and EnvironmentMode. Confirming also ends
 * the login and starts the login screen. A typed prefix builds both the API and the site address.
 * Confirming with nothing chosen writes no baseurl and leaves the default API address in place.
 * The first test ends by building a request, to show that later requests use the saved address.
 */
package com.zenvira.www.qianjinsuo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvira.stubserver.Model;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.register.LoginActivity;
import com.zenvira.www.qianjinsuo.main.app.AccountManager;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The environment picker writes the "saveFlag" setting that every request reads. */
@RunWith(RobolectricTestRunner.class)
public class SelectConnectActivityTest extends ServerTestSupport {

    /**
     * Opens the same private preference file the picker writes, so the tests can read its keys
     * (baseurl, basesite, EnvironmentMode) directly instead of going through the app.
     */
    private static SharedPreferences saveFlag() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("saveFlag", Context.MODE_PRIVATE);
    }

    @Test
    public void pickedEnvironmentIsSavedAndTheNextRequestGoesThere() {
        // A real user is added to the stub server and its member id and token stored as the
        // current account, so the test can show that confirming an environment logs that account
        // out.
        AccountManager accounts = CustomerAppProxy.getInstance().requireAccountManager();
        Model.User user = server.state().addUser("13800000002", "abc123");
        CustomerAccount account = new CustomerAccount();
        account.memberId = user.memberId;
        account.token = server.state().logIn(user, null);
        accounts.saveCustomerAccount(account);
        accounts.saveMobile(user.phone);

        SelectConnectActivity activity = Robolectric.buildActivity(SelectConnectActivity.class).setup().get();
        // Before any choice, the info line names the stub server's API address, the one requests
        // are going to right now.
        assertEquals("当前环境:" + server.getApiUrl(),
                ((TextView) activity.findViewById(R.id.tv_connect_info)).getText().toString());

        ((RadioGroup) activity.findViewById(R.id.rg_connect)).check(R.id.rb_sit);
        String sit = activity.getString(R.string.base_url_sit);
        // Checking rb_sit copies the base_url_sit string into tv_connect; that text is what
        // confirm saves as baseurl.
        assertEquals(sit, ((TextView) activity.findViewById(R.id.tv_connect)).getText().toString());
        activity.findViewById(R.id.btn_connect_confirm).performClick();

        assertEquals(sit, saveFlag().getString("baseurl", null));
        // For the rb_sit choice the picker stores mode 1; the default of -1 only shows if the key
        // is missing.
        assertEquals(1, saveFlag().getInt("EnvironmentMode", -1));
        assertFalse(accounts.isLogin());
        // The mobile number is cleared to the empty string here, unlike the settings logout, which
        // keeps it.
        assertEquals("", accounts.getMobile());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A request URI is the saved base address followed by "r=" and the path, e.g. base_url_sit
        // + "r=site/getGlobalConfig", which proves the next request goes to the new environment.
        assertTrue(new BaseNetParams("site/getGlobalConfig").getUri().startsWith(sit + "r=site/getGlobalConfig"));
    }

    @Test
    public void typedPrefixOverridesThePickedEnvironment() {
        // With a prefix typed, the typed text decides the addresses even though rb_uat is checked.
        SelectConnectActivity activity = Robolectric.buildActivity(SelectConnectActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_connect)).check(R.id.rb_uat);
        ((EditText) activity.findViewById(R.id.ed_connect)).setText("www");
        // The typed "www" becomes the host prefix of the API address, while the site address keeps
        // the "m." prefix, as the two assertions below show; the stored mode is 3.
        activity.findViewById(R.id.btn_connect_confirm).performClick();

        assertEquals("https://www.finance-demo.example/api.php?", saveFlag().getString("baseurl", null));
        assertEquals("https://m.finance-demo.example/", saveFlag().getString("basesite", null));
        assertEquals(3, saveFlag().getInt("EnvironmentMode", -1));
        // The config's web address changes at once, without restarting the app.
        assertEquals("https://m.finance-demo.example/", CustomerAppProxy.getInstance().getConfig().getWebUrl());
    }

    @Test
    public void confirmingWithoutAChoiceFallsBackToTheDefaultAddress() {
        SelectConnectActivity activity = Robolectric.buildActivity(SelectConnectActivity.class).setup().get();
        activity.findViewById(R.id.btn_connect_confirm).performClick();

        // Confirming with no choice and no text writes nothing, so the config falls back to its
        // built-in default API address.
        assertFalse(saveFlag().contains("baseurl"));
        assertEquals("https://www.finance-app.example/api.php?", CustomerAppProxy.getInstance().getConfig().getApiUrl());
    }
}
