/*
 * Second step of the sign-mode chain, which reaches the page through the parent SignModeRequest. A
 * successful pay call shows the SMS dialog for the init domain from the first step and discards
 * the PayResult itself. A failure stores the JSON as the pay result through the page, which then
 * finishes the activity.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.task.request.SignModePayTask;

import org.json.JSONObject;

class SignResultRequest extends SignModePayTask {
    final SignModeRequest parent;
    final TokenSignInitDomain domain;

    SignResultRequest(SignModeRequest parent, Context context, PayRequest payRequest, TokenSignInitDomain domain) {
        super(context, payRequest);
        this.parent = parent;
        this.domain = domain;
    }

    @Override
    public void onPaySuccess(PayResult payResult) {

        parent.tokenPage.showSmsDialog(domain);
    }


    @Override
    public void onFailure(JSONObject json, String ret_code, String ret_msg) {
        // 保存结果
        parent.tokenPage.saveResult(json);
    }
}
