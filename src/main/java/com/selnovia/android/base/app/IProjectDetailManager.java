/*
 * Declares the project and goods detail requests reached through
 * IAppProxy.getProjectDetailManager(). As in IPersonalManager the first parameter is named
 * requestCode; each member takes it with a RequestParams and an IRequestCallBack and returns the
 * xUtils Cancelable that can stop the pending request.
 */
package com.selnovia.android.base.app;

import com.selnovia.android.base.net.IRequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * What the app's ProjectDetailManager offers its callers.
 */
public interface IProjectDetailManager {
    Callback.Cancelable getGoodsDetails(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getProjectAuthImg(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getProjectDetail(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getProjectDescDeposit(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getProjectDescList(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getQjdInvestmentDetails(int requestCode, RequestParams params, IRequestCallBack callBack);
}
