package com.zenbevio.secure.task.request;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

/**
 * Payment step of card mode. On success the gateway's answer is handed on as a PayResult.
 */
public abstract class CardModePayTask extends GatewayTask {

    public CardModePayTask(Context context, PayRequest payRequest) {
        super(context, payRequest, "card_pay");
    }

    @Override
    final void onGatewaySuccess(JSONObject json) {
        onPaySuccess(new PayResult(json.toString()));
    }

    public abstract void onPaySuccess(PayResult payResult);
}
