package com.sobot.chat.core.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述：请求回调
 * <p>
 * parseResponse runs on the OkHttp thread and turns a 1xx-3xx reply into the result; onSuccess,
 * onError and then onFinish run on the main thread (see HttpManager.enqueue).
 */
public abstract class ResponseCallback<T> {

    /**
     * Used when a request is sent without a callback: reads and drops the reply body.
     */
    public static final ResponseCallback DEFAULT = new ResponseCallback<Object>() {
        @Override
        public Object parseResponse(Response response) throws Exception {
            response.close();
            return null;
        }

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onSuccess(Object result) {
        }
    };

    /**
     * 解析返回数据，在子线程执行
     */
    public abstract T parseResponse(Response response) throws Exception;

    /**
     * 请求失败
     */
    public abstract void onError(Call call, Exception e);

    /**
     * 请求成功
     */
    public abstract void onSuccess(T result);

    /**
     * 请求结束，成功或失败后都会调用
     */
    public void onFinish() {
    }
}
