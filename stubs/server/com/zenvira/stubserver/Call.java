// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as a route handler sees it: route, parameters (query string and form/multipart
 * body, URL-decoded UTF-8), uploaded files, the caller's session and user, and the server state.
 */
public final class Call {

    /** A multipart file part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String method;
    private final String path;
    private final String route;
    private final Headers headers;
    private final List<String[]> queryPairs;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final Model.Session session;
    private final ServerState state;
    private final String baseUrl;

    Call(String method, String path, String rawQuery, Headers headers, byte[] body,
         Model.Session session, ServerState state, String baseUrl) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.session = session;
        this.state = state;
        this.baseUrl = baseUrl;
        this.queryPairs = parsePairs(rawQuery);
        String bareToken = null;
        for (String[] pair : queryPairs) {
            if (pair[1] == null) {
                if (bareToken == null) {
                    bareToken = pair[0];
                }
            } else {
                params.put(pair[0], pair[1]);
            }
        }
        parseBody(headers.getFirst("Content-Type"), body);
        String r = params.get("r");
        this.route = r != null && !r.isEmpty() ? r : (bareToken == null ? "" : bareToken);
    }

    public String route() {
        return route;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public ServerState state() {
        return state;
    }

    public Model.Session session() {
        return session;
    }

    /** The caller: the user of the login token ("token" parameter), else of the session; or null. */
    public Model.User user() {
        Model.User user = state.userByToken(param("token"));
        if (user == null && session.phone != null) {
            user = state.user(session.phone);
        }
        return user;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter's value, "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** Query-string pairs in order, decoded; {name, null} for a bare token such as the route. */
    public List<String[]> queryPairs() {
        return Collections.unmodifiableList(queryPairs);
    }

    public Upload file(String name) {
        return files.get(name);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** An absolute URL on this server for a relative path; absolute URLs and "" pass unchanged. */
    public String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) {
            return "";
        }
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        return baseUrl + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }

    // ---- parsing ----

    static List<String[]> parsePairs(String raw) {
        List<String[]> pairs = new ArrayList<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String token : raw.split("&")) {
            if (token.isEmpty()) {
                continue;
            }
            int eq = token.indexOf('=');
            if (eq < 0) {
                pairs.add(new String[]{decode(token), null});
            } else {
                pairs.add(new String[]{decode(token.substring(0, eq)), decode(token.substring(eq + 1))});
            }
        }
        return pairs;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private void parseBody(String contentType, byte[] body) {
        if (contentType == null || body.length == 0) {
            return;
        }
        String lower = contentType.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            for (String[] pair : parsePairs(new String(body, StandardCharsets.UTF_8))) {
                params.put(pair[0], pair[1] == null ? "" : pair[1]);
            }
        } else if (lower.startsWith("multipart/")) {
            String boundary = headerAttribute(contentType, "boundary");
            if (boundary != null) {
                parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
    }

    private void parseMultipart(byte[] body, byte[] delimiter) {
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break; // closing delimiter
            }
            partStart = skipLineBreak(body, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next;
            if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') {
                partEnd -= 2;
            }
            int split = indexOf(body, headerEnd, partStart);
            if (split >= 0 && split <= partEnd) {
                String head = new String(body, partStart, split - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, split + headerEnd.length, partEnd);
                addPart(head, content);
            }
            start = next;
        }
    }

    private void addPart(String head, byte[] content) {
        String disposition = null;
        String type = "application/octet-stream";
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            if (name.equalsIgnoreCase("Content-Disposition")) {
                disposition = line.substring(colon + 1);
            } else if (name.equalsIgnoreCase("Content-Type")) {
                type = line.substring(colon + 1).trim();
            }
        }
        String name = headerAttribute(disposition, "name");
        if (name == null) {
            return;
        }
        String fileName = headerAttribute(disposition, "filename");
        if (fileName != null) {
            files.put(name, new Upload(fileName, type, content));
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    /** The value of attribute in a header such as {@code form-data; name="a"; filename="b"}. */
    static String headerAttribute(String header, String attribute) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(attribute)) {
                String value = p.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
