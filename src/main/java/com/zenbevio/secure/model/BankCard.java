package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * A bank card a payment can use, read from JSON keys card_no, bank_name and bind_mob.
 */
public class BankCard {

    private final String cardNo;
    private final String bankName;
    private final String bindMobile;

    public BankCard(JSONObject json) {
        cardNo = json.optString("card_no");
        bankName = json.optString("bank_name");
        bindMobile = json.optString("bind_mob");
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    /**
     * Bank name and the card's last four digits, e.g. "招商银行 (尾号1234)".
     */
    @Override
    public String toString() {
        String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        return bankName + " (尾号" + tail + ")";
    }
}
