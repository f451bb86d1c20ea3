/*
 * Declares the personal-account operations that callers get from IAppProxy.getPersonalManager().
 * Each member takes an int named requestCode, an xUtils RequestParams and an IRequestCallBack, and
 * returns the xUtils Callback.Cancelable whose cancel() stops the pending request. The interface
 * holds no state and fixes no order of calls. As every signature is the same, picking the wrong
 * one of two close names, e.g. getAmountInfo and getAmountSummary or getMyCoupon and
 * getCashCoupon, still compiles.
 */
package com.selnovia.android.base.app;

import com.selnovia.android.base.net.IRequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * What the app's PersonalManager offers its callers.
 */
public interface IPersonalManager {
    /**
     * Named requestCode here and in IProjectDetailManager, where IAccountManager, IFinanceManager
     * and IHomePageManager say what; the type and position are the same.
     */
    Callback.Cancelable getUserSecondEarn(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getUserSecondEarnWallet(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getCashBalance(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getCashList(int requestCode, RequestParams params, IRequestCallBack callBack);

    /**
     * IFinanceManager also declares getPayResult with this same signature; the two sit on
     * different managers, so a caller must fetch the right one from IAppProxy.
     */
    Callback.Cancelable checkPayResult(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getBindBankCard(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getFinanceOrderDesc(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getUserDrawCash(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getDrawCashResult(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getRevenueInfo(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getRevenueBasicInfo(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getMyCoupon(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getCashCoupon(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getTicketExplain(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getBankList(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getBindCardMention(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getYeePayVerifyCode(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getBindPayCard(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getAmountInfo(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getAmountSummary(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getBindCardBaseInfo(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getBindList(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable confirmBind(int requestCode, RequestParams params, IRequestCallBack callBack);

    /**
     * getRevenueToWallet and getRevenueToWalletJson share one signature, so only the name decides
     * which of the two is called.
     */
    Callback.Cancelable getRevenueToWallet(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getInvite(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getFactorProfitDetail(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getInviterList(int requestCode, RequestParams params, IRequestCallBack callBack);

    Callback.Cancelable getRevenueToWalletJson(int requestCode, RequestParams params, IRequestCallBack callBack);
}
