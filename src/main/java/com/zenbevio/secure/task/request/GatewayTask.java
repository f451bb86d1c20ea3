package com.zenbevio.secure.task.request;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.task.BackgroundTask;
import com.zenbevio.secure.util.LogUtil;
import com.zenbevio.secure.util.PayGateway;

import org.json.JSONObject;

/**
 * One step of a payment sent to the gateway (PayGateway) on a pool thread. On the main thread a
 * ret_code of "0000" goes to onGatewaySuccess, any other answer to onFailure. The context is the
 * page's activity; the gateway stand-in needs nothing from it.
 */
public abstract class GatewayTask extends BackgroundTask {

    protected final PayRequest payRequest;
    private final String step;

    GatewayTask(Context context, PayRequest payRequest, String step) {
        this.payRequest = payRequest;
        this.step = step;
    }

    @Override
    protected Object doInBackground(Object... datas) {
        return PayGateway.request(step, payRequest);
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        String retCode = json.optString("ret_code");
        if (PayGateway.RET_OK.equals(retCode)) {
            onGatewaySuccess(json);
        } else {
            onFailure(json, retCode, json.optString("ret_msg"));
        }
    }

    abstract void onGatewaySuccess(JSONObject json);

    /**
     * The gateway refused this step; the base only logs it.
     */
    public void onFailure(JSONObject json, String ret_code, String ret_msg) {
        LogUtil.log("GatewayTask", step + " failed: " + ret_code + " " + ret_msg, null);
    }
}
