/*
 * Wraps one OkHttpClient and runs asynchronous requests built by HttpRequest, delivering every
 * outcome on the main thread. enqueue receives OkHttp's background callback, sorts the response
 * into failure or success, and hands the result to notifyFailure or notifySuccess, which post to a
 * Handler on the main Looper. The shared instance uses a default client with a CookieStore cookie
 * jar, while the public constructor accepts a preconfigured client.
 */
package com.sobot.chat.core.http;

import android.os.Handler;
import android.os.Looper;

import com.sobot.chat.core.http.builder.GetRequest;
import com.sobot.chat.core.http.builder.PostRequest;
import com.sobot.chat.core.http.cookie.CookieStore;
import com.sobot.chat.core.http.callback.ResponseCallback;
import com.sobot.chat.core.http.request.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 类描述：HTTP辅助类
 */
public class HttpManager {
    /**
     * Either the caller's client or one built with a CookieStore cookie jar; it is never null
     * after construction.
     */
    private  OkHttpClient client;
    /**
     * Bound to the main Looper, so callbacks posted through it run on the UI thread whatever
     * thread OkHttp used.
     */
    private Handler handler;

    private static volatile HttpManager instance;

    public HttpManager(final OkHttpClient client) {
        handler = new Handler(Looper.getMainLooper());
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //  cookie enabled
            builder.cookieJar(new CookieStore());
            this.client = builder.build();
        } else {
            this.client = client;
        }
    }


    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the lock ensures only one is created.
     */
    public static HttpManager getInstance() {
        if(instance == null) {
            synchronized (HttpManager.class) {
                if(instance == null) {
                    instance = new HttpManager(null);
                }
            }
        }
        return instance;
    }

    /**
     * 获取handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 获取client
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * get请求
     */
    public static GetRequest newGetRequest() {
        return new GetRequest();
    }

    /**
     * Post请求
     */
    public static PostRequest newPostRequest() {
        return new PostRequest();
    }

    /**
     * 使用okhttp3的Callback进行请求
     */
    public void enqueue(final HttpRequest request, ResponseCallback responseCallback) {
        // A null callback is replaced by ResponseCallback.DEFAULT, so the code below never has to
        // check it.
        final ResponseCallback callback = responseCallback == null ? ResponseCallback.DEFAULT : responseCallback;
        request.buildCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                notifyFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {

                // Status codes 400 to 599 count as failures. For example, a 404 with an error page
                // body reaches onError as a RuntimeException whose message is that body text;
                // every other code goes to parseResponse.
                if (response.code() >= 400 && response.code() <= 599) {
                    try {
                        // If reading the body itself fails, that IOException becomes the reported
                        // error instead.
                        notifyFailure(call, new RuntimeException(response.body().string()), callback);
                    } catch (IOException e) {
                        e.printStackTrace();
                        notifyFailure(call, e, callback);
                    }
                } else {
                    try {
                        // Parsing runs on OkHttp's background thread; only the parsed object is
                        // posted to the main thread, and any exception thrown while parsing is
                        // reported as a failure.
                        Object object = callback.parseResponse(response);
                        notifySuccess(object, callback);
                    } catch (Exception e) {
                        notifyFailure(call, e, callback);
                    }
                }
            }
        });
    }

    /**
     * 返回请求异常
     */
    public void notifyFailure(final Call call, final Exception e, final ResponseCallback callback) {
        // The null check matters only for direct callers, since enqueue always passes a non-null
        // callback.
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e);
                    // onFinish follows onError here and onSuccess below, so it runs exactly once
                    // per request on either path.
                    callback.onFinish();
                }
            });
        }
    }

    /**
     * 成功返回
     */
    public void notifySuccess(final Object object, final ResponseCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(object);
                    callback.onFinish();
                }
            });
        }
    }
}
