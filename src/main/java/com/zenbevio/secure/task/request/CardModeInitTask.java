package com.zenbevio.secure.task.request;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;

import org.json.JSONObject;

/**
 * Init step of a card-mode payment (a card entered for this payment). On success the
 * gateway's answer becomes the TokenSignInitDomain that names the card to charge.
 */
public abstract class CardModeInitTask extends GatewayTask {

    public CardModeInitTask(Context context, PayRequest payRequest) {
        super(context, payRequest, "card_init");
    }

    @Override
    final void onGatewaySuccess(JSONObject json) {
        onInitSuccess(new TokenSignInitDomain(json));
    }

    public abstract void onInitSuccess(TokenSignInitDomain tokenSignInitDomain);
}
