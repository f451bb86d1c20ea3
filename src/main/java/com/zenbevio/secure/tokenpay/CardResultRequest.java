/*
 * Second step of the card-mode chain. A successful pay call ignores the PayResult and shows the
 * SMS dialog for the init domain kept from the first step. On failure it only saves the JSON
 * through the page, which ends the chain by finishing the activity; unlike the first step, it does
 * not call the inherited onFailure.
 */
package com.zenbevio.secure.tokenpay;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.task.request.CardModePayTask;

import org.json.JSONObject;

class CardResultRequest extends CardModePayTask {
    final CardModeRequest parent;
    final TokenSignInitDomain domain;

    CardResultRequest(CardModeRequest parent, Context context, PayRequest payRequest, TokenSignInitDomain domain) {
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
