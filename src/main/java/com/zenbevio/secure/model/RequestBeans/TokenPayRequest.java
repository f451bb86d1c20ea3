package com.zenbevio.secure.model.RequestBeans;

import com.zenbevio.secure.model.PayRequest;

import org.json.JSONObject;

/**
 * A token payment: an order plus whether it goes through a signed card agreement (sign mode,
 * JSON key sign_mode) or a card entered for this payment (card mode).
 */
public class TokenPayRequest extends PayRequest {

    public boolean isSignMode;

    public TokenPayRequest(JSONObject json) {
        super(json);
        isSignMode = json.optBoolean("sign_mode");
    }
}
