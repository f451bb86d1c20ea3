// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The route table. API routes ({@code api.php?r=<route>}) match case-insensitively; path handlers
 * answer any other URL path starting with their prefix (e.g. "/img/").
 */
public final class Routes {

    /** One area of the backend (config, account, finance...) registering its routes. */
    public interface Area {
        void register(Routes routes);
    }

    private final Map<String, Route> api = new LinkedHashMap<>();
    private final Map<String, Route> paths = new LinkedHashMap<>();

    /** Adds (or replaces) the handler of an api.php route such as "site/getGlobalConfig". */
    public synchronized Routes add(String route, Route handler) {
        api.put(key(route), handler);
        return this;
    }

    /** Adds (or replaces) the handler of every URL path starting with prefix, e.g. "/img/". */
    public synchronized Routes addPath(String prefix, Route handler) {
        paths.put(prefix, handler);
        return this;
    }

    public synchronized Route find(String route) {
        return api.get(key(route));
    }

    /** The handler with the longest matching prefix, or null. */
    public synchronized Route findPath(String path) {
        String best = null;
        for (String prefix : paths.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : paths.get(best);
    }

    static String key(String route) {
        return route == null ? "" : route.trim().toLowerCase(Locale.ROOT);
    }
}
