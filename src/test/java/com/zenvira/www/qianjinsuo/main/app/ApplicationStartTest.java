/*
 * Checks that the application Robolectric starts installs CustomerAppProxy as the proxy
 * AppProxyFactory hands out, and that this proxy offers each manager and the config with the
 * expected concrete types. No stub server is involved.
 */
package com.zenvira.www.qianjinsuo.main.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selnovia.android.base.app.IAppProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startedApplicationHandsOutTheManagersAndConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QianJinSuoApplication);
        IAppProxy installed = AppProxyFactory.getAppProxy();
        CustomerAppProxy proxy = CustomerAppProxy.getInstance();
        assertSame(installed, proxy);
        assertTrue(proxy.getAccountManager() instanceof AccountManager);
        // requireAccountManager must return the very same manager object as getAccountManager.
        assertSame(proxy.getAccountManager(), proxy.requireAccountManager());
        assertTrue(proxy.getHomePageManager() instanceof HomePageManager);
        assertTrue(proxy.getFinanceManager() instanceof FinanceManager);
        assertTrue(proxy.getPersonalManager() instanceof PersonalManager);
        assertTrue(proxy.getProjectDetailManager() instanceof ProjectDetailManager);
        assertTrue(proxy.getConfig() instanceof AppConfig);
        // The application singleton must be the instance Robolectric created.
        assertSame(QianJinSuoApplication.getInstance(), RuntimeEnvironment.getApplication());
    }
}
