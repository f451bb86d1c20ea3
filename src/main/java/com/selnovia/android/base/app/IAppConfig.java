/*
 * Declares the configuration reached through IAppProxy.getConfig(): getters for URLs, the access
 * token and several boolean checks, a settable isFromMainActivity flag, and requests. checkUpgrade
 * and sendBaseRequest take the managers' int, RequestParams and IRequestCallBack trio, while
 * fetchAccessToken and fetchGlobalConfig take nothing but still return a Cancelable.
 */
package com.selnovia.android.base.app;

import com.selnovia.android.base.net.IRequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * What the app's AppConfig offers its callers.
 */
public interface IAppConfig {
    String getApiUrl();

    String getAccessToken();

    String getWebUrl();

    boolean isFromMainActivity();

    void setFromMainActivity(boolean form);

    Callback.Cancelable checkUpgrade(int what, RequestParams params, IRequestCallBack callBack);

    boolean isVersionChanged();

    Callback.Cancelable sendBaseRequest(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable fetchAccessToken();

    Callback.Cancelable fetchGlobalConfig();

    boolean isSpringFestival();

    boolean isFebruaryMidPeriod();

    boolean isSkinEnabled();

    boolean isPromoBadgeEnabled();

    boolean isRecommendTagEnabled();
}
