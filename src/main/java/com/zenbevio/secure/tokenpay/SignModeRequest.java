/*
 * First step of the sign-mode token payment. When init succeeds, it starts a SignResultRequest
 * with the page's activity, the pay request and the returned init domain. On failure it skips the
 * inherited onFailure and only saves the JSON through the page, which finishes the activity.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Context;

import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.task.request.SignModeInitTask;

import org.json.JSONObject;

class SignModeRequest extends SignModeInitTask {
    final TokenPayPage tokenPage;

    SignModeRequest(TokenPayPage tokenPage, Context context, TokenPayRequest payRequest) {
        super(context, payRequest);
        this.tokenPage = tokenPage;
    }

    @Override
    public void onInitSuccess(TokenSignInitDomain tokenSignInitDomain) {

        new SignResultRequest(this, tokenPage.activity, tokenPage.payRequest, tokenSignInitDomain).execute2(new String[0]);
    }

    @Override
    public void onFailure(JSONObject json, String ret_code, String ret_msg) {
        // 保存结果
        tokenPage.saveResult(json);
    }
}
