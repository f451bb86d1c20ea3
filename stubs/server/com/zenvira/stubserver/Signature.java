// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The request signature, as BaseNetParams.addSignParameter() makes it: sign = lower-hex MD5
 * (UTF-8) of the query parameters added to the request (access_token, token and timestamp
 * included), sign excepted, sorted by name with a stable sort, joined as name=value with '&'.
 * The route (r=... in the URL) is not covered, nor are parameters that were part of the URL itself
 * (a server-supplied route such as "site/announceDetail&announce_id=3"): those come first in the
 * query, so any tail of the query may be the signed part. A mismatch is only logged.
 */
public final class Signature {

    private Signature() {
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed text of these pairs: sorted by name (stable), "k=v" joined by '&'. */
    public static String content(List<String[]> pairs) {
        List<String[]> sorted = new ArrayList<>(pairs);
        sorted.sort((a, b) -> a[0].compareTo(b[0]));
        StringBuilder sb = new StringBuilder();
        for (String[] pair : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair[0]).append('=').append(pair[1]);
        }
        return sb.toString();
    }

    /** The query pairs that may be signed, in URL order: no sign, no bare token, no (first) r. */
    static List<String[]> signable(List<String[]> queryPairs) {
        List<String[]> pairs = new ArrayList<>();
        boolean routeSeen = false;
        for (String[] pair : queryPairs) {
            if (pair[1] == null || pair[0].equals("sign")) {
                continue;
            }
            if (!routeSeen && pair[0].equals("r")) {
                routeSeen = true;
                continue;
            }
            pairs.add(pair);
        }
        return pairs;
    }

    /** True when the request's sign matches; logs to System.err when it is missing or wrong. */
    static boolean check(Call call) {
        String sign = null;
        for (String[] pair : call.queryPairs()) {
            if ("sign".equals(pair[0]) && pair[1] != null) {
                sign = pair[1];
            }
        }
        if (sign == null) {
            System.err.println("[stub-server] unsigned request: " + call.route());
            return false;
        }
        List<String[]> pairs = signable(call.queryPairs());
        for (int from = 0; from <= pairs.size(); from++) {
            if (sign.equalsIgnoreCase(md5(content(pairs.subList(from, pairs.size()))))) {
                return true;
            }
        }
        System.err.println("[stub-server] sign mismatch on " + call.route() + ": got " + sign
                + ", expected " + md5(content(pairs)) + " over \"" + content(pairs) + "\"");
        return false;
    }
}
