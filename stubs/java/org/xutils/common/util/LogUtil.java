// Small stand-in for the xUtils3 class org.xutils.common.util.LogUtil, written for this project.
package org.xutils.common.util;

import android.util.Log;

/**
 * Logs through android.util.Log with the calling class's simple name as the tag.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(tag(), String.valueOf(msg), tr);
    }

    // [0] is this method, [1] the LogUtil method, [2] its caller.
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 3) {
            return "xUtils";
        }
        String name = stack[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int dollar = name.indexOf('$');
        return dollar > 0 ? name.substring(0, dollar) : name;
    }
}
