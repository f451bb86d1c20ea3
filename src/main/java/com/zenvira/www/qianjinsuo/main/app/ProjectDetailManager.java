/*
 * Issues HTTP GET requests behind IProjectDetailManager, one method per response type, using the
 * same callback pattern as PersonalManager. A method hands the caller's RequestParams to xUtils
 * and returns the Cancelable at once. Later it passes either the parsed response or the
 * exception's toString() to IRequestCallBack inside a Message whose what field equals the caller's
 * requestCode. No request depends on another, so the methods can be called in any order.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;
import android.os.Message;

import com.selnovia.android.base.app.IProjectDetailManager;
import com.selnovia.android.base.net.IRequestCallBack;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.GoodsDetailsResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectAuthImg;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectDescDepositResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectDescListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ProjectDetailResponse;
import com.zenvira.www.qianjinsuo.main.network.response.QjdInvestmentDetailsResponse;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProjectDetailManager implements IProjectDetailManager {
    private Context context;

    /**
     * The given Context is kept for as long as this manager exists.
     */
    public ProjectDetailManager(Context context) {
        this.context = context;
    }

    /**
     * Delivers GoodsDetailsResponse in msg.obj on success and the error text on failure, both
     * tagged with requestCode.
     */
    @Override
    public Callback.Cancelable getGoodsDetails(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<GoodsDetailsResponse>() {
            @Override
            public void onSuccess(GoodsDetailsResponse result) {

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
     * The type argument is ProjectAuthImg, which has no Response suffix; msg.obj must be cast to
     * exactly that class.
     */
    @Override
    public Callback.Cancelable getProjectAuthImg(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<ProjectAuthImg>() {
            @Override
            public void onSuccess(ProjectAuthImg result) {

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
     * Parses into ProjectDetailResponse. super.onError in NetCommonCallBack runs before
     * callBack.onFail, so any shared error handling there happens first.
     */
    @Override
    public Callback.Cancelable getProjectDetail(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<ProjectDetailResponse>() {
            @Override
            public void onSuccess(ProjectDetailResponse result) {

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
     * ProjectDescDepositResponse and the ProjectDescListResponse of the next method come from
     * separate calls. A receiver using one callBack for both must give them different
     * requestCodes.
     */
    @Override
    public Callback.Cancelable getProjectDescDeposit(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<ProjectDescDepositResponse>() {
            @Override
            public void onSuccess(ProjectDescDepositResponse result) {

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
     * Delivers ProjectDescListResponse. Any paging or filter values must be set in params by the
     * caller, since nothing is added here.
     */
    @Override
    public Callback.Cancelable getProjectDescList(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<ProjectDescListResponse>() {
            @Override
            public void onSuccess(ProjectDescListResponse result) {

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
     * Delivers QjdInvestmentDetailsResponse. xUtils converts the body into that type, and a
     * conversion failure reaches onFail just like a network error.
     */
    @Override
    public Callback.Cancelable getQjdInvestmentDetails(final int requestCode, RequestParams params, final IRequestCallBack callBack) {

        return x.http().get(params, new NetCommonCallBack<QjdInvestmentDetailsResponse>() {
            @Override
            public void onSuccess(QjdInvestmentDetailsResponse result) {

                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = requestCode;
                callBack.onSuccess(msg);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                // The String is the exception's class name followed by its message, so the
                // receiver gets no exception object to inspect.
                msg.obj = ex.toString();
                msg.what = requestCode;
                callBack.onFail(msg);
            }
        });
    }
}
