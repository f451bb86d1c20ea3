/*
 * Reacts to connectivity changes and to the app's own background and foreground broadcasts. When
 * the network comes back and no access token is held, it asks the config to fetch one again. The
 * two app-state actions are passed on to the listener.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selnovia.android.base.util.NetWorkUtil;
import com.selnovia.android.base.util.TextUtil;

public class ApplicationReceiver extends BroadcastReceiver {

    /**
     * Foreground and background events are dropped while this is null.
     */
    private AppForeOrBackReceiverListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            //网络状态发生变化
            case ConnectivityManager.CONNECTIVITY_ACTION:
                if (NetWorkUtil.isNetworkAvailable(context)) {
                    // CustomerAppProxy.getInstance and AppProxyFactory.getAppProxy return the same
                    // proxy, so the check and the fetch use one AppConfig.
                    String accessToken  = CustomerAppProxy.getInstance().getConfig().getAccessToken();
                    if (TextUtil.isNullOrEmpty(accessToken)){
                        AppProxyFactory.getAppProxy().getConfig().fetchAccessToken();
                    }
                }
                break;
            case "com.selnovia.action.ACTION_APP_ENTER_BACKGROUND_BROADCAST":  // 退到后台广播
                if (listener != null){
                    listener.onBackground();
                }
                break;
            case "com.selnovia.action.APP_ENTER_FOREGROUND_BROADCAST":  //  进入前台广播
                if (listener != null){
                    listener.onForeground();
                }
                break;
        }
    }


    // 应用回到前台后台监听事件
    public interface AppForeOrBackReceiverListener {
     void onForeground();
     void onBackground();
 }
}
