/*
 * First step of the card-mode token payment. When the init request succeeds, it starts a
 * CardResultRequest with the page's activity, the pay request and the returned init domain. On
 * failure it runs the inherited failure handling first, then saves the JSON as the pay result
 * through the page, which finishes the activity.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.task.request.CardModeInitTask;

import org.json.JSONObject;

class CardModeRequest extends CardModeInitTask {
    final TokenPayPage tokenPage;

    CardModeRequest(TokenPayPage tokenPage, Context context, PayRequest payRequest) {
        super(context, payRequest);
        this.tokenPage = tokenPage;
    }

    @Override
    public void onInitSuccess(TokenSignInitDomain tokenSignInitDomain) {
        new CardResultRequest(this, tokenPage.activity, tokenPage.payRequest, tokenSignInitDomain).execute2(new String[0]);
    }

    @Override
    public void onFailure(JSONObject json, String ret_code, String ret_msg) {
        super.onFailure(json, ret_code, ret_msg);
        // 保存结果
        tokenPage.saveResult(json);
    }
}
