/*
 * Keeps home page data in two forms: cached copies stored as JSON strings in the shared default
 * preferences, and fresh copies fetched by HTTP GET through xUtils. Each get method reads one
 * fixed preferences key and parses it with the shared Gson instance, and each save method
 * serializes an object under that same key. Each request method sends the given parameters and
 * passes the result to an IRequestCallBack as an Android Message tagged with the caller's what
 * code. Nothing here saves fetched data, so a response reaches the cache only if the caller passes
 * it to the matching save method.
 */
package com.zenvira.www.qianjinsuo.main.app;

import android.content.Context;
import android.os.Message;

import com.selnovia.android.base.app.IHomePageManager;
import com.selnovia.android.base.net.IRequestCallBack;
import com.selnovia.android.base.util.TextUtil;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.AnnouncementResponse;
import com.zenvira.www.qianjinsuo.main.network.response.DiscoveryScrollBanner;
import com.zenvira.www.qianjinsuo.main.network.response.InvestListListResponse;
import com.zenvira.www.qianjinsuo.main.network.response.MainProjectResponse;
import com.zenvira.www.qianjinsuo.main.network.response.NoticeResponse;
import com.zenvira.www.qianjinsuo.main.network.response.ScrollBanner;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * defaultPreferences and gson are not declared in this class; they come from the implemented
 * interfaces, so every instance uses the same store and parser.
 */
public class HomePageManager implements IHomePageManager, Const {
    /**
     * The context argument is ignored, so instances hold no state of their own and any number of
     * them read and write the same keys.
     */
    public HomePageManager(Context context) {
    }
    /**
     * Returns null when the key is missing or holds an empty string, because the empty default
     * goes to getString; otherwise Gson builds a new object from the stored JSON on each call.
     */
    public ScrollBanner getScrollBanner() {
        String s = defaultPreferences.getString("ScrollBanner", "");
        return TextUtil.isNullOrEmpty(s)
                ? null
                : gson.fromJson(s, ScrollBanner.class);
    }

    /**
     * Same rule as getScrollBanner, but under its own key, so the two banner caches never
     * overwrite each other.
     */
    public DiscoveryScrollBanner getDiscoveryScrollBanner() {
        String s = defaultPreferences.getString("DiscoveryScrollBanner", "");
        return TextUtil.isNullOrEmpty(s)
                ? null
                : gson.fromJson(s, DiscoveryScrollBanner.class);
    }

    /**
     * A null banner is ignored rather than clearing the key, so the previous cached value stays
     * readable. apply() updates memory at once and writes to disk in the background, so a later
     * get in the same process sees the new value.
     */
    public void saveScrollBanner(ScrollBanner scrollBanner) {
        if(scrollBanner != null) {
            defaultPreferences.edit().putString("ScrollBanner", gson.toJson(scrollBanner)).apply();
        }
    }

    public void saveDiscoveryScrollBanner(DiscoveryScrollBanner discoveryScrollBanner) {
        if(discoveryScrollBanner != null) {
            defaultPreferences.edit().putString("DiscoveryScrollBanner", gson.toJson(discoveryScrollBanner)).apply();
        }
    }

    /**
     * Parsed into the same InvestListListResponse type as getInvestList, but read from the
     * separate FinancialList key.
     */
    public InvestListListResponse getFinancialList() {
        String s = defaultPreferences.getString("FinancialList", "");
        return TextUtil.isNullOrEmpty(s)
                ? null
                : gson.fromJson(s, InvestListListResponse.class);
    }

    public InvestListListResponse getInvestList() {
        String s = defaultPreferences.getString("InvestList", "");
        return TextUtil.isNullOrEmpty(s)
                ? null
                : gson.fromJson(s, InvestListListResponse.class);
    }

    /**
     * Writes the key that getInvestList reads; a null response leaves the old cache in place.
     */
    public void saveInvestList(InvestListListResponse response) {
        if(response != null) {
            defaultPreferences.edit().putString("InvestList", gson.toJson(response)).apply();
        }
    }

    public NoticeResponse getNoticeResponse() {
        String s = defaultPreferences.getString("NoticeResponse", "");
        return TextUtil.isNullOrEmpty(s)
                ? null
                : gson.fromJson(s, NoticeResponse.class);
    }

    /**
     * Skips null, so a failed fetch cannot wipe the cached notices.
     */
    public void saveNoticeResponse(NoticeResponse response) {
        if(response != null) {
            defaultPreferences.edit().putString("NoticeResponse", gson.toJson(response)).apply();
        }
    }

    public MainProjectResponse getMainProject() {
        String s = defaultPreferences.getString("MainProject", "");
        return TextUtil.isNullOrEmpty(s)
                ? null
                : gson.fromJson(s, MainProjectResponse.class);
    }

    /**
     * Pairs with getMainProject through the MainProject key.
     */
    public void saveMainProject(MainProjectResponse response) {
        if(response != null) {
            defaultPreferences.edit().putString("MainProject", gson.toJson(response)).apply();
        }
    }

    /**
     * Starts an asynchronous GET and returns the xUtils Cancelable so the caller can abort it. The
     * final what is captured by both callbacks and copied into each Message, which lets one
     * IRequestCallBack that serves several requests tell their replies apart.
     */
    @Override
    public Callback.Cancelable requestNotice(final int what, RequestParams requestParams, final IRequestCallBack callBack) {
        return x.http().get(requestParams, new NetCommonCallBack<NoticeResponse>() {
            @Override
            public void onSuccess(NoticeResponse response) {
                // Message.obtain reuses a Message from Android's pool instead of allocating one;
                // obj carries the parsed NoticeResponse.
                Message message = Message.obtain();
                message.obj = response;
                message.what = what;
                callBack.onSuccess(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base class's error handling runs before the failure is forwarded.
                // ex.toString() gives only the exception class name and message text, so the
                // receiver never gets the Throwable itself.
                super.onError(ex, isOnCallback);
                Message message = Message.obtain();
                message.obj = ex.toString();
                message.what = what;
                callBack.onFail(message);
            }
        });
    }

    /**
     * Same flow as requestNotice, parsing the body as an AnnouncementResponse; this class has no
     * cache key for announcements, so the result exists only in the Message.
     */
    @Override
    public Callback.Cancelable requestAnnouncement(final int what, RequestParams requestParams, final IRequestCallBack callBack) {
        return x.http().get(requestParams, new NetCommonCallBack<AnnouncementResponse>() {
            @Override
            public void onSuccess(AnnouncementResponse response) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = what;
                callBack.onSuccess(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message message = Message.obtain();
                message.obj = ex.toString();
                message.what = what;
                callBack.onFail(message);
            }
        });
    }

    /**
     * On success message.obj holds a ScrollBanner, which the caller can pass to saveScrollBanner
     * to refresh the cache.
     */
    @Override
    public Callback.Cancelable requestScrollBanner(final int what, RequestParams requestParams, final IRequestCallBack callBack) {
        return x.http().get(requestParams, new NetCommonCallBack<ScrollBanner>() {
            @Override
            public void onSuccess(ScrollBanner response) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = what;
                callBack.onSuccess(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message message = Message.obtain();
                message.obj = ex.toString();
                message.what = what;
                callBack.onFail(message);
            }
        });
    }

    /**
     * Same flow, typed as DiscoveryScrollBanner to match saveDiscoveryScrollBanner.
     */
    @Override
    public Callback.Cancelable requestDiscoveryScrollBanner(final int what, RequestParams requestParams, final IRequestCallBack callBack) {
        return x.http().get(requestParams, new NetCommonCallBack<DiscoveryScrollBanner>() {
            @Override
            public void onSuccess(DiscoveryScrollBanner response) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = what;
                callBack.onSuccess(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message message = Message.obtain();
                message.obj = ex.toString();
                message.what = what;
                callBack.onFail(message);
            }
        });
    }

    /**
     * Same flow, delivering a MainProjectResponse that saveMainProject can store.
     */
    @Override
    public Callback.Cancelable requestMainProject(final int what, RequestParams requestParams, final IRequestCallBack callBack) {
        return x.http().get(requestParams, new NetCommonCallBack<MainProjectResponse>() {
            @Override
            public void onSuccess(MainProjectResponse response) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = what;
                callBack.onSuccess(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Message message = Message.obtain();
                message.obj = ex.toString();
                message.what = what;
                callBack.onFail(message);
            }
        });
    }
    /**
     * For example, with what = 3 a success delivers a Message with what 3 and an
     * InvestListListResponse in obj to onSuccess, and a timeout delivers a Message with what 3 and
     * the exception text in obj to onFail, so the receiver must check what before casting obj.
     */
    @Override
    public Callback.Cancelable requestInvestList(final int what, RequestParams requestParams, final IRequestCallBack callBack) {
        return x.http().get(requestParams, new NetCommonCallBack<InvestListListResponse>() {
            @Override
            public void onSuccess(InvestListListResponse response) {
                Message message = Message.obtain();
                message.obj = response;
                message.what = what;
                callBack.onSuccess(message);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // In onFail obj is a String, so casting it to InvestListListResponse there would
                // throw ClassCastException.
                super.onError(ex, isOnCallback);
                Message message = Message.obtain();
                message.obj = ex.toString();
                message.what = what;
                callBack.onFail(message);
            }
        });
    }
}
