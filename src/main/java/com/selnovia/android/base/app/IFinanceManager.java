/*
 * Declares the finance operations reached through IAppProxy.getFinanceManager(). Every member
 * takes an int, an xUtils RequestParams and an IRequestCallBack, and returns the xUtils
 * Callback.Cancelable for the call, which the caller keeps if it may need to stop the request
 * before it ends. With one shared signature, swapping close names such as getPayResult and
 * getPaySuccessInfo still compiles.
 */
package com.selnovia.android.base.app;

import com.selnovia.android.base.net.IRequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * What the app's FinanceManager offers its callers.
 */
public interface IFinanceManager {
    Callback.Cancelable queryCashCoupon(int what, RequestParams requestParams, IRequestCallBack callBack);

    Callback.Cancelable prePayOrder(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getPaySuccess(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable placeOrder(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable initOrder(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getPayResult(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getPaySuccessInfo(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getLcOrderList(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getRevenue(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable cancelOrder(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getRevenueSummary(int what, RequestParams params, IRequestCallBack callBack);
}
