package com.zenbevio.secure.util;

import android.util.Log;

/**
 * Log output of the pay SDK.
 */
public class LogUtil {

    private LogUtil() {
    }

    /**
     * Logs a warning; the throwable may be null.
     */
    public static void log(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
