// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reply-building helpers. Nulls are never written (Gson drops null members). */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** obj("k1", v1, "k2", v2, ...) as an ordered map. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A never-null string: null becomes "". */
    public static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
