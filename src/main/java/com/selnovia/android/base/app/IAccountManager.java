/*
 * Declares the account operations that callers get from IAppProxy.getAccountManager(). Apart from
 * isLogin, every member has the same shape: an int, an xUtils RequestParams carrying the request's
 * fields, and an IRequestCallBack go in, and an xUtils Callback.Cancelable comes out. A caller
 * that keeps that handle can call cancel() on it to stop a request that has not finished, e.g.
 * when its screen closes. Because all these members share one signature, the compiler cannot tell
 * similar ones apart, such as checkDealPwd and checkLoginPassword, or forgetDealPwd,
 * updateDealPwd, modDealPwd and addDealPwd.
 */
package com.selnovia.android.base.app;

import com.selnovia.android.base.net.IRequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * What the app's AccountManager offers its callers.
 */
public interface IAccountManager {
    /**
     * The only member that returns a plain boolean and takes no arguments; every other member here
     * hands back a Cancelable.
     */
    boolean isLogin();

    Callback.Cancelable uploadAvatar(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getBaseResponse(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getUserInfo(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getUserBasic(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getUserAccount(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable updateUserBasic(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable forgetAnswer(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable checkQuestions(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getSecurityQuestions(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable forgetDealPwd(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable updateDealPwd(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable modId(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable checkLoginPassword(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable modPwd(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable saveQuestions(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable changeQuestions(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable modDealPwd(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable listProvinceCity(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable addDealPwd(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable sendDynamicCode(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getCommonResponse(int what, RequestParams params, IRequestCallBack callBack);

    /**
     * userLogin takes its fields in params like any other member; nothing in this interface ties
     * isLogin to its outcome, so look at the implementation for when that flag changes.
     */
    Callback.Cancelable userLogin(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable checkPhone(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable checkDealPwd(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getStringResponse(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable sendVerifyCode(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable checkPlatform(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable loadSecurityQuestions(int what, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getRegisterAward(int what, RequestParams params, IRequestCallBack callBack);
}
