// Small stand-in for the xUtils3 class org.xutils.http.RequestParams, written for this project.
package org.xutils.http;

import android.net.Uri;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: the uri, query string parameters, body parameters (String or File) and headers.
 * Query parameters travel in the URL for every method. Body parameters form the body of a POST
 * (multipart/form-data when setMultipart(true) or a File is present, else url-encoded); a GET
 * moves its String body parameters to the query string and drops File ones. A parameter whose
 * value is null is kept in the list but never sent.
 */
public class RequestParams {

    private final String uri;
    private final List<Map.Entry<String, String>> queryParams = new ArrayList<Map.Entry<String, String>>();
    private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<Map.Entry<String, Object>>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private boolean multipart;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value));
    }

    /**
     * A File goes to the body; any other value goes to the query string as String.valueOf(value).
     */
    public void addParameter(String name, Object value) {
        if (value instanceof File) {
            addBodyParameter(name, (File) value);
        } else {
            addQueryStringParameter(name, value == null ? null : String.valueOf(value));
        }
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(name, value));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(name, file));
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /**
     * Replaces any header of the same name (case-insensitive). A "Cookie" header replaces the
     * stored cookies for this request.
     */
    public void setHeader(String name, String value) {
        Iterator<String> it = headers.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().equalsIgnoreCase(name)) {
                it.remove();
            }
        }
        headers.put(name, value);
    }

    /**
     * The query string parameters in the order added, as an unmodifiable copy.
     */
    public List<Map.Entry<String, String>> getQueryStringParams() {
        return Collections.unmodifiableList(new ArrayList<Map.Entry<String, String>>(queryParams));
    }

    boolean isMultipart() {
        return multipart;
    }

    List<Map.Entry<String, Object>> getBodyParams() {
        return new ArrayList<Map.Entry<String, Object>>(bodyParams);
    }

    Map<String, String> getHeaders() {
        return new LinkedHashMap<String, String>(headers);
    }

    /**
     * The uri followed by the given pairs as name=value joined by '&', names and values encoded
     * with Uri.encode when asked. Pairs with a null name or value are left out.
     */
    static String appendQuery(String uri, List<Map.Entry<String, String>> pairs, boolean encode) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> pair : pairs) {
            if (pair.getKey() == null || pair.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode ? Uri.encode(pair.getKey()) : pair.getKey())
                    .append('=')
                    .append(encode ? Uri.encode(pair.getValue()) : pair.getValue());
        }
        if (query.length() == 0) {
            return uri;
        }
        String separator;
        if (uri.indexOf('?') < 0) {
            separator = "?";
        } else if (uri.endsWith("?") || uri.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return uri + separator + query;
    }

    /**
     * The full URL with the query string parameters, not encoded (used for web views and logs).
     */
    @Override
    public String toString() {
        return appendQuery(uri, queryParams, false);
    }
}
