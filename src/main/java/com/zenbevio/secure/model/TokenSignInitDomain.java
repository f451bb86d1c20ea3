package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * The gateway's answer to the init step of a token payment; it names the card the payment will
 * be charged to (null when the answer has none).
 */
public class TokenSignInitDomain {

    private final BankCard payCard;

    public TokenSignInitDomain(JSONObject json) {
        payCard = json.has("card_no") ? new BankCard(json) : null;
    }

    public BankCard getPayCard() {
        return payCard;
    }
}
