package com.zenbevio.secure.task.request;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;

import org.json.JSONObject;

/**
 * Init step of a sign-mode payment (a card with a signed agreement). On success the
 * gateway's answer becomes the TokenSignInitDomain that names the card to charge.
 */
public abstract class SignModeInitTask extends GatewayTask {

    public SignModeInitTask(Context context, PayRequest payRequest) {
        super(context, payRequest, "sign_init");
    }

    @Override
    final void onGatewaySuccess(JSONObject json) {
        onInitSuccess(new TokenSignInitDomain(json));
    }

    public abstract void onInitSuccess(TokenSignInitDomain tokenSignInitDomain);
}
