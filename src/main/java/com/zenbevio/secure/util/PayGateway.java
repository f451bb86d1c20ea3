package com.zenbevio.secure.util;

import com.zenbevio.secure.model.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment gateway that the pay pages' requests go to. It is billing and is not
 * reached: every request is answered that the payment was not made (ret_code {@link #RET_UNPAID}).
 * Nothing here switches it to answer success: only test code may, by setting {@code paid}.
 */
public class PayGateway {

    public static final String RET_OK = "0000";
    public static final String RET_UNPAID = "9999";

    private static volatile boolean paid;

    private PayGateway() {
    }

    /**
     * The gateway's answer to one step of a payment ("card_init", "sign_pay", "sms_verify", ...):
     * ret_code, ret_msg, result_pay, the order's no_order and money_order, and the request's card
     * (card_no, bank_name, bind_mob) when it has one.
     */
    public static JSONObject request(String step, PayRequest request) {
        JSONObject json = new JSONObject();
        try {
            json.put("step", step);
            if (paid) {
                json.put("ret_code", RET_OK);
                json.put("ret_msg", "交易成功");
                json.put("result_pay", "SUCCESS");
            } else {
                json.put("ret_code", RET_UNPAID);
                json.put("ret_msg", "支付未完成");
                json.put("result_pay", "FAILURE");
            }
            if (request != null) {
                json.put("no_order", request.no_order);
                json.put("money_order", request.money_order);
                if (request.card != null) {
                    json.put("card_no", request.card.getCardNo());
                    json.put("bank_name", request.card.getBankName());
                    json.put("bind_mob", request.card.getBindMobile());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
