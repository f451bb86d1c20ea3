package com.zenbevio.secure.model;

import java.util.List;

/**
 * Everything one payment carries between its pages: the request, the cards to choose from and,
 * once the gateway has answered, the result.
 */
public class PayInfo {

    private final PayRequest payRequest;
    private final List<BankCard> cards;
    private PayResult payResult;

    public PayInfo(PayRequest payRequest, List<BankCard> cards) {
        this.payRequest = payRequest;
        this.cards = cards;
    }

    public PayRequest getPayRequest() {
        return payRequest;
    }

    public List<BankCard> getCards() {
        return cards;
    }

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }
}
