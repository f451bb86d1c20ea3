// Plain stand-in for the payment gateway SDK's pay entry (the bank-card recharge channel),
// written for this project. It never pays.
package com.zenvira.www.qianjinsuo.main.network;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a signed payment order (BaseHelper.toJSONString) and answers the caller's handler with a
 * Message whose what is the caller's code and whose obj is the result as a JSON text:
 * {"ret_code", "ret_msg", "result_pay", "no_order", "money_order", "oid_partner"}.
 * <p>
 * No payment is made: the answer is always ret_code {@link #RET_NOT_PAID} ("9999", which the
 * recharge screens show as "充值失败"). Only tests may switch the stand-in to answer paid
 * ({@link #RET_PAID}, "0000") with {@link #setPaidForTests(boolean)}.
 */
public class MobileSecurePayer {

    /** Result code of a payment that was made. */
    static final String RET_PAID = "0000";
    /** Result code of a payment that was not made. */
    static final String RET_NOT_PAID = "9999";

    private static final MobileSecurePayer INSTANCE = new MobileSecurePayer();

    /** Test-only switch; the app never sets it. */
    private static volatile boolean paidForTests;

    private MobileSecurePayer() {
    }

    public static MobileSecurePayer getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: true makes every later payment answer paid, false (the default) unpaid.
     */
    static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /**
     * Hands the order to the gateway. The result is posted to the handler as
     * Message(what, result JSON text) after this call returns. The activity and isTest of the real
     * SDK are not used. Returns false, and posts nothing, when there is no handler or the order is
     * not a JSON object.
     */
    public boolean payPreAuth(String orderJson, Handler handler, int what, Activity activity, boolean isTest) {
        if (handler == null || TextUtils.isEmpty(orderJson)) {
            return false;
        }
        JSONObject order;
        try {
            order = new JSONObject(orderJson);
        } catch (JSONException e) {
            return false;
        }
        boolean paid = paidForTests;
        JSONObject result = new JSONObject();
        try {
            result.put("ret_code", paid ? RET_PAID : RET_NOT_PAID);
            result.put("ret_msg", paid ? "交易成功" : "支付通道不可用，未付款");
            result.put("result_pay", paid ? "SUCCESS" : "FAILURE");
            result.put("no_order", order.optString("no_order"));
            result.put("money_order", order.optString("money_order"));
            result.put("oid_partner", order.optString("oid_partner"));
        } catch (JSONException e) {
            // keys are never null
        }
        handler.obtainMessage(what, result.toString()).sendToTarget();
        return true;
    }
}
