/*
 * Holds app-wide settings that can change at run time and serves them through IAppConfig. The API
 * and web base addresses come from the "saveFlag" preferences, with built-in fallbacks. The skin
 * switch, prompt title and server clock are filled in by fetchGlobalConfig, and the access token
 * by fetchAccessToken. Both fetches run asynchronously through xUtils, so the getters return null,
 * 0 or false until a reply arrives. The date checks rely on the server time from the global
 * config, and some values are copied into Const.defaultPreferences for other screens to read.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;

import com.selnovia.android.base.app.IAppConfig;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.selnovia.android.base.util.TimeUtil;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ConfigAccessTokenResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ConfigGlobalResponse;
import com.zenvira.www.qianjinsuo.main.network.response.UpGradeResponse;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * app全局配置，一些可动态更新的配置在此处获取
 */
public class AppConfig implements IAppConfig {
    public static int unsetValue = -1;

    private String promptTitle; //提示语
    private String openSkin; //是否启用皮肤
    private String storageDir = ""; //存储目录
    /**
     * Server time in milliseconds, taken from the global config. It stays 0 until a reply with
     * commonCfg arrives, and both date checks read it.
     */
    private long timeMillis = 0;
    /**
     * Null until fetchAccessToken succeeds; ApplicationReceiver asks for it again on reconnect
     * while it is still empty.
     */
    private String accessToken;
    private boolean promoBadgeEnabled;
    private boolean recommendTagEnabled;

    private Context context;

    public AppConfig(Context context) {
        // Built from the root chosen by getStoragePath, so it sits under external storage only if
        // that was mounted when this object was made.
        storageDir = getStoragePath(context) + File.separator + ".appdata";
        this.context = context;
    }

    /**
     * Returns the external storage root when its state is MEDIA_MOUNTED, otherwise the app's
     * private files directory; the choice is made on every call.
     */
    public static String getStoragePath(Context context) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)){
            return Environment.getExternalStorageDirectory().getPath();
        }else {
            return context.getFilesDir().getPath();
        }
    }


    /**
     * The environment picker (SelectConnectActivity) saves its choice as "baseurl" in the
     * "saveFlag" preferences; without one the production address is used.
     */
    @Override
    public String getApiUrl() {
        String url = "https://www.finance-app.example/api.php?";
        return environment().getString("baseurl", url);
    }
    @Override
    public String getAccessToken(){
        return accessToken;
    }

    @Override
    public String getWebUrl() {
        String webUrl = "https://m.finance-app.example/";
        return environment().getString("basesite", webUrl);
    }

    /**
     * Private preferences file that the environment picker also writes. getApiUrl and getWebUrl
     * read "baseurl" and "basesite" from it on each call, so a new choice applies without
     * rebuilding this object.
     */
    private SharedPreferences environment() {
        return context.getSharedPreferences("saveFlag", Context.MODE_PRIVATE);
    }



    @Override
    public boolean isFromMainActivity() {
        return Const.defaultPreferences.getBoolean("from_mainactivity", false);
    }

    @Override
    public void setFromMainActivity(boolean form) {
        Const.defaultPreferences.edit().putBoolean("from_mainactivity", form).apply();
    }

    @Override
    public Callback.Cancelable checkUpgrade(final int what, RequestParams params, final IRequestCallBack callBack) {
        // Parses the reply as UpGradeResponse and passes it on with the caller's what code. On
        // failure the message carries the exception text as a String, not the Throwable.
        return x.http().get(params, new NetCommonCallBack<UpGradeResponse>() {

            @Override
            public void onSuccess(UpGradeResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base callback's own error handling runs before the caller is told.
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);

            }
        });
    }

    @Override
    public boolean isVersionChanged() {
        // A missing saved code reads as -1, so on a first install any real version code counts as
        // changed; nothing in this class stores the new code.
        return Const.defaultPreferences.getInt("save_versioncode",  -1) < QianJinSuoApplication.getInstance().getVersionCode();
    }

    @Override
    public Callback.Cancelable sendBaseRequest(final int what, RequestParams params, final IRequestCallBack callBack) {
        return x.http().get(params, new NetCommonCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = what;
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message msg = Message.obtain();
                msg.obj = ex.toString();
                msg.what = what;
                callBack.onFail(msg);
            }
        });
    }

    @Override
    public Callback.Cancelable fetchAccessToken() {
        BaseNetParams params = new BaseNetParams("site/getaccesstoken");
        // Signs the request before sending. The token is only stored later, in the callback, so
        // the return value is just the request handle.
        params.addSignParameter();
        return x.http().get(params, new NetCommonCallBack<ConfigAccessTokenResponse>() {

            @Override
            public void onSuccess(ConfigAccessTokenResponse result) {
                if (result != null) {
                    // An empty token in the reply leaves any earlier token in place.
                    if (!TextUtil.isNullOrEmpty(result.data.accessToken)){
                        accessToken =  result.data.accessToken;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }


    @Override
    public Callback.Cancelable fetchGlobalConfig() {
        BaseNetParams params = new BaseNetParams("site/getGlobalConfig");
        params.addSignParameter();
        return x.http().get(params, new NetCommonCallBack<ConfigGlobalResponse>() {

            @Override
            public void onSuccess(ConfigGlobalResponse result) {
                ConfigGlobalResponse.DataBean data = result.data;
                if (data != null) {
                    openSkin = data.openSkin;
                    promptTitle = data.promptTitle;
                    // Server time arrives in seconds and is multiplied by 1000 for TimeUtil.
                    // Without commonCfg the previous value is kept.
                    if (data.commonCfg != null) timeMillis = data.commonCfg.serverTime * 1000;
                    int key = data.bottomIconMode;
                    // Icon mode and the home pop-up switch go to preferences so they outlive this
                    // object; on error only the icon mode is reset.
                    Const.defaultPreferences.edit().putInt("icon_mode", key).apply();
                    Const.defaultPreferences.edit().putInt("home_page_pop_window_switch", data.homePopWindowSwitch).apply();
                }
            }

            /**
             * 网络异常处理方式：默认情况下使用普通主题
             */
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Const.defaultPreferences.edit().putInt("icon_mode", 0).apply();
            }
        });
    }

    @Override
    public boolean isSpringFestival() {
        // Characters 5-6 of the yyyy-MM-dd text are the month and 8-9 the day. Month 1 day 23
        // through month 2 day 2 give true; month 1 day 22 and month 2 day 3 both give false.
        String time = TimeUtil.formatTime("yyyy-MM-dd", timeMillis);
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));
        if ((month == 1 && day >= 23) || (month == 2 && day <= 2)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFebruaryMidPeriod() {
        String time = TimeUtil.formatTime("yyyy-MM-dd", timeMillis);
        int month = Integer.parseInt(time.substring(5,7));
        int day = Integer.parseInt(time.substring(8,10));
        // Same parsing as above; true only for month 2, days 10, 11 and 12.
        if (month == 2 && (day >= 10 && day <= 12)){
            return true;
        }
        return false;
    }

    @Override
    public boolean isSkinEnabled() {
        // True only for that exact string. Null, empty or any other value, including before the
        // global config loads, means the skin is off.
        if (!TextUtil.isNullOrEmpty(openSkin) && openSkin.equals("728")){
            return true;
        }
        return false;
    }


    @Override
    public boolean isPromoBadgeEnabled() {
        return promoBadgeEnabled;
    }

    @Override
    public boolean isRecommendTagEnabled() {
        return recommendTagEnabled;
    }
}
