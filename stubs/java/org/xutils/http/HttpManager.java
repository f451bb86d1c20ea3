// Small stand-in for the xUtils3 class HttpManager (what x.http() returns), written for this project.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.cookie.DbCookieStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests with HttpURLConnection on worker threads and tells the callback on the main
 * thread.
 *
 * <p>Threading: get/post read the params and the callback's result type at once on the calling
 * thread, then return. A worker thread sends the request, keeps the reply's cookies and parses
 * the reply text into the result type. It then posts one runnable to the main looper, which
 * calls exactly one of onSuccess, onError or onCancelled, then onFinished. So nothing reaches
 * the callback before get/post has returned, and under Robolectric's paused main looper nothing
 * reaches it until the test idles the main looper after the worker is done.
 *
 * <p>The reply text becomes the result as follows: String as is; org.json.JSONObject through new
 * JSONObject(text); any other class through the parser named by its @HttpResponse. An HTTP
 * status of 300 or more, an I/O failure or a parse failure goes to onError(ex, false); an
 * exception thrown by onSuccess goes to onError(ex, true).
 */
public final class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private static final int CONNECT_TIMEOUT_MILLIS = 15000;
    private static final int READ_TIMEOUT_MILLIS = 15000;

    private final CookieManager cookieManager = new CookieManager(DbCookieStore.INSTANCE, CookiePolicy.ACCEPT_ALL);

    /**
     * The cached pool has no upper bound, so every request starts at once. xUtils3 instead queues
     * requests on a small, fixed-size priority executor.
     */
    private final Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "xutils-http-" + count.incrementAndGet());
            // Daemon, so a pending request never keeps the JVM (or a test run) alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    private HttpManager() {
    }

    /**
     * Reached through x.http().
     */
    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return send("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return send("POST", params, callback);
    }

    private <T> Callback.Cancelable send(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        HttpTask<T> task = new HttpTask<T>(method, params, callback);
        executor.execute(task);
        return task;
    }

    /**
     * The type argument given to CommonCallback, found by walking up from the callback's class:
     * the first parameterized superclass or interface that is a CommonCallback and whose first
     * type argument is a concrete class. For new NetCommonCallBack&lt;X&gt;() {...} that is X.
     * Null when there is none.
     */
    static Class<?> resultTypeOf(Class<?> callbackClass) {
        for (Class<?> c = callbackClass; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supertypes = new ArrayList<Type>();
            supertypes.add(c.getGenericSuperclass());
            Collections.addAll(supertypes, c.getGenericInterfaces());
            for (Type supertype : supertypes) {
                if (!(supertype instanceof ParameterizedType)) {
                    continue;
                }
                ParameterizedType parameterized = (ParameterizedType) supertype;
                Type raw = parameterized.getRawType();
                if (!(raw instanceof Class)
                        || !Callback.CommonCallback.class.isAssignableFrom((Class<?>) raw)) {
                    continue;
                }
                Type argument = parameterized.getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
            }
        }
        return null;
    }

    static Object parse(Class<?> resultType, String text) throws Exception {
        if (resultType == String.class) {
            return text;
        }
        if (resultType == JSONObject.class) {
            return new JSONObject(text);
        }
        HttpResponse annotation = resultType.getAnnotation(HttpResponse.class);
        if (annotation == null) {
            throw new IllegalArgumentException("no @HttpResponse parser on " + resultType.getName());
        }
        Constructor<? extends ResponseParser> constructor = annotation.parser().getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance().parse(resultType, text);
    }

    private final class HttpTask<T> implements Callback.Cancelable, Runnable {
        private final String method;
        private final String url;
        private final Map<String, String> headers;
        private final List<Map.Entry<String, Object>> bodyParams;
        private final boolean multipart;
        private final Callback.CommonCallback<T> callback;
        private final Class<?> resultType;
        private volatile boolean cancelled;

        HttpTask(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.callback = callback;
            this.resultType = resultTypeOf(callback.getClass());
            this.headers = params.getHeaders();
            List<Map.Entry<String, String>> query = new ArrayList<Map.Entry<String, String>>(params.getQueryStringParams());
            List<Map.Entry<String, Object>> body = params.getBodyParams();
            if ("GET".equals(method)) {
                // A GET has no body: String body parameters join the query, File ones are dropped.
                for (Map.Entry<String, Object> param : body) {
                    if (param.getValue() instanceof String) {
                        query.add(new AbstractMap.SimpleImmutableEntry<String, String>(
                                param.getKey(), (String) param.getValue()));
                    }
                }
                body = new ArrayList<Map.Entry<String, Object>>();
            }
            this.url = RequestParams.appendQuery(params.getUri(), query, true);
            this.bodyParams = body;
            this.multipart = params.isMultipart();
        }

        @Override
        public void cancel() {
            // Only the flag: the worker is not interrupted, its outcome is replaced by onCancelled.
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Each request is tried once, and a failure goes straight to onError. xUtils3 retries a
         * failed request through its retry handler.
         */
        @Override
        public void run() {
            Object result = null;
            Throwable error = null;
            if (!cancelled) {
                try {
                    if (resultType == null) {
                        throw new IllegalArgumentException("no result type on " + callback.getClass().getName());
                    }
                    result = parse(resultType, request());
                } catch (Throwable t) {
                    error = t;
                }
            }
            deliver(result, error);
        }

        private void deliver(final Object result, final Throwable error) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    try {
                        if (cancelled) {
                            callback.onCancelled(new Callback.CancelledException("request cancelled: " + url));
                        } else if (error != null) {
                            callback.onError(error, false);
                        } else {
                            try {
                                callback.onSuccess((T) result);
                            } catch (Throwable t) {
                                callback.onError(t, true);
                            }
                        }
                    } finally {
                        callback.onFinished();
                    }
                }
            });
        }

        /**
         * Sends the request and returns the reply text. Throws for a status of 300 or more.
         */
        private String request() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
                connection.setReadTimeout(READ_TIMEOUT_MILLIS);
                connection.setUseCaches(false);
                connection.setRequestMethod(method);
                URI uri = toUri(connection.getURL());
                boolean cookieHeaderGiven = false;
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() == null || header.getValue() == null) {
                        continue;
                    }
                    if ("Cookie".equalsIgnoreCase(header.getKey())) {
                        cookieHeaderGiven = true;
                    }
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (!cookieHeaderGiven && uri != null) {
                    String cookies = storedCookies(uri);
                    if (cookies.length() > 0) {
                        connection.setRequestProperty("Cookie", cookies);
                    }
                }
                if ("POST".equals(method)) {
                    writeBody(connection);
                }
                int status = connection.getResponseCode();
                if (uri != null) {
                    cookieManager.put(uri, connection.getHeaderFields());
                }
                // The error here is a plain IOException. xUtils3 gives an HttpException that
                // carries the status code and reply body, so a callback that checks for
                // HttpException in onError will not see one from this stub.
                if (status >= 300) {
                    throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + ": " + url);
                }
                InputStream in = connection.getInputStream();
                try {
                    return new String(readAll(in), charsetOf(connection.getContentType()));
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }

        private String storedCookies(URI uri) throws IOException {
            Map<String, List<String>> found = cookieManager.get(uri, Collections.<String, List<String>>emptyMap());
            StringBuilder line = new StringBuilder();
            for (Map.Entry<String, List<String>> entry : found.entrySet()) {
                if (!"Cookie".equalsIgnoreCase(entry.getKey())) {
                    continue;
                }
                for (String cookie : entry.getValue()) {
                    if (line.length() > 0) {
                        line.append("; ");
                    }
                    line.append(cookie);
                }
            }
            return line.toString();
        }

        private void writeBody(HttpURLConnection connection) throws IOException {
            boolean hasFile = false;
            for (Map.Entry<String, Object> param : bodyParams) {
                if (param.getValue() instanceof File) {
                    hasFile = true;
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (multipart || hasFile) {
                String boundary = "----xutils" + Long.toHexString(System.nanoTime());
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                for (Map.Entry<String, Object> param : bodyParams) {
                    Object value = param.getValue();
                    if (param.getKey() == null || value == null) {
                        continue;
                    }
                    write(body, "--" + boundary + "\r\n");
                    if (value instanceof File) {
                        File file = (File) value;
                        String type = URLConnection.guessContentTypeFromName(file.getName());
                        write(body, "Content-Disposition: form-data; name=\"" + param.getKey()
                                + "\"; filename=\"" + file.getName() + "\"\r\n");
                        write(body, "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                        InputStream in = new FileInputStream(file);
                        try {
                            body.write(readAll(in));
                        } finally {
                            in.close();
                        }
                    } else {
                        write(body, "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n");
                        write(body, String.valueOf(value));
                    }
                    write(body, "\r\n");
                }
                write(body, "--" + boundary + "--\r\n");
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> param : bodyParams) {
                    if (param.getKey() == null || param.getValue() == null) {
                        continue;
                    }
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                }
                write(body, form.toString());
            }
            byte[] bytes = body.toByteArray();
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }
    }

    private static URI toUri(URL url) {
        try {
            return url.toURI();
        } catch (Exception e) {
            // A URL that is no valid URI is still sent, only without cookies.
            return null;
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String trimmed = part.trim();
                if (trimmed.regionMatches(true, 0, "charset=", 0, 8)) {
                    String charset = trimmed.substring(8).replace("\"", "").trim();
                    try {
                        if (charset.length() > 0 && Charset.isSupported(charset)) {
                            return charset;
                        }
                    } catch (IllegalArgumentException e) {
                        // An illegal charset name falls back to UTF-8.
                    }
                }
            }
        }
        return "UTF-8";
    }
}
