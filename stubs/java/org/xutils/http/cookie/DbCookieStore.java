// Small stand-in for the xUtils3 class org.xutils.http.cookie.DbCookieStore, written for this project.
package org.xutils.http.cookie;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cookie store of every x.http() request, kept in memory for the life of the process.
 * x.http() fills it through a java.net.CookieManager (ACCEPT_ALL) from each reply's Set-Cookie
 * headers and sends back what get(uri) returns. All methods are synchronized: requests run on
 * worker threads.
 */
public final class DbCookieStore implements CookieStore {

    public static final DbCookieStore INSTANCE = new DbCookieStore();

    private final List<Entry> entries = new ArrayList<Entry>();

    private DbCookieStore() {
    }

    /**
     * A cookie equal to a stored one (same name, domain and path) replaces it. An already expired
     * cookie, e.g. Max-Age=0, only removes the stored one.
     */
    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie is null");
        }
        Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            if (it.next().cookie.equals(cookie)) {
                it.remove();
            }
        }
        if (!cookie.hasExpired()) {
            entries.add(new Entry(uri, cookie));
        }
    }

    /**
     * The live cookies whose domain matches the uri's host (or, for a cookie without a domain,
     * that were set by the same host). Path and secure checks are left to the CookieManager.
     */
    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        if (uri == null) {
            throw new NullPointerException("uri is null");
        }
        removeExpired();
        String host = uri.getHost();
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        if (host == null) {
            return result;
        }
        for (Entry entry : entries) {
            String domain = entry.cookie.getDomain();
            boolean matches;
            if (domain != null) {
                matches = domain.equalsIgnoreCase(host) || HttpCookie.domainMatches(domain, host);
            } else {
                matches = entry.uri != null && host.equalsIgnoreCase(entry.uri.getHost());
            }
            if (matches) {
                result.add(entry.cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        removeExpired();
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        for (Entry entry : entries) {
            result.add(entry.cookie);
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<URI>();
        for (Entry entry : entries) {
            if (entry.uri != null && !result.contains(entry.uri)) {
                result.add(entry.uri);
            }
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie is null");
        }
        boolean removed = false;
        Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            if (it.next().cookie.equals(cookie)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean hadCookies = !entries.isEmpty();
        entries.clear();
        return hadCookies;
    }

    private void removeExpired() {
        Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            if (it.next().cookie.hasExpired()) {
                it.remove();
            }
        }
    }

    private static final class Entry {
        final URI uri;
        final HttpCookie cookie;

        Entry(URI uri, HttpCookie cookie) {
            this.uri = uri;
            this.cookie = cookie;
        }
    }
}
