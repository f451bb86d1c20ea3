/*
 * Base IAppProxy that only keeps the Context given to setContext; getConfig and every manager
 * getter return null. CustomerAppProxy extends it and replaces those getters with real, lazily
 * built instances, so callers holding this class directly must handle null results.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;

import com.selnovia.android.base.app.IAccountManager;
import com.selnovia.android.base.app.IAppConfig;
import com.selnovia.android.base.app.IAppProxy;
import com.selnovia.android.base.app.IFinanceManager;
import com.selnovia.android.base.app.IHomePageManager;
import com.selnovia.android.base.app.IPersonalManager;
import com.selnovia.android.base.app.IProjectDetailManager;

/**
 * {@link com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy}
 */
public class AppProxy implements IAppProxy {
    /**
     * Set by setContext and read through getContext; null until setContext is called.
     */
    private Context context;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public IAccountManager getAccountManager() {
        return null;
    }

    @Override
    public IHomePageManager getHomePageManager() {
        return null;
    }

    @Override
    public IAppConfig getConfig() {
        return null;
    }

    @Override
    public IFinanceManager getFinanceManager() {
        return null;
    }

    public Context getContext() {
        return context;
    }



    @Override
    public IPersonalManager getPersonalManager() {
        return null;
    }


    @Override
    public IProjectDetailManager getProjectDetailManager() {
        return null;
    }
}
