/*
 * Decides at most once per calendar day whether to show the home page pop-up, and drives it
 * through the app's activity lifecycle. showIfNeeded compares today's date with the last date the
 * pop-up was shown and, if later, creates a Manager that listens for activity lifecycle events.
 * When MainActivity is created and the remote switch preference is 1, the Manager watches that
 * activity's decor view, builds the pop-up and requests its data. Two flags meet in show: the
 * request's success sets dataLoaded and the decor view's attach sets attached, and the pop-up
 * appears only when both are set, in either order. A request error, a tap on the image or close
 * button, or MainActivity's destruction all lead to dismiss, which unregisters the callbacks,
 * cancels the request and removes the pop-up.
 */
package com.zenvira.www.qianjinsuo.main.view.homepagepop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.zenvira.www.qianjinsuo.main.activity.JumperActivity;
import com.zenvira.www.qianjinsuo.main.activity.qjsMian.main.MainActivity;
import com.zenvira.www.qianjinsuo.main.app.QianJinSuoApplication;
import com.zenvira.www.qianjinsuo.main.config.Const;
import com.zenvira.www.qianjinsuo.main.network.BaseNetParams;
import com.zenvira.www.qianjinsuo.main.network.NetCommonCallBack;
import com.zenvira.www.qianjinsuo.main.network.response.HomePagePopWindowResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.x;

public final class HomePopWindowManager {

    public static void showIfNeeded() {
        // Today's date as an int in yyyyMMdd form, for example 20170706, so later days compare as
        // larger numbers.
        int date = Integer.parseInt(
                new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis())));
        // Example: today 20170706 against a stored 20170705 gives 20170706 > 20170705 and creates
        // a Manager. Once show writes 20170706, later calls that day compare equal and skip. The
        // default lets any day after the built-in date through when nothing is stored yet.
        if (date > Const.defaultPreferences.getInt("home_page_pop_window_date", 20170705)) {
            new Manager(date);
        }
    }

    /**
     * Reachable after showIfNeeded returns because the registered lifecycle callback object refers
     * back to its enclosing Manager.
     */
    private static class Manager extends NetCommonCallBack<HomePagePopWindowResponse>
            implements View.OnAttachStateChangeListener {
        private boolean attached = false;
        private boolean dataLoaded = false;
        private IHomePagePopWindow popWindow;
        private View decorView;
        private Callback.Cancelable request;
        private int date;
        private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity instanceof MainActivity) {
                    if (Const.defaultPreferences
                            .getInt("home_page_pop_window_switch", 1) == 1) {
                        watchDecorView(activity);
                        // Built on the activity (the decor view's context is no Activity from
                        // API 24), so the image tap can start the web page from its view.
                        popWindow = new HomePagePopWindow(activity);
                        requestData();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Tearing down when MainActivity goes away keeps the pop-up and its listeners from
                // outliving the activity whose window they were built on.
                if (activity instanceof MainActivity && popWindow != null) {
                    dismiss();
                }
            }
        };

        private Manager(int date) {
            this.date = date;
            // Registered on the application, so the MainActivity created after this point triggers
            // the setup in onActivityCreated.
            QianJinSuoApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Shows the window only once both the data has loaded and the decor view is attached.
        public void show() {
            if (dataLoaded && attached) {
                // Both flags are cleared before showing, so a later attach or response cannot show
                // the pop-up a second time.
                attached = false;
                dataLoaded = false;
                // The date is stored only when the pop-up is actually shown, so a failed request
                // or a closed activity leaves today still eligible.
                Const.defaultPreferences
                        .edit()
                        .putInt("home_page_pop_window_date", date)
                        .apply();
                if (popWindow != null) {
                    popWindow.show();
                }
            }
        }

        public void dismiss() {
            // The flags are cleared first so no callback arriving during teardown can reach the
            // show step.
            attached = false;
            dataLoaded = false;
            release();
            if (popWindow != null) {
                popWindow.dismiss();
                popWindow = null;
            }
        }

        private void release() {
            QianJinSuoApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Stops a request still in flight so its callback does not run against a pop-up that
            // is being removed.
            if (!request.isCancelled()) {
                request.cancel();
                request = null;
            }

            if (decorView != null) {
                decorView.removeOnAttachStateChangeListener(this);
                decorView = null;
            }
        }

        /**
         * Only wires the pop-up; it is displayed later by show once the decor view is attached as
         * well.
         */
        private void showData(final HomePagePopWindowResponse.DataBean data) {
            popWindow.loadImage(data.windowImgUrl);
            popWindow.setImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With alert button data the web page opens with that button's name and
                    // function, otherwise as a plain page; either way the pop-up is then
                    // dismissed.
                    if (data.alertButtonResponse != null) {
                        JumperActivity.jumpToWebWithAlert(
                                view.getContext(),
                                data.webUrl,
                                data.webTitle,
                                data.alertButtonResponse.button_name,
                                data.alertButtonResponse.function_name);
                    } else {
                        JumperActivity.jumpToWeb(
                                view.getContext(),
                                data.webUrl,
                                data.webTitle);
                    }
                    dismiss();
                }
            });
            popWindow.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        private void watchDecorView(Activity activity) {
            decorView = activity.getWindow().getDecorView();
            decorView.addOnAttachStateChangeListener(this);
        }

        private void requestData() {
            BaseNetParams params = new BaseNetParams("site/getactivityinfo");
            params.addSignParameter();
            // The Manager itself is the callback, so the response arrives in onSuccess or onError
            // below.
            request = x.http().get(params, this);
        }

        @Override
        public void onSuccess(HomePagePopWindowResponse response) {
            // The image and handlers are set up before dataLoaded is raised, so the pop-up never
            // shows without its content.
            showData(response.data);
            dataLoaded = true;
            show();
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // A failed request ends this Manager for good; the date stays unchanged, so a later
            // showIfNeeded can try again.
            dismiss();
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            // The other half of the show condition; if the data is not yet loaded, onSuccess calls
            // show again later.
            attached = true;
            show();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {

        }
    }
}
