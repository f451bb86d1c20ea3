// The pay entry of the card-channel payment SDK, written for this project.
package com.zenvira.www.qianjinsuo.main.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Messenger;
import android.text.TextUtils;

import com.zenbevio.secure.tokenpay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a signed payment order (BaseHelper.toJSONString) to the payment SDK's pay screen
 * (com.zenbevio.secure.tokenpay.PayActivity), which runs the payment against the gateway. When
 * the pay screen closes, the caller's handler gets a Message whose what is the caller's code and
 * whose obj is the result as a JSON text: ret_code "0000" paid, "1006" cancelled by the user, any
 * other code not paid (with ret_msg). The gateway is a stand-in that answers unpaid
 * (com.zenbevio.secure.util.PayGateway).
 */
public class MobileSecurePayer {

    private static final MobileSecurePayer INSTANCE = new MobileSecurePayer();

    private MobileSecurePayer() {
    }

    public static MobileSecurePayer getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the pay screen for the order from activity. Returns false, and starts nothing, when
     * there is no handler or activity or the order is not a JSON object. isTest (the real SDK's
     * test-environment switch) is not used: there is only the stand-in gateway.
     */
    public boolean payPreAuth(String orderJson, Handler handler, int what, Activity activity, boolean isTest) {
        if (handler == null || activity == null || TextUtils.isEmpty(orderJson)) {
            return false;
        }
        try {
            new JSONObject(orderJson);
        } catch (JSONException e) {
            return false;
        }
        activity.startActivity(PayActivity.intent(activity, orderJson, new Messenger(handler), what));
        return true;
    }
}
