/*
 * Exercises the app config against the stub server. A connectivity broadcast fetches an access
 * token, and fetchGlobalConfig stores icon mode and the home pop-up switch in default preferences,
 * or resets icon mode to 0 when the route fails. checkUpgrade hands the server's version back
 * through a callback. Each test waits on a visible effect because the requests finish off the test
 * thread.
 */
package com.zenvira.www.qianjinsuo.main.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.selnovia.android.base.app.IAppConfig;
import com.selnovia.android.base.net.IRequestCallBack;
import com.zenvira.www.qianjinsuo.ServerTestSupport;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.response.UpGradeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppConfigServerTest extends ServerTestSupport {

    private IAppConfig config() {
        return CustomerAppProxy.getInstance().getConfig();
    }

    @Test
    public void connectivityChangeFetchesTheAccessToken() throws Exception {
        // Starts with no token, so any token seen afterwards can only come from the broadcast.
        assertNull(config().getAccessToken());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> config().getAccessToken() != null);
        // The stored token must be the one the server issued last.
        assertEquals(server.state().lastAccessToken(), config().getAccessToken());
    }

    @Test
    public void globalConfigIsStored() throws Exception {
        // The last two values must come back in preferences as icon_mode 2 and
        // home_page_pop_window_switch 1.
        server.state().setGlobalConfig("728", "谨慎投资", 2, 1);
        config().fetchGlobalConfig();
        // The default 0 differs from the expected 2, so the wait ends only after the reply has
        // been stored.
        waitFor(() -> Const.defaultPreferences.getInt("icon_mode", 0) == 2);
        assertEquals(1, Const.defaultPreferences.getInt("home_page_pop_window_switch", 0));
        // With icon mode 2 stored, skins must report as enabled.
        assertTrue(config().isSkinEnabled());
    }

    @Test
    public void globalConfigErrorResetsIconMode() throws Exception {
        // Seeds a non-zero mode; the wait's default of -1 tells a reset to 0 apart from a missing
        // key.
        Const.defaultPreferences.edit().putInt("icon_mode", 2).commit();
        server.state().failRoute("site/getGlobalConfig", 500);
        config().fetchGlobalConfig();
        waitFor(() -> Const.defaultPreferences.getInt("icon_mode", -1) == 0);
    }

    @Test
    public void upgradeCheckHandsOverTheServersVersion() throws Exception {
        server.state().setAppVersion("2.0", 2, "修复问题", false);
        // The callback may run on another thread, so an AtomicReference hands the message to the
        // waiting test. Message.obtain copies the message because Android may recycle the original
        // once it has been handled.
        final AtomicReference<Message> reply = new AtomicReference<Message>();
        BaseNetParams params = new BaseNetParams("AppFeedback/AppUpgrade");
        params.addSignParameter();
        config().checkUpgrade(3, params, new IRequestCallBack() {
            @Override
            public void onSuccess(Message msg) {
                reply.set(Message.obtain(msg));
            }

            @Override
            public void onFail(Message msg) {
                reply.set(Message.obtain(msg));
            }
        });
        waitFor(() -> reply.get() != null);
        // The request code given to checkUpgrade must come back as msg.what.
        assertEquals(3, reply.get().what);
        UpGradeResponse response = (UpGradeResponse) reply.get().obj;
        assertEquals(1, response.mUpGradeData.type);
        assertEquals("修复问题", response.mUpGradeData.description);
    }
}
