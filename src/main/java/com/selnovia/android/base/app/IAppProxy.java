/*
 * Gathers the app's five managers and its IAppConfig behind one interface; setContext is its only
 * member that takes an argument or returns nothing.
 */
package com.selnovia.android.base.app;

import android.content.Context;

/**
 * Hands out the app's managers and its configuration.
 */
public interface IAppProxy {
    void setContext(Context context);

    IAccountManager getAccountManager();

    IHomePageManager getHomePageManager();

    IAppConfig getConfig();

    IFinanceManager getFinanceManager();

    IPersonalManager getPersonalManager();

    IProjectDetailManager getProjectDetailManager();
}
