/*
 * Builds a GET HttpRequest from the url that parseUrl yields, adding every entry of params as a
 * query parameter that okhttp's HttpUrl.Builder encodes.
 */
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.HttpRequest;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 类描述：GET请求，参数拼接到url的查询串
 */
public class GetRequest extends RequestBuilder<GetRequest> {

    /**
     * @throws IllegalArgumentException when the url is missing or not http/https
     */
    @Override
    public HttpRequest build() {
        HttpUrl.Builder urlBuilder = parseUrl().newBuilder();
        // addQueryParameter appends, so a key already in the url's query ends up present twice.
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        return new HttpRequest(request);
    }
}
