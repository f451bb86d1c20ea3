/*
 * Network layer for purchase screens. Each method sends a GET with the caller's RequestParams
 * through xUtils, parses the reply into its own response type and reports back through
 * IRequestCallBack. Results arrive as a pooled Message whose what is the caller's code, so one
 * callback can serve several requests. On success obj is the parsed response; on failure obj is
 * the exception's toString() text. Each method returns the Cancelable so the caller can abort the
 * request, and no state is shared between calls.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;
import android.os.Message;

import com.selnovia.android.base.app.IFinanceManager;
import com.selnovia.android.base.net.IRequestCallBack;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.CancelOrderResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CashCouponResponse;
import com.zenvira.www.qianjinsuo.main.network.response.InitOrderResponse;
import com.zenvira.www.qianjinsuo.main.network.response.LcOrderListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PayResultResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PaySuccessInfoResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PaySuccessResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PlaceOrderResponse;
import com.zenvira.www.qianjinsuo.main.network.response.PrePayOrderResponse;
import com.zenvira.www.qianjinsuo.main.network.response.RevenueResponse;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 关于购买的事物管理
 */
public class FinanceManager implements IFinanceManager {
    /**
     * The context argument is not kept, and the manager holds no fields, so one instance can serve
     * every request.
     */
    public FinanceManager(Context context) {

    }

    /**
     * Cash coupon lookup: in onSuccess cast msg.obj to CashCouponResponse, in onFail cast it to
     * String.
     */
    @Override
    public Callback.Cancelable queryCashCoupon(final int what, RequestParams requestParams, final IRequestCallBack callBack) {
        return x.http().get(requestParams, new NetCommonCallBack<CashCouponResponse>() {
            @Override
            public void onSuccess(CashCouponResponse cashCouponResponse) {
                // Message.obtain reuses a pooled instance instead of allocating; only obj and what
                // are set.
                Message msg = Message.obtain();
                msg.obj = cashCouponResponse;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Base error handling runs first, then the caller gets the failure with the same
                // what code.
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });

    }

    /**
     * Pre-pay request, parsed as PrePayOrderResponse and passed on unchanged with the caller's
     * what code.
     */
    @Override
    public Callback.Cancelable prePayOrder(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<PrePayOrderResponse>() {

            @Override
            public void onSuccess(PrePayOrderResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parsed as PaySuccessResponse. getPaySuccessInfo follows the same flow with
     * PaySuccessInfoResponse, so the two differ only in the params and what code the caller
     * supplies.
     */
    @Override
    public Callback.Cancelable getPaySuccess(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<PaySuccessResponse>() {

            @Override
            public void onSuccess(PaySuccessResponse response) {
                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Order placement, parsed as PlaceOrderResponse. A failure reaches onFail as text only, so the
     * caller cannot inspect the exception type.
     */
    @Override
    public Callback.Cancelable placeOrder(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<PlaceOrderResponse>() {

            @Override
            public void onSuccess(PlaceOrderResponse response) {

                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Order initialisation, parsed as InitOrderResponse. The endpoint and arguments come wholly
     * from params; this method only fixes the response type.
     */
    @Override
    public Callback.Cancelable initOrder(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<InitOrderResponse>() {

            @Override
            public void onSuccess(InitOrderResponse response) {

                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Payment result query, parsed as PayResultResponse; no check is made on the response content
     * before it is handed on.
     */
    @Override
    public Callback.Cancelable getPayResult(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<PayResultResponse>() {

            @Override
            public void onSuccess(PayResultResponse response) {

                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    @Override
    public Callback.Cancelable getPaySuccessInfo(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<PaySuccessInfoResponse>() {

            @Override
            public void onSuccess(PaySuccessInfoResponse response) {

                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Order list request parsed as LcOrderListResponse; the method adds nothing to params.
     */
    @Override
    public Callback.Cancelable getLcOrderList(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<LcOrderListResponse>() {

            @Override
            public void onSuccess(LcOrderListResponse response) {

                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Parsed as RevenueResponse, the same type getRevenueSummary uses, so the two differ only in
     * the params and what code supplied.
     */
    @Override
    public Callback.Cancelable getRevenue(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<RevenueResponse>() {

            @Override
            public void onSuccess(RevenueResponse response) {

                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Cancellation request parsed as CancelOrderResponse. The returned Cancelable aborts this HTTP
     * call, not the order.
     */
    @Override
    public Callback.Cancelable cancelOrder(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<CancelOrderResponse>() {

            @Override
            public void onSuccess(CancelOrderResponse response) {

                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    /**
     * See getRevenue; when one callback serves both, the what code is the only way to tell the two
     * replies apart.
     */
    @Override
    public Callback.Cancelable getRevenueSummary(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<RevenueResponse>() {

            @Override
            public void onSuccess(RevenueResponse response) {

                Message msg = Message.obtain();
                msg.obj = response;
                msg.what = what;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }


}
