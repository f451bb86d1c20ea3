// Plain stand-in for the Umeng analytics SDK class com.umeng.analytics.MobclickAgent, written for this project.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing is sent anywhere: onEvent only records the event in memory, in call order, for tests to
 * read. {@link #events} holds each event id; {@link #eventAttributes} holds, at the same index,
 * the attributes given with it (an empty map for the plain form). Page and process calls do
 * nothing.
 */
public class MobclickAgent {

    /** Every event id given to onEvent since the process started. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** The attributes of each recorded event, index for index with {@link #events}. */
    public static final List<Map<String, String>> eventAttributes =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(eventId, attributes);
    }

    private static void record(String eventId, Map<String, String> attributes) {
        synchronized (events) {
            events.add(eventId);
            eventAttributes.add(attributes == null ? new HashMap<String, String>()
                    : new HashMap<String, String>(attributes));
        }
    }

    public static void onKillProcess(Context context) {
    }
}
