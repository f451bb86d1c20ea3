package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 事件统计. Hands the app's analytics events ("10000".."10067") to Umeng analytics, with the
 * application as context.
 */
public class StatisticalStrategy {

    private static final StatisticalStrategy INSTANCE = new StatisticalStrategy();

    private StatisticalStrategy() {
    }

    public static StatisticalStrategy getInstance() {
        return INSTANCE;
    }

    /**
     * Counts one occurrence of the event. Ignored before the application exists or for a blank id.
     */
    public void trackEvent(String eventId) {
        Context context = context();
        if (context != null && eventId != null && eventId.length() > 0) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * Counts one occurrence of the event with its attributes, e.g. the title of the banner tapped.
     */
    public void trackEventWithMap(String eventId, Map<String, String> attributes) {
        Context context = context();
        if (context != null && eventId != null && eventId.length() > 0) {
            MobclickAgent.onEvent(context, eventId, attributes);
        }
    }

    private static Context context() {
        return QianJinSuoApplication.getInstance();
    }
}
