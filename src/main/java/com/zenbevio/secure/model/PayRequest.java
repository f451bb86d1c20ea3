package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * The order to pay: order number, amount and, once known, the card to pay with.
 */
public class PayRequest {

    public String no_order;
    public String money_order;
    /** The card to pay with; null until the order names one or the user picks one. */
    public BankCard card;

    public PayRequest(JSONObject json) {
        no_order = json.optString("no_order");
        money_order = json.optString("money_order");
        if (json.has("card_no")) {
            card = new BankCard(json);
        }
    }
}
