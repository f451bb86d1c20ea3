/*
 * Declares the home page requests reached through IAppProxy.getHomePageManager(). Each member has
 * the same signature: an int, a RequestParams and an IRequestCallBack in, the xUtils Cancelable
 * out, so callers can cancel any pending request, e.g. when the screen goes away.
 */
package com.selnovia.android.base.app;

import com.selnovia.android.base.net.IRequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * What the app's HomePageManager offers its callers.
 */
public interface IHomePageManager {
    Callback.Cancelable requestNotice(int what, RequestParams requestParams, IRequestCallBack callBack);

    Callback.Cancelable requestAnnouncement(int what, RequestParams requestParams, IRequestCallBack callBack);

    Callback.Cancelable requestScrollBanner(int what, RequestParams requestParams, IRequestCallBack callBack);

    Callback.Cancelable requestDiscoveryScrollBanner(int what, RequestParams requestParams, IRequestCallBack callBack);

    Callback.Cancelable requestMainProject(int what, RequestParams requestParams, IRequestCallBack callBack);

    Callback.Cancelable requestInvestList(int what, RequestParams requestParams, IRequestCallBack callBack);
}
