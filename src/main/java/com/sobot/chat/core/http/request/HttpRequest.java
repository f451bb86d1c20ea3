package com.sobot.chat.core.http.request;

import com.sobot.chat.core.http.HttpManager;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 类描述：一次已构建好的请求
 * <p>
 * Made by GetRequest/PostRequest.build(); HttpManager.enqueue sends it.
 */
public class HttpRequest {

    private final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }

    /**
     * A new call on the shared HttpManager's client, so its cookie store is used.
     */
    public Call buildCall() {
        return HttpManager.getInstance().getClient().newCall(request);
    }
}
