/*
 * A WebView built on the application context that, on destroy, detaches itself and releases what
 * it holds before the platform teardown. A static initializer looks up a static field of a hidden
 * framework class by reflection. If the lookup fails the field stays null, and destroy skips
 * clearing it.
 */
package com.zenvira.www.qianjinsuo.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import java.lang.reflect.Field;

public class NonLeakWebView extends WebView {
    private static Field browserConfigCallback;

    static {
        try {
            Class<?> browserFrameCls = Class.forName("android.webkit.BrowserFrame");
            browserConfigCallback = browserFrameCls.getDeclaredField("sConfigCallback");
            browserConfigCallback.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public NonLeakWebView(Context context, AttributeSet attrs) {
        // The application context is passed instead of the caller's, so the superclass gets no
        // reference to the hosting Activity's context.
        super(context.getApplicationContext(), attrs);
    }

    public NonLeakWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context.getApplicationContext(), attrs, defStyle);
    }

    @Override
    public void destroy() {
        try {
            ViewParent parent = getParent();

            // This removes only this WebView from its parent.
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }

            setOnKeyListener(null);
            clearHistory();
            clearCache(true);
            loadUrl("about:blank");
            freeMemory();
            // pauseTimers acts on every WebView in the process, not only this one.
            pauseTimers();
            // The field is static, so it is set with a null receiver.
            if (browserConfigCallback != null)
                browserConfigCallback.set(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even if a cleanup step above throws, because the catch only prints the stack
        // trace.
        super.destroy();
    }
}
