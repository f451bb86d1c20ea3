package com.zenvira.www.qianjinsuo.main.activity.business;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvira.www.qianjinsuo.AccountTestSupport;
import com.zenvira.www.qianjinsuo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the web page tests: the page as its callers open it, and a link tapped in it. */
public abstract class WebTestSupport extends AccountTestSupport {

    /** WebViewActivity with the extras of Jumper.gotoWebView(message, url) and any others given. */
    protected static WebViewActivity openPage(String message, String url, String... extraPairs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("webview_url", url);
        for (int i = 0; i + 1 < extraPairs.length; i += 2) {
            intent.putExtra(extraPairs[i], extraPairs[i + 1]);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    protected static WebView webView(WebViewActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.ll_web_view_container)).getChildAt(0);
    }

    /** What the web view does when the page navigates to url (a tapped link): true = the app took it. */
    protected static boolean tapLink(WebViewActivity activity, String url) {
        WebView view = webView(activity);
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }
}
