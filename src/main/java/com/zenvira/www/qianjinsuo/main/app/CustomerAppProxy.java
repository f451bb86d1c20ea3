/*
 * The concrete app proxy: it builds each manager on first request and hands back that same
 * instance afterwards. It creates a fresh AppConfig every time setContext is called. setContext
 * must run before any getter: getConfig returns null until then, and the home page, finance,
 * personal and project detail managers take getContext() when constructed, so one built earlier
 * would keep a null context. getInstance assumes the factory's proxy is this class.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;

import com.selnovia.android.base.app.IAccountManager;
import com.selnovia.android.base.app.IAppConfig;
import com.selnovia.android.base.app.IFinanceManager;
import com.selnovia.android.base.app.IHomePageManager;
import com.selnovia.android.base.app.IPersonalManager;
import com.selnovia.android.base.app.IProjectDetailManager;

public class CustomerAppProxy extends AppProxy {

    private AccountManager accountManager;
    private HomePageManager homePageManager;
    private FinanceManager financeManager;
    private PersonalManager personalManager;
    private ProjectDetailManager projectDetailManager;

    private AppConfig appConfig;

    @Override
    public IAccountManager getAccountManager() {
        // Delegates to requireAccountManager, which returns the concrete AccountManager to callers
        // such as GestureLockManager.
        return requireAccountManager();
    }

    @Override
    public IHomePageManager getHomePageManager() {
        return requireHomePageManager();
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        // Replaces any earlier config, dropping its fetched token and settings.
        appConfig = new AppConfig(context);
    }


    @Override
    public IAppConfig getConfig() {
        return appConfig;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    public AccountManager requireAccountManager() {
        if (accountManager == null) {
            accountManager = new AccountManager();
        }
        return accountManager;
    }

    public static CustomerAppProxy getInstance() {
        // Throws ClassCastException if the factory holds a proxy of another class.
        return (CustomerAppProxy) AppProxyFactory.getAppProxy();
    }

    public HomePageManager requireHomePageManager() {
        if (homePageManager == null){
            homePageManager = new HomePageManager(getContext());
        }
        return homePageManager;
    }

    @Override
    public IFinanceManager getFinanceManager() {
        if (financeManager == null){
            financeManager = new FinanceManager(getContext());
        }
        return financeManager;
    }

    @Override
    public IPersonalManager getPersonalManager() {
        if (personalManager == null){
            personalManager = new PersonalManager(getContext());
        }
        return personalManager;
    }




    @Override
    public IProjectDetailManager getProjectDetailManager() {
        if (projectDetailManager == null){
            projectDetailManager = new ProjectDetailManager(getContext() );
        }
        return projectDetailManager;
    }



}
