/*
 * Wraps a set of HTTP GET requests behind IPersonalManager. Each method starts an asynchronous
 * xUtils request from RequestParams built by the caller and returns its Cancelable at once. When
 * the request finishes, the response has already been converted into the type given to
 * NetCommonCallBack. It is then placed in an android.os.Message whose what field echoes the
 * caller's requestCode and handed to IRequestCallBack.onSuccess. On error, NetCommonCallBack's own
 * onError runs first, then the exception's toString() is sent in a Message to onFail. The class
 * holds no state, so calls need no particular order and do not affect one another.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;
import android.os.Message;

import com.selnovia.android.base.app.IPersonalManager;
import com.selnovia.android.base.net.IRequestCallBack;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.AmountInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BankListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindBankCardEntityResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindCardBaseInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindCardMentionResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.BindPayCardResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CashBalanceResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CashCouponResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CashListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CheckPayResultResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ConfirmBindResponse;
import com.zenvira.www.qianjinsuo.main.network.response.DrawCashResultResponse;
import com.zenvira.www.qianjinsuo.main.network.response.FactorProfitDetailResponse;
import com.zenvira.www.qianjinsuo.main.network.response.FinanceOrderDescResponse;
import com.zenvira.www.qianjinsuo.main.network.response.InviteResonse;
import com.zenvira.www.qianjinsuo.main.network.response.InviterListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.MyCouponResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueBasicInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueToWalletResponse;
import com.zenvira.www.qianjinsuo.main.network.response.TicketExplainResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserDrawCashResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserSecondEarnResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UserSecondEarnWalletResponse;
import com.zenvira.www.qianjinsuo.main.network.response.YeePayVerifyCodeResponse;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The public methods differ from one another only in the class the body is parsed into. A caller
 * picks a method by the result type it wants, while the URL always comes from params.
 */
public class PersonalManager implements IPersonalManager {
    /**
     * The Context argument is not stored and there are no fields, so any instance behaves the same
     * as any other.
     */
    public PersonalManager(Context context) {
    }

    /**
     * Delivers a UserSecondEarnResponse. It returns before either callback can fire, so code after
     * the call cannot read the result.
     */
    @Override
    public Callback.Cancelable getUserSecondEarn(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        // xUtils sends a GET to the URL and query held in params and converts the body according
        // to the callback's type argument. Nothing is added to params here, so the caller must
        // supply the full address and every query value.
        return x.http().get(params, new NetCommonCallBack<UserSecondEarnResponse>() {
            @Override
            public void onSuccess(UserSecondEarnResponse result) {

                // Message.obtain takes a Message from Android's shared pool. Nothing here recycles
                // it or posts it to a Handler, so the receiving callBack owns it.
                Message msg = Message.obtain();
                msg.obj = result;
                // Carries requestCode back so one IRequestCallBack serving several requests can
                // tell them apart. For example, a screen that starts requests with codes 1 and 2
                // gets msg.what 1 or 2 in whichever order the responses arrive.
                msg.what = requestCode;
                // On success obj holds the parsed response object, while the failure path below
                // puts a String there. Receivers must therefore cast obj according to whether they
                // are in onSuccess or onFail.
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base error handling in NetCommonCallBack runs before callBack hears of the
                // failure.
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                // Only text survives. A SocketTimeoutException with message timeout becomes the
                // String java.net.SocketTimeoutException: timeout, and the stack trace is dropped.
                msg.obj = ex.toString();
                msg.what = requestCode;
                // If callBack.onSuccess itself throws, xUtils passes that exception to onError
                // with isOnCallback true. onFail can then arrive after onSuccess for the same
                // requestCode.
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Same flow with UserSecondEarnWalletResponse as the parse target. Whether it reaches a
     * different endpoint than getUserSecondEarn depends only on the URL the caller puts in params.
     */
    @Override
    public Callback.Cancelable getUserSecondEarnWallet(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<UserSecondEarnWalletResponse>() {
            @Override
            public void onSuccess(UserSecondEarnWalletResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers a CashBalanceResponse. Cancelling the returned Cancelable ends the request through
     * onCancelled, which this anonymous class does not override, so these overrides send callBack
     * nothing for a cancel.
     */
    @Override
    public Callback.Cancelable getCashBalance(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<CashBalanceResponse>() {
            @Override
            public void onSuccess(CashBalanceResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * A list result still arrives as a single CashListResponse in msg.obj. Any paging has to be
     * expressed in params by the caller, since this method adds no query values.
     */
    @Override
    public Callback.Cancelable getCashList(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<CashListResponse>() {
            @Override
            public void onSuccess(CashListResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Each call starts exactly one GET and delivers one CheckPayResultResponse. Checking again
     * requires another call, which gets its own Cancelable, because nothing here retries or polls.
     */
    @Override
    public Callback.Cancelable checkPayResult(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<CheckPayResultResponse>() {
            @Override
            public void onSuccess(CheckPayResultResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parses into BindBankCardEntityResponse. A body that cannot be converted reaches onError just
     * like a network failure, so onFail can tell the two apart only from the exception text.
     */
    @Override
    public Callback.Cancelable getBindBankCard(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<BindBankCardEntityResponse>() {
            @Override
            public void onSuccess(BindBankCardEntityResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers FinanceOrderDescResponse. Any identifier the request needs must already be in
     * params, which are forwarded unchanged.
     */
    @Override
    public Callback.Cancelable getFinanceOrderDesc(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<FinanceOrderDescResponse>() {
            @Override
            public void onSuccess(FinanceOrderDescResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Sends a GET like every other method here and delivers a UserDrawCashResponse.
     */
    @Override
    public Callback.Cancelable getUserDrawCash(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<UserDrawCashResponse>() {
            @Override
            public void onSuccess(UserDrawCashResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers DrawCashResultResponse. No state links this method to getUserDrawCash, so pairing a
     * result with an earlier request is up to the caller, for instance through requestCode.
     */
    @Override
    public Callback.Cancelable getDrawCashResult(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<DrawCashResultResponse>() {
            @Override
            public void onSuccess(DrawCashResultResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parses into RevenueInfoResponse, a different class from the RevenueBasicInfoResponse of the
     * next method. A receiver must cast msg.obj to match the method it called.
     */
    @Override
    public Callback.Cancelable getRevenueInfo(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<RevenueInfoResponse>() {
            @Override
            public void onSuccess(RevenueInfoResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers RevenueBasicInfoResponse under the caller's requestCode. If two outstanding
     * requests to one callBack share a code, the receiver can tell them apart only by obj's type.
     */
    @Override
    public Callback.Cancelable getRevenueBasicInfo(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<RevenueBasicInfoResponse>() {
            @Override
            public void onSuccess(RevenueBasicInfoResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Result type is MyCouponResponse, not the CashCouponResponse of getCashCoupon, so the two
     * coupon calls cannot share one cast in the receiver.
     */
    @Override
    public Callback.Cancelable getMyCoupon(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<MyCouponResponse>() {
            @Override
            public void onSuccess(MyCouponResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers CashCouponResponse. The anonymous callback captures requestCode and callBack, which
     * is why both parameters are final.
     */
    @Override
    public Callback.Cancelable getCashCoupon(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<CashCouponResponse>() {
            @Override
            public void onSuccess(CashCouponResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parses into TicketExplainResponse. params need not be final because only this outer method
     * uses it, handing it to xUtils before returning.
     */
    @Override
    public Callback.Cancelable getTicketExplain(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<TicketExplainResponse>() {
            @Override
            public void onSuccess(TicketExplainResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers BankListResponse, a different type from the BindListResponse returned by
     * getBindList.
     */
    @Override
    public Callback.Cancelable getBankList(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<BankListResponse>() {
            @Override
            public void onSuccess(BankListResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers BindCardMentionResponse. Success here means only that a body was received and
     * converted; nothing inspects what status the server put inside it.
     */
    @Override
    public Callback.Cancelable getBindCardMention(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<BindCardMentionResponse>() {
            @Override
            public void onSuccess(BindCardMentionResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parses into YeePayVerifyCodeResponse. Every value the request needs must already be in
     * params, and each call starts a separate, independent request.
     */
    @Override
    public Callback.Cancelable getYeePayVerifyCode(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<YeePayVerifyCodeResponse>() {
            @Override
            public void onSuccess(YeePayVerifyCodeResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers BindPayCardResponse later through callBack. The only thing returned synchronously
     * is the Cancelable for the pending request.
     */
    @Override
    public Callback.Cancelable getBindPayCard(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<BindPayCardResponse>() {
            @Override
            public void onSuccess(BindPayCardResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parses into AmountInfoResponse, the same class getAmountSummary uses. For equal params the
     * two methods behave identically, so which data comes back rests on the URL in params.
     */
    @Override
    public Callback.Cancelable getAmountInfo(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<AmountInfoResponse>() {
            @Override
            public void onSuccess(AmountInfoResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Shares AmountInfoResponse with getAmountInfo, so a receiver handling both needs distinct
     * requestCodes to know which call answered.
     */
    @Override
    public Callback.Cancelable getAmountSummary(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<AmountInfoResponse>() {
            @Override
            public void onSuccess(AmountInfoResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers BindCardBaseInfoResponse. On failure the receiver gets only the requestCode and the
     * error text, with no partial result.
     */
    @Override
    public Callback.Cancelable getBindCardBaseInfo(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<BindCardBaseInfoResponse>() {
            @Override
            public void onSuccess(BindCardBaseInfoResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parses into BindListResponse. Nothing here checks the contents, so an empty list is reported
     * through onSuccess like any other result.
     */
    @Override
    public Callback.Cancelable getBindList(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<BindListResponse>() {
            @Override
            public void onSuccess(BindListResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Also sent as a GET, delivering ConfirmBindResponse. The values that confirm the binding must
     * travel in the query or fields the caller set on params.
     */
    @Override
    public Callback.Cancelable confirmBind(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<ConfirmBindResponse>() {
            @Override
            public void onSuccess(ConfirmBindResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Typed counterpart of getRevenueToWalletJson. Here msg.obj is a RevenueToWalletResponse, so a
     * receiver must not cast it to JSONObject.
     */
    @Override
    public Callback.Cancelable getRevenueToWallet(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<RevenueToWalletResponse>() {
            @Override
            public void onSuccess(RevenueToWalletResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers InviteResonse in msg.obj on success, and the exception text there on failure.
     */
    @Override
    public Callback.Cancelable getInvite(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<InviteResonse>() {
            @Override
            public void onSuccess(InviteResonse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parses into FactorProfitDetailResponse. After returning, this method keeps no reference to
     * params or the callback beyond what xUtils holds for the pending request.
     */
    @Override
    public Callback.Cancelable getFactorProfitDetail(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<FactorProfitDetailResponse>() {
            @Override
            public void onSuccess(FactorProfitDetailResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Delivers InviterListResponse, a different type from the InviteResonse of getInvite.
     */
    @Override
    public Callback.Cancelable getInviterList(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<InviterListResponse>() {
            @Override
            public void onSuccess(InviterListResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Same request as getRevenueToWallet, but the body is handed over as a raw org.json
     * JSONObject for callers that read its fields by name.
     */
    @Override
    public Callback.Cancelable getRevenueToWalletJson(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        // Because the type argument is JSONObject, xUtils builds the org.json object from the body
        // itself. A body that is not a JSON object therefore fails into onError instead of
        // reaching onSuccess.
        return x.http().get(params, new NetCommonCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {

                Message msg = Message.obtain();
                // The receiver gets the JSONObject itself and must handle missing keys on its own,
                // for example by reading fields with optString.
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }
}
