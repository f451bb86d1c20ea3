/*
 * Shows text messages through one shared Toast with a custom centred layout, built lazily from the
 * application context. Calls from a thread other than the main one are re-posted through
 * Globals.mainHandler, so the toast is touched only from whichever thread that handler runs on.
 * Because the same Toast is reused, a new message replaces the text and duration of the one
 * already showing.
 */
package com.selnovia.android.base.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovia.android.base.BaseApplication;
import com.selnovia.android.base.Globals;
import com.selnovia.android.base.R;

public class ToastUtil extends Toast {
    private static Toast toast = null;
    private static TextView messageView;

    public static void showShort(String content) {
        showMessage(content, Toast.LENGTH_SHORT);
    }

    public static void showLong(String content) {
        showMessage(content, Toast.LENGTH_LONG);
    }

    public static void showShortRes(int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Instances are never needed; all behaviour is in the static methods.
     */
    protected ToastUtil() {
        super(null);
    }

    public static void showMessage(final String message, final int duration) {
        // Off the main thread, the call is posted and re-entered, and the thread check runs again
        // there.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Globals.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showMessage(message, duration);
                }
            });
            return;
        }

        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            obtainToast();
            messageView.setText(message);
            toast.setDuration(duration);
            toast.show();
        }
    }

    public static void showResource(int resId, int duration) {
        // The resolved string then follows showMessage's rules, including the empty-text skip.
        String message = BaseApplication.getContext().getString(resId);
        showMessage(message, duration);
    }

    /**
     * Built once under the class lock, so concurrent first calls cannot create two toasts;
     * messageView is set together with toast and is valid whenever toast is non-null.
     */
    private static Toast obtainToast() {
        synchronized (ToastUtil.class) {
            if (toast == null) {
                toast = new Toast(BaseApplication.getContext());
                LayoutInflater inflater = (LayoutInflater) BaseApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.view_toast_layout, null);
                messageView = (TextView) layout.findViewById(R.id.toast_message);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            }
        }

        return toast;
    }
}
