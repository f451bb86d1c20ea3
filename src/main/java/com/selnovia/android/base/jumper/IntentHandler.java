/*
 * Pairs an Intent with the reflected Method it was built for, and sends that Intent as an Activity
 * launch or a broadcast. The addFlag, addCategory and setAction calls change the held Intent in
 * place and return this, so they can be chained. These changes must come before startActivity,
 * startActivityForResult or sendBroadcast, because those send the Intent as it stands at that
 * moment.
 */
package com.selnovia.android.base.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnovia.android.base.BaseApplication;

import java.lang.reflect.Method;

/**
 *
 * 封装Intent及其对应的方法
 */
public class IntentHandler {

    /**
     * A single Intent owned by this handler; every builder call changes this same object.
     */
    final Intent mIntent;

    /**
     * Used only to expose the source method through getMethod.
     */
    final Method mMethod;

    public IntentHandler(Intent intent, Method method) {
        super();
        this.mIntent = intent;
        this.mMethod = method;
    }

    protected Method getMethod() {
        return mMethod;
    }


    public void startActivity(Activity activity) {
        activity.startActivity(mIntent);
    }

    /**
     * 将Context而不是确定的Activity作为启动跳板
     *
     * @param context
     */
    public void startActivity(Context context) {
        context.startActivity(mIntent);
    }

    /**
     * Returns the live Intent, not a copy, so changes made by the caller reach later sends.
     */
    public Intent getIntent() {
        return mIntent;
    }


    /**
     * The result comes back to this activity with the given requestCode.
     */
    public void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * 给Intent添加flag
     */
    public IntentHandler addFlag(int flag) {
        // addFlags ORs the flag into the existing flags, so repeated calls add up and never clear
        // earlier flags.
        mIntent.addFlags(flag);
        return this;
    }

    /**
     * 给intent添加Cate
     */
    public IntentHandler addCategory(String category) {
        mIntent.addCategory(category);
        return this;
    }

    /**
     * 设置Intent的action
     */
    public IntentHandler setAction(String action) {
        // Replaces any action already set, such as one taken from ActivityInfo.
        mIntent.setAction(action);
        return this;
    }

    public void sendBroadcast(Context context) {
        context.sendBroadcast(mIntent);
    }

    public void sendBroadcast() {
        // Sends through the application context from BaseApplication.getInstance(), for callers
        // that hold no Context.
        BaseApplication.getInstance().sendBroadcast(mIntent);
    }
}
