// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the server sends back. API replies are {"code":..,"errMsg":..,"data":..} with HTTP 200;
 * raw replies (images, HTML pages, forced HTTP errors) carry their own status and body.
 */
public final class Reply {
    public final int code;
    public final String errMsg;
    public final Object data;
    /** Extra top-level keys next to code/errMsg/data (e.g. drawId of pay/withdrawcash). */
    public final Map<String, Object> extra = new LinkedHashMap<>();

    final int httpStatus;
    final String contentType;
    final byte[] body;

    private Reply(int code, String errMsg, Object data, int httpStatus, String contentType, byte[] body) {
        this.code = code;
        this.errMsg = errMsg == null ? "" : errMsg;
        this.data = data == null ? new LinkedHashMap<String, Object>() : data;
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply ok(Object data) {
        return new Reply(0, "", data, 200, null, null);
    }

    /** A business error: HTTP 200, code != 0; data should still be the endpoint's shape. */
    public static Reply fail(int code, String errMsg, Object data) {
        return new Reply(code, errMsg, data, 200, null, null);
    }

    /** "status/message" success: data {status:"success", message}. */
    public static Reply success(String message) {
        return ok(Json.obj("status", "success", "message", message));
    }

    /** "status/message" failure: code != 0, errMsg = data.message = reason, data.status "fail". */
    public static Reply failStatus(int code, String reason) {
        return fail(code, reason, Json.obj("status", "fail", "message", reason));
    }

    public static Reply raw(int httpStatus, String contentType, byte[] body) {
        return new Reply(0, "", null, httpStatus, contentType, body);
    }

    public static Reply html(String html) {
        return raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public Reply with(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    boolean isRaw() {
        return body != null;
    }

    static Reply of(Object result) {
        return result instanceof Reply ? (Reply) result : ok(result);
    }

    byte[] jsonBytes() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("errMsg", errMsg);
        out.put("data", data);
        out.putAll(extra);
        return Json.toJson(out).getBytes(StandardCharsets.UTF_8);
    }
}
