package com.zenvira.www.qianjinsuo.main.network;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * The callback of every x.http() request in the app. Subclasses give the response type as the
 * type argument (new NetCommonCallBack&lt;X&gt;() {...}); x.http() reads it to parse the reply.
 * All methods run on the main thread.
 */
public abstract class NetCommonCallBack<T> implements Callback.CommonCallback<T> {

    /**
     * Logs the failure. Overrides call this first, before telling their caller.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.e("request failed" + (isOnCallback ? " in onSuccess: " : ": ") + ex, ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
