/*
 * Hosts a full-screen WebView that loads the URL passed in the launching Intent, after copying the
 * logged-in account's session cookies into the WebView cookie store for that URL's host. Other
 * Intent extras choose the title, an optional share button, an optional right-side button that
 * calls a named JavaScript function, and whether the customer-service footer shows. Links with the
 * "zhds" scheme are handed to native screens; other links load in place and are remembered in
 * mTempUrl. A LoginSuccessEvent re-syncs cookies and reloads that remembered URL. Back navigation
 * walks WebView history, or returns to MainActivity when no user is logged in.
 */
package com.zenvira.www.qianjinsuo.main.activity.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selnovia.android.base.util.TextUtil;
import com.sobot.chat.utils.LogUtils;
import com.umeng.socialize.UMShareAPI;
import com.zenvira.www.qianjinsuo.R;
import com.zenvira.www.qianjinsuo.main.activity.JumperActivity;
import com.zenvira.www.qianjinsuo.main.activity.business.common.QJSBaseActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.AppProxyFactory;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;
import com.zenvira.www.qianjinsuo.main.app.StatisticalStrategy;
import com.zenvira.www.qianjinsuo.main.eventbus.LoginSuccessEvent;
import com.zenvira.www.qianjinsuo.main.network.response.BaseResponse;
import com.zenvira.www.qianjinsuo.main.network.response.CustomerAccount;
import com.zenvira.www.qianjinsuo.main.network.response.ShareDataResponse;
import com.zenvira.www.qianjinsuo.main.utils.UserServiceUtil;
import com.zenvira.www.qianjinsuo.main.view.dialog.ShareDialogFragment;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WebViewActivity extends QJSBaseActivity {


    @InjectView(R.id.ll_web_view_container)
    LinearLayout mLayoutContainer;

    @InjectView(R.id.pb_webview)
    ProgressBar mProgressbar;

    @InjectView(R.id.llayout_customer_service)
    LinearLayout mOnlineService;

    @InjectView(R.id.view_line)
    View mViewline;

    @InjectView(R.id.ll_webview_bottomview)
    LinearLayout mWebviewBottomview;

    private WebView mWebView;
    private String mTempUrl;
    private String mUrl;
    private String mButtonName;
    private String mFunctionName;
    private MyWebViewClient mWebClient;
    private String mMessage;

    @Override
    protected String getMainTitleValue() {
        // Besides supplying the title, this is the only place mMessage is assigned. setUpActionBar
        // and isShowFooterView read it, so they see null unless this method has already run.
        mMessage = getIntent().getStringExtra("message");
        return mMessage;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.inject(this);
        // The WebView is built in code rather than declared in the layout, and fills the container
        // in both directions; onDestroy destroys it.
        mWebView = new WebView(this);
        mLayoutContainer.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE makes pages come from the network rather than the cache, so each load is
        // sent with the cookies just synced.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // Pairs with unregister in onDestroy, and lets onEventMainThread receive login events.
        EventBus.getDefault().register(this);
        mWebView.removeJavascriptInterface("searchBoxJavaBredge_");
        mWebView.setVerticalScrollBarEnabled(false);

        mUrl = getIntent().getStringExtra("webview_url");
        // mTempUrl starts as the launch URL and is overwritten by each non-zhds link the client
        // lets load. The login handler reloads whichever URL is latest.
        mTempUrl = mUrl;
        mButtonName = getIntent().getStringExtra("button_name");
        mFunctionName = getIntent().getStringExtra("function_name");
        setUpActionBar(mMessage);
        mWebClient = new MyWebViewClient(this);
        mWebView.setWebViewClient(mWebClient);
        // With an empty or missing URL, nothing is loaded and the cookie store is not touched.
        if (!TextUtils.isEmpty(mUrl)) {
            synCookies(mContext, mUrl);
            LogUtils.i("url:" + mUrl);
            mWebView.loadUrl(mUrl);
        }
        // setWebContentsDebuggingEnabled exists from API 19. It is switched on only when the app's
        // FLAG_DEBUGGABLE bit is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        if (iv_title_back != null) {
           iv_title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user gets a fresh MainActivity in a new task that clears the
                    // existing one, which removes this screen too. Logged-in users step back
                    // through WebView history before the activity finishes.
                    if (!CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();// 返回前一个页面
                        } else {
                            WebViewActivity.this.finish();
                        }
                    }
                }
            });
        }

        // MyWebViewClient makes mLeftTitleTv visible once a page navigates. Tapping it closes the
        // screen at once, skipping WebView history.
        mLeftTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key-down is consumed only when WebView history exists. Otherwise it
                // passes on to the activity's onKeyDown, which closes the screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();// 返回前一个页面
                        return true;
                    }
                }
                return false;
            }
        });

        isShowFooterView();
        initShare();
        initActiveRightText();
    }

    public void initShare(){
        // The share icon appears only when the "isneedshare" extra is true. Each tap records a
        // statistics event before opening the dialog.
        if (getIntent().getBooleanExtra("isneedshare",false)) {
            onRightImageViewResAndViewClick(R.drawable.ic_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticalStrategy.getInstance().trackEvent("10018");
                    showShreePopWindow();
                }
            });
        }
    }

    public void initActiveRightText(){
        // Example: button_name "Refresh" with function_name "reload" shows a "Refresh" text button
        // whose tap runs javascript:reload() in the current page, with no arguments.
        if(!TextUtil.isNullOrEmpty(mButtonName)) {
            onRightTextViewResAndViewClick(mButtonName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.loadUrl("javascript:" + mFunctionName + "()");
                }
            });
        }
    }

    public void showShreePopWindow(){
        // The share payload comes from the "share_data" extra. If that extra is absent, the dialog
        // receives null.
        ShareDataResponse shareDataResponse = (ShareDataResponse) getIntent().getSerializableExtra("share_data");
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.setShareData(shareDataResponse);
        dialogFragment.show(getSupportFragmentManager(),"sharefragmentdialog");
    }

    @Override
    protected void setListener() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and closeProgressDialog runs. For lower values the bar is
                // shown if it was hidden, and set to the percentage.
                if (newProgress == 100) {
                    mProgressbar.setVisibility(View.GONE);
                    closeProgressDialog();
                } else {
                    if (View.VISIBLE != mProgressbar.getVisibility()) {
                        mProgressbar.setVisibility(View.VISIBLE);
                    }
                    mProgressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no later login event can call loadUrl on the destroyed
        // WebView.
        EventBus.getDefault().unregister(this);
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected boolean isNeedDelayLoad() {
        return false;
    }

    @Override
    protected void delayLoadInit(BaseResponse result) {

    }

    @Override
    protected void delayLoadDate(int requestType) {

    }


    /**
     * Always clears every stored cookie first. With no account, an empty cookie list or a host
     * outside the cookie domain, the WebView is left with no cookies. Otherwise each account
     * cookie is written for url with path "/", the first cookie's domain and, when the first
     * cookie has expireTime, an expiry that many seconds from now.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();//清除历史session
        if (CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount() != null) {
            List<CustomerAccount.Cookies> list = CustomerAppProxy.getInstance().requireAccountManager().getCustomerAccount().cookies;
            if (list == null || list.size() == 0) return;
            // Only the first cookie's domain is checked, and setCookie is reached only when the
            // URL host matches it.
            if (!isHostInCookieDomain(url, list.get(0).domain)) return;
            for (int i = 0; i < list.size(); i++) {
                StringBuffer sbCookie = new StringBuffer();
                sbCookie.append(list.get(i).key + "=" + list.get(i).value + ";");
                sbCookie.append("path=").append("/;");
                sbCookie.append("domain=" + list.get(0).domain + ";");

                // Locale.US keeps day and month names in English, and the GMT time zone makes the
                // literal "GMT" suffix accurate.
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                //获取当前系统时间
                Date curDate = new Date(System.currentTimeMillis());
                if (list.get(0).expireTime != null) {
                    // expireTime is given in seconds
                    long expireTime = curDate.getTime() + Long.parseLong(list.get(0).expireTime) * 1000L;
                    String time = formatter.format(new Date(expireTime));
                    sbCookie.append("expires=" + time + ";");
                }
                LogUtils.d("Session cookie set, key:" + list.get(i).key);
                cookieManager.setCookie(url, sbCookie.toString());
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    private static boolean isHostInCookieDomain(String url, String domain) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain)) return false;
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase(Locale.US);
        String cookieDomain = domain.trim().toLowerCase(Locale.US);
        if (cookieDomain.startsWith(".")) cookieDomain = cookieDomain.substring(1);
        if (cookieDomain.length() == 0) return false;
        return host.equals(cookieDomain) || host.endsWith("." + cookieDomain);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key that reaches here closes the screen, first starting MainActivity when
        // nobody is logged in. The method still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                startActivity(new Intent(mContext, MainActivity.class));
            }
            finish();
        }
        return false;
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * A weak reference keeps the client from holding the activity reachable. Once it is
         * cleared, every navigation is cancelled.
         */
        protected WeakReference<Activity> activityRef;

        public MyWebViewClient(Activity activity) {
            super();
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Returning true cancels the navigation and false lets the WebView load it. A gone
                // activity or a RuntimeException cancels. An empty URL loads. "zhds" URLs go to
                // JumperActivity.jumpToNative and are cancelled. Any other URL is remembered and
                // loads.
                Activity activity = activityRef.get();
                if (activity != null) {
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        if ("zhds".equals(scheme)) {
                            JumperActivity.jumpToNative(activity, url);
                            return true;
                        } else {
                            // Uses the outer activity's fields directly, not activityRef.
                            mLeftTitleTv.setVisibility(View.VISIBLE);
                            mTempUrl = url;
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            } catch (RuntimeException e) {
                return true;
            }
        }
    }

    /**
     * 用于判断是否显示客服框
     */
    public void isShowFooterView() {
        // The footer shows only when the title equals this fixed string. The service button and
        // divider then follow login state, while the bottom bar is made visible in both cases.
        if (mMessage.equals("帮助中心")) {
            if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                mOnlineService.setVisibility(View.VISIBLE);
                mViewline.setVisibility(View.VISIBLE);
            } else {
                mOnlineService.setVisibility(View.GONE);
                mViewline.setVisibility(View.GONE);
            }
            mWebviewBottomview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus delivers this method on the main thread because of its name, so WebView calls are
     * allowed here. Re-syncing first puts the new session cookies in place before the last
     * remembered URL reloads.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        if (mTempUrl != null) {
            synCookies(mContext, mTempUrl);
            mWebView.loadUrl(mTempUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets the share SDK finish flows it started from the
        // share dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.llayout_customer_service, R.id.ll_webview_icService})
    @Override
    public void onClick(View v) {
        // Both ids are wired here by the injector. The base class handles the click first, then
        // the view id picks either the service dialog or a direct service start.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llayout_customer_service:
                UserServiceUtil.showCustomerServiceDialog(mContext);
                break;
            case R.id.ll_webview_icService:
                UserServiceUtil.startCustomerService(mContext);
                break;
        }
    }
}
