package com.selnovia.android.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state through ConnectivityManager.
 */
public final class NetWorkUtil {

    private NetWorkUtil() {
    }

    /**
     * True when the device has a connected network. When it has none the user is told so with a
     * toast, which is why screens call this right before a request or as the guard of a tap
     * without showing anything themselves.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                // NetworkInfo is deprecated but still answered on every API level the app runs on,
                // from minSdk 15 up.
                NetworkInfo info = manager.getActiveNetworkInfo();
                connected = info != null && info.isConnected();
            }
        }
        if (!connected) {
            ToastUtil.showShort("网络异常，请检查网络设置");
        }
        return connected;
    }
}
