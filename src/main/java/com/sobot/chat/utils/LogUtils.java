/*
 * Writes info and debug messages under one shared tag; String.valueOf makes a null message log as
 * "null".
 */
package com.sobot.chat.utils;

import android.util.Log;

/**
 * 类描述：日志工具，统一的tag
 */
public class LogUtils {

    private static final String TAG = "sobot_log";

    private LogUtils() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
