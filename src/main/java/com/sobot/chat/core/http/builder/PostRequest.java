/*
 * Builds a form-encoded POST: each collected param becomes a form field, and the parsed url and
 * body are wrapped in an HttpRequest.
 */
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.HttpRequest;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 类描述：POST请求，参数以表单(application/x-www-form-urlencoded)提交
 */
public class PostRequest extends RequestBuilder<PostRequest> {

    /**
     * @throws IllegalArgumentException when the url is missing or not http/https
     */
    @Override
    public HttpRequest build() {
        FormBody.Builder body = new FormBody.Builder();
        // Params come from a LinkedHashMap, so fields are encoded in the order addParams first saw
        // each key.
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(parseUrl())
                .post(body.build()).build();
        return new HttpRequest(request);
    }
}
