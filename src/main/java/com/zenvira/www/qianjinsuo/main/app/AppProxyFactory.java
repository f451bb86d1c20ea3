package com.zenvira.www.qianjinsuo.main.app;

import com.selnovia.android.base.app.IAppProxy;

/**
 * Holds the app proxy that the Application installs at start.
 */
public class AppProxyFactory {
    private static IAppProxy appProxy;

    public static void setAppProxy(IAppProxy proxy) {
        appProxy = proxy;
    }

    public static IAppProxy getAppProxy() {
        return appProxy;
    }
}
