/*
 * Wraps a navigation intent. For Jumper methods marked @Token, it opens the target only when the
 * account manager reports a login; otherwise it opens the login screen instead.
 */
package com.zenvira.www.qianjinsuo.main.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnovia.android.base.jumper.IntentHandler;
import com.selnovia.android.base.jumper.Token;
import com.zenvira.www.qianjinsuo.main.app.CustomerAppProxy;

import java.lang.reflect.Method;

public class MyIntentHandler extends IntentHandler {

    final boolean mNeedCheckToken;

    public MyIntentHandler(Intent intent, Method invokeMethod) {
        super(intent, invokeMethod);
        // Read once from the invoking method, so the login requirement is fixed when the handler
        // is built.
        mNeedCheckToken = invokeMethod.getAnnotation(Token.class) != null;
    }

    @Override
    public void startActivity(Activity activity) {
        if (!mNeedCheckToken) {
            super.startActivity(activity);
        } else {
            if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                super.startActivity(activity);
            } else {
                // The original target and its extras are not started here. gotoLogin has no
                // @Token, so this redirect is not itself login-checked.
                Jumper jumper = Const.jumper;
                jumper.gotoLogin().startActivity(activity);
            }
        }
    }

    @Override
    public void startActivity(Context context) {
        if (!mNeedCheckToken) {
            super.startActivity(context);
        } else {
            if (CustomerAppProxy.getInstance().requireAccountManager().isLogin()) {
                super.startActivity(context);
            } else {
                Jumper jumper = Const.jumper;
                jumper.gotoLogin().startActivity(context);
            }
        }
    }

}
