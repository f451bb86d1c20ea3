/*
 * Holds the url and form params that concrete builders share. Each setter returns the subclass
 * type through self(), so chained calls keep the subclass's methods, and build() turns this state
 * into an HttpRequest.
 */
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 类描述：请求构建的公共部分：url、参数
 */
public abstract class RequestBuilder<B extends RequestBuilder<B>> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public B url(String url) {
        this.url = url;
        return self();
    }

    /**
     * Null values are sent as empty strings.
     */
    public B addParams(String key, String value) {
        // A null value becomes an empty string, so the map never holds null. A repeated key
        // overwrites its value but keeps its first position.
        params.put(key, value == null ? "" : value);
        return self();
    }

    public abstract HttpRequest build();

    /**
     * @throws IllegalArgumentException when the url is missing or not http/https
     */
    protected HttpUrl parseUrl() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("url is not a valid http url: " + url);
        }
        return parsed;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}
