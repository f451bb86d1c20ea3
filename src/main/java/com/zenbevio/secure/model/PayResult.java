package com.zenbevio.secure.model;

/**
 * The gateway's answer to a payment, kept as the JSON text it came as (ret_code, ret_msg, ...).
 */
public class PayResult {

    private final String json;

    public PayResult(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
